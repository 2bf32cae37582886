// Stand-in for MrCrayfish's gun mod GunEnchantmentHelper (com.mrcrayfish.guns.util), written for this project; not that mod's code.
package com.mrcrayfish.guns.util;

import com.mrcrayfish.guns.common.Gun;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.ItemStack;

/** The stand-in has no rate or trail enchantments: the gun's own rate and no trail particle. */
public class GunEnchantmentHelper {
    public static int getRate(ItemStack stack, Gun gun) {
        return gun.getGeneral().getRate();
    }

    public static ParticleOptions getParticle(ItemStack stack) {
        return null;
    }
}
