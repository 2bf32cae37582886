// Stand-in for Valkyrien Skies' VectorConversionsMCKt (org.valkyrienskies.mod.common.util), written for this project; not VS code.
package org.valkyrienskies.mod.common.util;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBdc;

public class VectorConversionsMCKt {
    public static Vector3d toJOML(Vec3 v) {
        return new Vector3d(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public static Vec3 toMinecraft(Vector3dc v) {
        return new Vec3(v.x(), v.y(), v.z());
    }

    public static AABB toMinecraft(AABBdc box) {
        return new AABB(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
    }
}
