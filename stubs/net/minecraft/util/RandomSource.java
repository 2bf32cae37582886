// Stand-in for Minecraft's RandomSource (net.minecraft.util), written for this project; not Mojang's code.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource create() { return new RandomSource(new Random()); }

    public float m_188501_() { return random.nextFloat(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
}
