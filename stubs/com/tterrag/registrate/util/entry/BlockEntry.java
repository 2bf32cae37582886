// Stand-in for Registrate's BlockEntry (com.tterrag.registrate.util.entry), written for this project; not Registrate's code.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntry<T extends Block> extends RegistryEntry<T> {
    public BlockEntry(ResourceLocation id) {
        super(ForgeRegistries.BLOCKS, id);
    }
}
