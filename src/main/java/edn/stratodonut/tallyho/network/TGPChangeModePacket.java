/*
 * Sends a targeting pod's new mode and stabiliser vector to the server. The server hands the whole
 * packet to the TargetingPodEntity found for the id. The mode travels as the int from
 * TGP_MODE.id(), so turning it back into a mode is left to TargetingPodEntity.handle. The layout
 * is the id through m_130130_, the mode int, then three doubles, read back in that order.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity;

import javax.annotation.Nonnull;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class TGPChangeModePacket extends SimplePacketBase {

    public int id;
    public int mode;
    public Vec3 stab;
    public TGPChangeModePacket() {}
    public TGPChangeModePacket(TargetingPodEntity tgp, TargetingPodEntity.TGP_MODE mode, @Nonnull Vec3 stab) {
        this.id = tgp.m_19879_();
        // Only the int from mode.id() is kept, so the enum itself never crosses the wire.
        this.mode = mode.id();
        this.stab = stab;
    }
    public TGPChangeModePacket(FriendlyByteBuf buf) {
        this.id = buf.m_130242_();
        this.mode = buf.readInt();
        this.stab = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130130_(this.id);
        buf.writeInt(this.mode);
        buf.writeDouble(this.stab.f_82479_);
        buf.writeDouble(this.stab.f_82480_);
        buf.writeDouble(this.stab.f_82481_);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        // Runs directly in handle without enqueueWork. If there is no sender, or the id matches no
        // TargetingPodEntity, the packet is unused.
        ServerPlayer serverPlayer = context.getSender();
        if(serverPlayer != null) {
            Entity e = serverPlayer.m_9236_().m_6815_(this.id);
            if(e instanceof TargetingPodEntity tgp) {
                tgp.handle(this);
            }
        }

        return true;
    }
}
