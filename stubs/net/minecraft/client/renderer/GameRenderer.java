// Stand-in for Minecraft's GameRenderer (net.minecraft.client.renderer), written for this project; not Mojang's code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

/** Renders nothing: each post-effect check is recorded with the entity it was given (may be null). */
public class GameRenderer {
    public final List<Entity> postEffectChecks = new ArrayList<>();

    public void m_109106_(Entity entity) {
        postEffectChecks.add(entity);
    }
}
