// Stand-in for Clockwork's GravitronState (org.valkyrienskies.clockwork.content.curiosities.tools.gravitron), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork.content.curiosities.tools.gravitron;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/** A player's gravitron state: the ship it holds, if any. */
public class GravitronState {
    private static final Map<Player, GravitronState> STATES = new WeakHashMap<>();

    public Long grabbedShipId;

    public static GravitronState getState(Player player) {
        return STATES.computeIfAbsent(player, p -> new GravitronState());
    }

    /** A left click acts (true) only while a ship is held. */
    public static boolean leftClickItem(Player player, GravitronState state) {
        return state.grabbedShipId != null;
    }
}
