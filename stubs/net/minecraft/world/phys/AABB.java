// Stand-in for Minecraft's AABB (net.minecraft.world.phys), written for this project; not Mojang's code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB(BlockPos p) { this(p.getX(), p.m_123342_(), p.getZ(), p.getX() + 1, p.m_123342_() + 1, p.getZ() + 1); }

    public static AABB m_165882_(Vec3 c, double w, double h, double d) {
        return new AABB(c.f_82479_ - w / 2, c.f_82480_ - h / 2, c.f_82481_ - d / 2, c.f_82479_ + w / 2, c.f_82480_ + h / 2, c.f_82481_ + d / 2);
    }

    public AABB m_82377_(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB m_82400_(double v) { return m_82377_(v, v, v); }
    public AABB m_82406_(double v) { return m_82400_(-v); }

    public AABB m_82363_(double x, double y, double z) {
        return new AABB(minX + Math.min(x, 0), minY + Math.min(y, 0), minZ + Math.min(z, 0), maxX + Math.max(x, 0), maxY + Math.max(y, 0), maxZ + Math.max(z, 0));
    }

    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AABB m_82383_(Vec3 v) { return move(v.f_82479_, v.f_82480_, v.f_82481_); }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
    public boolean contains(Vec3 v) {
        return v.f_82479_ >= minX && v.f_82479_ < maxX && v.f_82480_ >= minY && v.f_82480_ < maxY && v.f_82481_ >= minZ && v.f_82481_ < maxZ;
    }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    /**
     * Coordinates are compared with ==, so 0.0 equals -0.0 and NaN never matches, unlike
     * Minecraft's AABB, which compares them with Double.compare.
     */
    public boolean equals(Object o) {
        return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }
    public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
    public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
