package net.neoforged.fml;

import java.util.Set;

/** Stand-in for NeoForge's ModList: the ids of the mods present, filled by ModLoader. */
public class ModList {

    private static final ModList INSTANCE = new ModList();

    Set<String> ids = Set.of();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }
}
