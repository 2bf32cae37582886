// Stand-in for Minecraft's ResourceLocation (net.minecraft.resources), written for this project; not Mojang's code.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }

    // "ns:path", or "path" in the minecraft namespace.
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }
    public String toString() { return namespace + ":" + path; }
}
