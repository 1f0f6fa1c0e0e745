package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos: an immutable block position with value equality. */
public record BlockPos(int x, int y, int z) {

    public BlockPos immutable() { return this; }

    public BlockPos above() { return new BlockPos(x, y + 1, z); }
}
