// Stand-in for Create Big Cannons' BlockImpactTransformationHandler (rbasamoyai.createbigcannons.block_hit_effects), written for this project; not CBC code.
package rbasamoyai.createbigcannons.block_hit_effects;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** What a block becomes when a blast hits it: its registered transformation, otherwise air. */
public class BlockImpactTransformationHandler {
    private static final Map<Block, BlockState> TRANSFORMS = new HashMap<>();

    public static void register(Block from, BlockState to) {
        TRANSFORMS.put(from, to);
    }

    public static BlockState transformBlock(BlockState state) {
        return TRANSFORMS.getOrDefault(state.m_60734_(), Blocks.AIR.m_49966_());
    }
}
