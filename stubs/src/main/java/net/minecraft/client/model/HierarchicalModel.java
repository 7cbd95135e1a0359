// Stand-in for Minecraft's net.minecraft.client.model.HierarchicalModel, written for this project.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Function;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;

/** A model whose whole tree hangs from one root part and can be driven by keyframe animations. */
public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    private static final Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();
    /**
     * Play time of each running animation state, as seen by this model: the age it was last sampled at
     * and the milliseconds it has run. A state seen stopped starts again from zero.
     */
    private final Map<AnimationState, float[]> clocks = new WeakHashMap<>();

    public HierarchicalModel() { this(RenderType::m_110458_); }
    public HierarchicalModel(Function<ResourceLocation, RenderType> renderType) { super(renderType); }

    /** root */
    public abstract ModelPart m_142109_();

    /** renderToBuffer: the whole tree */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        m_142109_().m_104306_(stack, consumer, light, overlay, red, green, blue, alpha);
    }

    /** getAnyDescendantWithName */
    public Optional<ModelPart> m_233393_(String name) {
        if (name.equals("root")) return Optional.of(m_142109_());
        return m_142109_().m_171331_().filter(p -> p.m_233562_(name)).findFirst().map(p -> p.m_171324_(name));
    }

    /** animate: plays a definition for as long as the state runs, at the given speed */
    protected void m_233385_(AnimationState state, AnimationDefinition definition, float ageInTicks, float speed) {
        if (!state.m_216984_()) {
            clocks.remove(state);
            return;
        }
        float[] clock = clocks.get(state);
        if (clock == null) clocks.put(state, clock = new float[] {ageInTicks, 0});
        clock[1] += (ageInTicks - clock[0]) * 50f * speed;
        clock[0] = ageInTicks;
        KeyframeAnimations.m_232319_(this, definition, (long) clock[1], 1f, ANIMATION_VECTOR_CACHE);
    }

    /** animateWalk: the walk cycle follows limb swing, its strength the swing amount */
    protected void m_267799_(AnimationDefinition definition, float limbSwing, float limbSwingAmount, float maxSpeed, float scaleFactor) {
        long ms = (long) (limbSwing * 50f * maxSpeed);
        float scale = Math.min(limbSwingAmount * scaleFactor, 1f);
        KeyframeAnimations.m_232319_(this, definition, ms, scale, ANIMATION_VECTOR_CACHE);
    }
}
