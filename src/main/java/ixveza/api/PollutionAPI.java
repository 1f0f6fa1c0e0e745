package ixveza.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import ixveza.service.PollutionService;

/**
 * API principale publique de la bibliothèque.
 *
 * Point d'entrée pour les autres mods.
 */
public class PollutionAPI {

    private PollutionAPI() {}

    /**
     * Retourne les données de pollution à une position donnée.
     *
     * @param level le monde
     * @param pos   la position
     * @return les données de pollution à cette position
     */
    public static PollutionData getPollution(Level level, BlockPos pos) {
        // Passes the arguments through unchanged; the result comes from PollutionReader with
        // carbon and sulfur both zero.
        return PollutionService.getPollution(level, pos);
    }
}
