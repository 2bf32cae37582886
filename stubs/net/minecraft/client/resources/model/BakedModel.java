// Stand-in for Minecraft's BakedModel (net.minecraft.client.resources.model), written for this project; not Mojang's code.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A model baked from its json; the host keeps only where it came from and whether it is drawn as a 3D block. */
public class BakedModel {
    public final ResourceLocation location;
    private final boolean gui3d;

    public BakedModel(ResourceLocation location, boolean gui3d) {
        this.location = location;
        this.gui3d = gui3d;
    }

    public boolean m_7539_() {
        return gui3d;
    }

    @Override
    public String toString() {
        return "BakedModel[" + location + "]";
    }
}
