/*
 * Moves a Create SeatEntity up in steps of 0.1 or back down to its base. The server applies the
 * move when the packet arrives, and every client tracking the seat applies it through a relayed
 * SeatSyncPacket. adjust limits raising to stay below base plus 0.7, where base is
 * e.m_20183_().m_123342_(). Lowering always snaps straight back to base.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.foundation.networking.SimplePacketBase;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SeatAdjustPacket extends SimplePacketBase {


    int seatId;
    boolean goUp;

    public SeatAdjustPacket() {}

    public SeatAdjustPacket(FriendlyByteBuf buf) {
        seatId = buf.readInt();
        goUp = buf.readBoolean();
    }

    public SeatAdjustPacket(int seat, boolean goUp) {
        this.seatId = seat;
        this.goUp = goUp;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(seatId);
        buffer.writeBoolean(goUp);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            Entity e = context.getSender().m_9236_().m_6815_(seatId);
            if(e instanceof SeatEntity) {
                // The relay goes out before the server moves its own copy. It carries the
                // direction rather than a resulting position, so each client steps its own seat
                // with the same rule.
                CreateTypePacketHandler.getChannel().send(PacketDistributor.TRACKING_ENTITY.with(()->e), new SeatSyncPacket(this));
                adjust(e, goUp);
            }
        });

        return true;
    }

    /**
     * Example with base 64: at 64.55, the new height 64.65 is below 64.7, so the seat moves and
     * true is returned. At 64.65, the new height 64.75 is not below 64.7, so the seat stays and
     * false is returned. With up false, the seat returns to 64 and true is returned.
     */
    public static boolean adjust(Entity e, boolean up) {
        if((up && e.m_20186_() + 0.1 < e.m_20183_().m_123342_() + 0.7)) {
            e.m_6034_(e.m_20185_(), e.m_20186_() + 0.1, e.m_20189_());
            return true;
        } else if(!up) {
            e.m_6034_(e.m_20185_(), e.m_20183_().m_123342_(), e.m_20189_());
            return true;
        }

        return false;
    }
}
