// Stand-in for Registrate's BlockEntityEntry (com.tterrag.registrate.util.entry), written for this project; not Registrate's code.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityEntry<T extends BlockEntity> extends RegistryEntry<BlockEntityType<T>> {
    public BlockEntityEntry(ResourceLocation id) {
        super(ForgeRegistries.BLOCK_ENTITY_TYPES, id);
    }
}
