/*
 * Sends a new range for a HeliChinTurretEntity to the server, which calls setRange on the entity
 * found for the id in the sending player's level. The id travels through the paired m_130130_ and
 * m_130242_ calls, and the range follows as a plain int in that order.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.HeliChinTurretEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class RangePacket extends SimplePacketBase {

    int id;
    int range;

    public RangePacket()
    {}

    public RangePacket(HeliChinTurretEntity e, int range)
    {
        this.id=e.m_19879_(); this.range=range;
    }

    public RangePacket(FriendlyByteBuf buf)
    {
        this.id = buf.m_130242_();
        this.range = buf.readInt();
    }

    @Override
    public void write(FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_130130_(this.id);
        friendlyByteBuf.writeInt(this.range);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        // The packet is dropped if there is no sending player. An id that matches no entity, or an
        // entity that is not a HeliChinTurretEntity, is ignored.
        context.enqueueWork(() -> {
            if(context.getSender()==null) return;
            Entity e = context.getSender().m_9236_().m_6815_(id);
            if(e instanceof HeliChinTurretEntity h)
            {
                h.setRange(range);
            }
        });
        return true;
    }
}
