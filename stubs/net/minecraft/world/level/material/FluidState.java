// Stand-in for Minecraft's FluidState (net.minecraft.world.level.material), written for this project; not Mojang's code.
package net.minecraft.world.level.material;

// The stand-in world holds no fluids: every position has the empty state.
public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean m_76178_() { return true; }
}
