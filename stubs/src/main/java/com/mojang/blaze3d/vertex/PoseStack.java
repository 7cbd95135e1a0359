// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack, written for this project.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() { poseStack.addLast(new Pose(new Matrix4f(), new Matrix3f())); }

    /** translate (doubles) */
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    /** translate */
    public void m_252880_(float x, float y, float z) { poseStack.getLast().pose.translate(x, y, z); }
    /** scale; the normal matrix takes the inverse scale so normals stay perpendicular */
    public void m_85841_(float x, float y, float z) {
        Pose p = poseStack.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1);
            return;
        }
        float ix = 1f / x, iy = 1f / y, iz = 1f / z;
        float cube = (float) Math.cbrt(ix * iy * iz);
        p.normal.scale(cube * ix, cube * iy, cube * iz);
    }
    /** mulPose */
    public void m_252781_(Quaternionf q) { Pose p = poseStack.getLast(); p.pose.rotate(q); p.normal.rotate(q); }
    /** pushPose */
    public void m_85836_() { Pose p = poseStack.getLast(); poseStack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    /** popPose */
    public void m_85849_() {
        // Popping the only pose throws here; Minecraft's popPose removes it without a check and
        // leaves an empty stack.
        if (poseStack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poseStack.removeLast();
    }
    /** last */
    public Pose m_85850_() { return poseStack.getLast(); }
    /** Depth of the stack, 1 when balanced. */
    public int depth() { return poseStack.size(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        /** pose */
        public Matrix4f m_252922_() { return pose; }
        /** normal */
        public Matrix3f m_252943_() { return normal; }
    }
}
