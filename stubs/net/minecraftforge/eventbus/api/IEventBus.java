// Stand-in for Forge's IEventBus (net.minecraftforge.eventbus.api), written for this project; not Forge's code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns true when the event was cancelled. */
    boolean post(Event event);
}
