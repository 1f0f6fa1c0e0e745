package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Stand-in for Minecraft's block registry. The blocks of the game and of the mods present are not
 * listed here: each id names one block, made the first time it is asked for.
 */
public class BuiltInRegistries {

    public static final Blocks BLOCK = new Blocks();

    public static class Blocks {
        private final Map<ResourceLocation, Block> byId = new HashMap<>();
        private final Map<Block, ResourceLocation> keys = new HashMap<>();

        public Block get(ResourceLocation id) {
            return byId.computeIfAbsent(id, key -> {
                Block block = new Block();
                keys.put(block, key);
                return block;
            });
        }

        public ResourceLocation getKey(Block block) { return keys.get(block); }
    }
}
