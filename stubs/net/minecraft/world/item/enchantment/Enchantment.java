// Stand-in for Minecraft's Enchantment (net.minecraft.world.item.enchantment), written for this project; not Mojang's code.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
