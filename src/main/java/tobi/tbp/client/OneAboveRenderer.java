/*
 * Draws the OneAboveEntity mob with a hand-built jointed model and records, in two static fields,
 * how many times its m_7392_ override ran and which entity phases were seen. mesh() defines the
 * part tree (torso with spine, five ribs, head and jaw, two jointed arms ending in three fingers,
 * two legs with shins and feet). Model looks those parts up by the same string names, so renaming
 * a part in one place breaks the other. Each m_6973_ call derives weights from the entity's
 * animation age and poses body and head from them. It then places arms and legs with a two-bone
 * solver that aims each limb at a target point.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import tobi.tbp.falsememory.OneAboveEntity;

public final class OneAboveRenderer extends MobRenderer<OneAboveEntity, OneAboveRenderer.Model> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation("thebrokenprogramm", "one_above"), "main");
    private static final ResourceLocation TEXTURE = new ResourceLocation("thebrokenprogramm",
            "textures/entity/one_above.png");
    /**
     * Static and shared by every renderer instance; each m_7392_ call increments it after the
     * parent call, and nothing here resets it.
     */
    public static long frames;
    public static int renderedPhases;

    public OneAboveRenderer(EntityRendererProvider.Context context) {
        super(context, new Model(context.m_174023_(LAYER)), .35f);
    }

    @Override
    public ResourceLocation m_5478_(OneAboveEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(OneAboveEntity entity, float yaw, float partial, PoseStack stack,
                        MultiBufferSource buffer, int light) {
        super.m_7392_(entity, yaw, partial, stack, buffer, light);
        frames++;
        // Bit mask of phases seen: phase 2 sets bit value 4. Java takes int shift counts modulo
        // 32, so phase 33 would set the same bit as phase 1.
        renderedPhases |= 1 << entity.phase();
    }

    public static LayerDefinition mesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition torso = root.m_171599_("torso", CubeListBuilder.m_171558_()
                .m_171514_(0, 28).m_171481_(-3, -5, -2, 6, 15, 3), PartPose.m_171419_(0, 1, 0));
        torso.m_171599_("spine", CubeListBuilder.m_171558_().m_171514_(24, 28)
                .m_171481_(-.6f, -6, .9f, 1.2f, 17, 1.1f), PartPose.f_171404_);
        // Rib i sits at y -2 + 2.1i (i=4 gives 6.4), and odd ribs shift .15 in x so the five ribs
        // alternate slightly.
        for (int i = 0; i < 5; i++) {
            torso.m_171599_("rib" + i, CubeListBuilder.m_171558_().m_171514_(30, 4)
                            .m_171481_(-3.4f, 0, -2.35f, 6.7f, .6f, 1),
                    PartPose.m_171419_(.15f * (i % 2), -2 + i * 2.1f, 0));
        }
        PartDefinition head = torso.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-2, -9, -2, 4, 9, 4), PartPose.m_171419_(.7f, -6, -1));
        head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(20, 0)
                .m_171481_(-1.3f, 0, -2.1f, 2.6f, 2, 3.6f), PartPose.m_171419_(0, -1, 0));
        // Side 0 is the "left" arm, 20 long, pivoted .5 lower and at x -4; side 1 is "right", 18
        // long and at x 4. The forearm is attached at the arm's length so it starts where the
        // upper arm ends.
        for (int side = 0; side < 2; side++) {
            int direction = side == 0 ? -1 : 1;
            float length = side == 0 ? 20 : 18;
            PartDefinition arm = torso.m_171599_(side == 0 ? "left" : "right", CubeListBuilder.m_171558_()
                    .m_171514_(36, 32).m_171481_(-.9f, 0, -1, 1.8f, length, 2), PartPose.m_171419_(direction * 4, -3 + (side == 0 ? .5f : 0), 0));
            PartDefinition lower = arm.m_171599_("lower", CubeListBuilder.m_171558_().m_171514_(52, 32)
                    .m_171481_(-.7f, 0, -.8f, 1.4f, 16, 1.6f), PartPose.m_171419_(0, length, 0));
            // Fingers spread at x -.6, 0 and .6 from the forearm's end at y 16, grow 4, 5 and 6
            // long, and each takes its own texture column, 4 apart.
            for (int finger = 0; finger < 3; finger++) {
                lower.m_171599_("finger" + finger, CubeListBuilder.m_171558_().m_171514_(100 + finger * 4, 16)
                        .m_171481_(-.2f, 0, -.2f, .4f, 4 + finger, .4f), PartPose.m_171419_((finger - 1) * .6f, 16, -.5f));
            }
            PartDefinition leg = torso.m_171599_(side == 0 ? "leg_l" : "leg_r", CubeListBuilder.m_171558_()
                    .m_171514_(68, 32).m_171481_(-1, 0, -1, 2, 13, 2), PartPose.m_171419_(direction * 2, 10, 0));
            leg.m_171599_("lower", CubeListBuilder.m_171558_().m_171514_(84, 32)
                    .m_171481_(-.7f, 0, -.8f, 1.4f, 12, 1.6f), PartPose.m_171419_(0, 13, 0))
                    .m_171599_("foot", CubeListBuilder.m_171558_().m_171514_(100, 32)
                            .m_171481_(-1, -.6f, -3.2f, 2, 1, 4), PartPose.m_171419_(0, 12, 0));
        }
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    public static final class Model extends EntityModel<OneAboveEntity> {
        private final ModelPart root, body, head, jaw;
        private final ModelPart[] parts, arms, forearms, legs, shins;
        private final ModelPart[][] fingers = new ModelPart[2][3];

        Model(ModelPart root) {
            this.root = root;
            // Captured once, so the per-call loop in m_6973_ walks a fixed array.
            this.parts = root.m_171331_().toArray(ModelPart[]::new);
            this.body = root.m_171324_("torso");
            this.head = body.m_171324_("head");
            this.jaw = head.m_171324_("jaw");
            this.arms = new ModelPart[]{body.m_171324_("left"), body.m_171324_("right")};
            this.forearms = new ModelPart[]{arms[0].m_171324_("lower"), arms[1].m_171324_("lower")};
            this.legs = new ModelPart[]{body.m_171324_("leg_l"), body.m_171324_("leg_r")};
            this.shins = new ModelPart[]{legs[0].m_171324_("lower"), legs[1].m_171324_("lower")};
            for (int side = 0; side < 2; side++) for (int i = 0; i < 3; i++) {
                fingers[side][i] = forearms[side].m_171324_("finger" + i);
            }
        }

        /**
         * Cubic ease over a window: the position of x within min..max goes through m_14036_ with
         * bounds 0 and 1, then through t*t*(3-2t). For smooth(65, 130, 97.5), t is .5 and the
         * result is .5; the curve is 0 at min and 1 at max.
         */
        private static float smooth(float min, float max, float x) {
            float t = Mth.m_14036_((x - min) / (max - min), 0, 1);
            return t * t * (3 - 2 * t);
        }

        /**
         * Two-bone solver: finds where the target lies relative to the limb root in the torso's
         * rotated frame, then sets root and middle rotations so segments of length upper and lower
         * reach it. It reads body's current angle and offset, so body must be posed before it is
         * called.
         */
        private void contact(ModelPart root, ModelPart middle, float upper, float lower,
                             float groundY, float forwardZ, float swing) {
            float cos = Mth.m_14089_(body.f_104203_), sin = Mth.m_14031_(body.f_104203_);
            // The target (forwardZ, groundY raised by swing) is taken relative to body's offset,
            // rotated by body's angle, then measured from root's own offsets.
            float dy = forwardZ * sin + (groundY - body.f_104201_ - swing) * cos - root.f_104201_;
            float dz = forwardZ * cos - (groundY - body.f_104201_ - swing) * sin - root.f_104202_;
            // Squared distance, which is what the cosine-rule formula below needs.
            float distance = dy * dy + dz * dz;
            // The law of cosines gives the elbow bend. Clamping the ratio to ±.98 keeps acos
            // defined when the target is out of reach: upper 13, lower 12 and a target 25 away
            // give exactly 1, clamped to .98, so the joint stays bent about .2 radians.
            float elbow = (float) Math.acos(Mth.m_14036_((distance - upper * upper - lower * lower)
                    / (2 * upper * lower), -.98f, .98f));
            // The root angle is the direction to the target minus the angle the bent lower segment
            // adds, so the chain's end lands on the target.
            root.f_104203_ = (float) Math.atan2(dz, dy) - (float) Math.atan2(lower * Mth.m_14031_(elbow),
                    upper + lower * Mth.m_14089_(elbow));
            middle.f_104203_ = elbow;
        }

        @Override
        public void m_6973_(OneAboveEntity entity, float walk, float amount, float ageInTicks,
                            float yaw, float pitch) {
            for (ModelPart part : parts) part.m_233569_();
            // Only the fraction of the tick, limited to 0..1, goes to animationAge, so the age
            // comes from the entity rather than directly from ageInTicks.
            float age = entity.animationAge(Mth.m_14036_(ageInTicks - entity.f_19797_, 0, 1));
            // collapse rises across ages 65 to 130; limbFade rises across 24 to 62 and falls again
            // across 88 to 128; grounding is a brief bump between ages 0 and 54.
            float collapse = smooth(65, 130, age);
            float limbFade = smooth(24, 62, age) * (1 - smooth(88, 128, age));
            float grounding = smooth(0, 16, age) * (1 - smooth(32, 54, age));
            // As collapse goes from 0 to 1, the body drops from offset 1.0 to 10.5 and pitches
            // from -.2 to 1.06, and the head bows by a further .72 below.
            body.f_104201_ = Mth.m_14179_(collapse, 1.0f, 10.5f);
            body.f_104203_ = Mth.m_14179_(collapse, -.2f, 1.06f);
            body.f_104205_ = Mth.m_14031_(age * .035f) * .025f;
            // .017453292 converts degrees to radians; the head turn is limited to ±.85 and then
            // scaled by .75.
            head.f_104204_ = Mth.m_14036_(yaw * .017453292f, -.85f, .85f) * .75f;
            head.f_104203_ = Mth.m_14036_(pitch * .017453292f, -.6f, .6f) * .45f - collapse * .72f;
            head.f_104205_ = Mth.m_14031_(age * .026f) * .055f;
            jaw.f_104203_ = .055f + Mth.m_14031_(age * .085f) * .045f;
            // activity gates the gait: it builds over ages 0 to 10 and dies out across 125 to 145,
            // so a fully collapsed body stops swinging.
            float activity = smooth(0, 10, age) * (1 - smooth(125, 145, age));
            for (int side = 0; side < 2; side++) {
                // The 2.65 phase offset keeps the two sides out of step; the legs use a further
                // 2.1 offset.
                float phase = age * .14f + side * 2.65f;
                // Only the positive half of the sine lifts a hand, so the swing never pushes it
                // below its target.
                float lift = Math.max(0, Mth.m_14031_(phase)) * 2.1f * activity;
                float hand = Mth.m_14179_(collapse, -1, -9) + Mth.m_14089_(phase) * 2 * activity;
                // Arms aim at height 24 at first; as limbFade grows, the target moves up toward 5
                // (3 while grounding is full) and forward to -13, and the lift fades out.
                contact(arms[side], forearms[side], side == 0 ? 20 : 18, 20,
                        Mth.m_14179_(limbFade, 24, 5 - grounding * 2), Mth.m_14179_(limbFade, hand, -13),
                        lift * (1 - limbFade));
                arms[side].f_104205_ = (side == 0 ? 1 : -1) * (.07f + .03f * collapse);
                // Legs always aim at height 24 with segment lengths 13 and 12, matching the mesh,
                // and only activity moves their foot targets.
                contact(legs[side], shins[side], 13, 12, 24,
                        5 + Mth.m_14089_(phase + 2.1f) * 2 * activity,
                        Math.max(0, Mth.m_14031_(phase + 2.1f)) * 1.5f * activity);
                for (int finger = 0; finger < 3; finger++) {
                    // Fingers curl from .12 toward .47, .55 and .63 as limbFade reaches 1.
                    fingers[side][finger].f_104203_ = .12f + limbFade * (.35f + finger * .08f);
                }
            }
        }

        @Override
        public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay,
                            float red, float green, float blue, float alpha) {
            root.m_104306_(stack, consumer, light, overlay, red, green, blue, alpha);
        }
    }
}
