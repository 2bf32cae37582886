// Stand-in for Create's KineticBlockEntity (com.simibubi.create.content.kinetics.base), written for this project; not Create's code.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.RotationPropagator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** A block entity on a rotation network: its speed and the neighbour it takes rotation from. */
public class KineticBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    protected float speed;
    protected BlockPos source;
    private boolean initialized;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Joins the network on the first server tick, as a freshly placed or loaded block would. */
    public void tick() {
        if (initialized || f_58857_ == null) return;
        initialized = true;
        if (!f_58857_.f_46443_) RotationPropagator.handleAdded(f_58857_, f_58858_, this);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean hasSource() {
        return source != null;
    }

    public BlockPos getSource() {
        return source;
    }

    public void setSource(BlockPos source) {
        this.source = source;
    }

    /** The face of this block that looks toward its source. */
    public Direction getSourceFacing() {
        return Direction.m_122366_(source.getX() - f_58858_.getX(), source.m_123342_() - f_58858_.m_123342_(), source.getZ() - f_58858_.getZ());
    }

    /** Whether a shaft leaves this block through the given face (along the block's axis). */
    public boolean hasShaftTowards(Direction face) {
        BlockState state = m_58900_();
        return state.m_61138_(BlockStateProperties.f_61365_) && state.m_61143_(BlockStateProperties.f_61365_) == face.m_122434_();
    }

    /** Speed factor applied to rotation passing through the given face. */
    public float getRotationSpeedModifier(Direction face) {
        return 1;
    }

    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.m_128350_("Speed", speed);
        if (source != null) {
            compound.m_128405_("SourceX", source.getX());
            compound.m_128405_("SourceY", source.m_123342_());
            compound.m_128405_("SourceZ", source.getZ());
        }
    }

    protected void read(CompoundTag compound, boolean clientPacket) {
        speed = compound.m_128457_("Speed");
        source = compound.m_128441_("SourceX") ? new BlockPos(compound.m_128451_("SourceX"), compound.m_128451_("SourceY"), compound.m_128451_("SourceZ")) : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        write(tag, false);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        read(tag, false);
    }
}
