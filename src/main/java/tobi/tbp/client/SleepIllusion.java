/*
 * Stages a short, client-only memory encounter at an anchor block sent by the server. receive()
 * clears any earlier encounter and checks settings, the player and the anchor's distance. Then, by
 * kind, it may start an ambient sound (kind 3), build a fake player lying in a bed (kind 2) or
 * facing the player (kind 4), or leave only overlay text (kind 5). tick() counts the encounter
 * down and ends it when the world, player or settings change; render() draws the figure after
 * entities and overlay() draws the kind-5 text. All state is static, and reset() stops the sound
 * and drops the figure.
 */
package tobi.tbp.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import tobi.tbp.memory.MemoryConfig;
import tobi.tbp.network.MemoryEncounterPayload;

public final class SleepIllusion
{
    private static RemotePlayer figure;
    /**
     * World the encounter belongs to; tick() and render() compare it by identity.
     */
    private static Object level;
    /**
     * Ticks left; above zero means active.
     */
    private static int remaining;
    private static int kind;
    private static int age;
    private static SimpleSoundInstance sound;
    private static final ResourceLocation SKIN = new ResourceLocation("thebrokenprogramm", "textures/entity/memory_skin.png");

    public static int kind() { return kind; }
    public static boolean active() { return remaining > 0; }
    public static RemotePlayer figure() { return figure; }

    public static void reset()
    {
        SoundManager engine = Minecraft.m_91087_().m_91106_();
        // Stops the sound only if the engine still reports it, then drops every reference so a
        // later receive() starts clean.
        if (sound != null && engine.m_120403_(sound))
        {
            engine.m_120399_(sound);
        }
        sound = null;
        figure = null;
        level = null;
        age = 0;
        remaining = 0;
    }

    private static boolean allowed()
    {
        ShaderSettings settings = ShaderSettings.current;
        return settings.enabled && settings.sleepAnomalies && MemoryConfig.active() && MemoryConfig.SLEEP.get();
    }

    public static void receive(MemoryEncounterPayload p)
    {
        // Clearing first means even a rejected payload ends a running encounter.
        reset();
        Minecraft mc = Minecraft.m_91087_();
        if (p.kind() < 0 || !allowed() || mc.f_91073_ == null || mc.f_91074_ == null
            || !mc.f_91073_.m_46805_(p.anchor())
            || p.anchor().m_203193_(mc.f_91074_.m_20182_()) > 576.0)
        {
            return;
        }
        kind = p.kind();
        // Duration clamps to 1..200 ticks, so 0 still gives one tick.
        remaining = Mth.m_14045_(p.duration(), 1, 200);
        level = mc.f_91073_;
        BlockPos pos = p.anchor();
        ShaderSettings settings = ShaderSettings.current;
        if (kind == 3 && settings.ambience && settings.audioVolume > 0.0F)
        {
            // Ambient cue at 20% of the audio setting and pitch 0.6, centred on the anchor block.
            sound = new SimpleSoundInstance(SoundEvents.f_12591_, SoundSource.AMBIENT, settings.audioVolume * 0.20F, 0.60F, RandomSource.m_216327_(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
            mc.m_91106_().m_120367_(sound);
        }
        // Figures appear only with hallucinations on and rapid changes allowed.
        if ((kind == 2 || kind == 4) && settings.hallucinations && !settings.reduceRapidChanges)
        {
            // Kind 2 needs a bed at the anchor whose tested property is false; otherwise the whole
            // encounter, countdown included, is cancelled.
            if (kind == 2 && (!(mc.f_91073_.m_8055_(pos).m_60734_() instanceof BedBlock)
                || mc.f_91073_.m_8055_(pos).m_61143_(BedBlock.f_49441_)))
            {
                reset();
                return;
            }
            // The UUID comes from fixed text, so every figure has the same identity; the subclass
            // overrides two methods to return SKIN and an empty component.
            figure = new RemotePlayer(mc.f_91073_, new GameProfile(UUID.nameUUIDFromBytes("tsb-sleep-memory".getBytes(StandardCharsets.UTF_8)), "Residual"))
            {
                @Override public ResourceLocation m_108560_() { return SKIN; }
                @Override public Component m_5446_() { return Component.m_237119_(); }
            };
            // Kind 2 is raised 0.56 onto the bed; kind 4 stands on the anchor.
            figure.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + (kind == 2 ? 0.56 : 0.0), pos.m_123343_() + 0.5);
            if (kind == 2)
            {
                figure.m_21250_(pos);
                figure.m_20124_(Pose.SLEEPING);
            }
            // Kind 2 follows the bed's facing; kind 4 turns toward the player by atan2, e.g. a
            // player straight along +z gives 0 degrees.
            float yaw = kind == 2 ? mc.f_91073_.m_8055_(pos).m_61143_(BedBlock.f_54117_).m_122435_()
                : (float) Math.toDegrees(Math.atan2(-(mc.f_91074_.m_20185_() - figure.m_20185_()), mc.f_91074_.m_20189_() - figure.m_20189_()));
            figure.m_146922_(yaw);
            figure.m_5618_(yaw);
            figure.m_5616_(yaw);
            // Previous-angle fields get the same yaw, so the figure does not swing on its first
            // frame.
            figure.f_20886_ = figure.f_20884_ = figure.f_19859_ = yaw;
            figure.m_146867_();
        }
    }

    public static void tick()
    {
        if (!active())
        {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != level || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || !allowed()
            || ClientChase.active() || LyingWorld.event() != null)
        {
            reset();
            return;
        }
        // Pausing freezes the countdown, but the checks above still run.
        if (mc.m_91104_())
        {
            return;
        }
        ++age;
        if (--remaining <= 0)
        {
            reset();
        }
    }

    public static void render(RenderLevelStageEvent e)
    {
        if (figure == null || e.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES)
        {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Skips drawing beyond 24 blocks or in another world, without ending the encounter.
        if (mc.f_91074_ == null || mc.f_91073_ != level || figure.m_20280_(mc.f_91074_) > 576.0)
        {
            return;
        }
        PoseStack pose = e.getPoseStack();
        Vec3 camera = e.getCamera().m_90583_();
        pose.m_85836_();
        try
        {
            // Offsets by the camera position because the pose stack here is relative to the
            // camera.
            pose.m_85837_(figure.m_20185_() - camera.f_82479_, figure.m_20186_() - camera.f_82480_, figure.m_20189_() - camera.f_82481_);
            EntityRenderer renderer = mc.m_91290_().m_114382_(figure);
            renderer.m_7392_(figure, figure.m_146908_(), 0.0F, pose, mc.m_91269_().m_110104_(), mc.m_91290_().m_114394_(figure, 0.0F));
        }
        finally
        {
            // Popping in finally keeps the shared pose stack balanced even if the renderer throws.
            pose.m_85849_();
        }
    }

    public static void overlay(GuiGraphics g)
    {
        Minecraft mc = Minecraft.m_91087_();
        // Kind 5 only draws text, at four fifths of the screen height, and is skipped when that
        // options flag is set.
        if (kind == 5 && active() && ShaderSettings.current.signalOverlays
            && mc.f_91074_ != null && !mc.f_91066_.f_92062_)
        {
            g.m_280653_(mc.f_91062_, Component.m_237115_("tbp.sleep.impossible"), g.m_280182_() / 2, g.m_280206_() * 4 / 5, 0xB0B6BEB8);
        }
    }
}
