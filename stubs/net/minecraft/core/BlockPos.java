// Stand-in for Minecraft's BlockPos (net.minecraft.core), written for this project; not Mojang's code.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos m_274446_(Position p) {
        return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_());
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_121945_(Direction d) {
        return new BlockPos(getX() + d.getStepX(), m_123342_() + d.getStepY(), getZ() + d.getStepZ());
    }
    public BlockPos m_7494_() { return m_121945_(Direction.UP); }
    public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }
    public Vec3 m_252807_() { return Vec3.m_82512_(this); }
}
