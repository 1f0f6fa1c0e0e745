package ixveza.compat;

import net.neoforged.fml.ModList;

/**
 * Vérifie la présence de PMWeather (pmweather).
 * Aucune dépendance dure : si absent, juste un warning.
 */
public class PMWeatherCompat {

    public static boolean isLoaded() {
        // "pmweather" is also the namespace of the pmweather:fire block the handler tracks.
        return ModList.get().isLoaded("pmweather");
    }
}
