// Stand-in for Minecraft's BooleanOp (net.minecraft.world.phys.shapes), written for this project; not Mojang's code.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp f_82689_ = (a, b) -> a && b;

    boolean apply(boolean a, boolean b);
}
