// Stand-in for Minecraft's Block (net.minecraft.world.level.block), written for this project; not Mojang's code.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Builds only one default state, taking each property's first value, whereas Minecraft's Block
 * builds a StateDefinition holding every combination of property values.
 */
public class Block extends BlockBehaviour {
    private BlockState defaultState;

    // The default state takes each property's first value.
    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        m_7926_(builder);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : builder.properties) values.put(p, p.values.get(0));
        defaultState = new BlockState(this, values);
    }

    public final BlockState m_49966_() { return defaultState; }

    protected final void m_49959_(BlockState state) { defaultState = state; }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {}

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public void m_5871_(ItemStack stack, BlockGetter level, List<Component> tooltip, TooltipFlag flag) {}

    public float getExplosionResistance() { return properties.resistance; }
}
