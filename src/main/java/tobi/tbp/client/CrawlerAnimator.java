package tobi.tbp.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import tobi.tbp.entity.AnomalyEntity;

/** Gait and idle animation of the crawler model. */
public final class CrawlerAnimator {
    /** Staggered phase per limb, so the limbs lift one after another. */
    private static final float[] OFFSETS = {0.00f, 0.39f, 0.67f, 0.19f};

    /**
     * Resting foot targets in model units for left arm, right arm, left leg and right leg. Left
     * limbs sit at positive X.
     */
    private static final float[] FOOT_X = {20f, -23f, 17f, -20f};
    private static final float[] FOOT_Z = {-15f, -11f, 22f, 25f};

    private final ModelPart[] upper;
    private final ModelPart[] lower;
    private final ModelPart[] hands;
    private final ModelPart[] fingers;
    private final ModelPart[] tips;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart jaw;

    /**
     * The child names must match CrawlerGeometry.build. Fingers and tips are stored flat as limb *
     * 3 + finger.
     */
    public CrawlerAnimator(AnomalyModel m) {
        upper = new ModelPart[]{m.leftArm, m.rightArm, m.leftLeg, m.rightLeg};
        lower = new ModelPart[4];
        hands = new ModelPart[4];
        fingers = new ModelPart[12];
        tips = new ModelPart[12];
        for (int i = 0; i < 4; i++) {
            lower[i] = upper[i].m_171324_("lower");
            hands[i] = lower[i].m_171324_("hand");
            for (int f = 0; f < 3; f++) {
                fingers[i * 3 + f] = hands[i].m_171324_("finger_" + f);
                tips[i * 3 + f] = fingers[i * 3 + f].m_171324_("tip");
            }
        }
        this.body = m.body;
        this.head = m.head;
        this.jaw = head.m_171324_("jaw");
    }

    /**
     * Body roll and the head angles are added to the current pose rather than set, so a second
     * call on the same pose adds them twice.
     */
    public void animate(AnomalyEntity entity, float move, float speed, float age) {
        // Crawl cycle.
        float phase = move * 0.14f;
        // Body sway along with the crawl cycle.
        float sway = Mth.m_14031_(phase * 6.2831855f) * 0.055f;
        body.f_104205_ += sway;
        body.f_104204_ = Mth.m_14031_(phase * 6.2831855f + 0.7f) * 0.06f;

        for (int i = 0; i < 4; i++) {
            // t up to 0.76 is the stance, and the last 0.24 is the swing.
            float t = Mth.m_14187_(phase + OFFSETS[i]);
            // A swing phase lifts the foot and moves it forwards, a stance phase sweeps
            // it back.
            float lift = t > 0.76f ? Mth.m_14031_((t - 0.76f) / 0.24f * (float) Math.PI) * 2.5f : 0f;
            // Step runs from 3 to -3 during the stance and back to 3 in the swing, so each cycle
            // ends where it began.
            float step = t < 0.76f ? Mth.m_14179_(t / 0.76f, 3f, -3f) : Mth.m_14179_((t - 0.76f) / 0.24f, -3f, 3f);
            float targetX = FOOT_X[i];
            float targetY = 23f - lift;
            float targetZ = FOOT_Z[i] + step;
            // Two-bone IK in 2D: the segments converge on the target.
            float dx = targetX - upper[i].f_104200_;
            float dy = targetY - upper[i].f_104201_;
            float dz = targetZ - upper[i].f_104202_;
            float horizontal = Mth.m_14116_(dx * dx + dz * dz);
            float dist = Mth.m_14116_(horizontal * horizontal + dy * dy);
            float a = CrawlerGeometry.UPPER[i];
            float b = CrawlerGeometry.LOWER[i];
            // Clamping keeps a valid triangle: limb 0 (a 15, b 17) allows 2.01 to 31.99. A target
            // out of reach leaves the limb almost straight instead of failing.
            dist = Mth.m_14036_(dist, Math.abs(a - b) + 0.01f, a + b - 0.01f);
            // Law of cosines. The extra clamp to [-1, 1] keeps rounding from making acos return
            // NaN.
            float angleA = (float) Math.acos(Mth.m_14036_((a * a + dist * dist - b * b) / (2f * a * dist), -1f, 1f));
            float angleB = (float) Math.acos(Mth.m_14036_((a * a + b * b - dist * dist) / (2f * a * b), -1f, 1f));

            // Yaw towards the target, then pitch the upper segment; the lower segment
            // bends back by the knee angle.
            upper[i].f_104204_ = (float) Math.atan2(dx, dz);
            upper[i].f_104203_ = -(float) Math.atan2(dy, horizontal) + angleA;
            // angleB is the inner knee angle, so at full reach the bend is close to 0.
            lower[i].f_104203_ = -((float) Math.PI - angleB);
            // The hand cancels the limb pitch; the fingers curl while the foot is down.
            hands[i].f_104203_ = -(upper[i].f_104203_ + lower[i].f_104203_);
            // 1 with the foot down, 0 at the top of the lift.
            float spread = 1f - lift / 2.5f;
            for (int f = 0; f < 3; f++) {
                fingers[i * 3 + f].f_104203_ = -0.06f * spread;
                tips[i * 3 + f].f_104203_ = -0.3f * spread;
            }
        }

        // Head is tilted down a bit more; it twitches subtly unless the crawl style
        // is the still one.
        head.f_104203_ += 0.3f;
        boolean running = entity.crawlStyle() != AnomalyEntity.CRAWL_FREEZE;
        if (running) {
            // entity.m_19879_() offsets the phase per entity, so several crawlers do not twitch in
            // step.
            head.f_104204_ += Mth.m_14031_(age * 0.027f + entity.m_19879_()) * 0.28f;
            head.f_104205_ += Mth.m_14031_(age * 0.033f) * 0.10f;
        }
        // Jaw chatters unless still.
        jaw.f_104203_ = 0.07f + (running ? Mth.m_14031_(age * 0.043f) * 0.045f : 0f);
    }
}
