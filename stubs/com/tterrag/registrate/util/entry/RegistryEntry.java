// Stand-in for Registrate's RegistryEntry (com.tterrag.registrate.util.entry), written for this project; not Registrate's code.
package com.tterrag.registrate.util.entry;

import com.tterrag.registrate.util.nullness.NonNullSupplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** Reads its object from the registry, so it follows each registration. */
public class RegistryEntry<T> implements NonNullSupplier<T> {
    private final IForgeRegistry<? super T> registry;
    private final ResourceLocation id;

    public RegistryEntry(IForgeRegistry<? super T> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) registry.getValue(id);
    }
}
