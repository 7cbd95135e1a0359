// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer, written for this project.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** vertex: one full vertex (position, colour, uv, overlay, light, normal) */
    void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
                 int overlay, int light, float nx, float ny, float nz);

    /** Forge's putBulkData: the quad's corners moved through the pose, tinted and lit per corner. */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float[] brightness, float red, float green, float blue,
                             float alpha, int[] lightmap, int overlay, boolean readExistingColor) {
        Matrix4f m = pose.m_252922_();
        Matrix3f nm = pose.m_252943_();
        Vector3f n = nm.transform(quad.normal(), new Vector3f());
        float[] v = quad.vertices();
        for (int i = 0; i < 4; i++) {
            Vector4f p = m.transform(new Vector4f(v[i * 5], v[i * 5 + 1], v[i * 5 + 2], 1f));
            float b = brightness[i];
            m_5954_(p.x, p.y, p.z, red * b, green * b, blue * b, alpha, v[i * 5 + 3], v[i * 5 + 4], overlay, lightmap[i], n.x, n.y, n.z);
        }
    }
}
