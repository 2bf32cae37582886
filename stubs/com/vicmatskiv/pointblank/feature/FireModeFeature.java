// Stand-in for Point Blank's FireModeFeature (com.vicmatskiv.pointblank.feature), written for this project; not Point Blank's code.
package com.vicmatskiv.pointblank.feature;

import com.mojang.datafixers.util.Pair;
import com.vicmatskiv.pointblank.item.GunItem;
import com.vicmatskiv.pointblank.item.HurtingItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** The stand-in's guns have one fire mode: the gun's own pellets and damage. */
public class FireModeFeature {
    public static Pair<Integer, Double> getPelletCountAndSpread(LivingEntity entity, Object clientState, ItemStack stack) {
        return stack.m_41720_() instanceof GunItem gun ? Pair.of(gun.getPelletCount(), gun.getPelletSpread()) : Pair.of(0, 0.0);
    }

    public static float getDamage(ItemStack stack) {
        return stack.m_41720_() instanceof HurtingItem item ? item.getDamage() : 0;
    }
}
