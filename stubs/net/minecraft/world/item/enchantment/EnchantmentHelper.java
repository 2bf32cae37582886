// Stand-in for Minecraft's EnchantmentHelper (net.minecraft.world.item.enchantment), written for this project; not Mojang's code.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Enchantments live in the stack's tag: compound "Enchantments", registry id to level. */
public class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41783_() == null) return 0;
        return stack.m_41783_().m_128469_("Enchantments").m_128451_(String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
    }
}
