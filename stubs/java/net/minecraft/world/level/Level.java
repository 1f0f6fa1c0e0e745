package net.minecraft.world.level;

/** Stand-in for Minecraft's Level, the common type of the game's worlds. */
public abstract class Level {
}
