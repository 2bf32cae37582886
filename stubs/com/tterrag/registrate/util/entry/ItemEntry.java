// Stand-in for Registrate's ItemEntry (com.tterrag.registrate.util.entry), written for this project; not Registrate's code.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemEntry<T extends Item> extends RegistryEntry<T> {
    public ItemEntry(ResourceLocation id) {
        super(ForgeRegistries.ITEMS, id);
    }

    public ItemStack asStack() {
        return new ItemStack(get());
    }
}
