package tobi.tbp.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Part layout of the crawler model: a body with ribs, a head with a jaw, and four
 * limbs made of an upper and a lower segment, a hand and three two-part fingers.
 */
public final class CrawlerGeometry {
    /** Upper and lower limb lengths; indices 0 and 1 are the front limbs. */
    public static final float[] UPPER = {15f, 17f, 14f, 16f};
    /**
     * These lengths set both the cube sizes and the child offsets, and CrawlerAnimator uses them
     * as IK bone lengths. Changing one changes that limb's reach. Order is left arm, right arm,
     * left leg, right leg.
     */
    public static final float[] LOWER = {17f, 16f, 16f, 15f};

    private CrawlerGeometry() {}

    /**
     * CrawlerAnimator looks these part names up; renaming one here breaks its constructor.
     */
    public static void build(PartDefinition root) {
        // -- Body.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(32, 16).m_171481_(-3f, -2f, -7f, 6f, 5f, 8f)     // belly
                        .m_171514_(64, 16).m_171481_(-2f, 1f, 1f, 4f, 3f, 9f)        // groin
                        .m_171514_(96, 16).m_171481_(-1f, -3f, -5f, 2f, 2f, 14f),    // spine
                PartPose.m_171423_(0f, 13f, 0f, 0.14f, 0f, 0.09f));
        // -- Head with jaw.
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-2f, 0f, -4f, 4f, 6f, 5f)         // neck
                        .m_171514_(32, 0).m_171481_(-2.5f, -1f, -2f, 4f, 2f, 3f),    // collar
                PartPose.m_171423_(1f, 14f, -10f, 0.3f, 0f, -0.16f));
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 0).m_171481_(-2f, 0f, -4.5f, 4f, 2f, 5f)      // maw
                        .m_171514_(80, 0).m_171481_(-1.5f, -1f, -4f, 1f, 1f, 1f)     // left node
                        .m_171514_(80, 0).m_171481_(0.5f, -1f, -4f, 1f, 1f, 1f),     // right node
                PartPose.m_171419_(0f, 5f, 0f));

        for (int i = 0; i < 4; i++) {
            // Even indices are left limbs. s mirrors X offsets and rotations to the right side.
            boolean left = i % 2 == 0;
            String side = left ? "left" : "right";
            int s = left ? 1 : -1;
            // Front limbs mount at the front of the body, hind limbs further back and lower.
            PartDefinition upper = root.m_171599_(side + (i < 2 ? "_arm" : "_leg"),
                    CubeListBuilder.m_171558_().m_171514_(0, 40)
                            .m_171481_(-1f, -1f, 0f, 2f, 2f, UPPER[i]),
                    PartPose.m_171419_(s * (i < 2 ? 3f : 2f), i < 2 ? 13f + i : 16f, i < 2 ? -5f : 8f));
            // Each segment is pivoted at the far end of its parent: lower at z = UPPER[i] and hand
            // at z = LOWER[i]. This is the chain the IK assumes.
            PartDefinition lower = upper.m_171599_("lower",
                    CubeListBuilder.m_171558_().m_171514_(48, 40)
                            .m_171481_(-0.75f, -0.75f, 0f, 1.5f, 1.5f, LOWER[i]),
                    PartPose.m_171419_(0f, 0f, UPPER[i]));
            PartDefinition hand = lower.m_171599_("hand",
                    CubeListBuilder.m_171558_().m_171514_(96, 64)
                            .m_171481_(-2f, -1f, -1f, 4f, 1f, 3f),
                    PartPose.m_171419_(0f, 0f, LOWER[i]));
            // Three fingers, each with a tip.
            for (int f = 0; f < 3; f++) {
                // Fingers sit at x -1.5, 0 and 1.5, fanned by yaw -0.18, 0 and 0.18. The lengths
                // are 4, 5, 4, and each tip mounts at its finger's end.
                PartDefinition digit = hand.m_171599_("finger_" + f,
                        CubeListBuilder.m_171558_().m_171514_(0, 104)
                                .m_171481_(-0.5f, -0.7f, 0f, 1f, 1f, 4 + f % 2),
                        PartPose.m_171423_(-1.5f + f * 1.5f, 0f, 1f, 0f,
                                (f - 1) * 0.18f, 0f));
                digit.m_171599_("tip",
                        CubeListBuilder.m_171558_().m_171514_(20, 104)
                                .m_171481_(-0.5f, -0.7f, 0f, 1f, 1f, 2f),
                        PartPose.m_171419_(0f, 0f, 4 + f % 2));
            }
            // Ribs on both body flanks, added along with the front limbs.
            for (int r = 0; r < 3; r++) {
                // Ribs are only added on the two front iterations, once per side: three each at z
                // -5, -2 and 1. Running them for the legs too would repeat the same part names.
                if (i < 2) {
                    body.m_171599_(side + "_rib_" + r,
                            CubeListBuilder.m_171558_().m_171514_(96, 40)
                                    .m_171481_(left ? 0f : -4f, 0f, 0f, 4f, 1f, 1f),
                            PartPose.m_171423_(s * 2, -1f + r * 0.3f, -5 + r * 3,
                                    0f, s * 0.35f, s * (0.3f + r * 0.1f)));
                }
            }
        }
    }
}
