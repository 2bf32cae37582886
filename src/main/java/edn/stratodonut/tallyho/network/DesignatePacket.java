/*
 * Sends an empty client-to-server request to fire a laser designator. On the server, a sender
 * possessing a CameraEntity2 that implements ILaserDesignator designates through the camera.
 * Otherwise, if the stack from m_21211_ holds a LaserDesignatorItem, LaserDesignatorItem.designate
 * is called on that stack.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.CameraPossessionController;
import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.ILaserDesignator;
import edn.stratodonut.tallyho.item.LaserDesignatorItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class DesignatePacket extends SimplePacketBase {
    public DesignatePacket() {

    }

    /**
     * The packet has no payload, so the buffer constructor and write read and write nothing.
     */
    public DesignatePacket(FriendlyByteBuf buf) {
     
    }
    @Override
    public void write(FriendlyByteBuf buffer) {

    }

    public boolean handle(NetworkEvent.Context context) {

        context.enqueueWork(() ->
        {
            Player player = context.getSender();
            CameraEntity2 possessed = CameraPossessionController.getPossessingConductor(player);
            if (possessed instanceof ILaserDesignator d) {
                d.designate();
            } else if (player != null) {

                // The item fallback is reached only when the possessed camera is not a designator,
                // and it needs a non-null player.
                if (player.m_21211_().m_41720_() instanceof LaserDesignatorItem) {
                    LaserDesignatorItem.designate(player.m_21211_(), true);
                }
            }
        });
        return true;
    }
}
