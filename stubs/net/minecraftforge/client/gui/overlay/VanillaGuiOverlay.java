// Stand-in for Forge's VanillaGuiOverlay (net.minecraftforge.client.gui.overlay), written for this project; not Forge's code.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    CROSSHAIR;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase()));

    public NamedGuiOverlay type() {
        return type;
    }
}
