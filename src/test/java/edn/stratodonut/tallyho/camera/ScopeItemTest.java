/*
 * Uses the scope item on the underside of a stone column, once as the server player and once as
 * the client player. Each use must succeed.
 */
package edn.stratodonut.tallyho.camera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ScopeItemTest extends HostTest {
    // the scope used on a block walks back from the face to air and succeeds, on either side.
    @Test
    void useOnBlockWalksToAirAndSucceeds() {
        // Only y 64 to 66 are stone.
        for (int y = 64; y < 67; y++) level.m_7731_(new BlockPos(0, y, 0), Blocks.STONE.m_49966_(), 3);
        // The hit lands on the DOWN face of the lowest stone block, which is the face the walk to
        // air starts from.
        BlockHitResult hit = BlockHitResult.m_82426_(new Vec3(0.5, 64, 0.5), Direction.DOWN, new BlockPos(0, 64, 0));
        for (Player p : new Player[]{player, mc.f_91074_}) {
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.SCOPE.get()));
            assertEquals(InteractionResult.SUCCESS, AllItems.SCOPE.get().m_6225_(new UseOnContext(p, InteractionHand.MAIN_HAND, hit)));
        }
    }
}
