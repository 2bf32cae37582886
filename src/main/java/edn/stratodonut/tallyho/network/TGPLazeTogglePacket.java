/*
 * Asks the server to call toggleLazeMode on a TargetingPodEntity, identified only by an id written
 * with m_130130_ and read with m_130242_. The packet carries no desired state, so every packet
 * that arrives makes one more toggle call. A repeated or lost packet changes how many calls the
 * pod receives.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class TGPLazeTogglePacket extends SimplePacketBase {

    public int id;
    public TGPLazeTogglePacket() {}
    public TGPLazeTogglePacket(TargetingPodEntity tgp) {
        this.id = tgp.m_19879_();
    }
    public TGPLazeTogglePacket(FriendlyByteBuf buf) {
        this.id = buf.m_130242_();
    }

    @Override
    public void write(FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_130130_(this.id);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        // Handled directly without enqueueWork. A missing sender, or an id that matches no
        // TargetingPodEntity, is ignored.
        ServerPlayer serverPlayer = context.getSender();
        if(serverPlayer != null) {
            Entity e = serverPlayer.m_9236_().m_6815_(this.id);
            if(e instanceof TargetingPodEntity tgp) {
                tgp.toggleLazeMode();
            }
        }

        return true;
    }
}
