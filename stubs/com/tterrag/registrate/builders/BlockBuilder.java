// Stand-in for Registrate's BlockBuilder (com.tterrag.registrate.builders), written for this project; not Registrate's code.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullUnaryOperator;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockBuilder<T extends Block> {
    private final AbstractRegistrate<?> owner;
    private final String name;
    private final NonNullFunction<BlockBehaviour.Properties, T> factory;
    private NonNullUnaryOperator<BlockBehaviour.Properties> properties = p -> p;
    private boolean simpleItem;

    public BlockBuilder(AbstractRegistrate<?> owner, String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
        this.owner = owner;
        this.name = name;
        this.factory = factory;
    }

    public BlockBuilder<T> properties(NonNullUnaryOperator<BlockBehaviour.Properties> fn) {
        NonNullUnaryOperator<BlockBehaviour.Properties> before = properties;
        properties = p -> fn.apply(before.apply(p));
        return this;
    }

    /** Also registers a BlockItem of the same name. */
    public BlockBuilder<T> simpleItem() {
        simpleItem = true;
        return this;
    }

    public BlockEntry<T> register() {
        // Registrate's block builder sets up a default blockstate, loot table and lang entry; this
        // stub registers the block and sets up none of them.
        owner.add(ForgeRegistries.BLOCKS, name, () -> factory.apply(properties.apply(BlockBehaviour.Properties.of())));
        BlockEntry<T> entry = new BlockEntry<>(owner.id(name));
        if (simpleItem) owner.add(ForgeRegistries.ITEMS, name, () -> new BlockItem(entry.get(), new Item.Properties()));
        return entry;
    }
}
