/*
 * Client half of seat adjustment: it carries the seat id and direction relayed by SeatAdjustPacket
 * and runs the same step rule on the client's copy of the SeatEntity. Its wire layout is an int
 * followed by a boolean, matching SeatAdjustPacket. Its adjust repeats that class's bounds, so
 * changing one class without the other lets the client and server seat heights differ.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.foundation.networking.SimplePacketBase;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class SeatSyncPacket extends SimplePacketBase {
    int seatId;
    boolean goUp;
    public SeatSyncPacket() {}
    public SeatSyncPacket(FriendlyByteBuf buf) {
        seatId = buf.readInt();
        goUp = buf.readBoolean();
    }
    /**
     * Copies both fields straight from the request the server received.
     */
    public SeatSyncPacket(SeatAdjustPacket packet) {
        this.seatId=packet.seatId; this.goUp = packet.goUp;
    }
    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(seatId);
        buffer.writeBoolean(goUp);
    }
    @Override
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            // Skipped while f_91073_ is null. An id that matches no SeatEntity is ignored.
            if (Minecraft.m_91087_().f_91073_ != null) {
                Entity e = Minecraft.m_91087_().f_91073_.m_6815_(seatId);
                if (e instanceof SeatEntity) {
                    adjust(e, goUp);
                }
            }
        });
        return true;
    }
    /**
     * Returns whether the seat moved, but handle ignores the result. The bounds and the 0.1 step
     * must stay equal to those in SeatAdjustPacket.adjust.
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
