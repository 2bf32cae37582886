// Stand-in for Minecraft's ResourceKey (net.minecraft.resources), written for this project; not Mojang's code.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation registry, location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    /**
     * Each call makes a new key here, where Minecraft interns keys.
     */
    public static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation location) { return new ResourceKey<>(registry, location); }

    public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location); }
    public int hashCode() { return registry.hashCode() * 31 + location.hashCode(); }
    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
