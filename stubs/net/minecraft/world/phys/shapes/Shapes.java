// Stand-in for Minecraft's Shapes (net.minecraft.world.phys.shapes), written for this project; not Mojang's code.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.TreeSet;
import java.util.function.ToDoubleFunction;
import net.minecraft.world.phys.AABB;

public class Shapes {
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }

    // True when op holds somewhere: each cell of the grid cut by all box faces is tested at its middle.
    public static boolean m_83157_(VoxelShape a, VoxelShape b, BooleanOp op) {
        double[] xs = cuts(a, b, bb -> bb.minX, bb -> bb.maxX), ys = cuts(a, b, bb -> bb.minY, bb -> bb.maxY), zs = cuts(a, b, bb -> bb.minZ, bb -> bb.maxZ);
        for (int i = 1; i < xs.length; i++)
            for (int j = 1; j < ys.length; j++)
                for (int k = 1; k < zs.length; k++) {
                    double x = (xs[i - 1] + xs[i]) / 2, y = (ys[j - 1] + ys[j]) / 2, z = (zs[k - 1] + zs[k]) / 2;
                    if (op.apply(a.contains(x, y, z), b.contains(x, y, z))) return true;
                }
        return false;
    }

    private static double[] cuts(VoxelShape a, VoxelShape b, ToDoubleFunction<AABB> min, ToDoubleFunction<AABB> max) {
        TreeSet<Double> set = new TreeSet<>();
        for (VoxelShape s : List.of(a, b))
            for (AABB bb : s.toAabbs()) { set.add(min.applyAsDouble(bb)); set.add(max.applyAsDouble(bb)); }
        return set.stream().mapToDouble(Double::doubleValue).toArray();
    }
}
