/*
 * Checks two static helpers of GuidanceComponent: ProportionalGuidance, whose sideways command is
 * capped by its last argument, and tryLock, which picks one ship from the level by cone, distance,
 * range and size.
 */
package edn.stratodonut.tallyho.missile;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.HostTest;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

class GuidanceComponentTest extends HostTest {
    @Test
    void proportionalGuidanceTurnsTowardTargetWithinMaxG() {
        Vec3 v = new Vec3(0, 0, 1), target = new Vec3(10, 0, 100);
        // Worked example: target (10, 0, 100) with velocity (0, 0, 1) and gain 3 gives a sideways
        // x of 3 × 10 / (10² + 100²) = 30/10100, about 0.00297.
        assertEquals(new Vec3(30 / 10100.0, 0, 1).toString(), GuidanceComponent.ProportionalGuidance(target, Vec3.f_82478_, Vec3.f_82478_, v, 3, 1).toString());
        // With the cap lowered to 0.001, the same 0.00297 is clipped to exactly 0.001.
        assertEquals(0.001, GuidanceComponent.ProportionalGuidance(target, Vec3.f_82478_, Vec3.f_82478_, v, 3, 0.001f).f_82479_, 1e-9);
    }

    // Only ships in the cone, farther than 16 and inside the range box count; distance over size ranks them.
    @Test
    void tryLockRanksShipsInConeBeyond16() {
        Vec3 at = new Vec3(0, 100, 0), ahead = new Vec3(0, 0, 1);
        ship("far", 0, 100, 100);
        ship("near", 0, 100, 60);
        ship("close", 0, 100, 10);
        ship("side", 30, 100, 30);
        // Ship near, at 60, outranks far at 100; close and side do not qualify.
        assertEquals("near", GuidanceComponent.tryLock(level, ahead, at, null, 30, 640).get().getSlug());
        VSGameUtilsKt.createShip(level, new BlockPos(0, 0, 0), new BlockPos(32, 0, 32), new Vector3d(0, 100, 150), new Quaterniond(), "big");
        // big spans 32 blocks and sits at 150, so its distance over size is lower than near's and
        // it takes the lock.
        assertEquals("big", GuidanceComponent.tryLock(level, ahead, at, null, 30, 640).get().getSlug());
        // A range of 120 leaves big, at 150, out, so near wins again.
        assertEquals("near", GuidanceComponent.tryLock(level, ahead, at, null, 30, 120).get().getSlug());
        // Facing the other way puts every ship outside the cone, so no lock is returned.
        assertTrue(GuidanceComponent.tryLock(level, ahead.m_82490_(-1), at, null, 30, 640).isEmpty());
    }
}
