// Stand-in for Minecraft's BlockStateProperties (net.minecraft.world.level.block.state.properties), written for this project; not Mojang's code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final DirectionProperty f_61372_ = DirectionProperty.create("facing", Direction.values());
    public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.create("axis", Direction.Axis.class);
}
