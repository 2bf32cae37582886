package edn.stratodonut.tallyho.entity;

import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.missile.MissileRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;

class TmpStressT2 extends HostTest {
    @Test
    void stress() {
        for (int x = -10; x <= 10; x++)
            for (int y = 90; y <= 110; y++) level.m_7731_(new BlockPos(x, y, 40), Blocks.STONE.m_49966_(), 3);
        for (int k = 0; k < 400; k++) {
            level.explosions.clear();
            MountedMissileEntity m = MissileRegistry.KATYUSHA.spawn(level, new Vec3(0.5, 100, 0.5), 0);
            m.launch();
            Host.tick(3);
            double speed = m.m_20184_().m_82553_();
            Host.tick();
            double s2 = m.m_20184_().m_82553_();
            if (!(s2 > speed + 0.2)) System.out.println("DBG speed " + speed + " " + s2 + " " + m.m_20184_());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 30; i++) { Host.tick(); sb.append(" | ").append(m.m_20182_()).append(m.m_20191_().maxZ); }
            if (!m.m_213877_()) { System.out.println("DBG notremoved " + sb); break; }
            for (int x = -10; x <= 10; x++)
                for (int y = 90; y <= 110; y++) level.m_7731_(new BlockPos(x, y, 40), Blocks.STONE.m_49966_(), 3);
        }
    }
}
