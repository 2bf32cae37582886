/*
 * Sends the mod's packets through its channel in both directions and checks what the receiving
 * side does with them. Camera moves go from client to server and are refused or limited.
 * Suppression, explosion, missile tone and missile velocity packets go from the server to Alice
 * and change the client tracker, the played and stopped sound records, and client entity velocity.
 * Suppression left over from earlier steps is ticked away before a suppression test reads the
 * tracker.
 */
package edn.stratodonut.tallyho.network;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.AllSounds;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.KeyBinds;
import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;
import edn.stratodonut.tallyho.client.SuppressionTracker;
import edn.stratodonut.tallyho.missile.MissileRegistry;
import edn.stratodonut.tallyho.missile.ShipStoresManagement;

import java.util.List;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PacketTest extends HostTest {
    final SuppressionTracker tracker = SuppressionTracker.get();

    void move(CameraEntity2 cam, double x, float yaw) {
        // Sends a position-and-rotation move as if from the client, with y fixed at 100, z at 0.5
        // and pitch at 0; only x and yaw vary.
        CreateTypePacketHandler.getChannel().sendToServer(new CameraMovePacket(cam, new ServerboundMovePlayerPacket.PosRot(x, 100, 0.5, yaw, 0, false)));
    }

    void toAlice(Object packet) {
        // Targets only Alice's connection, so the packet lands on the host's client side.
        CreateTypePacketHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    static <T> T last(List<T> list) {
        // Throws if the list is empty, which fails the test when an expected sound was never
        // recorded.
        return list.get(list.size() - 1);
    }

    CameraEntity2 possessed(double x) {
        CameraEntity2 cam = spawn(AllEntities.REMOTE_CAMERA, x, 100, 0.5);
        // Alice uses the camera with her main hand, so it counts as hers for the move checks.
        cam.m_6096_(player, InteractionHand.MAIN_HAND);
        return cam;
    }

    @Test // CameraMovePacket: bad values disconnect, only the sender's own camera moves, riding takes rotation only
    void cameraMoveRefusals() {
        CameraEntity2 other = spawn(AllEntities.REMOTE_CAMERA, 5.5, 100, 0.5);
        CameraEntity2 cam = possessed(0.5);
        // A move for a camera Alice does not hold is ignored, so it stays at 5.5.
        move(other, 6.5, 10);
        assertEquals(5.5, other.m_20185_());
        // A NaN position and an infinite yaw are each refused with a disconnect; two reasons are
        // recorded and her own camera stays at 0.5.
        move(cam, Double.NaN, 10);
        move(cam, 1.5, Float.POSITIVE_INFINITY);
        assertEquals(0.5, cam.m_20185_());
        assertEquals(2, player.f_8906_.disconnectReasons.size());
        assertEquals("multiplayer.disconnect.invalid_player_movement", player.f_8906_.disconnectReasons.get(0).getString());
        // Once the camera rides other, a move keeps its position but takes the yaw of 45.
        cam.m_20329_(other);
        Vec3 at = cam.m_20182_();
        move(cam, 1.5, 45);
        assertEquals(at, cam.m_20182_());
        assertEquals(45, cam.m_146908_());
    }

    @Test // a suppression packet raises the client's suppression and plays the whizz
    void suppressionPacket() {
        while (tracker.getSuppression() > 0) Host.tick(1);
        // Starting from zero, 2.5 reads back exactly.
        toAlice(new SuppressionPacket(2.5f));
        assertEquals(2.5f, tracker.getSuppression());
        Level.PlayedSound s = last(Host.clientLevel.sounds);
        assertSame(AllSounds.BULLET_WHIZZ.get(), s.sound());
        assertEquals(0.5f, s.volume());
        assertTrue(s.pitch() >= 0.45f && s.pitch() <= 0.95f);
    }

    @Test // near misses cap at 5, explosions go past it, the whizz is at most full volume, it fades 0.05 a tick
    void suppressionRules() {
        while (tracker.getSuppression() > 0) Host.tick(1);
        // Two near misses of 4 would make 8, but they stop at 5.
        toAlice(new SuppressionPacket(4));
        toAlice(new SuppressionPacket(4));
        assertEquals(5f, tracker.getSuppression());
        // An explosion of 6 adds past the cap to 11, and its whizz is held at volume 1.
        toAlice(new ExplosionSuppressPacket(6));
        assertEquals(1f, last(Host.clientLevel.sounds).volume());
        // A near miss of 1 while above 5 leaves 11 unchanged.
        toAlice(new SuppressionPacket(1));
        assertEquals(11f, tracker.getSuppression());
        // 20 ticks at 0.05 each take 11 down to 10.
        Host.tick(20);
        assertEquals(10f, tracker.getSuppression(), 1e-4);
    }

    @Test // riding the panel's ship, the client plays a tone at its seat only for the panel's next missile; an interrupt
    // stops the last tone, played or not; the client's missile takes a velocity, nothing else does
    void missileToneAndVelocity() {
        ResourceLocation seek = AllSounds.AIM9_SEEK.get().m_11660_(), lock = AllSounds.AIM9_LOCK.get().m_11660_();
        ship("s", 0, 100, 0);
        // Two missiles on the ship; either may become the panel's next one.
        var a = MissileRegistry.AIM_9L.spawn(level, new Vec3(1000000.5, 64.75, 1.5), 0);
        var b = MissileRegistry.AIM_9L.spawn(level, new Vec3(1000002.5, 64.75, 1.5), 0);
        // Sent before Alice is seated and with interrupt false; it plays nothing, but it becomes
        // the last tone, which the next interrupt stops.
        toAlice(new MissileTonePacket(seek, a.m_19879_(), false));
        FlexibleSeatEntity.sitDown(level, new Vec3(1000004.5, 64.75, 6.5), player);
        Host.tick(1);
        // The focus key, then DOWN, make the stores manager report a next missile, which is read
        // back here.
        key(KeyBinds.KEY_SMS_FOCUS);
        key(KeyBinds.SpecialFunctions.DOWN.key);
        int next = ShipStoresManagement.getInstance().getNextMissileEntityId().orElseThrow();
        // A lock tone for whichever of a and b is not next plays nothing, yet its interrupt stops
        // seek, the earlier unplayed tone.
        toAlice(new MissileTonePacket(lock, next == a.m_19879_() ? b.m_19879_() : a.m_19879_(), true));
        assertTrue(Host.clientLevel.sounds.isEmpty());
        assertEquals(seek, last(mc.m_91106_().stopped).sound());
        // A seek tone for the next missile stops lock and plays at the seat, at y 64.5 against the
        // 64.75 given to sitDown, with volume and pitch 1.
        toAlice(new MissileTonePacket(seek, next, true));
        assertEquals(new SoundManager.Stopped(lock, SoundSource.BLOCKS), last(mc.m_91106_().stopped));
        Level.PlayedSound s = last(Host.clientLevel.sounds);
        assertEquals(List.of(seek, 1000004.5, 64.5, 6.5, 1f, 1f), List.of(s.sound().m_11660_(), s.x(), s.y(), s.z(), s.volume(), s.pitch()));

        CameraEntity2 cam = spawn(AllEntities.REMOTE_CAMERA, 0.5, 100, 0.5);
        // The same velocity goes to missile a and to a camera; only a's client copy takes it, and
        // the camera's stays at Vec3.f_82478_.
        for (Entity e : new Entity[]{a, cam}) toAlice(new MissileVelocityPacket(e.m_19879_(), new Vec3(1.25, -2.5, 3)));
        assertEquals(new Vec3(1.25, -2.5, 3), Host.clientLevel.m_6815_(a.m_19879_()).m_20184_());
        assertEquals(Vec3.f_82478_, Host.clientLevel.m_6815_(cam.m_19879_()).m_20184_());
    }
}
