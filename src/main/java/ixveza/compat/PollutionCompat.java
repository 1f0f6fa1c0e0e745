package ixveza.compat;

import net.neoforged.fml.ModList;

/**
 * Vérifie la présence de Pollution of the Realms (adpother).
 */
public class PollutionCompat {

    public static boolean isLoaded() {
        // "adpother" is the namespace of the carbon and sulfur blocks placed above fires.
        return ModList.get().isLoaded("adpother");
    }
}
