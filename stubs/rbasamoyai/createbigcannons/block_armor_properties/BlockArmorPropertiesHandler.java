// Stand-in for Create Big Cannons' BlockArmorPropertiesHandler (rbasamoyai.createbigcannons.block_armor_properties), written for this project; not CBC code.
package rbasamoyai.createbigcannons.block_armor_properties;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockArmorPropertiesHandler {
    public interface Properties {
        double hardness(Level level, BlockState state, BlockPos pos, boolean recurse);
    }

    /** Armor hardness of a block: its explosion resistance. */
    public static Properties getProperties(BlockState state) {
        return (level, s, pos, recurse) -> s.m_60734_().getExplosionResistance();
    }
}
