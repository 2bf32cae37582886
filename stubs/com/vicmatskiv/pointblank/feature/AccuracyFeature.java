// Stand-in for Point Blank's AccuracyFeature (com.vicmatskiv.pointblank.feature), written for this project; not Point Blank's code.
package com.vicmatskiv.pointblank.feature;

import net.minecraft.world.item.ItemStack;

/** Accuracy attachments; the stand-in has none, so every stack keeps its accuracy (modifier 1). */
public class AccuracyFeature {
    public static float getAccuracyModifier(ItemStack stack) {
        return 1.0F;
    }
}
