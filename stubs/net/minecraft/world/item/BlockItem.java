// Stand-in for Minecraft's BlockItem (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item form of a block. */
public class BlockItem extends Item {
    public BlockItem(Block block, Properties properties) {
        super(properties);
    }
}
