// Stand-in for Clockwork's ClockworkEvents (org.valkyrienskies.clockwork.forge), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork.forge;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.valkyrienskies.clockwork.ClockworkItems;
import org.valkyrienskies.clockwork.content.curiosities.tools.gravitron.GravitronState;
import org.valkyrienskies.clockwork.content.curiosities.tools.gravitron.tool.GrabTool;

public class ClockworkEvents {
    /** A left click on a block with a gravitron is the gravitron's: the event is cancelled and a held ship dropped. */
    public static void playerLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = player.m_21205_();
        if (!stack.m_150930_(ClockworkItems.GRAVITRON.get()) && !stack.m_150930_(ClockworkItems.CREATIVE_GRAVITRON.get())) return;
        event.setCanceled(true);
        if (GravitronState.leftClickItem(player, GravitronState.getState(player))) GrabTool.Companion.dropShip(player);
    }
}
