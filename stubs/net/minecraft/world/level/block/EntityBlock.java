// Stand-in for Minecraft's EntityBlock (net.minecraft.world.level.block), written for this project; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// A block that places a block entity with it (the level calls this when the block is set).
public interface EntityBlock {
    BlockEntity newBlockEntity(BlockPos pos, BlockState state);
}
