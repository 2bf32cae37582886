// Stand-in for Minecraft's SynchedEntityData (net.minecraft.network.syncher), written for this project; not Mojang's code.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

/** An entity's synced values by accessor; set values are marked dirty until packed for the client copy. */
public class SynchedEntityData {
    private static int nextId;

    private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
    private final Map<EntityDataAccessor<?>, Boolean> dirty = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) {
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        values.put(key, value);
        dirty.put(key, false);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return (T) values.get(key);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!Objects.equals(values.get(key), value)) {
            values.put(key, value);
            dirty.put(key, true);
        }
    }

    public record DataValue<T>(EntityDataAccessor<T> accessor, T value) {
    }

    /** Copies of every value, for spawning the client copy. */
    public List<DataValue<?>> getAll() {
        List<DataValue<?>> out = new ArrayList<>();
        for (EntityDataAccessor<?> key : values.keySet()) out.add(pack(key));
        dirty.replaceAll((k, d) -> false);
        return out;
    }

    /** Copies of the values set since the last pack, for keeping the client copy in step. */
    public List<DataValue<?>> packDirty() {
        List<DataValue<?>> out = new ArrayList<>();
        for (EntityDataAccessor<?> key : values.keySet()) if (dirty.put(key, false)) out.add(pack(key));
        return out;
    }

    @SuppressWarnings("unchecked")
    private <T> DataValue<T> pack(EntityDataAccessor<T> key) {
        T v = (T) values.get(key);
        return new DataValue<>(key, v == null ? null : key.m_135016_().copy(v));
    }

    public void assignValues(List<DataValue<?>> list) {
        for (DataValue<?> dv : list) values.put(dv.accessor(), dv.value());
    }
}
