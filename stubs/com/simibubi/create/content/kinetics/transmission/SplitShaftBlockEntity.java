// Stand-in for Create's SplitShaftBlockEntity (com.simibubi.create.content.kinetics.transmission), written for this project; not Create's code.
package com.simibubi.create.content.kinetics.transmission;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A shaft whose two halves may turn at different speeds. */
public abstract class SplitShaftBlockEntity extends KineticBlockEntity {
    public SplitShaftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public abstract float getRotationSpeedModifier(Direction face);
}
