// Stand-in for Mojang's PoseStack (com.mojang.blaze3d.vertex), written for this project; not Mojang's code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

// A stack of model transforms.
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }

    public void m_85836_() { stack.push(new Pose(new Matrix4f(stack.peek().pose))); }
    public void m_85849_() { stack.pop(); }
    public Pose m_85850_() { return stack.peek(); }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252880_(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }
    public void m_85841_(float x, float y, float z) { stack.peek().pose.scale(x, y, z); }
    public void m_252781_(Quaternionf q) { stack.peek().pose.rotate(q); }

    /**
     * Unlike Minecraft's Pose, this one holds no normal matrix, so scaling and rotating change
     * only the pose.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f pose() { return pose; }
    }
}
