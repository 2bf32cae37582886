// Stand-in for Minecraft's BlockItem (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** The item form of a block; its hover text is the block's. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> components, TooltipFlag flag) {
        block.m_5871_(stack, level, components, flag);
    }
}
