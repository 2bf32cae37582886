// Stand-in for Minecraft's Font (net.minecraft.client.gui), written for this project; not Mojang's code.
package net.minecraft.client.gui;

/** Glyphs are never drawn; strings are recorded by GuiGraphics. */
public class Font {
}
