// Stand-in for Minecraft's LevelReader (net.minecraft.world.level), written for this project; not Mojang's code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface LevelReader extends BlockGetter {
    Iterable<VoxelShape> m_186431_(Entity entity, AABB box);
}
