// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer, written for this project.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

/** Poses the model from the entity (body and head turn, walk cycle, age), draws it, then its layers. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    /** model */
    protected M f_115290_;
    /** layers */
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();
    /** Walk cycle per entity: last tick seen, x, z, swing position, swing speed. */
    private final Map<T, double[]> walk = new WeakHashMap<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }
    /** getModel */
    @Override public M m_7200_() { return f_115290_; }

    /** scale: hook for renderers that resize the model */
    protected void m_7546_(T entity, PoseStack stack, float partialTick) { }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light) {
        stack.m_85836_();
        // Only yaw, pitch and age shape the pose here; Minecraft also handles sleeping, riding,
        // babies, the death roll and invisibility.
        float bodyRot = rotLerp(partialTick, entity.f_20884_, entity.f_20883_);
        float headRot = rotLerp(partialTick, entity.f_20886_, entity.f_20885_);
        float netHeadYaw = wrapDegrees(headRot - bodyRot);
        float headPitch = entity.m_146909_();
        float age = entity.f_19797_ + partialTick;
        stack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180f - bodyRot)));
        stack.m_85841_(-1f, -1f, 1f);
        m_7546_(entity, stack, partialTick);
        stack.m_252880_(0f, -1.501f, 0f);
        // Minecraft takes limb swing from the entity's own limb animation; this stub derives it
        // per renderer from distance moved between ticks, so it advances only when drawn.
        double[] w = walk(entity);
        float limbSwingAmount = (float) Math.min(1, w[4]);
        float limbSwing = (float) w[3];
        f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
        RenderType type = f_115290_.m_103119_(m_5478_(entity));
        // The overlay is always NO_OVERLAY, so the red hurt and death tint Minecraft applies never
        // shows.
        f_115290_.m_7695_(stack, buffers.m_6299_(type), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        for (RenderLayer<T, M> layer : f_115291_)
            layer.m_6494_(stack, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, age, netHeadYaw, headPitch);
        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }

    /** Advances the walk cycle once per entity tick from the distance walked since the last tick. */
    private double[] walk(T entity) {
        double[] w = walk.get(entity);
        double x = entity.m_20185_(), z = entity.m_20189_();
        if (w == null) walk.put(entity, w = new double[] {entity.f_19797_, x, z, 0, 0});
        if (entity.f_19797_ != (int) w[0]) {
            double moved = Math.min(1, Math.sqrt((x - w[1]) * (x - w[1]) + (z - w[2]) * (z - w[2])) * 4);
            w[4] += (moved - w[4]) * 0.4;
            w[3] += w[4];
            w[0] = entity.f_19797_; w[1] = x; w[2] = z;
        }
        return w;
    }

    private static float rotLerp(float t, float from, float to) { return from + t * wrapDegrees(to - from); }
    private static float wrapDegrees(float deg) {
        float d = deg % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
