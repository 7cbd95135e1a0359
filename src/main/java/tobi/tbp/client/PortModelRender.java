/*
 * Unpacks a packed 0xAARRGGBB int into four 0..1 floats and passes them as red, green, blue and
 * alpha to the part's m_104306_; for example, 0x80FF0000 gives 1, 0, 0 and about .502.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;

public final class PortModelRender {
    public static void render(ModelPart part, PoseStack stack, VertexConsumer consumer,
                              int light, int overlay, int color) {
        part.m_104306_(stack, consumer, light, overlay,
                (color >>> 16 & 255) / 255f, (color >>> 8 & 255) / 255f,
                (color & 255) / 255f, (color >>> 24 & 255) / 255f);
    }
}
