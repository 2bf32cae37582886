/*
 * Carries an empty request from the client to leave a camera view. If the sender's m_8954_ entity
 * is a CameraEntity2, that camera's stopViewing handles it. Otherwise the server replies to the
 * sender with a SetCameraViewPacket built from that player.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.CameraEntity2;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class DismountCameraPacket extends SimplePacketBase {
    public DismountCameraPacket() {}
    public DismountCameraPacket(FriendlyByteBuf buf) {}

    @Override
    public void write(FriendlyByteBuf buffer) {

    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        ServerPlayer sender = context.getSender();
        context.enqueueWork(() -> {
            Entity cameraEntity = sender.m_8954_();
            if (cameraEntity instanceof CameraEntity2 c) {
                c.stopViewing(sender);
            } else {
                // Only this sender gets the reply, sent over the channel from CreateTypePacketHandler.
                CreateTypePacketHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> sender), new SetCameraViewPacket(sender));
            }
        });
        return true;
    }
}
