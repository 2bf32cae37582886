// Stand-in for MrCrayfish's gun mod Crosshair (com.mrcrayfish.guns.client.render.crosshair), written for this project; not that mod's code.
package com.mrcrayfish.guns.client.render.crosshair;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;

/** A crosshair; the default one is left to the game. Drawing draws nothing here. */
public class Crosshair {
    public static final Crosshair DEFAULT = new Crosshair();

    public boolean isDefault() {
        return this == DEFAULT;
    }

    public void render(Minecraft mc, PoseStack poseStack, int windowWidth, int windowHeight, float partialTicks) {
    }
}
