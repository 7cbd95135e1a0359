/*
 * Runs a post-processing pass over the finished world frame at the AFTER_LEVEL render stage, using
 * one CachedHorrorPostChain kept in static fields. render builds the chain lazily from a JSON path
 * chosen by preset and bloom. It resizes the chain and its bloom targets when the main target's
 * size changes, pushes per-frame uniforms from ShaderSettings, LyingWorld, RealityCorruption,
 * ClientHorror and ClientChase, then runs the chain. A render exception closes the chain and
 * latches failed, which stops further rendering until reset() is called; failed() and error()
 * expose that state.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Applies the full horror shader stack over the finished world on a cached PostChain instance. */
public final class HorrorShader {
    /**
     * Built lazily in render and closed by reset or after a render failure; loaded and loadedBloom
     * record which preset and bloom choice it was built for, so a change to either triggers a
     * rebuild.
     */
    private static CachedHorrorPostChain chain;
    private static ShaderSettings.Preset loaded;
    private static boolean loadedBloom;

    /**
     * Once set, render returns early on every frame; only reset clears it, together with error.
     */
    private static boolean failed;
    private static String error = "";
    /**
     * Last main-target size passed to the chain; the -1 set by reset forces the resize step on the
     * next rendered frame.
     */
    private static int width;

    private static int height;
    /**
     * Counts only frames whose pass finished without an exception.
     */
    private static long renderedFrames;
    private static float clock;

    /**
     * Closes the chain before dropping it; loadedBloom is left as is, which does no harm because a
     * null chain already forces a rebuild.
     */
    public static void reset() {
        if (chain != null) {
            chain.close();
        }
        chain = null;
        loaded = null;
        failed = false;
        error = "";
        width = height = -1;
    }

    public static boolean failed() {
        return failed;
    }

    public static String error() {
        return error;
    }

    /**
     * True only when a chain exists, no failure is latched and some effect still needs the pass.
     */
    public static boolean active() {
        return chain != null && !failed && requiresPostProcessing();
    }

    public static long renderedFrames() {
        return renderedFrames;
    }

    /**
     * Each float test uses a 0.0001 margin, so values that are only near zero count as off.
     * Brightness counts when it strays from 1, and the flashlight, corruption and LyingWorld
     * effects keep the pass running even when intensity is 0 or every base effect is off; nothing
     * runs while settings.enabled is false.
     */
    public static boolean requiresPostProcessing() {
        var settings = ShaderSettings.current;
        if (!settings.enabled) {
            return false;
        }
        boolean base = settings.intensity > 0.0001F && (settings.grain || settings.flicker || settings.distortion ||
                settings.fog && settings.fogDensity > 0.0001F || settings.bloom && settings.preset.ordinal() >= 2);
        return base || Math.abs(settings.brightness - 1F) > 0.0001F || ClientHorror.flashlight() ||
                RealityCorruption.strength(1F) > 0.0001F || LyingWorld.desync() > 0.0001F ||
                LyingWorld.breathing() > 0.0001F || LyingWorld.sunrise() > 0.0001F;
    }

    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        var settings = ShaderSettings.current;
        if (mc.f_91073_ == null || mc.f_91074_ == null || failed || !requiresPostProcessing()) {
            return;
        }
        RenderTarget main = mc.m_91385_();
        // A zero-sized main target would give zero-sized chain targets, so such a frame is
        // skipped.
        if (main.f_83915_ < 1 || main.f_83916_ < 1) {
            return;
        }
        try {
            // Bloom needs both the setting and a preset whose ordinal is 2 or higher.
            boolean bloom = settings.bloom && settings.preset.ordinal() >= 2;
            if (chain == null || loaded != settings.preset || loadedBloom != bloom) {
                reset();
                // Example: preset ULTRA with bloom off loads shaders/post/ultra_nobloom.json;
                // presets below ordinal 2 never get the suffix.
                String name = settings.preset.name().toLowerCase(Locale.ROOT) +
                        (settings.preset.ordinal() >= 2 && !bloom ? "_nobloom" : "");
                chain = new CachedHorrorPostChain(mc.m_91097_(), mc.m_91098_(), main,
                        new ResourceLocation("thebrokenprogramm", "shaders/post/" + name + ".json"));
                loaded = settings.preset;
                loadedBloom = bloom;
            }
            // Also runs on the first frame after a rebuild, since reset sets width and height to
            // -1.
            if (main.f_83915_ != width || main.f_83916_ != height) {
                width = main.f_83915_;
                height = main.f_83916_;
                chain.m_110025_(width, height);
                if (bloom) {
                    // Bloom targets are a fraction of the screen: at 1920x1080, ULTRA uses 960x540
                    // and other bloom presets 480x270; Math.max keeps each side at least 1 for
                    // very small windows.
                    int scale = settings.preset == ShaderSettings.Preset.ULTRA ? 2 : 4;
                    chain.m_110036_("bloom_a").m_83941_(Math.max(1, width / scale), Math.max(1, height / scale), Minecraft.f_91002_);
                    chain.m_110036_("bloom_b").m_83941_(Math.max(1, width / scale), Math.max(1, height / scale), Minecraft.f_91002_);
                }
            }
            float partial = event.getPartialTick();
            // The counter is wrapped at 72,000 before the partial tick is added, which keeps the
            // float small. Example: a counter of 72,030 with partial 0.5 gives 30.5 / 20 = 1.525,
            // and clock restarts from 0 after every 3,600.
            clock = (mc.f_91073_.m_46467_() % 72_000L + partial) / 20F;
            // With reduceRapidChanges on, desync is cut to a fifth.
            chain.setUniform("Desync", LyingWorld.desync() * (settings.reduceRapidChanges ? 0.2F : 1F));
            chain.setUniform("Breathing", LyingWorld.breathing());
            chain.setUniform("FalseSunrise", LyingWorld.sunrise());
            chain.setUniform("Motion", settings.distortion && !settings.reduceRapidChanges ? 1F : 0F);
            BlockPos anchor = LyingWorld.anchor();
            Camera cam = event.getCamera();
            Vec3 camPos = cam.m_90583_();
            // Offset from the camera to the centre of the anchor block, in world axes.
            double ax = anchor.m_123341_() + 0.5 - camPos.f_82479_;
            double ay = anchor.m_123342_() + 0.5 - camPos.f_82480_;
            double az = anchor.m_123343_() + 0.5 - camPos.f_82481_;
            Vector3f left = cam.m_252775_();
            Vector3f up = cam.m_253028_();
            Vector3f forward = cam.m_253058_();
            // Dot products with the camera's three axis vectors turn that offset into
            // camera-relative coordinates; the components along m_252775_ and m_253058_ are
            // negated, while the one along m_253028_ is not.
            chain.setUniform("AnchorX", (float) -(ax * left.x() + ay * left.y() + az * left.z()));
            chain.setUniform("AnchorY", (float) (ax * up.x() + ay * up.y() + az * up.z()));
            chain.setUniform("AnchorZ", (float) -(ax * forward.x() + ay * forward.y() + az * forward.z()));
            chain.setUniform("Intensity", settings.intensity);
            chain.setUniform("Corruption", RealityCorruption.strength(partial));
            chain.setUniform("Glitch", RealityCorruption.glitch());
            chain.setUniform("Rapid", RealityCorruption.rapidAllowed() ? 1F : 0F);
            chain.setUniform("Brightness", settings.brightness);
            // Grain, flicker, impact and pulse are forced to 0 whenever
            // RealityCorruption.rapidAllowed() is false, whatever their own settings say.
            chain.setUniform("Grain", settings.grain && RealityCorruption.rapidAllowed() ? 1F : 0F);
            chain.setUniform("Flicker", settings.flicker && RealityCorruption.rapidAllowed() ? 1F : 0F);
            chain.setUniform("Distortion", settings.distortion ? 1F : 0F);
            // With desync 1, the density swings between 0.82 and 1.18 times fogDensity as
            // sin(clock * 0.7) runs from -1 to 1. With desync 0 it is fogDensity unchanged, and it
            // is 0 when fog is off.
            chain.setUniform("FogDensity", settings.fog ? settings.fogDensity *
                    (1F + LyingWorld.desync() * 0.18F * (float) Math.sin(clock * 0.7F)) : 0F);
            chain.setUniform("Bloom", bloom ? 1F : 0F);
            chain.setUniform("Threat", ClientHorror.dread());
            chain.setUniform("Chase", ClientChase.blend());
            chain.setUniform("Impact", RealityCorruption.rapidAllowed() ? ClientChase.impact() : 0F);
            chain.setUniform("Pulse", RealityCorruption.rapidAllowed() ? ClientHorror.pulse(partial) : 0F);
            chain.setUniform("Flashlight", ClientHorror.flashlightStrength());
            chain.setUniform("Night", 1F - mc.f_91073_.m_104805_(partial));
            chain.setUniform("Clock", clock);
            Matrix4f proj = event.getProjectionMatrix();
            // Entries of the JOML projection matrix: for a perspective projection, m22 and m32 are
            // the depth terms and m00 and m11 are the horizontal and vertical scales.
            chain.setUniform("ProjectionA", proj.m22());
            chain.setUniform("ProjectionB", proj.m32());
            chain.setUniform("ProjectionX", proj.m00());
            chain.setUniform("ProjectionY", proj.m11());
            // Blending and depth writes are turned off so the full-screen passes replace pixels
            // instead of mixing with them or being rejected by the depth buffer.
            RenderSystem.disableBlend();
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.resetTextureMatrix();
            chain.m_110023_(0);
            renderedFrames++;
        } catch (Exception e) {
            LogUtils.getLogger().error("Horror shader disabled after render failure. F8 shows status; F6 toggles/retries.", e);
            error = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            if (chain != null) {
                chain.close();
            }
            chain = null;
            failed = true;
        } finally {
            main.m_83947_(true);
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }
    }
}
