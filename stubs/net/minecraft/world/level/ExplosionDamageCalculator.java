// Stand-in for Minecraft's ExplosionDamageCalculator (net.minecraft.world.level), written for this project; not Mojang's code.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ExplosionDamageCalculator {
    // Air with no fluid offers no resistance; otherwise the block's explosion resistance.
    public Optional<Float> m_6617_(Explosion explosion, BlockGetter reader, BlockPos pos, BlockState state, FluidState fluid) {
        if (state.m_60795_() && fluid.m_76178_()) return Optional.empty();
        return Optional.of(state.m_60734_().getExplosionResistance());
    }
}
