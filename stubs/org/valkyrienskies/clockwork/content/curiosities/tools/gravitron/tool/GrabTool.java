// Stand-in for Clockwork's GrabTool (org.valkyrienskies.clockwork.content.curiosities.tools.gravitron.tool), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork.content.curiosities.tools.gravitron.tool;

import net.minecraft.world.entity.player.Player;

import org.valkyrienskies.clockwork.content.curiosities.tools.gravitron.GravitronState;

public class GrabTool {
    public static final Companion Companion = new Companion();

    public static class Companion {
        /** Lets go of the ship the player holds. */
        public void dropShip(Player player) {
            GravitronState.getState(player).grabbedShipId = null;
        }
    }
}
