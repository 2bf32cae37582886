/*
 * Keeps the radar emitters of each level. Emitters are added and removed by whatever owns them,
 * and find returns those inside a seeker's cone with their power as received: scaled by the
 * seeker's sensitivity and falling with the square of the distance beyond 100 blocks. Emitters
 * are equal when they share a source, so an offset copy still matches the original.
 */
package edn.stratodonut.tallyho.missile.seeker;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RadEmissionTracker {
    private static final double FULL_POWER_RANGE = 100;
    private static final Map<Level, Set<Emitter>> EMITTERS = new WeakHashMap<>();

    public enum EmitterType {
        GROUND, FLYING
    }

    public static class Emitter {
        private final Object source;
        private final EmitterType type;
        private final float power;
        private final Vec3 pos;

        public Emitter(Object source, EmitterType type, float power, Vec3 pos) {
            this.source = source;
            this.type = type;
            this.power = power;
            this.pos = pos;
        }

        public EmitterType getType() {
            return type;
        }

        public float getPower() {
            return power;
        }

        public Vec3 getPos() {
            return pos;
        }

        public Emitter withOffset(double x, double y, double z) {
            return new Emitter(source, type, power, pos.m_82520_(x, y, z));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Emitter e && Objects.equals(source, e.source);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(source);
        }
    }

    /**
     * Adding an emitter whose source is already tracked replaces the old one.
     */
    public static void add(Level level, Emitter emitter) {
        Set<Emitter> set = EMITTERS.computeIfAbsent(level, l -> new HashSet<>());
        set.remove(emitter);
        set.add(emitter);
    }

    public static void remove(Level level, Emitter emitter) {
        Set<Emitter> set = EMITTERS.get(level);
        if (set != null) set.remove(emitter);
    }

    /**
     * fov is the half-angle of the cone around lookDir, in degrees.
     */
    public static Stream<Emitter> find(Level level, Vec3 pos, float sensitivity, Vec3 lookDir, int fov) {
        Set<Emitter> set = EMITTERS.get(level);
        if (set == null) return Stream.empty();
        double cos = Math.cos(Math.toRadians(fov));
        return set.stream()
                .filter(e -> e.pos.m_82546_(pos).m_82541_().m_82526_(lookDir.m_82541_()) > cos)
                .map(e -> {
                    double d = Math.max(e.pos.m_82554_(pos), FULL_POWER_RANGE) / FULL_POWER_RANGE;
                    return new Emitter(e.source, e.type, (float) (e.power * sensitivity / (d * d)), e.pos);
                });
    }
}
