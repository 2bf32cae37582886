/*
 * Tells a client where the server put a camera entity: the camera's id and a position-and-rotation
 * move packet. On the client the camera with that id is moved to the position and rotation; a
 * value the move packet lacks keeps the camera's own.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.CameraEntity2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraftforge.network.NetworkEvent;

public class CameraMovePacketClient extends SimplePacketBase {
    final int id;
    final ServerboundMovePlayerPacket.PosRot packet;

    public CameraMovePacketClient(CameraEntity2 camera, ServerboundMovePlayerPacket.PosRot packet) {
        this.id = camera.m_19879_();
        this.packet = packet;
    }

    public CameraMovePacketClient(FriendlyByteBuf buf) {
        this.id = buf.m_130242_();
        this.packet = ServerboundMovePlayerPacket.PosRot.m_179687_(buf);
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(id);
        packet.m_5779_(buffer);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null && mc.f_91073_.m_6815_(id) instanceof CameraEntity2 camera) {
                camera.m_19890_(packet.m_134129_(camera.m_20185_()), packet.m_134140_(camera.m_20186_()), packet.m_134146_(camera.m_20189_()),
                        packet.m_134131_(camera.m_146908_()), packet.m_134142_(camera.m_146909_()));
            }
        });
        return true;
    }
}
