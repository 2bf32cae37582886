/*
 * Possesses remote cameras, turrets and targeting pods as Alice and drives them through keys,
 * looks and the mod's serverbound packets. Each test checks the server entity and the client view
 * together. possess spawns an entity and has the player use it, and send posts a packet on the mod
 * channel from the client. Host.tick then runs both sides, so the effects of keys and packets can
 * be read from the server entity, from player.m_8954_() and from mc.f_91075_.
 */
package edn.stratodonut.tallyho.camera;

import static org.junit.jupiter.api.Assertions.*;

import com.mrcrayfish.guns.entity.ProjectileEntity;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.KeyBinds;
import edn.stratodonut.tallyho.camera.entity.*;
import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity.TGP_MODE;
import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.network.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.host.Host;
import net.minecraftforge.network.NetworkDirection;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.ShipData;

import rbasamoyai.createbigcannons.CBCClientCommon;

class CameraTest extends HostTest {
    <T extends CameraEntity2> T possess(java.util.function.Supplier<net.minecraft.world.entity.EntityType<T>> type, double x, double y, double z) {
        T cam = spawn(type, x, y, z);
        // Using a free camera must succeed; the refusal test shows FAIL when the camera or the
        // player is already taken.
        assertEquals(InteractionResult.SUCCESS, cam.m_6096_(player, InteractionHand.MAIN_HAND));
        return cam;
    }

    static void assertVec(double x, double y, double z, Vec3 v) {
        assertEquals(x, v.f_82479_, 1e-3);
        assertEquals(y, v.f_82480_, 1e-3);
        assertEquals(z, v.f_82481_, 1e-3);
    }

    static void send(Object packet) {
        CreateTypePacketHandler.getChannel().sendToServer(packet);
    }

    static void move(CameraEntity2 cam, double x, float yaw) {
        // Every move keeps y at 100, z at 0.5 and pitch at 0, so only x and yaw vary between
        // calls.
        send(new CameraMovePacket(cam, new ServerboundMovePlayerPacket.PosRot(x, 100, 0.5, yaw, 0, false)));
    }

    static double fov() {
        // The event starts at 90, so a reading of 70 shows a camera handler changed it and 90
        // shows none did.
        ViewportEvent.ComputeFov e = new ViewportEvent.ComputeFov(90);
        MinecraftForge.EVENT_BUS.post(e);
        return e.getFOV();
    }

    List<ProjectileEntity> shots() {
        return level.m_45976_(ProjectileEntity.class, new AABB(-500, 0, -500, 500, 200, 500));
    }

    @Test // use possesses, the look turns it; a move applies once the tick's packets allow 100 each per square block,
    // else it snaps back, and a wall snaps it back or cuts it short, where the client is put too; its FOV shows, sneak leaves
    void cameraPossessMoveLeave() {
        // The stone at x 17 is the wall that the later moves run into.
        level.m_7731_(new BlockPos(17, 100, 0), Blocks.STONE.m_49966_(), 3);
        RemoteCameraEntity cam = possess(AllEntities.REMOTE_CAMERA, 0.5, 100, 0.5);
        Entity view = mc.f_91075_;
        assertSame(cam, player.m_8954_());
        assertEquals(cam.m_19879_(), view.m_19879_());
        assertEquals(70, fov());
        look(30, 20);
        Host.tick(1);
        assertEquals(30, cam.m_146908_(), 1e-3);
        assertEquals(20, cam.m_146909_(), 1e-3);
        // The client view is moved to 15.5 first, so the snap-back that follows must carry it back
        // to 0.5.
        view.m_6034_(15.5, 100, 0.5);
        // A 15-block step is 225 square blocks, more than this first packet of the tick allows, so
        // the server snaps the camera and the client back.
        move(cam, 15.5, 0);
        assertVec(0.5, 100, 0.5, view.m_20182_());
        // A second packet in the same tick raises the allowance, and the move to 15.5 applies.
        move(cam, 15.5, 0);
        assertVec(15.5, 100, 0.5, cam.m_20182_());
        Host.tick(1);
        // At 16.9 the camera would reach into the wall at x 17. Its position snaps back to 15.5,
        // but the yaw of 45 still applies.
        move(cam, 16.9, 45);
        assertEquals(15.5, cam.m_20185_());
        assertEquals(45, cam.m_146908_());
        // A move through the wall is cut short at 16.7, which is 0.3 before the wall's face, and
        // the client view is put there too.
        move(cam, 18.5, 0);
        assertEquals(16.7, cam.m_20185_(), 1e-6);
        assertEquals(16.7, view.m_20185_(), 1e-6);
        // Holding sneak leaves the camera. The view returns to the client player and the FOV
        // returns to the event's 90.
        Host.pressKey(mc.f_91066_.keyShift);
        Host.tick(1);
        assertSame(player, player.m_8954_());
        assertSame(mc.f_91074_, mc.f_91075_);
        assertEquals(90, fov());
    }

    @Test // a possessed camera refuses others, and its possessor cannot take a second one
    void possessionRefusals() {
        RemoteCameraEntity a = possess(AllEntities.REMOTE_CAMERA, 0.5, 100, 0.5);
        RemoteCameraEntity b = spawn(AllEntities.REMOTE_CAMERA, 5, 100, 0.5);
        assertEquals(InteractionResult.FAIL, b.m_6096_(player, InteractionHand.MAIN_HAND));
        assertEquals(InteractionResult.FAIL, a.m_6096_(Host.addPlayer("Bob"), InteractionHand.MAIN_HAND));
        assertSame(a, player.m_8954_());
    }

    @Test // each turret kind fires its gun from its sight along its aim at the gun's rate, one packet a tick; DOWN and UP set the range (at
    // least 1) where the chin gun aims and reaches the client
    void turretsFireOnFireKey() {
        int[] sent = {0};
        // Re-registers the fire packet under id 0 with a handler that counts each arrival before
        // handling it, so the test sees how many fire packets the client sends.
        CreateTypePacketHandler.getChannel().messageBuilder(ServerboundGunFirePacket.class, 0, NetworkDirection.PLAY_TO_SERVER).encoder(ServerboundGunFirePacket::write)
                .decoder(ServerboundGunFirePacket::new).consumerNetworkThread((p, c) -> {
                    sent[0]++;
                    p.handle(c.get());
                }).add();
        // Yaw 90 aims along −x, so a straight shot moves at (−10, 0, 0).
        look(90, 0);
        var kinds = List.of(AllEntities.HULL_MG, AllEntities.COAX_MG, AllEntities.REMOTE_STATION, AllEntities.HELI_CHIN_TURRET);
        for (var kind : kinds) {
            HullMachineGunEntity t = possess(kind, 0.5, 100, 0.5);
            boolean chin = t instanceof HeliChinTurretEntity;
            if (t instanceof HeliChinTurretEntity c) {
                // Twenty DOWN presses pin the range at its minimum of 1. A single UP then makes it
                // 11, which the client copy must show.
                for (int i = 0; i < 20; i++) {
                    key(KeyBinds.SpecialFunctions.DOWN.key);
                    Host.tick(1);
                }
                assertEquals(1, c.getRange());
                key(KeyBinds.SpecialFunctions.UP.key);
            }
            Host.pressKey(CBCClientCommon.FIRE_CONTROLLED_CANNON);
            sent[0] = 0;
            Host.tick(1);
            List<ProjectileEntity> shots = shots();
            assertEquals(1, shots.size(), kind.get().id());
            ProjectileEntity p = shots.get(0);
            assertSame((t instanceof CoaxMachineGunEntity ? AllItems.COAX_MG_ITEM : AllItems.HULL_MG_ITEM).get(), p.getWeapon().m_41720_());
            // The chin gun sits half a block below the sight, at y 99.5. It aims at the point 11
            // ahead at sight height, so its direction is (−11, 0.5, 0) normalised, scaled to speed
            // 10.
            assertVec(0.5, chin ? 99.5 : 100, 0.5, p.m_20182_());
            Vec3 dir = chin ? new Vec3(-11, 0.5, 0).m_82541_() : new Vec3(-1, 0, 0);
            assertVec(dir.f_82479_ * 10, dir.f_82480_ * 10, 0, p.m_20184_());
            if (chin) assertEquals(11, ((HeliChinTurretEntity) mc.f_91075_).getRange());
            // The gun's rate allows no second shot two ticks later, but one after two more ticks.
            // Meanwhile the held key sends one packet in each of the five ticks.
            Host.tick(2);
            assertEquals(1, shots().size());
            Host.tick(2);
            assertEquals(2, shots().size());
            assertEquals(5, sent[0]);
            Host.releaseKey(CBCClientCommon.FIRE_CONTROLLED_CANNON);
            // Leaving the turret and ticking frees the player to possess the next kind.
            t.stopViewing(player);
            shots().forEach(Entity::m_146870_);
            Host.tick(4);
        }
    }

    @Test // a station keeps its world aim as its ship turns; once left, it takes no stabiliser packets
    void stabiliserKeepsWorldAim() {
        var ship = ship("boat", 0, 100, 0);
        RemoteStationEntity st = possess(AllEntities.REMOTE_STATION, 1000004.5, 64, 4.5);
        Host.tick(1);
        // A world aim of +x gives yaw −90.
        send(new StabiliserSyncPacket(st, new Vec3(1, 0, 0)));
        Host.tick(1);
        assertEquals(-90, st.m_146908_(), 1e-3);
        ((ShipData) ship).setTransform(new Vector3d(0, 100, 0), new Quaterniond().rotateY(Math.PI / 2));
        Host.tick(1);
        assertVec(1, 0, 0, st.toWorld(st.m_20154_()));
        assertEquals(0, st.m_146908_(), 1e-3);
        st.stopViewing(player);
        // Once the station has been left, the packet toward +z is ignored and the yaw stays 0.
        send(new StabiliserSyncPacket(st, new Vec3(0, 0, 1)));
        Host.tick(1);
        assertEquals(0, st.m_146908_(), 1e-3);
    }

    @Test // RIGHT and LEFT change modes on server and client; UP toggles laze, which keeps the pod's point where it looks until toggled off
    void targetingPodModesAndLaze() {
        level.m_7731_(new BlockPos(0, 90, 0), Blocks.STONE.m_49966_(), 3);
        TargetingPodEntity pod = possess(AllEntities.TARGETING_POD, 0.5, 100, 0.5);
        // Pitch 90 looks straight down at the stone, whose top is at y 91.
        look(0, 90);
        Host.tick(1);
        key(KeyBinds.SpecialFunctions.RIGHT.key);
        assertEquals(TGP_MODE.FIXED, pod.getMode());
        assertEquals(TGP_MODE.FIXED, ((TargetingPodEntity) mc.f_91075_).getMode());
        // UP starts lazing, and after ten ticks a point owned by Alice sits at (0.5, 91, 0.5). A
        // second UP removes it.
        key(KeyBinds.SpecialFunctions.UP.key);
        Host.tick(10);
        AABB box = new AABB(-5, 85, -5, 5, 95, 5);
        assertVec(0.5, 91, 0.5, LaserPointEntity.find(level, box, "Alice").orElseThrow().m_20182_());
        key(KeyBinds.SpecialFunctions.UP.key);
        Host.tick(10);
        assertTrue(LaserPointEntity.find(level, box, "Alice").isEmpty());
        // From FIXED, LEFT steps back to STAB.
        key(KeyBinds.SpecialFunctions.LEFT.key);
        assertEquals(TGP_MODE.STAB, pod.getMode());
    }

    @Test // STAB turns the pod onto its aim each tick, FIXED leaves it; attack in it designates, on a ship with the ship's slug
    void targetingPodStabAndCode() {
        ship("hawk", 0, 100, 0);
        level.m_7731_(new BlockPos(0, 90, 0), Blocks.STONE.m_49966_(), 3);
        TargetingPodEntity pod = spawn(AllEntities.TARGETING_POD, 1000005, 64, 5);
        // FIXED with a +x aim leaves the pod's yaw at 0.
        send(new TGPChangeModePacket(pod, TGP_MODE.FIXED, new Vec3(1, 0, 0)));
        Host.tick(1);
        assertEquals(0, pod.m_146908_(), 1e-3);
        // STAB turns the pod onto its aim at once, so pointing straight down gives pitch 90.
        send(new TGPChangeModePacket(pod, TGP_MODE.STAB, new Vec3(0, -1, 0)));
        Host.tick(1);
        assertEquals(90, pod.m_146909_(), 1e-3);
        assertEquals(TGP_MODE.FIXED, TGP_MODE.STAB.prev());
        // The pod sits on the ship, so the point it designates on attack carries the slug "hawk".
        pod.m_6096_(player, InteractionHand.MAIN_HAND);
        key(mc.f_91066_.keyAttack);
        assertTrue(LaserPointEntity.find(level, new AABB(-5, 85, -5, 5, 95, 5), "hawk").isPresent());
    }

    @Test // a camera's fake player is made once on the server and swallows what is sent to it
    void remoteCameraFakePlayerIsInert() {
        HullMachineGunEntity cam = spawn(AllEntities.HULL_MG, 0.5, 100, 0.5);
        // The fake player is made on the first call and the same one is returned afterwards; the
        // client copy never has one.
        RemoteCameraFakePlayer fp = cam.getFakePlayer();
        assertSame(fp, cam.getFakePlayer());
        assertNull(((RemoteCameraEntity) Host.clientLevel.m_6815_(cam.m_19879_())).getFakePlayer());
        // The fake connection swallows both calls, so its sent list stays empty.
        fp.f_8906_.m_9829_(null);
        fp.f_8906_.m_243119_(null, null);
        assertTrue(fp.f_8906_.sent.isEmpty());
        assertTrue(fp.m_5893_(null).isEmpty());
        assertEquals("tallyho.camera_name", fp.m_5446_().getString());
        ItemStack stack = new ItemStack(AllItems.SCOPE.get(), 5);
        // The same stack object comes back with one item fewer: 5 becomes 4.
        assertSame(stack, fp.m_5584_(level, stack));
        assertEquals(4, stack.m_41613_());
    }
}
