// Stand-in for Create's AbstractEncasedShaftBlock (com.simibubi.create.content.kinetics.base), written for this project; not Create's code.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** A casing around a shaft running along the block's axis (Y unless placed otherwise). */
public abstract class AbstractEncasedShaftBlock extends Block {
    public AbstractEncasedShaftBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61365_, Direction.Axis.Y));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlockStateProperties.f_61365_);
    }
}
