// Stand-in for Minecraft's BlockPlaceContext (net.minecraft.world.item.context), written for this project; not Mojang's code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

/** Placing a block: the position is the clicked block when it is air, else its neighbour on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(player.m_9236_(), player, hand, stack, hit);
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(m_43719_());
    }
}
