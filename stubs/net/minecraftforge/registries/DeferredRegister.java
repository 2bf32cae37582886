// Stand-in for Forge's DeferredRegister (net.minecraftforge.registries), written for this project; not Forge's code.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Creates and registers its entries when RegisterEvent is posted for its registry. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * No duplicate-name check here, unlike Forge, which throws; a repeated name registers twice
     * and the later value replaces the earlier under that id.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(obj, factory);
        return obj;
    }

    public void register(IEventBus bus) {
        bus.addListener((RegisterEvent event) -> {
            if (event.getForgeRegistry() != registry) return;
            entries.forEach((obj, factory) -> {
                T value = factory.get();
                registry.register(obj.getId(), value);
                set(obj, value);
            });
        });
    }

    @SuppressWarnings("unchecked")
    private static <I> void set(RegistryObject<I> obj, Object value) {
        obj.value = (I) value;
    }
}
