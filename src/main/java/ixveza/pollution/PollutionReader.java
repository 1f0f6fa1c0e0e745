package ixveza.pollution;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import ixveza.api.PollutionData;

/**
 * Lecture de la pollution à une position.
 */
public class PollutionReader {

    private PollutionReader() {}

    /**
     * Lit la pollution à une position.
     * Pour l'instant, retourne toujours des valeurs nulles.
     *
     * @param level le monde
     * @param pos   la position
     * @return les données de pollution lues
     */
    public static PollutionData read(Level level, BlockPos pos) {
        // A new instance is built on each call, so callers may change the result without affecting
        // later reads.
        PollutionData data = new PollutionData();

        data.setCarbon(0);
        data.setSulfur(0);
        return data;
    }
}
