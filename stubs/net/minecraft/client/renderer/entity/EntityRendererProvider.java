// Stand-in for Minecraft's EntityRendererProvider (net.minecraft.client.renderer.entity), written for this project; not Mojang's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    record Context(EntityRenderDispatcher entityRenderDispatcher) {
    }
}
