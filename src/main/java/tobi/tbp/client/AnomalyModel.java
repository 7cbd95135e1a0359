/*
 * Builds and animates box-part humanoid meshes for each anomaly kind. mesh defines geometry per
 * kind, and layer maps each kind to its own layer location. The constructor looks up six named
 * limbs in the baked root, so a mesh must define head, body, left_arm, right_arm, left_leg and
 * right_leg. Each m_6973_ call first calls m_233569_ on every collected part, then applies a pose
 * for the kind; CRAWLER hands geometry to CrawlerGeometry and animation to CrawlerAnimator.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import tobi.tbp.entity.AnomalyEntity;

/** Humanoid skeleton built from box parts, with a separate mesh layer per anomaly kind. */
public final class AnomalyModel extends EntityModel<AnomalyEntity> {
    public final ModelPart root, head, body, leftArm, rightArm, leftLeg, rightLeg;
    private final ModelPart[] parts;
    private final CrawlerAnimator crawler;
    private final AnomalyEntity.Kind kind;
    /**
     * One layer per enum constant, read back by ordinal; the path is the lowercased constant name,
     * so BROKEN_ONE gives broken_one.
     */
    private static final ModelLayerLocation[] LAYERS = Arrays.stream(AnomalyEntity.Kind.values())
            .map(k -> new ModelLayerLocation(new ResourceLocation("thebrokenprogramm", k.name().toLowerCase(Locale.ROOT)), "main"))
            .toArray(ModelLayerLocation[]::new);
    public static ModelLayerLocation layer(AnomalyEntity.Kind k) { return LAYERS[k.ordinal()]; }

    public AnomalyModel(ModelPart root, AnomalyEntity.Kind k) {
        this.root = root; kind = k; head = root.m_171324_("head"); body = root.m_171324_("body");
        leftArm = root.m_171324_("left_arm"); rightArm = root.m_171324_("right_arm");
        leftLeg = root.m_171324_("left_leg"); rightLeg = root.m_171324_("right_leg");
        // Collected once here and reused by every m_6973_ call.
        parts = root.m_171331_().toArray(ModelPart[]::new);
        // Only CRAWLER gets an animator; no other switch case in m_6973_ reads this field.
        crawler = k == AnomalyEntity.Kind.CRAWLER ? new CrawlerAnimator(this) : null;
    }

    /**
     * The cube is centred on the pivot in x and z and starts at the pivot in y, extending h units
     * along +y; u and v pick the texture offset.
     */
    private static void box(PartDefinition root, String name, float x, float y, float z, float w, float h, float d, int u, int v) {
        root.m_171599_(name, CubeListBuilder.m_171558_().m_171514_(u, v)
            .m_171481_(-w / 2, 0, -d / 2, w, h, d), PartPose.m_171419_(x, y, z));
    }

    public static LayerDefinition mesh(AnomalyEntity.Kind k) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.m_171576_();
        switch (k) {
            case WATCHER -> {
                // Very tall and narrow, with long arms.
                box(r, "head", 0, -34, 0, 8, 8, 6, 0, 0);
                // The body spans y -26 to -4, where the leg pivots sit.
                box(r, "body", 0, -26, 0, 6, 22, 4, 32, 0);
                box(r, "left_arm", 5, -24, 0, 2, 36, 3, 0, 16);
                box(r, "right_arm", -5, -24, 0, 2, 36, 3, 0, 16);
                box(r, "left_leg", 2, -4, 0, 2, 28, 3, 32, 32);
                box(r, "right_leg", -2, -4, 0, 2, 28, 3, 32, 32);
            }
            case CRAWLER -> CrawlerGeometry.build(r);
            case MIMIC -> {
                // Hunched and slightly asymmetric, with a jaw attached to the head.
                box(r, "head", 1, -16, 0, 8, 8, 6, 0, 0);
                box(r, "body", 0, -8, 0, 7, 16, 4, 32, 0);
                box(r, "left_arm", 5, -6, 0, 3, 21, 3, 0, 16);
                box(r, "right_arm", -5, -8, 0, 2, 25, 3, 0, 16);
                box(r, "left_leg", 2, 8, 0, 3, 16, 3, 32, 32);
                box(r, "right_leg", -2, 8, 0, 3, 16, 3, 32, 32);
                // The jaw is a child of head, so it follows head rotation.
                r.m_171597_("head").m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(40, 48)
                    .m_171481_(-3, 5, -4, 5, 2, 2), PartPose.f_171404_);
            }
            case BROKEN_ONE -> {
                // Irregular and asymmetric proportions, with a separate pelvis.
                box(r, "head", 2, -28, 0, 7, 7, 6, 0, 0);
                box(r, "body", 0, -17, 0, 8, 11, 5, 32, 0);
                box(r, "left_arm", 8, -15, 0, 3, 25, 3, 0, 16);
                box(r, "right_arm", -7, -19, 0, 3, 23, 3, 0, 16);
                box(r, "left_leg", 3, 4, 0, 3, 20, 4, 32, 32);
                box(r, "right_leg", -3, 1, 1, 3, 20, 4, 32, 32);
                // The pelvis is a root child outside the named limbs, so m_6973_ never poses it.
                r.m_171599_("pelvis", CubeListBuilder.m_171558_().m_171514_(32, 16)
                    .m_171481_(-4, 0, -2, 8, 5, 4), PartPose.m_171419_(-1, -2, 0));
            }
            default -> {
            }
        }
        // CRAWLER uses a 128 by 128 texture, every other kind 64 by 64.
        return LayerDefinition.m_171565_(mesh, k == AnomalyEntity.Kind.CRAWLER ? 128 : 64,
                k == AnomalyEntity.Kind.CRAWLER ? 128 : 64);
    }

    @Override public void m_6973_(AnomalyEntity e, float swing, float amount, float age, float yaw, float pitch) {
        // The += offsets below start from the rest pose only because each part is reset first;
        // without this they would accumulate across frames.
        for (ModelPart p : parts) p.m_233569_();
        boolean quiet = ShaderSettings.current.reduceRapidChanges;
        float phase = age * 0.045F;
        float walk = Mth.m_14031_(swing * 0.65F) * amount;
        // 0.017453292 converts degrees to radians; the head follows 65% of yaw and 50% of pitch.
        head.f_104204_ = yaw * 0.017453292F * 0.65F;
        head.f_104203_ = pitch * 0.017453292F * 0.5F;
        // Every kind bobs the body by up to 0.16 on a phase of age * 0.045.
        body.f_104201_ += Mth.m_14031_(phase) * 0.160F;

        switch (kind) {
            case WATCHER -> {
                leftArm.f_104205_ = 0.035F + Mth.m_14031_(phase) * 0.015F;
                rightArm.f_104205_ = -leftArm.f_104205_;
                leftLeg.f_104203_ = walk * 0.4F; rightLeg.f_104203_ = -walk * 0.4F;
                head.f_104204_ += Mth.m_14031_(age * 0.018F) * 0.12F;
            }
            case MIMIC -> {
                // Periodic sharp head tilt, skipped when rapid changes are reduced.
                head.f_104205_ = 0.18F + Mth.m_14031_(age * 0.035F) * 0.13F;
                // f_19797_ / 45 counts 45-unit windows, and the tilt fires in window 3 of every 7:
                // values 135 to 179 out of each 315.
                if (!quiet && e.f_19797_ / 45 % 7 == 3) head.f_104205_ = -0.55F;
                leftArm.f_104203_ = -walk * 0.6F; rightArm.f_104203_ = walk * 0.25F;
                leftLeg.f_104203_ = walk; rightLeg.f_104203_ = -walk;
            }
            case BROKEN_ONE -> {
                // Each part uses its own frequency, so the offsets drift in and out of phase with
                // one another.
                body.f_104200_ += Mth.m_14031_(age * 0.12F) * 0.6F;
                head.f_104201_ += Mth.m_14089_(age * 0.08F) * 1.4F;
                head.f_104205_ = Mth.m_14031_(age * 0.055F) * 0.22F;
                leftArm.f_104205_ = 0.2F + Mth.m_14031_(age * 0.08F) * 0.15F;
                rightArm.f_104205_ = -0.3F + Mth.m_14089_(age * 0.1F) * 0.13F;
                leftLeg.f_104203_ = walk * 0.7F; rightLeg.f_104203_ = -walk;
            }
            case CRAWLER -> crawler.animate(e, swing, amount, age);
        }
    }
    @Override public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Rendering from root draws every child, including jaw and pelvis.
        root.m_104306_(pose, consumer, light, overlay, red, green, blue, alpha);
    }
}
