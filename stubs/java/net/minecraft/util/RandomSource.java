package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource, backed by java.util.Random. */
public class RandomSource extends Random {
}
