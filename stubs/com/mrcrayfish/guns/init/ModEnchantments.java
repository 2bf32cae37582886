// Stand-in for MrCrayfish's gun mod ModEnchantments (com.mrcrayfish.guns.init), written for this project; not that mod's code.
package com.mrcrayfish.guns.init;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public class ModEnchantments {
    /** Reclaimed: a chance to keep the round a shot uses. Registered as cgm:reclaimed when first asked for. */
    public static final Supplier<Enchantment> RECLAIMED = Suppliers.memoize(() -> {
        Enchantment e = new Enchantment();
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("cgm", "reclaimed"), e);
        return e;
    });
}
