// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer, written for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class LevelRenderer {
    /** getLightColor: sky light in the high half, block light in the low half (each 0..15 times 16) */
    public static int m_109541_(Level level, BlockPos pos) {
        int sky = level.m_45517_(LightLayer.SKY, pos);
        int block = level.m_45517_(LightLayer.BLOCK, pos);
        // This stub has no check for emissive blocks and ignores a block's own light emission,
        // while Minecraft gives emissive blocks full light and raises block light to at least the
        // emission.
        return sky << 20 | block << 4;
    }

    /** renderLineBox: the twelve edges of a box, two vertices each */
    public static void m_109608_(PoseStack stack, VertexConsumer consumer, double minX, double minY, double minZ,
                                 double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        float[] xs = {(float) minX, (float) maxX}, ys = {(float) minY, (float) maxY}, zs = {(float) minZ, (float) maxZ};
        Matrix4f m = stack.m_85850_().m_252922_();
        Matrix3f nm = stack.m_85850_().m_252943_();
        for (int axis = 0; axis < 3; axis++)
            for (int a = 0; a < 2; a++)
                for (int b = 0; b < 2; b++) {
                    for (int end = 0; end < 2; end++) {
                        int ix = axis == 0 ? end : a, iy = axis == 1 ? end : axis == 0 ? a : b, iz = axis == 2 ? end : b;
                        Vector4f p = m.transform(new Vector4f(xs[ix], ys[iy], zs[iz], 1));
                        Vector3f n = nm.transform(new Vector3f(axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0));
                        consumer.m_5954_(p.x(), p.y(), p.z(), red, green, blue, alpha, 0, 0, 0, 0xF000F0, n.x(), n.y(), n.z());
                    }
                }
    }
}
