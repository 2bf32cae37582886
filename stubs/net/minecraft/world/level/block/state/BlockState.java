// Stand-in for Minecraft's BlockState (net.minecraft.world.level.block.state), written for this project; not Mojang's code.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

// An immutable block plus property values; equal when block and values are equal.
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block m_60734_() { return block; }

    public boolean m_60795_() { return block == Blocks.AIR; }

    public float m_60800_(BlockGetter level, BlockPos pos) { return block.properties.hardness; }

    /**
     * The fluid state is always empty here, even for a waterlogged state.
     */
    public FluidState m_60819_() { return FluidState.EMPTY; }

    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.name + " on " + this);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.name + " on " + this);
        // Minecraft returns a shared state from a table and rejects a value the property does not
        // allow. This stub instead makes a new, equal instance and accepts any value.
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }
    public String toString() { return "BlockState" + values; }
}
