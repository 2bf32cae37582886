// Stand-in for MrCrayfish's gun mod GunModifierHelper (com.mrcrayfish.guns.util), written for this project; not that mod's code.
package com.mrcrayfish.guns.util;

import net.minecraft.world.item.ItemStack;

/** Attachment modifiers; the stand-in's guns carry no attachments, so values pass through unchanged. */
public class GunModifierHelper {
    public static int getModifiedRate(ItemStack stack, int rate) {
        return rate;
    }

    public static double getModifiedFireSoundRadius(ItemStack stack, double radius) {
        return radius;
    }

    public static float getFireSoundVolume(ItemStack stack) {
        return 1.0F;
    }

    public static boolean isSilencedFire(ItemStack stack) {
        return false;
    }
}
