// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer, written for this project.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** entityRenderDispatcher */
    protected final EntityRenderDispatcher f_114476_;
    /** shadowRadius */
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) { this.f_114476_ = context.m_174022_(); }

    /** render: the base draws nothing of its own; the dispatcher notes the entity as drawn */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light) {
        f_114476_.noteRendered(entity, m_5478_(entity));
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);
}
