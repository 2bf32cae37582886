// Stand-in for Minecraft's ClipContext (net.minecraft.world.level), written for this project; not Mojang's code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Every non-air block counts as a full cube and fluids are never hit, whatever the modes say.
public class ClipContext {
    public enum Block { COLLIDER }
    public enum Fluid { NONE }

    public final Vec3 from, to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from; this.to = to;
    }
}
