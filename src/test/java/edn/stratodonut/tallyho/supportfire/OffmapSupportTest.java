/*
 * Writes each of three strike kinds to a tag, reads it back and checks the result, then checks
 * that a carpet strike fed laser points leaves its missiles spaced along its heading. Strike data
 * that is missing or an empty compound reads back as null.
 */
package edn.stratodonut.tallyho.supportfire;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class OffmapSupportTest extends HostTest {
    @Test
    void strikeTagsReadBackAsTheirStrike() {
        for (OffmapSupport s : List.of(new CarpetBombStrike("m64", 5), new ClusterStrike("rockeye"), new LazedMissileStrike("gbu12", 2))) {
            CompoundTag tag = new CompoundTag(), again = new CompoundTag();
            s.addToNBT(tag);
            OffmapSupport read = OffmapSupport.readFromNBT(tag);
            assertEquals(s.getClass(), read.getClass());
            read.addToNBT(again);
            // Comparing the rewritten tag shows the strike's fields survive the round trip, not
            // only its class.
            assertEquals(tag, again);
        }
        CompoundTag tag = new CompoundTag();
        assertNull(OffmapSupport.readFromNBT(tag));
        tag.m_128365_("StrikeTag", new CompoundTag());
        assertNull(OffmapSupport.readFromNBT(tag));
    }

    // The first laser point starts the line, a point 32+ blocks off (not a nearer one) sets its level heading.
    @Test
    void carpetStrikeDropsLineFromFirstLaserPointTowardSecond() {
        new CarpetBombStrike("m64", 3).strike(player);
        // The origin starts the line. (10,0,0) is only 10 blocks off, so it is passed over.
        // (30,16,40) is 50 blocks off horizontally, giving the heading (0.6, 0.8). So missile i
        // should land near (9.6i, 12.8i), 16 blocks apart, with height ignored.
        for (Vec3 p : new Vec3[]{Vec3.f_82478_, new Vec3(10, 0, 0), new Vec3(30, 16, 40)}) {
            LaserPointEntity.place(level, p, "Alice");
            Host.tick();
        }
        Host.tick(69);
        List<MountedMissileEntity> ms = level.getAllEntities().stream().filter(e -> e instanceof MountedMissileEntity).map(e -> (MountedMissileEntity) e).toList();
        assertEquals(3, ms.size());
        for (int i = 0; i < 3; i++)
            assertTrue(Math.hypot(ms.get(i).m_20185_() - 9.6 * i, ms.get(i).m_20189_() - 12.8 * i) < 2);
        // Eight more ticks must neither add nor remove missiles.
        Host.tick(8);
        assertEquals(3, level.getAllEntities().stream().filter(e -> e instanceof MountedMissileEntity).count());
    }
}
