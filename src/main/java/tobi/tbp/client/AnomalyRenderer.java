/*
 * Draws each anomaly with a model, texture and shadow radius picked by its kind, then adds a layer
 * of extra parts on top. The extra parts are eyes for every kind, plus limb seams and body marks
 * for crawlers, all tinted by kind and drawn with a fixed light value. The constructor builds
 * these parts once from small meshes. Each frame the layer applies the head, limb and body
 * transforms of the already posed model, so the extra parts follow the animation. After the base
 * render, the render override updates counters of frames drawn, behaviours seen and pose changes.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.entity.AnomalyEntity;

public final class AnomalyRenderer extends MobRenderer<AnomalyEntity, AnomalyModel> {
    private final ResourceLocation texture;
    private final ModelPart eyes;
    /**
     * Counts every call of the render override below, across all entities this renderer draws.
     */
    private long rendered;
    /**
     * Counts frames in which an entity's summed pose value differs from its previous frame by more
     * than 1e-5.
     */
    private long animated;
    public int renderedStates() { return renderedStates; }
    /**
     * Bit mask with bit 1 << behavior() set for each behaviour value seen. Int shifts use only the
     * low five bits, so behaviour values above 31 share bits with lower ones.
     */
    private int renderedStates;
    /**
     * The last pose value per entity. No entry means no earlier frame of that entity, so its first
     * frame never counts as an animation change.
     */
    private final Map<AnomalyEntity, Float> lastPose = new WeakHashMap<>();
    public long renderedFrames() { return rendered; }
    public long animationChanges() { return animated; }
    public AnomalyRenderer(EntityRendererProvider.Context context, AnomalyEntity.Kind kind) {
        // The third argument is the shadow radius: .60 for crawlers and .35 for every other kind.
        super(context, new AnomalyModel(context.m_174023_(AnomalyModel.layer(kind)), kind),
                kind == AnomalyEntity.Kind.CRAWLER ? .60F : .35F);
        // Crawlers use the crawler_v2 texture; other kinds use their lower-cased enum name, so
        // BROKEN_ONE maps to textures/entity/broken_one.png.
        texture = new ResourceLocation("thebrokenprogramm", "textures/entity/" + (kind == AnomalyEntity.Kind.CRAWLER ? "crawler_v2" : kind.name().toLowerCase(Locale.ROOT)) + ".png");
        MeshDefinition mesh = new MeshDefinition();
        CubeListBuilder cubes = CubeListBuilder.m_171558_();
        // Crawlers get one thin eye strip. Other kinds get two 1-wide eyes mirrored about the
        // centre, spanning x -2.6 to -1.6 and 1.6 to 2.6.
        if (kind == AnomalyEntity.Kind.CRAWLER) cubes.m_171514_(124,124).m_171481_(-.7F,1.0F,-4.1F,.35F,2,.15F);
        else cubes.m_171514_(60,60).m_171481_(-2.6F,2.0F,-3.1F,1,.6F,.15F).m_171514_(60,60).m_171481_(1.6F,2.0F,-3.1F,1,.6F,.15F);
        mesh.m_171576_().m_171599_("eyes", cubes, PartPose.f_171404_);
        // The texture size is 128 for crawlers and 64 otherwise, which keeps the UV offsets of 124
        // and 60 used above inside the texture.
        eyes = LayerDefinition.m_171565_(mesh, kind == AnomalyEntity.Kind.CRAWLER ? 128 : 64, kind == AnomalyEntity.Kind.CRAWLER ? 128 : 64).m_171564_().m_171324_("eyes");
        MeshDefinition marks = new MeshDefinition();
        // A long thin strip 12 deep along the body plus a short side strip; these are drawn only
        // for crawlers.
        marks.m_171576_().m_171599_("marks", CubeListBuilder.m_171558_().m_171514_(96,96).m_171481_(-.4F,-3.05F,-4,.8F,.10F,12).m_171514_(96,96).m_171481_(2.5F,-1.1F,-4,.12F,.12F,5), PartPose.f_171404_);
        ModelPart trace = LayerDefinition.m_171565_(marks, 128,128).m_171564_().m_171324_("marks");
        // even slots hold the upper limb seams, odd slots the lower ones
        ModelPart[] limbMarks = new ModelPart[8];
        if (kind == AnomalyEntity.Kind.CRAWLER) for (int i=0;i<8;i++) {
            MeshDefinition seam = new MeshDefinition();
            // Slot i reads index i/2 of the limb tables; for example i = 5 is the lower part of
            // limb 2 and uses LOWER[2]. The box depth is that length minus 1, starting at z .5.
            float length = i%2 == 0 ? CrawlerGeometry.UPPER[i/2] : CrawlerGeometry.LOWER[i/2];
            seam.m_171576_().m_171599_("seam", CubeListBuilder.m_171558_().m_171514_(64,80).m_171481_(0,i%2==0?-1.03F:-.78F,.5F,.13F,.13F,length-1), PartPose.f_171404_);
            limbMarks[i] = LayerDefinition.m_171565_(seam, 128,128).m_171564_().m_171324_("seam");
        }
        m_115326_(new RenderLayer<>(this) {
            @Override public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, AnomalyEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                poseStack.m_85836_();
                // Applying the head transform first makes the eyes turn and tilt with the animated
                // head.
                m_117386_().head.m_104299_(poseStack);
                // Uses the same fixed light value as the other layer draws instead of the light
                // argument, so the eyes look the same in darkness; the last argument is the
                // per-kind tint.
                PortModelRender.render(eyes,poseStack,buffers.m_6299_(RenderType.m_110488_(texture)),15728880,OverlayTexture.f_118083_,kind== AnomalyEntity.Kind.CRAWLER?0xFF647773:kind== AnomalyEntity.Kind.BROKEN_ONE?0xFFFF3A35:0xFFE5FFF5);
                poseStack.m_85849_();
                if (kind == AnomalyEntity.Kind.CRAWLER) {
                    for (int i=0;i<4;i++) {
                        // i = 0..3 maps to left arm, right arm, left leg and right leg, whose
                        // seams sit in slots i*2 (upper) and i*2+1 (lower).
                        ModelPart upper = switch(i){case 0->m_117386_().leftArm;case 1->m_117386_().rightArm;case 2->m_117386_().leftLeg;default->m_117386_().rightLeg;};
                        poseStack.m_85836_();
                        upper.m_104299_(poseStack);
                        PortModelRender.render(limbMarks[i*2],poseStack,buffers.m_6299_(RenderType.m_110488_(texture)),15728880,OverlayTexture.f_118083_,0xFF263833);
                        // The lower child's transform is applied on top of the upper one inside
                        // the same stack bracket, so the lower seam inherits both rotations.
                        upper.m_171324_("lower").m_104299_(poseStack);
                        PortModelRender.render(limbMarks[i*2+1],poseStack,buffers.m_6299_(RenderType.m_110488_(texture)),15728880,OverlayTexture.f_118083_,0xFF263833);
                        poseStack.m_85849_();
                    }
                    poseStack.m_85836_();
                    m_117386_().body.m_104299_(poseStack);
                    PortModelRender.render(trace,poseStack,buffers.m_6299_(RenderType.m_110488_(texture)),15728880,OverlayTexture.f_118083_,0xFF25312F);
                    poseStack.m_85849_();
                }
            }
        });
    }
    /**
     * While vanishing, the scale shrinks by 1/20 per fade tick, so at 10 ticks it is .5. From 20
     * ticks on it is clamped at .02, so the model never collapses to zero scale.
     */
    @Override protected void m_7546_(AnomalyEntity entity, PoseStack poseStack, float partialTicks) { float s = entity.behavior() == AnomalyEntity.VANISH ? Math.max(.02F, 1 - entity.fadeTicks()/20.0F) : 1; poseStack.m_85841_(s,s,s); }
    /**
     * The counters run after super so the model has been posed for this frame. The pose value sums
     * five head and body fields. On the first frame, put returns null and nothing is counted. The
     * weak map drops entities once nothing else references them.
     */
    @Override public void m_7392_(AnomalyEntity entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) { super.m_7392_(entity,yaw,partial,pose,buffers,light); rendered++; renderedStates |= 1 << entity.behavior(); float value=f_115290_.head.f_104201_+f_115290_.head.f_104205_+f_115290_.head.f_104204_+f_115290_.body.f_104201_+f_115290_.body.f_104200_; Float last=lastPose.put(entity,value); if (last != null && Math.abs(value-last)>1e-5) animated++; }
    /**
     * Every entity of this renderer's kind shares the one texture fixed in the constructor.
     */
    @Override public ResourceLocation m_5478_(AnomalyEntity entity) { return texture; }
}
