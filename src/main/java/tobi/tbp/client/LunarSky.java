/*
 * Swaps the vanilla moon texture for a staged lunar texture and drives the on-screen cues around
 * it. Server payloads arrive through receive, which sets the stage, revision, cue and blend
 * countdown; tick advances those counters each client tick and flips the texture variant while the
 * player looks away; moon is called whenever the vanilla moon texture is bound and picks the
 * replacement. All state is static and shared by these paths, and reset clears it on logout. When
 * moon has not been called for over 100 ticks, render draws a small moon in the corner instead.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import tobi.tbp.ExpansionContent;
import tobi.tbp.network.LunarPayload;
import tobi.tbp.reality.RealityEvent;

public final class LunarSky {
    private static final ResourceLocation VANILLA = new ResourceLocation("textures/environment/moon_phases.png");
    /**
     * Indexed [stage][variant] for stages 1 to 16; row 0 stays null, which is safe because moon
     * and render return early at stage 0.
     */
    private static final ResourceLocation[][] TEXTURES = new ResourceLocation[17][2];

    private static int observationCues, stage, revision, age;
    private static int variant, unseen, cueTicks, cue, transition;
    private static ResourceKey<Level> dimension;

    static {
        for (int stage = 1; stage <= 16; stage++) for (int variant = 0; variant < 2; variant++) {
            // Only stages 14 and up have a separate variant-1 file; below that, both variants load
            // the same path.
            TEXTURES[stage][variant] = new ResourceLocation("thebrokenprogramm", "textures/environment/lunar_" + stage + (variant == 1 && stage >= 14 ? "_shift" : "") + ".png");
        }
    }

    public static int observationCues() { return observationCues; } public static int stage() { return stage; } public static int variant() { return variant; }
    public static long bindings() { return binds; } public static int revision() { return revision; }

    /**
     * Blend frames exist only from stage 2, matching receive, which starts a blend only when the
     * new stage is above 1.
     */
    private static final ResourceLocation[][] BLENDS = new ResourceLocation[17][4];
    /**
     * Starts far enough in the past that fallback reports true until moon is first called.
     */
    private static long lastBind = -1000;
    private static long binds;
    private static boolean observed = true;

    static {
        for (int stage = 2; stage <= 16; stage++) for (int frame = 0; frame < 4; frame++) {
            BLENDS[stage][frame] = new ResourceLocation("thebrokenprogramm", "textures/environment/lunar_" + stage + "_blend_" + frame + ".png");
        }
    }

    public static void receive(LunarPayload payload) {
        // A cue 4 payload is dropped outright, with no stage change or sound, when moon watching
        // is off or rapid changes are reduced.
        if (payload.cue() == 4 && (!ShaderSettings.current.enabled || !ShaderSettings.current.moonWatching || !ShaderSettings.current.lunarMoon || ShaderSettings.current.reduceRapidChanges)) return;
        if (payload.cue() == 4) { observationCues++; if (payload.stage() >= 14) variant ^= 1; }
        int next = Mth.m_14045_(payload.stage(), 0, 16);
        // Stepping forward by exactly one stage to stage 2 or higher starts a 40-tick blend; any
        // other change, such as a jump or going back, switches at once.
        if (next != stage) { transition = next == stage + 1 && next > 1 ? 40 : 0; variant = 0; unseen = 0; observed = true; }
        stage = next; revision = Math.max(0, payload.revision());
        if (payload.cue() > 0) {
            var mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null && mc.f_91074_ != null && ShaderSettings.current.ambience && ShaderSettings.current.audioVolume > 0) mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_() + 8, mc.f_91074_.m_20189_(), ExpansionContent.LUNAR_SIGNAL.get(), SoundSource.AMBIENT, .18f * ShaderSettings.current.audioVolume, payload.stage() >= 13 ? .8f : 1, false);
            // The finale cue (2) stays on screen for 900 ticks, the others for 100.
            cue = Mth.m_14045_(payload.cue(), 1, 4); cueTicks = cue == 2 ? 900 : 100;
        }
        if (stage == 0) { variant = 0; cueTicks = 0; }
    }

    public static void reset() { transition = 0; cue = 0; cueTicks = 0; unseen = 0; variant = 0; age = 0; revision = 0; stage = 0; dimension = null; lastBind = -1000; observed = true; }

    public static void install(IEventBus bus) {
        MinecraftForge.EVENT_BUS.addListener(LunarSky::tick);
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> reset());
        bus.addListener((RegisterGuiOverlaysEvent event) -> event.registerAboveAll("lunar_fallback", (ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) -> render(graphics)));
    }

    public static ResourceLocation moon(ResourceLocation original) {
        if (!VANILLA.equals(original)) return original;
        lastBind = age; binds++;
        var mc = Minecraft.m_91087_(); var settings = ShaderSettings.current;
        if (stage == 0 || !settings.lunarMoon || settings.lunarFallback || mc.f_91073_ == null || mc.f_91073_.m_46472_() != Level.f_46428_) return original;
        // Frame = (40 - transition) / 10, so a transition of 40 shows frame 0, 30 shows frame 1,
        // 11 shows frame 2 and 1 shows frame 3.
        if (transition > 0 && !settings.reduceRapidChanges) return BLENDS[stage][Mth.m_14045_((40 - transition) / 10, 0, 3)];
        return TEXTURES[stage][variant];
    }

    /**
     * The angle is a fraction of a full turn: 0 gives (0, -1, 0), straight down, and 0.5 gives (0,
     * 1, 0), straight up.
     */
    public static Vec3 direction(float partial) { var mc = Minecraft.m_91087_(); if (mc.f_91073_ == null) return Vec3.f_82478_; double angle = mc.f_91073_.m_46942_(partial) * Math.PI * 2; return new Vec3(Math.sin(angle), -Math.cos(angle), 0); }

    private static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return; var mc = Minecraft.m_91087_();
        // The age counter only runs while the game is unpaused, so fallback's 100-tick window also
        // pauses.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_()) return; age++; if (transition > 0) transition--;
        if (dimension != mc.f_91073_.m_46472_()) { dimension = mc.f_91073_.m_46472_(); cueTicks = 0; }
        if (cueTicks > 0) cueTicks--;
        if (!mc.f_91074_.m_6084_()) { cueTicks = 0; return; }
        // Outside the overworld, below stage 14, or with any of these settings blocking it, the
        // variant is held at 0 so nothing swaps.
        if (mc.f_91073_.m_46472_() != Level.f_46428_ || stage < 14 || !ShaderSettings.current.lunarMoon || fallback() || !ShaderSettings.current.lunarMotion || ShaderSettings.current.reduceRapidChanges) { variant = 0; unseen = 0; observed = true; return; }
        // A dot product above 0.94 means the view is within about 20 degrees of the moon
        // direction.
        boolean looking = mc.f_91074_.m_20154_().m_82526_(direction(1)) > .94 && mc.f_91073_.m_45527_(mc.f_91074_.m_20183_());
        // The moon swaps its variant once after it has been out of view for a while.
        if (!looking) { unseen = unseen + 1; if (observed && unseen >= 80) { variant ^= 1; observed = false; } }
        else { observed = true; unseen = 0; }
        // Every 100 ticks from stage 15, during day-time 13000 to 22999 and with no other event or
        // chase running, corruption is nudged by 8% of the lunar intensity.
        if (stage >= 15 && age % 100 == 0 && ShaderSettings.current.enabled && ShaderSettings.current.lunarIntensity > 0 && LyingWorld.event() == null && !ClientChase.active() && Math.floorMod(mc.f_91073_.m_46468_(), 24000) >= 13000 && Math.floorMod(mc.f_91073_.m_46468_(), 24000) < 23000) RealityCorruption.disturb(.08f * ShaderSettings.current.lunarIntensity);
    }

    /**
     * True when fallback is forced or the moon texture has not been requested for over 100 ticks,
     * so the sky is likely not drawing it.
     */
    public static boolean fallback() { var s = ShaderSettings.current; return s.lunarMoon && (s.lunarFallback || age - lastBind > 100); }

    private static void render(GuiGraphics graphics) {
        var mc = Minecraft.m_91087_();
        if (stage == 0 || mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || mc.f_91073_.m_46472_() != Level.f_46428_ || mc.f_91066_.f_92062_ || DeathJumpscare.active()) return;
        // Draws the 64x64 moon cell at 0.375 scale (24 px), 36 px from the right edge, but only at
        // night (day-time above 13000).
        if (fallback() && Math.floorMod(mc.f_91073_.m_46468_(), 24000) > 13000) { graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(graphics.m_280182_() - 36, 12, 0); graphics.m_280168_().m_85841_(.375f, .375f, 1); graphics.m_280163_(TEXTURES[stage][variant], 0, 0, 0, 0, 64, 64, 256, 128); graphics.m_280168_().m_85849_(); }
        if (cueTicks <= 0 || (cue == 4 && (!ShaderSettings.current.enabled || !ShaderSettings.current.moonWatching)) || !ShaderSettings.current.signalOverlays || LyingWorld.event() == RealityEvent.FALSE_SUNRISE) return;
        String key = cue == 4 ? "tbp.moon.noticed" : cue == 2 ? "tbp.lunar.finale" : cue == 3 ? "tbp.lunar.recalled" : "tbp.lunar.scanner.pattern";
        // Fades in over the first 30 ticks and out over the last 40; for a 100-tick cue at
        // cueTicks 85, min(2.1, 0.5) gives alpha 0.5 and value 90.
        float alpha = Mth.m_14036_(Math.min(cueTicks / 40f, ((cue == 2 ? 900 : 100) - cueTicks) / 30f), 0, 1); int value = (int) (alpha * 180); if (value <= 4) return;
        graphics.m_280653_(mc.f_91062_, Component.m_237115_(key), graphics.m_280182_() / 2, graphics.m_280206_() * 4 / 5, (value << 24) | 0xABB8AF);
    }
}
