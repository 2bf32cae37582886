/*
 * Checks that each seeker type steers its missile toward its own target and away from decoys. The
 * four targets are infrared on a ship, a coded laser point, the view of a player standing behind
 * the missile, and radiation emitters. Further tests check that SACLOS and the seeker tone follow
 * the player riding the missile's ship. The last test checks that on a turned ship a seated seeker
 * and a camera-guided TOW use world directions.
 */
package edn.stratodonut.tallyho.missile.guid;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.AllSounds;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;
import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.MissileRegistry;
import edn.stratodonut.tallyho.missile.seeker.RadEmissionTracker;
import edn.stratodonut.tallyho.missile.seeker.RadEmissionTracker.Emitter;
import edn.stratodonut.tallyho.missile.seeker.RadEmissionTracker.EmitterType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.ShipData;

class SeekerTest extends HostTest {
    /**
     * Spawns the entry at height 100 and the given x, with yaw 0.
     */
    MountedMissileEntity fire(MissileRegistry.MissileRegistryEntry entry, double x) {
        return entry.spawn(level, new Vec3(x, 100, 0), 0);
    }

    // each missile leaves flying +z; its own target lies toward +x, decoys toward -x.
    @Test
    void seekersTurnTowardTheirTargets() {
        // The missiles sit 2000 apart in x. Targets: ship hot at x 5 for AIM_9L at 0, laser code c
        // at 2020 against decoy d at 1980 for AGM_114B at 2000, the player's view for TOW_BB at
        // 4000, and the ground radar at 6030 rather than the far stronger flying jet at 5970 for
        // AGM_88 at 6000.
        MountedMissileEntity[] ms = {fire(MissileRegistry.AIM_9L, 0), fire(MissileRegistry.AGM_114B, 2000),
                fire(MissileRegistry.TOW_BB, 4000), fire(MissileRegistry.AGM_88, 6000)};
        ship("hot", 5, 96, 150);
        ms[1].getGuidance().setCode("c");
        // Both the server and client players stand at z -2, behind the TOW_BB at 4000, and the
        // look call below turns them to yaw -10.
        for (Entity p : new Entity[]{player, mc.f_91074_}) p.m_6034_(4000, 98.4, -2);
        look(-10, 0);
        RadEmissionTracker.add(level, new Emitter("jet", EmitterType.FLYING, 1e6f, new Vec3(5970, 100, 200)));
        RadEmissionTracker.add(level, new Emitter("radar", EmitterType.GROUND, 1000, new Vec3(6030, 100, 200)));
        for (MountedMissileEntity m : ms) m.launch();
        // Both laser points are placed again each tick for 15 ticks; afterwards every missile's x
        // velocity must exceed 0.01.
        for (int i = 0; i < 15; i++) {
            LaserPointEntity.place(level, new Vec3(1980, 100, 120), "d");
            LaserPointEntity.place(level, new Vec3(2020, 100, 120), "c");
            Host.tick();
        }
        for (MountedMissileEntity m : ms) assertTrue(m.m_20184_().f_82479_ > 0.01, m.getMissileId());
    }

    // SACLOS takes the player riding its ship as its operator though another stands nearer: it climbs along Alice's
    // raised line of sight, not Bob's lowered one.
    @Test
    void saclosFollowsItsShipsRider() {
        ship("s", 0, 100, 0);
        FlexibleSeatEntity.sitDown(level, new Vec3(1000004.5, 64.75, 6.5), player);
        MountedMissileEntity m = MissileRegistry.TOW_2A.spawn(level, new Vec3(1000004.5, 64.75, 2.5), 0);
        look(0, -30);
        Entity bob = Host.addPlayer("Bob");
        // Bob and the client player stand near the missile's world position with pitch 30, while
        // the seated player's look was set to -30.
        for (Entity p : new Entity[]{bob, mc.f_91074_}) {
            p.m_6034_(0, 100, -4);
            p.m_146926_(30);
        }
        Host.tick();
        m.launch();
        Host.tick(10);
        // A positive y velocity after 10 ticks shows the missile follows the seated player's line
        // of sight, not the standing ones.
        assertTrue(m.m_20184_().f_82480_ > 0.01);
    }

    // A woken seeker on a seat tells the player riding the same ship that it seeks, every 20 ticks.
    @Test
    void seatedSeekerSendsToneToItsShip() {
        ship("s", 0, 100, 0);
        FlexibleSeatEntity.sitDown(level, new Vec3(1000004.5, 64.75, 6.5), player);
        MountedMissileEntity m = MissileRegistry.AIM_9L.spawn(level, new Vec3(1000002.5, 64.75, 2.5), 0);
        m.getGuidance().activateSeeker();
        // After 19 ticks no sound has reached the client; one more tick brings the seek sound.
        Host.tick(19);
        assertTrue(Host.clientLevel.sounds.isEmpty());
        Host.tick();
        assertEquals(AllSounds.AIM9_SEEK.get().m_11660_(), Host.clientLevel.sounds.get(0).sound().m_11660_());
    }

    /**
     * Uses the item on the top face of deck block (x, 64, 2). It then finds the new missile with
     * that id in a box around the ship at world y 90 to 110, and throws if there is none.
     */
    MountedMissileEntity place(MissileRegistry.MissileRegistryEntry entry, int x) {
        entry.getItemEntry().get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(x + 0.5, 65, 2.5), Direction.UP, new BlockPos(x, 64, 2), false)));
        return level.m_45976_(MountedMissileEntity.class, new AABB(-9, 90, -9, 9, 110, 9)).stream().filter(m -> m.getMissileId().equals(entry.id)).findAny().orElseThrow();
    }

    // On a ship turned 90 degrees, missiles placed looking +z: a woken AIM-9L locks the ship ahead of its nose, not the
    // one along its ship-frame heading; a TOW follows the sight line of the camera its seated operator looks through.
    @Test
    void seatedSeekerAndCameraOperatorOnTurnedShip() {
        ((ShipData) ship("s", 0, 100, 0)).setTransform(new Vector3d(0, 100, 0), new Quaterniond().rotateY(Math.PI / 2));
        ship("ahead", 0, 100, 150);
        ship("side", -150, 100, 0);
        FlexibleSeatEntity.sitDown(level, new Vec3(1000004.5, 64.75, 6.5), player);
        // AIM_9L is placed on deck block 1000002 and TOW_BB on 1000006, both while the player
        // looks toward +z.
        MountedMissileEntity aim9 = place(MissileRegistry.AIM_9L, 1000002), tow = place(MissileRegistry.TOW_BB, 1000006);
        aim9.getGuidance().activateSeeker();
        // The seated player uses a remote camera at the deck's centre, and look(-20, 0) then turns
        // the view; the TOW must follow this camera's sight.
        spawn(AllEntities.REMOTE_CAMERA, 1000004.5, 64, 2.5).m_6096_(player, InteractionHand.MAIN_HAND);
        look(-20, 0);
        Host.tick(10);
        // After 10 ticks the woken seeker's target is ahead, not side.
        assertEquals("ahead", ((IRSeeker) aim9.getGuidance()).target.getSlug());
        tow.launch();
        // At launch the checked vector has z 1, matching world +z as placed, despite the ship's
        // quarter turn.
        assertEquals(1, tow.m_20154_().f_82481_, 1e-6);
        Host.tick(40);
        // sight is the unit direction 20 degrees off +z toward +x. The TOW's offset from (-2, 100,
        // 0), combined with sight, must have length under 2 after 40 ticks.
        Vec3 sight = new Vec3(Math.sin(Math.toRadians(20)), 0, Math.cos(Math.toRadians(20)));
        assertTrue(tow.m_20182_().m_82546_(new Vec3(-2, 100, 0)).m_82537_(sight).m_82553_() < 2, tow.m_20182_()::toString);
    }
}
