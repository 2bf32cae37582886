// Stand-in for Create's BearingBlock (com.simibubi.create.content.contraptions.bearing), written for this project; not Create's code.
package com.simibubi.create.content.contraptions.bearing;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class BearingBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
}
