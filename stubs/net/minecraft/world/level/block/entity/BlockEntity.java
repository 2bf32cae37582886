// Stand-in for Minecraft's BlockEntity (net.minecraft.world.level.block.entity), written for this project; not Mojang's code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the given position as passed, whereas Minecraft's BlockEntity stores pos.immutable().
 */
public class BlockEntity {
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private final BlockEntityType<?> type;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type; this.f_58858_ = pos; this.blockState = state;
    }

    public BlockState m_58900_() { return blockState; }

    public BlockPos m_58899_() { return f_58858_; }

    protected void m_183515_(CompoundTag tag) {}

    public void m_142466_(CompoundTag tag) {}

    public void setLevel(Level level) { f_58857_ = level; }

    public void setBlockState(BlockState state) { blockState = state; }
}
