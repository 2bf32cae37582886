/*
 * Names an entity to the client. On the client, that entity, when it is a RecoilingCannonEntity,
 * is handed this packet to update itself.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.mixinducks.RecoilingCannonEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class RecoilingCannonUpdatePacket extends SimplePacketBase {
    public final int id;

    public RecoilingCannonUpdatePacket(Entity entity) {
        this.id = entity.m_19879_();
    }

    public RecoilingCannonUpdatePacket(FriendlyByteBuf buf) {
        this.id = buf.m_130242_();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(id);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null && mc.f_91073_.m_6815_(id) instanceof RecoilingCannonEntity cannon) {
                cannon.handlePacket(this);
            }
        });
        return true;
    }
}
