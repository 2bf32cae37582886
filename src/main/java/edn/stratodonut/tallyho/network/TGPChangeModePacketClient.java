/*
 * Client-bound twin of TGPChangeModePacket with the same fields and wire layout. It lets a
 * client's copy of a TargetingPodEntity receive the mode int and stabiliser vector through its own
 * handle overload. Within this class, write and the buffer constructor must keep the order id,
 * mode, then three doubles. The field set must also match the serverbound packet, so a mode change
 * can move from one packet type to the other.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class TGPChangeModePacketClient extends SimplePacketBase {

    public int id;
    public int mode;

    public Vec3 stab;
    public TGPChangeModePacketClient() {}
    public TGPChangeModePacketClient(TargetingPodEntity tgp, TargetingPodEntity.TGP_MODE mode, @Nonnull Vec3 stab) {
        this.id = tgp.m_19879_();
        // Stores the int from mode.id() instead of the enum, matching what the serverbound packet
        // sends.
        this.mode = mode.id();
        this.stab = stab;
    }
    public TGPChangeModePacketClient(FriendlyByteBuf buf) {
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
        // Queued onto the game thread. Nothing happens while f_91073_ is null, or when the id
        // matches no TargetingPodEntity.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if(mc.f_91073_ != null) {
                Entity e = mc.f_91073_.m_6815_(id);
                if (e instanceof TargetingPodEntity tgp) {
                    tgp.handle(this);
                }
            }

        });
        return true;
    }
}
