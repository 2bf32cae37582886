// Stand-in for Minecraft's Blocks (net.minecraft.world.level.block), written for this project; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of().strength(1.5f, 6f));
}
