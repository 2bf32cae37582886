// Stand-in for Forge's NamedGuiOverlay (net.minecraftforge.client.gui.overlay), written for this project; not Forge's code.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
