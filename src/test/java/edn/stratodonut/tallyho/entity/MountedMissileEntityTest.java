/*
 * Spawns a rocket from the registry in front of a stone wall and launches it, then steps the host
 * a few ticks at a time. It checks that speed still grows with no blast yet, and that after 20
 * more ticks the client level no longer finds the rocket by its id and one HighExplosion has been
 * recorded at the wall.
 */
package edn.stratodonut.tallyho.entity;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.missile.MissileRegistry;
import edn.stratodonut.tallyho.missile.warhead.HighExplosion;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class MountedMissileEntityTest extends HostTest {
    // a seated rocket launched at a wall speeds up under its motor and its impact fuze sets off its warhead there.
    @Test
    void rocketFliesUnderMotorAndDetonatesOnImpact() {
        for (int x = -12; x <= 12; x++)
            for (int y = 85; y <= 115; y++) level.m_7731_(new BlockPos(x, y, 20), Blocks.STONE.m_49966_(), 3);
        // The rocket starts at z 0.5 with yaw 0 and the wall is the layer at z 20, so the blast z
        // of 19.9 checked below lies 0.1 short of that block's face.
        MountedMissileEntity m = MissileRegistry.KATYUSHA.spawn(level, new Vec3(0.5, 100, 0.5), 0);
        m.launch();
        Host.tick(3);
        double speed = m.m_20184_().m_82553_();
        Host.tick();
        // The speed is sampled after three ticks, and one more tick must add over 0.2, so the
        // motor is still pushing at the fourth tick.
        assertTrue(m.m_20184_().m_82553_() > speed + 0.2);
        assertTrue(level.explosions.isEmpty());
        Host.tick(20);
        assertTrue(m.m_213877_());
        assertNull(Host.clientLevel.m_6815_(m.m_19879_()));
        HighExplosion e = (HighExplosion) level.explosions.get(0);
        assertEquals(19.9, e.f_46015_, 1e-6);
        assertEquals(8, e.radius);
    }
}
