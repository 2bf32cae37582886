// Stand-in for Minecraft's VoxelShape (net.minecraft.world.phys.shapes), written for this project; not Mojang's code.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

// A shape made of the union of boxes.
public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }

    boolean contains(double x, double y, double z) {
        for (AABB b : boxes) if (x >= b.minX && x < b.maxX && y >= b.minY && y < b.maxY && z >= b.minZ && z < b.maxZ) return true;
        return false;
    }
}
