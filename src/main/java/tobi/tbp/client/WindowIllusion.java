package tobi.tbp.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import tobi.tbp.ExpansionContent;
import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.memory.MemoryConfig;

/**
 * A client-only silhouette shown at a window for a short while. The figure is never added to the level; it is only
 * drawn directly during the entity render stage.
 */
public final class WindowIllusion {
    private static Entity figure;
    /**
     * Compared by identity with the current client level, so any level change makes tick() drop
     * the figure and render() skip it.
     */
    private static Object level;
    private static int remaining;

    /** Frames in which the figure was drawn. */
    public static long renderedFrames;

    public static boolean active() {
        return figure != null;
    }

    public static void reset() {
        figure = null;
        level = null;
        remaining = 0;
    }

    private static boolean allowed() {
        ShaderSettings settings = ShaderSettings.current;
        return settings.enabled && settings.windowSilhouettes && settings.hallucinations && !settings.reduceRapidChanges && MemoryConfig.active()
                && MemoryConfig.WINDOW.get();
    }

    /**
     * Shows one silhouette at the given position for the given number of ticks (clamped to 1..400). Does nothing if
     * the position is not loaded or is farther than 24 blocks from the player.
     */
    public static void start(BlockPos pos, int duration) {
        // Any earlier figure is dropped first, so a call that returns early leaves nothing shown.
        reset();
        Minecraft mc = Minecraft.m_91087_();
        if (!allowed() || mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        // The range is compared squared, against 24 * 24 = 576, which avoids a square root.
        if (!mc.f_91073_.m_46805_(pos) || pos.m_203193_(mc.f_91074_.m_20182_()) > 24.0 * 24.0) {
            return;
        }
        AnomalyEntity ghost = ExpansionContent.WATCHER.get().m_20615_(mc.f_91073_);
        if (ghost == null) {
            return;
        }
        ghost.m_21557_(true);
        ghost.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // atan2(-dx, dz) of the player's offset from the figure gives the yaw toward the player in
        // degrees. For example, a player 3 blocks along +x gives atan2(-3, 0) = -90.
        float yaw = (float) Math.toDegrees(Math.atan2(-(mc.f_91074_.m_20185_() - ghost.m_20185_()),
                mc.f_91074_.m_20189_() - ghost.m_20189_()));
        ghost.m_146922_(yaw);
        ghost.m_5618_(yaw);
        ghost.m_5616_(yaw);
        ghost.f_20886_ = yaw;
        ghost.f_20884_ = yaw;
        ghost.f_19859_ = yaw;
        ghost.m_146867_();
        figure = ghost;
        level = mc.f_91073_;
        // With a duration of 1 the figure lasts a single counted tick, because tick() decrements
        // before it tests.
        remaining = Mth.m_14045_(duration, 1, 400);
        ThirdFootstep.reset();
    }

    /** Counts down the figure's life and drops it early when the conditions for showing it no longer hold. */
    @SuppressWarnings("resource")
    public static void tick() {
        if (figure == null) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ != level || !mc.f_91074_.m_6084_() || !allowed() || ClientChase.active()
                || LyingWorld.event() != null) {
            reset();
            return;
        }
        // The countdown is skipped while m_91104_() is true, so the figure can outlast the
        // requested ticks.
        if (!mc.m_91104_() && --remaining <= 0) {
            reset();
        }
    }

    /**
     * Draws only at the AFTER_ENTITIES stage and re-checks the 24-block range, because the player
     * may have moved since start().
     */
    @SuppressWarnings("resource")
    public static void render(RenderLevelStageEvent e) {
        if (figure == null || e.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ != level || figure.m_20280_(mc.f_91074_) > 24.0 * 24.0) {
            return;
        }
        PoseStack pose = e.getPoseStack();
        Vec3 eye = e.getCamera().m_90583_();
        pose.m_85836_();
        try {
            pose.m_85837_(figure.m_20185_() - eye.f_82479_, figure.m_20186_() - eye.f_82480_,
                    figure.m_20189_() - eye.f_82481_);
            EntityRenderer<? super Entity> renderer = mc.m_91290_().m_114382_(figure);
            renderer.m_7392_(figure, figure.m_146908_(), 0.0f, pose, mc.m_91269_().m_110104_(),
                    mc.m_91290_().m_114394_(figure, 0.0f));
            renderedFrames++;
        } finally {
            // Popping in finally keeps the pose stack balanced even if the renderer throws.
            pose.m_85849_();
        }
    }
}
