// Stand-in for Forge's FMLCommonSetupEvent (net.minecraftforge.fml.event.lifecycle), written for this project; not Forge's code.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
