// Stand-in for MrCrayfish's Framework SyncedDataKey (com.mrcrayfish.framework.api.sync), written for this project; not Framework's code.
package com.mrcrayfish.framework.api.sync;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

/** A value kept per entity, with a default for entities never set. */
public class SyncedDataKey<E extends Entity, T> {
    private final T defaultValue;
    private final Map<E, T> values = new WeakHashMap<>();

    public SyncedDataKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getValue(E entity) {
        return values.getOrDefault(entity, defaultValue);
    }

    public void setValue(E entity, T value) {
        values.put(entity, value);
    }
}
