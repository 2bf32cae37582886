// Stand-in for Minecraft's Direction (net.minecraft.core), written for this project; not Mojang's code.
package net.minecraft.core;

import org.joml.Vector3f;

public enum Direction {
    DOWN(0, -1, 0, 0), UP(0, 1, 0, 0), NORTH(0, 0, -1, 180), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 90), EAST(1, 0, 0, 270);

    private final int x, y, z;
    private final float yRot;

    Direction(int x, int y, int z, float yRot) { this.x = x; this.y = y; this.z = z; this.yRot = yRot; }

    public enum Axis { X, Y, Z }

    // Nearest direction to a vector; a zero vector gives NORTH.
    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = 0;
        for (Direction d : values()) {
            double dot = x * d.x + y * d.y + z * d.z;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    /**
     * DOWN and UP give 0 here, whereas Minecraft's toYRot gives 270 for both.
     */
    public float m_122435_() { return yRot; }
    public Axis m_122434_() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public Vector3f m_253071_() { return new Vector3f(x, y, z); }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
}
