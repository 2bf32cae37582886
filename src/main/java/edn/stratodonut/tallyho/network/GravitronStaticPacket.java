/*
 * Sends an empty client-to-server request for a gravitron action. The server asks
 * GravitronState.leftClickItem with the sender's current state. When that returns true, a held
 * gravitron or creative gravitron gets a cooldown of 20 through m_41524_, and GrabTool drops the
 * ship.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.valkyrienskies.clockwork.ClockworkItems;
import org.valkyrienskies.clockwork.content.curiosities.tools.gravitron.GravitronState;
import org.valkyrienskies.clockwork.content.curiosities.tools.gravitron.tool.GrabTool;

public class GravitronStaticPacket extends SimplePacketBase {
    public GravitronStaticPacket() {}

    public GravitronStaticPacket(FriendlyByteBuf buf) {

    }

    @Override
    public void write(FriendlyByteBuf buffer) {

    }

    public boolean handle(NetworkEvent.Context context) {

        context.enqueueWork(() ->
        {
            Player player = context.getSender();

            // A null sender or a false leftClickItem result ends the work without changes.
            if(player != null && GravitronState.leftClickItem(player, GravitronState.getState(player))) {
                ItemStack stack = player.m_21205_();
                boolean isCreative = stack.m_150930_(ClockworkItems.CREATIVE_GRAVITRON.get().m_5456_());
                boolean isGravitron = stack.m_150930_(ClockworkItems.GRAVITRON.get().m_5456_());
                // The cooldown is only set when m_41519_ reports none, so a running cooldown is
                // not restarted.
                if ((isGravitron || isCreative) && !player.m_36335_().m_41519_(stack.m_41720_()))
                {
                    player.m_36335_().m_41524_(stack.m_41720_(), 20);
                }

                // The ship is dropped whenever leftClickItem returned true, even when the held
                // item matched neither gravitron.
                GrabTool.Companion.dropShip(player);
            }
        });
        return true;
    }
}
