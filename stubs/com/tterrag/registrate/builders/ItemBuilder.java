// Stand-in for Registrate's ItemBuilder (com.tterrag.registrate.builders), written for this project; not Registrate's code.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.ItemEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullUnaryOperator;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemBuilder<T extends Item> {
    private final AbstractRegistrate<?> owner;
    private final String name;
    private final NonNullFunction<Item.Properties, T> factory;
    private NonNullUnaryOperator<Item.Properties> properties = p -> p;

    public ItemBuilder(AbstractRegistrate<?> owner, String name, NonNullFunction<Item.Properties, T> factory) {
        this.owner = owner;
        this.name = name;
        this.factory = factory;
    }

    public ItemBuilder<T> properties(NonNullUnaryOperator<Item.Properties> fn) {
        NonNullUnaryOperator<Item.Properties> before = properties;
        properties = p -> fn.apply(before.apply(p));
        return this;
    }

    public ItemEntry<T> register() {
        // Registrate's item builder adds a default item model and lang entry; this stub only
        // registers the item.
        owner.add(ForgeRegistries.ITEMS, name, () -> factory.apply(properties.apply(new Item.Properties())));
        return new ItemEntry<>(owner.id(name));
    }
}
