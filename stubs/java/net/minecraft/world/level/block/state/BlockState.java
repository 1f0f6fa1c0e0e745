/*
 * isAir matches only minecraft:air, unlike the game, where cave and void air count too.
 */
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's BlockState: the state of one block type. */
public class BlockState {

    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean isAir() {
        return block == BuiltInRegistries.BLOCK.get(ResourceLocation.parse("minecraft:air"));
    }
}
