// Stand-in for Create's GeneratingKineticBlockEntity (com.simibubi.create.content.kinetics.base), written for this project; not Create's code.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A kinetic block entity that drives its network at its own generated speed. */
public abstract class GeneratingKineticBlockEntity extends KineticBlockEntity {
    public GeneratingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getGeneratedSpeed() {
        return 0;
    }
}
