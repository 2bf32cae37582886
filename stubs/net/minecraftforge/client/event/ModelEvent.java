// Stand-in for Forge's ModelEvent (net.minecraftforge.client.event), written for this project; not Forge's code.
package net.minecraftforge.client.event;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class ModelEvent extends Event {
    /** Adds models to load besides those of blocks and items. */
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ResourceLocation> models;

        public RegisterAdditional(Set<ResourceLocation> models) {
            this.models = models;
        }

        public void register(ResourceLocation model) {
            models.add(model);
        }
    }

    public static class BakingCompleted extends ModelEvent {
    }
}
