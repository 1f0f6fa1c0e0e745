package ixveza;

import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ixveza.compat.CompatibilityManager;

/**
 * Classe principale du mod, construite par le chargeur une fois la liste des mods remplie.
 */
@Mod("ixveza")
public class Ixveza {

    private static final Logger LOGGER = LogManager.getLogger("Ixveza");

    public Ixveza() {
        CompatibilityManager.checkMods(LOGGER);
    }
}
