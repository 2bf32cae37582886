// Stand-in for Forge's FMLClientSetupEvent (net.minecraftforge.fml.event.lifecycle), written for this project; not Forge's code.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
