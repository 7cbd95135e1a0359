// Stand-in for Minecraft's net.minecraft.client.model.Model, written for this project.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Function;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    /** renderType: the render type a texture is drawn with */
    protected final Function<ResourceLocation, RenderType> f_103107_;

    public Model(Function<ResourceLocation, RenderType> renderType) { this.f_103107_ = renderType; }

    /** renderType */
    public final RenderType m_103119_(ResourceLocation texture) { return f_103107_.apply(texture); }

    /** renderToBuffer */
    public abstract void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay,
                                 float red, float green, float blue, float alpha);
}
