// Stand-in for Minecraft's Mth (net.minecraft.util), written for this project; not Mojang's code.
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int m_14045_(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); }

    // Angle brought into [-180, 180).
    public static float m_14177_(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    // Angle kept within maxDelta degrees of base.
    public static float m_14094_(float angle, float base, float maxDelta) {
        return base + Math.max(-maxDelta, Math.min(maxDelta, m_14177_(angle - base)));
    }

    // a moved towards b by the fraction t, held to a below 0 and to b above 1.
    public static double m_14085_(double a, double b, double t) { return t < 0 ? a : t > 1 ? b : a + (b - a) * t; }
}
