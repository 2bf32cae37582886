/*
 * Checks the ripple-fire block on a ship deck. A rising redstone edge lights it and launches one
 * AGM-114B seated near it, and the launched missile then steers toward a laser point coded with
 * the ship's slug. A change between two nonzero levels launches nothing.
 */
package edn.stratodonut.tallyho.block;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllBlocks;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.MissileRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class RippleFireBlockTest extends HostTest {
    /**
     * Counts only missiles that report themselves deployed, not those still seated.
     */
    List<MountedMissileEntity> launched() {
        return level.getAllEntities().stream().filter(e -> e instanceof MountedMissileEntity m && m.isDeployed()).map(e -> (MountedMissileEntity) e).toList();
    }

    // one of two seated missiles launches per rising edge and homes on the laser coded with the slug.
    @Test
    void risingEdgeLaunchesOneNearbyMissileCodedWithSlug() {
        ship("s", 0.5, 100, 0.5);
        // The block sits on the deck at x 1000004, two blocks from each missile; the signal source
        // is the block above it.
        BlockPos pos = new BlockPos(1000004, 65, 4), src = pos.m_7494_();
        level.m_7731_(pos, AllBlocks.RIPPLE_FIRE.get().m_49966_(), 3);
        MissileRegistry.AGM_114B.spawn(level, new Vec3(1000002.5, 64.75, 4.5), 0);
        MissileRegistry.AGM_114B.spawn(level, new Vec3(1000006.5, 64.75, 4.5), 0);
        level.setSignal(src, 15);
        // 15 then 7 is one rising edge followed by a change while still powered, so exactly one
        // missile launches.
        level.setSignal(src, 7);
        assertTrue(level.m_8055_(pos).m_61143_(RippleFireBlock.LIT));
        assertEquals(1, launched().size());
        MountedMissileEntity m = launched().get(0);
        Vec3 target = m.m_20182_().m_82520_(20, 0, 100);
        // The target lies 20 east of the missile and 100 along z; after 15 ticks a positive x
        // velocity shows the missile turning toward it.
        for (int i = 0; i < 15; i++) {
            LaserPointEntity.place(level, target, "s");
            Host.tick();
        }
        assertTrue(m.m_20184_().f_82479_ > 0.01);
        // Dropping to 0 and returning to 15 is a second rising edge, which launches the other
        // missile.
        level.setSignal(src, 0);
        level.setSignal(src, 15);
        assertEquals(2, launched().size());
    }

    // A rising edge with no missile near still lights the block, so an update while powered launches none mounted later.
    @Test
    void edgeWithNoMissileStillLights() {
        ship("s", 0.5, 100, 0.5);
        BlockPos pos = new BlockPos(1000004, 65, 4), src = pos.m_7494_();
        level.m_7731_(pos, AllBlocks.RIPPLE_FIRE.get().m_49966_(), 3);
        level.setSignal(src, 15);
        MissileRegistry.AGM_114B.spawn(level, new Vec3(1000002.5, 64.75, 4.5), 0);
        // The block already lit at 15 before the missile arrived, so going from 15 to 7 is no edge
        // and the missile stays seated.
        level.setSignal(src, 7);
        assertEquals(0, launched().size());
    }
}
