// Stand-in for Registrate's BlockEntityBuilder (com.tterrag.registrate.builders), written for this project; not Registrate's code.
package com.tterrag.registrate.builders;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.BlockEntityEntry;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Collects valid blocks, then registers a supplier that builds the block entity type; a one-slot
 * array lets the factory receive the type it belongs to.
 */
public class BlockEntityBuilder<T extends BlockEntity> {
    @FunctionalInterface
    public interface BlockEntityFactory<T extends BlockEntity> {
        T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
    }

    private final AbstractRegistrate<?> owner;
    private final String name;
    private final BlockEntityFactory<T> factory;
    private final List<NonNullSupplier<? extends Block>> validBlocks = new ArrayList<>();

    public BlockEntityBuilder(AbstractRegistrate<?> owner, String name, BlockEntityFactory<T> factory) {
        this.owner = owner;
        this.name = name;
        this.factory = factory;
    }

    @SafeVarargs
    public final BlockEntityBuilder<T> validBlocks(NonNullSupplier<? extends Block>... blocks) {
        validBlocks.addAll(List.of(blocks));
        return this;
    }

    public BlockEntityEntry<T> register() {
        owner.add(ForgeRegistries.BLOCK_ENTITY_TYPES, name, () -> {
            Set<Block> blocks = new HashSet<>();
            validBlocks.forEach(b -> blocks.add(b.get()));
            BlockEntityType<T>[] self = new BlockEntityType[1];
            self[0] = new BlockEntityType<>((pos, state) -> factory.create(self[0], pos, state), blocks);
            return self[0];
        });
        return new BlockEntityEntry<>(owner.id(name));
    }
}
