/*
 * Drives the support caller item end to end. A strike is written into the stack's tag, the player
 * uses the item and the host runs 200 ticks. Laser points placed under the name Alice then decide
 * when and where the strike arrives. One test follows a laser-guided missile call, the other a
 * cluster call whose submunitions burst on a stone floor.
 */
package edn.stratodonut.tallyho.item;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.supportfire.ClusterStrike;
import edn.stratodonut.tallyho.supportfire.LazedMissileStrike;
import edn.stratodonut.tallyho.supportfire.OffmapSupport;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class SupportCallerItemTest extends HostTest {
    /**
     * Collects every mounted missile entity in the level, so the tests can see when the called
     * strike has spawned.
     */
    List<MountedMissileEntity> missiles() {
        return level.getAllEntities().stream().filter(e -> e instanceof MountedMissileEntity).map(e -> (MountedMissileEntity) e).toList();
    }

    /**
     * Tags a fresh caller stack with the strike, puts it in the main hand, uses it and holds for
     * 200 ticks, then returns the stack so the test can inspect what the call did to it.
     */
    ItemStack call(OffmapSupport strike) {
        ItemStack stack = AllItems.SUPPORT_CALLER.asStack();
        strike.addToNBT(stack.m_41784_());
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        AllItems.SUPPORT_CALLER.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        Host.tick(200);
        return stack;
    }

    // an untagged caller does nothing; a precision call held 200 ticks fires once the laser has been seen 60 ticks.
    @Test
    void heldCallerCallsPrecisionStrikeOnAlicesLaser() {
        SupportCallerItem caller = AllItems.SUPPORT_CALLER.get();
        player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.SUPPORT_CALLER.asStack());
        // The stack in hand carries no strike tag, so using it must not leave the player using the
        // item.
        caller.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertFalse(player.isUsingItem());
        // After the 200-tick hold the returned stack passes its check, and the caller is then
        // checked on the player as well.
        assertTrue(call(new LazedMissileStrike("m64", 2)).m_41619_());
        assertTrue(player.m_36335_().m_41519_(caller));
        Host.tick(30);
        // aim is the unit vector of (30, -300, 40), mostly downward; each deployed missile's
        // direction must agree with it to a dot product above 0.99.
        Vec3 target = new Vec3(30, 0, 40), aim = target.m_82520_(0, -300, 0).m_82541_();
        // The point is placed again each tick for 61 ticks, and no missile may exist at any check,
        // including the one after 60 ticks. Both missiles appear only after the 61st tick.
        for (int i = 0; i < 61; i++) {
            assertTrue(missiles().isEmpty());
            LaserPointEntity.place(level, target, "Alice");
            Host.tick();
        }
        // The count 2 given to the strike yields exactly two missiles.
        assertEquals(2, missiles().size());
        for (MountedMissileEntity m : missiles()) assertTrue(m.isDeployed() && m.m_20184_().m_82541_().m_82526_(aim) > 0.99);
    }

    // A cluster call drops its submunitions 300 above Alice's laser point 100 ticks after it first finds the point; on a
    // floor 15 below that drop, the first 20 burst on their first step down.
    @Test
    void heldCallerCallsClusterStrikeOnAlicesLaser() {
        // A stone floor at y 89 spans x 115 to 285 and z -85 to 85, a half-width of 85 around
        // (200, 0).
        for (int x = 115; x <= 285; x++)
            for (int z = -85; z <= 85; z++) level.m_7731_(new BlockPos(x, 89, z), Blocks.STONE.m_49966_(), 3);
        call(new ClusterStrike("rockeye"));
        LaserPointEntity.place(level, new Vec3(200, -200, 0), "Alice");
        // 101 ticks after the point is placed there is still no blast; on the next tick 40 blasts
        // are recorded at once.
        Host.tick(101);
        assertTrue(level.explosions.isEmpty());
        Host.tick();
        assertEquals(40, level.explosions.size());
        // Every blast lies within 86 of (200, 0) in x and z, which is inside the floor's
        // half-width of 85 plus one block.
        assertTrue(level.explosions.stream().allMatch(e -> Math.abs(e.f_46013_ - 200) < 86 && Math.abs(e.f_46015_) < 86));
    }
}
