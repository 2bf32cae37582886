// Stand-in for Forge's RegistryObject (net.minecraftforge.registries), written for this project; not Forge's code.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    /** Null until the registry's RegisterEvent has been posted. */
    @Override
    public T get() {
        return value;
    }
}
