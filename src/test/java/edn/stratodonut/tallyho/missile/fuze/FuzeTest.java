package edn.stratodonut.tallyho.missile.fuze;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.FuzeComponent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FuzeTest extends HostTest {
    final Vec3 del = new Vec3(2, 0, 0);

    MountedMissileEntity missile(int ticksSinceLaunch, double x, double y) {
        MountedMissileEntity m = new MountedMissileEntity(AllEntities.MISSILE_ENTITY.get(), level);
        CompoundTag t = new CompoundTag();
        t.m_128405_("TicksSinceLaunch", ticksSinceLaunch);
        t.putDouble("X", x);
        t.putDouble("Y", y);
        m.load(t);
        return m;
    }

    String run(FuzeComponent fuze, MountedMissileEntity... steps) {
        StringBuilder s = new StringBuilder();
        for (MountedMissileEntity m : steps) s.append(fuze.tick(m, level, m.m_20182_(), del).isPresent() ? '+' : '-');
        return s.toString();
    }

    // Each fuze waits 30 ticks from launch, then counts down from its trigger before bursting.
    @Test
    void fuzesCountDownAfterArming() {
        ship("t", 13.5, 64.5, 0);
        MountedMissileEntity low = missile(30, 0, 100), near = missile(30, 0, 70), far = missile(30, 0, 200);
        assertEquals("----+", run(new AltitudeFuze.Factory(200, 2).create(), missile(29, 0, 100), missile(30, 0, 300), low, low, low));
        assertEquals("-----+", run(new ProximityFuze.Factory(9, 2).create(), missile(29, 0, 70), far, far, near, far, far));
        FuzeComponent top = new TopAttackFuze.Factory(3, 2.5f).create();
        MountedMissileEntity over = missile(30, 9.5, 68);
        assertEquals("---", run(top, missile(29, 9.5, 68), missile(30, 8, 68), over));
        assertEquals(new Vec3(9, 68, 0), top.tick(over, level, over.m_20182_(), del).get());
    }
}
