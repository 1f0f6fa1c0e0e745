package ixveza.service;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import ixveza.api.PollutionData;
import ixveza.pollution.PollutionReader;

/**
 * Service central de la bibliothèque.
 *
 * Utiliser PollutionAPI (package api) pour les autres mods
 * plutôt que cette classe directement.
 */
public class PollutionService {

    private PollutionService() {}

    /**
     * Retourne les données de pollution à une position.
     *
     * @param level le monde
     * @param pos   la position
     * @return les données lues par PollutionReader
     */
    public static PollutionData getPollution(Level level, BlockPos pos) {
        // Only forwards to PollutionReader; the way pollution is read belongs in PollutionReader,
        // not here.
        return PollutionReader.read(level, pos);
    }
}
