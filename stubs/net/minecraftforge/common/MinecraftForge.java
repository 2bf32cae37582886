// Stand-in for Forge's MinecraftForge (net.minecraftforge.common), written for this project; not Forge's code.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** Replaced by the host on each start. */
    public static IEventBus EVENT_BUS = new EventBus();
}
