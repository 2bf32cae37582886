/*
 * Finds the camera a player possesses and, on the client, drives it. At each tick start, when the
 * player has turned, the possessed camera turns to the player's look (a stabilised turret also
 * takes that look as its world-space aim) and the move goes to the server as CameraMovePacket.
 * Pressing sneak asks the server to leave the camera.
 */
package edn.stratodonut.tallyho.camera;

import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.IStabilisedTurret;
import edn.stratodonut.tallyho.network.CameraMovePacket;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.DismountCameraPacket;
import edn.stratodonut.tallyho.network.StabiliserSyncPacket;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class CameraPossessionController {

    /**
     * The look last sent; while the player holds still nothing is sent, so the ship's turning
     * decides what the camera does.
     */
    private static float lastYaw = Float.NaN, lastPitch = Float.NaN;

    @Nullable
    public static CameraEntity2 getPossessingConductor(@Nullable Player player) {
        if (player instanceof ServerPlayer sp) {
            return sp.m_8954_() instanceof CameraEntity2 c ? c : null;
        }
        if (player != null && player == Minecraft.m_91087_().f_91074_) {
            return CameraClientHandler.getPlayerMountedOnCamera();
        }
        return null;
    }

    public static boolean isPossessingConductor(Player player) {
        return getPossessingConductor(player) != null;
    }

    public static void onClientTick(Minecraft mc, boolean start) {
        if (!start) return;
        LocalPlayer player = mc.f_91074_;
        CameraEntity2 camera = getPossessingConductor(player);
        if (camera == null) {
            lastYaw = lastPitch = Float.NaN;
            return;
        }
        if (mc.f_91066_.keyShift.m_90857_()) {
            CreateTypePacketHandler.getChannel().sendToServer(new DismountCameraPacket());
            return;
        }
        if (player.m_146908_() == lastYaw && player.m_146909_() == lastPitch) return;
        lastYaw = player.m_146908_();
        lastPitch = player.m_146909_();

        Vec3 look = player.m_20154_();
        if (camera instanceof IStabilisedTurret t) {
            t.syncStab(look);
            CreateTypePacketHandler.getChannel().sendToServer(new StabiliserSyncPacket(camera, look));
        }
        camera.aim(look);
        CreateTypePacketHandler.getChannel().sendToServer(new CameraMovePacket(camera, new ServerboundMovePlayerPacket.PosRot(
                camera.m_20185_(), camera.m_20186_(), camera.m_20189_(), camera.m_146908_(), camera.m_146909_(), camera.m_20096_())));
    }
}
