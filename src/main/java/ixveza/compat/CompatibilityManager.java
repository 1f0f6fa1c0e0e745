/*
 * Decides once whether the fire-pollution feature runs, by checking that both the PMWeather and
 * Pollution of the Realms mods are loaded. It logs each result and stores the combined answer in a
 * static flag that the handler and the mixin read.
 */
package ixveza.compat;

import org.apache.logging.log4j.Logger;

public class CompatibilityManager {

    /**
     * Starts false, so fire tracking stays inert until checkMods has run.
     */
    public static boolean ENABLED = false;

    private CompatibilityManager() {}

    public static void checkMods(Logger logger) {

        logger.info("======================================");
        logger.info(" PMWeather Pollution API");
        logger.info(" Vérification des compatibilités...");
        logger.info("======================================");

        // Both mods are queried before any result is logged, so each one is reported on its own
        // line even when the other is missing.
        boolean pmweather = PMWeatherCompat.isLoaded();
        boolean pollution = PollutionCompat.isLoaded();

        // ---- PMWeather ----
        if (pmweather) {
            logger.info("[✓] PMWeather détecté.");
        } else {
            logger.warn("[✗] PMWeather non détecté.");
        }

        // ---- Pollution of the Realms ----
        if (pollution) {
            logger.info("[✓] Pollution of the Realms détecté.");
            logger.info("======================================");
        } else {
            logger.warn("[✗] Pollution of the Realms non détecté.");
            logger.info("======================================");
        }

        // ---- État global ----
        ENABLED = pmweather && pollution;

        if (ENABLED) {
            logger.info("[✓] Compatibilité activée.");
        } else {
            logger.warn("[✗] Compatibilité désactivée (un ou plusieurs mods manquants).");
        }
        logger.info("======================================");
    }
}
