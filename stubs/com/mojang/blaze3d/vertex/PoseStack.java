// Stand-in for Mojang's PoseStack (com.mojang.blaze3d.vertex), written for this project; not Mojang's code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

// A stack of model transforms (position matrix and normal matrix).
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() { Pose p = stack.peek(); stack.push(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    public void m_85849_() { stack.pop(); }
    public Pose m_85850_() { return stack.peek(); }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252880_(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        Pose p = stack.peek();
        p.pose.scale(x, y, z);
        if (x != y || y != z) p.normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void m_252781_(Quaternionf q) { Pose p = stack.peek(); p.pose.rotate(q); p.normal.rotate(q); }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
    }
}
