// Stand-in for Minecraft's GameRules (net.minecraft.world.level), written for this project; not Mojang's code.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

// Keys registered once for the JVM; each GameRules (one per level) makes its own values on first use.
public class GameRules {
    public enum Category { PLAYER }

    public record Key<T>(String id, Category category, Type<T> type) {}

    public record Type<T>(Supplier<T> factory) {}

    private final Map<Key<?>, Object> values = new HashMap<>();

    public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
        return new Key<>(name, category, type);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) {
        return (T) values.computeIfAbsent(key, k -> k.type().factory().get());
    }

    public static class BooleanValue {
        private boolean value;
        private final BiConsumer<MinecraftServer, BooleanValue> listener;

        private BooleanValue(boolean value, BiConsumer<MinecraftServer, BooleanValue> listener) {
            this.value = value; this.listener = listener;
        }

        public static Type<BooleanValue> m_46250_(boolean def, BiConsumer<MinecraftServer, BooleanValue> listener) {
            return new Type<>(() -> new BooleanValue(def, listener));
        }

        public boolean m_46223_() { return value; }

        // With a server the change listener runs, as a server-side rule change does.
        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
            if (server != null) listener.accept(server, this);
        }
    }
}
