package edn.stratodonut.tallyho.network;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.AllSounds;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;
import edn.stratodonut.tallyho.client.SuppressionTracker;

import java.util.List;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PacketTest extends HostTest {
    final SuppressionTracker tracker = SuppressionTracker.get();

    void move(CameraEntity2 cam, double x, float yaw) {
        CreateTypePacketHandler.getChannel().sendToServer(new CameraMovePacket(cam, new ServerboundMovePlayerPacket.PosRot(x, 100, 0.5, yaw, 0, false)));
    }

    void toAlice(Object packet) {
        CreateTypePacketHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    CameraEntity2 possessed(double x) {
        CameraEntity2 cam = spawn(AllEntities.REMOTE_CAMERA, x, 100, 0.5);
        cam.m_6096_(player, InteractionHand.MAIN_HAND);
        return cam;
    }

    @Test // CameraMovePacket: bad values disconnect, only the sender's own camera moves, riding takes rotation only
    void cameraMoveRefusals() {
        CameraEntity2 other = spawn(AllEntities.REMOTE_CAMERA, 5.5, 100, 0.5);
        CameraEntity2 cam = possessed(0.5);
        move(other, 6.5, 10);
        assertEquals(5.5, other.m_20185_());
        move(cam, Double.NaN, 10);
        move(cam, 1.5, Float.POSITIVE_INFINITY);
        assertEquals(0.5, cam.m_20185_());
        assertEquals(2, player.f_8906_.disconnectReasons.size());
        assertEquals("multiplayer.disconnect.invalid_player_movement", player.f_8906_.disconnectReasons.get(0).getString());
        cam.m_20329_(other);
        Vec3 at = cam.m_20182_();
        move(cam, 1.5, 45);
        assertEquals(at, cam.m_20182_());
        assertEquals(45, cam.m_146908_());
    }

    @Test // CameraMovePacket: each packet in a tick adds 100 to the allowance; a wall snaps a move back or cuts it short
    void cameraMoveLimits() {
        level.m_7731_(new BlockPos(19, 100, 0), Blocks.STONE.m_49966_(), 3);
        CameraEntity2 cam = possessed(0.5);
        move(cam, 17.5, 0);
        move(cam, 17.5, 0);
        assertEquals(0.5, cam.m_20185_());
        move(cam, 17.5, 0);
        assertEquals(17.5, cam.m_20185_());
        Host.tick(1);
        move(cam, 18.9, 45);
        assertEquals(17.5, cam.m_20185_());
        assertEquals(45, cam.m_146908_());
        move(cam, 20.5, 0);
        assertEquals(18.7, cam.m_20185_(), 1e-6);
    }

    @Test // 15: a suppression packet raises the client's suppression and plays the whizz
    void suppressionPacket() {
        while (tracker.getSuppression() > 0) Host.tick(1);
        toAlice(new SuppressionPacket(2.5f));
        assertEquals(2.5f, tracker.getSuppression());
        Level.PlayedSound s = last(Host.clientLevel.sounds);
        assertSame(AllSounds.BULLET_WHIZZ.get(), s.sound());
        assertEquals(0.5f, s.volume());
        assertTrue(s.pitch() >= 0.45f && s.pitch() <= 0.95f);
    }

    @Test // 15: near misses cap at 5, explosions go past it, the whizz is at most full volume, it fades 0.05 a tick
    void suppressionRules() {
        while (tracker.getSuppression() > 0) Host.tick(1);
        toAlice(new SuppressionPacket(4));
        toAlice(new SuppressionPacket(4));
        assertEquals(5f, tracker.getSuppression());
        toAlice(new ExplosionSuppressPacket(6));
        assertEquals(1f, last(Host.clientLevel.sounds).volume());
        toAlice(new SuppressionPacket(1));
        assertEquals(11f, tracker.getSuppression());
        Host.tick(20);
        assertEquals(10f, tracker.getSuppression(), 1e-4);
    }

    @Test // 17: riding, the client plays the tone at its seat and an interrupt stops the last tone; the client's missile takes the velocity
    void missileToneAndVelocity() {
        FlexibleSeatEntity.sitDown(level, new Vec3(0.5, 100, 0.5), player);
        Host.tick(1);
        ResourceLocation seek = AllSounds.AIM9_SEEK.get().m_11660_(), lock = AllSounds.AIM9_LOCK.get().m_11660_();
        toAlice(new MissileTonePacket(seek, 7, false));
        Level.PlayedSound s = last(Host.clientLevel.sounds);
        assertEquals(List.of(seek, 0.5, 100.5, 0.5, 1f, 1f), List.of(s.sound().m_11660_(), s.x(), s.y(), s.z(), s.volume(), s.pitch()));
        toAlice(new MissileTonePacket(lock, 7, true));
        assertEquals(new SoundManager.Stopped(seek, SoundSource.BLOCKS), last(mc.m_91106_().stopped));
        assertEquals(lock, last(Host.clientLevel.sounds).sound().m_11660_());

        var missile = spawn(AllEntities.MISSILE_ENTITY, 0.5, 150, 0.5);
        toAlice(new MissileVelocityPacket(missile.m_19879_(), new Vec3(1.25, -2.5, 3)));
        assertEquals(new Vec3(1.25, -2.5, 3), Host.clientLevel.m_6815_(missile.m_19879_()).m_20184_());
    }

    @Test // 17: off a seat no tone plays, yet the next interrupt stops it; a velocity for a non-missile is ignored
    void toneAndVelocityRefusals() {
        ResourceLocation seek = AllSounds.AIM9_SEEK.get().m_11660_();
        toAlice(new MissileTonePacket(seek, 7, false));
        toAlice(new MissileTonePacket(AllSounds.AIM9_LOCK.get().m_11660_(), 7, true));
        assertTrue(Host.clientLevel.sounds.isEmpty());
        assertEquals(seek, last(mc.m_91106_().stopped).sound());
        CameraEntity2 cam = spawn(AllEntities.REMOTE_CAMERA, 0.5, 100, 0.5);
        toAlice(new MissileVelocityPacket(cam.m_19879_(), new Vec3(1, 0, 0)));
        assertEquals(Vec3.f_82478_, Host.clientLevel.m_6815_(cam.m_19879_()).m_20184_());
    }
}
