// Stand-in for Forge's IForgeRegistry (net.minecraftforge.registries), written for this project; not Forge's code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Values by id, in registration order; registering an id again replaces its value. */
public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();

    public void register(ResourceLocation id, V value) {
        byId.put(id, value);
    }

    public V getValue(ResourceLocation id) {
        return byId.get(id);
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : byId.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public Collection<V> getValues() {
        return byId.values();
    }
}
