/*
 * Runs a 1.7 s death jump-scare over the screen, keeping its clock start, seed, sound and model
 * parts in static fields shared by all methods. start resets the chase and returns if settings
 * forbid the scare or there is no level; otherwise it records seed and start time, clears music
 * and record sounds, and plays the scare sound. Each render call draws a dark gradient, a zooming
 * and jittering head with separately tinted mouth and eyes, seeded dark bars and a closing fade.
 * The parts are built on the first render and rebuilt after reload clears them, and clicks on the
 * death screen are cancelled while the scare runs.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.ScreenEvent;

import org.joml.Quaternionf;

import tobi.tbp.TheBrokenProgramm;
import tobi.tbp.client.model.Modelwires_;

/** Seeded 1.7 s jump-scare drawn over the screen after death. */
public final class DeathJumpscare {
    /**
     * Total length in clock units; active() compares elapsed time against it, and the fade uses
     * its last 300.
     */
    private static final long DURATION_MS = 1700L;
    private static final ResourceLocation SURFACE = new ResourceLocation("textures/block/white_concrete.png");
    /**
     * started is -1 while idle; starts and rendered only grow and are read through starts() and
     * renderedFrames().
     */
    private static long started = -1, seed, starts, rendered;
    private static ModelPart head, eyes, mouth;
    private static SoundInstance sound;

    /**
     * Expires by itself once 1700 has elapsed, so reset is only needed to stop the sound early or
     * mark it idle.
     */
    public static boolean active() {
        return started >= 0 && Util.m_137550_() - started < DURATION_MS;
    }

    public static long starts() {
        return starts;
    }

    public static long renderedFrames() {
        return rendered;
    }

    public static void start(long newSeed) {
        Minecraft mc = Minecraft.m_91087_();
        ClientChase.reset();
        // The chase reset above runs even when this check returns and no scare starts.
        if (!ShaderSettings.current.deathJumpscare || ShaderSettings.current.reduceRapidChanges
                || mc.f_91073_ == null) return;
        seed = newSeed;
        started = Util.m_137550_();
        starts++;
        mc.m_91397_().m_120186_();
        mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
        mc.m_91106_().m_120386_(null, SoundSource.RECORDS);
        // Volume is the audio setting times 0.85 (1.0 gives 0.85); attenuation NONE at the origin
        // keeps the level the same wherever the player stands. The instance is kept so reset can
        // stop it.
        sound = new SimpleSoundInstance(TheBrokenProgramm.DEATH_SCARE.get().m_11660_(), SoundSource.HOSTILE,
                ShaderSettings.current.audioVolume * 0.85f, 1.0f, SoundInstance.m_235150_(), false, 0,
                SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true);
        mc.m_91106_().m_120367_(sound);
    }

    public static void reset() {
        started = -1;
        // Stops the stored sound once and clears it, so later resets leave the sound system alone.
        if (sound != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(sound);
        }
        sound = null;
    }

    public static void reload() {
        // Only head is checked in render, which is enough because bake always fills all three
        // together.
        head = eyes = mouth = null;
    }

    // Eyes and mouth are separate parts so they can be drawn with their own tint and render type.
    private static void bake() {
        // The head comes from the registered layer; eyes (two boxes) and mouth (one wide bar plus
        // two upright side bars) are built here on a 16x16 texture.
        head = new Modelwires_<>(Minecraft.m_91087_().m_167973_()
                .m_171103_(Modelwires_.LAYER_LOCATION)).head;
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8.15f, -13.8f, -2.14f, 1.3f, 0.6f, 0.12f)
                .m_171481_(-5.15f, -13.8f, -2.14f, 1.3f, 0.6f, 0.12f), PartPose.f_171404_);
        mesh.m_171576_().m_171599_("mouth", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-7.7f, -11.7f, -2.17f, 3.4f, 0.85f, 0.13f)
                .m_171481_(-8.05f, -12.2f, -2.17f, 0.3f, 2.1f, 0.13f)
                .m_171481_(-4.35f, -12.2f, -2.17f, 0.3f, 2.1f, 0.13f), PartPose.f_171404_);
        ModelPart root = LayerDefinition.m_171565_(mesh, 16, 16).m_171564_();
        eyes = root.m_171324_("eyes");
        mouth = root.m_171324_("mouth");
    }

    public static void renderScreen(ScreenEvent.Render.Post event) {
        render(event.getGuiGraphics());
    }

    public static void blockClick(ScreenEvent.MouseButtonPressed.Pre event) {
        // Keeps the death screen's buttons from being pressed while the scare is on screen.
        if (active() && event.getScreen() instanceof DeathScreen) event.setCanceled(true);
    }

    public static void render(GuiGraphics g) {
        if (!active()) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without a level there is nothing to overlay, so the scare stops and its sound is cut.
        if (mc.f_91073_ == null) {
            reset();
            return;
        }
        if (head == null) bake();
        long elapsed = Util.m_137550_() - started;
        float time = elapsed / 1000.0f;
        // Stays 1 until the last 300; at elapsed 1550 it is 150/300 = 0.5, giving a black overlay
        // alpha of (1 - 0.5) * 255 = 127.
        float fade = Math.min(1.0f, (DURATION_MS - elapsed) / 300.0f);
        int w = g.m_280182_(), h = g.m_280206_();
        g.m_280168_().m_85836_();
        // Pushed far forward in z so the scare lies over the rest of the GUI.
        g.m_280168_().m_252880_(0, 0, 1000);
        g.m_280509_(0, 0, w, h, 0xff030202);
        g.m_280024_(0, 0, w, h, 0xff210405, 0xff060202);
        // 0.78 at time 0 and approaches 1.04; at 0.1 s exp(-1.2) is about 0.301, so zoom is about
        // 0.78 + 0.26 * 0.699 = 0.962.
        float zoom = 0.78f + 0.26f * (1f - (float) Math.exp(-time * 12.0f));
        // Steps 18 times per second and uses the seed's low 8 bits as phase, so each seed shakes
        // differently, up to 2 pixels sideways.
        float jitter = (float) Math.sin(Math.floor(time * 18.0f) * 2.3 + (seed & 255)) * 2.0f;
        float scale = w * 1.6f * zoom;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(w * 0.5f + jitter, h * 0.49f, 70.0f);
        // Scale follows the screen width: w = 800 at zoom 1 gives 1280. The negative z flips depth
        // for the GUI's view.
        g.m_280168_().m_85841_(scale, scale, -scale);
        // Tilted by -0.11 radians with a wobble of 0.025 either way.
        g.m_280168_().m_252781_(new Quaternionf().rotateZ(-0.11f + (float) Math.sin(time * 6.0f) * 0.025f));
        g.m_280168_().m_252880_(0, 1.03125f, 0);
        MultiBufferSource.BufferSource buffer = g.m_280091_();
        // Light 0xf000f0 draws the head fully lit regardless of world light; the gray tint sets
        // its color.
        PortModelRender.render(head, g.m_280168_(), buffer.m_6299_(
                RenderType.m_110458_(SURFACE)), 0xf000f0,
                OverlayTexture.f_118083_, 0xff363332);
        // The head's own pose is applied inside a push/pop so mouth and eyes sit on the head, then
        // the stack returns to the head's frame.
        g.m_280168_().m_85836_();
        head.m_104299_(g.m_280168_());
        PortModelRender.render(mouth, g.m_280168_(), buffer.m_6299_(
                RenderType.m_110458_(SURFACE)), 0xf000f0,
                OverlayTexture.f_118083_, 0xff030202);
        // Eyes use a different render type from the head and mouth, tinted red-orange.
        PortModelRender.render(eyes, g.m_280168_(), buffer.m_6299_(
                RenderType.m_110488_(SURFACE)), 0xf000f0,
                OverlayTexture.f_118083_, 0xffff2710);
        g.m_280168_().m_85849_();
        g.m_280262_();
        g.m_280168_().m_85849_();
        // Eight bars, half a screen wide and 2 pixels high; each y steps every 150 at speed i + 3,
        // while x depends only on seed and i. max(1, ...) avoids a modulo by zero on a zero-size
        // screen.
        for (int i = 0; i < 8; i++) {
            int y = Math.floorMod(seed + i * 7919L + (elapsed / 150L) * (i + 3),
                    Math.max(1, h));
            int x = Math.floorMod(seed / (i + 1) + i * 3571L, Math.max(1, w / 2));
            g.m_280509_(x, y, Math.min(w, x + w / 2), y + 2, 0xb5000000);
        }
        // Black with only the alpha byte set, growing as fade falls.
        if (fade < 1f) {
            g.m_280509_(0, 0, w, h, (int) ((1f - fade) * 255f) << 24);
        }
        g.m_280168_().m_85849_();
        // Resets the shader color so later GUI drawing is not tinted.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        rendered++;
    }
}
