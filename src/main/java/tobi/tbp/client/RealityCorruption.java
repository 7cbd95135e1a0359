/*
 * Tracks a 0..1 corruption level and short glitch and image countdowns in static fields shared by
 * every caller. tick() must run once per client tick: it saves the old level and eases the new one
 * toward a target built from ClientHorror dread, time spent at high dread, any disturb() charge
 * and an active chase, then schedules flashes. level() blends the two stored values by the partial
 * tick, and strength() scales that by the settings. renderOverlay() uses the image countdown to
 * draw a fading figure.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

public final class RealityCorruption {
    private static float previous, current, charge;
    private static int encounterTicks;
    private static int glitchTicks, imageTicks, nextGlitch = 200;

    public static float level(float partial) {
        return Mth.m_14036_(Mth.m_14179_(Mth.m_14036_(partial, 0, 1), previous, current), 0, 1);
    }

    public static float strength(float partial) {
        return ShaderSettings.current.corruption ? level(partial) * ShaderSettings.current.corruptionIntensity : 0;
    }

    public static boolean rapidAllowed() {
        return !ShaderSettings.current.reduceRapidChanges;
    }

    public static float glitch() {
        // Triangle over the 6-tick flash: glitchTicks of 6 or 0 gives 0, 3 gives 1, and 5 gives
        // 1/3.
        return rapidAllowed() ? Math.min(glitchTicks, 6 - glitchTicks) / 3f : 0;
    }

    public static void disturb(float amount) {
        // Keeps the strongest pending disturbance, so a weaker one never lowers it. tick() drains
        // it by .003 per tick, so a full charge fades in about 334 ticks.
        charge = Math.max(charge, Mth.m_14036_(amount, 0, 1));
    }

    public static void reset() {
        previous = current = charge = 0;
        glitchTicks = imageTicks = encounterTicks = 0;
        nextGlitch = 200;
    }

    public static void tick() {
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91073_ == null || client.f_91074_ == null || !client.f_91074_.m_6084_()) {
            reset();
            return;
        }
        // While m_91104_ is true, state freezes and level() keeps returning the last pair of
        // values.
        if (client.m_91104_()) return;
        previous = current;
        float dread = ClientHorror.dread();
        // Counts up one per tick while dread exceeds .45, up to 2400, and otherwise drains four
        // per tick; 2400 ticks add .2 to the target.
        encounterTicks = dread > .45f ? Math.min(2_400, encounterTicks + 1) : Math.max(0, encounterTicks - 4);
        float target = Math.max(charge, Math.min(1, dread * .78f + encounterTicks / 12_000f));
        if (ClientChase.active()) target = 1;
        // Rises by 3.5% of the gap per tick but falls by only 1.2%, so corruption builds faster
        // than it clears.
        current += (target - current) * (target > current ? .035f : .012f);
        current = Mth.m_14036_(current, 0, 1);
        charge = Math.max(0, charge - .003f);
        if (glitchTicks > 0) glitchTicks--;
        if (imageTicks > 0) imageTicks--;
        // Rapid flashes stay off when reduced rapid changes are requested or corruption is disabled.
        if (!rapidAllowed() || !ShaderSettings.current.corruption) {
            imageTicks = glitchTicks = 0;
            return;
        }
        // The next flash comes 120 ticks plus the m_188503_(301) draw later. A flash only fires
        // above level .35, and an image joins it above .65 when hallucinations are on.
        if (--nextGlitch <= 0) {
            nextGlitch = 120 + client.f_91073_.f_46441_.m_188503_(301);
            if (current > .35f) {
                glitchTicks = 6;
                if (current > .65f && ShaderSettings.current.hallucinations) imageTicks = 32;
            }
        }
    }

    public static void renderOverlay(GuiGraphics g) {
        if (imageTicks <= 0 || !rapidAllowed() || !ShaderSettings.current.hallucinations
                || !ShaderSettings.current.enabled) return;
        // Fade is a triangle over the 32-tick image and is full from 22 down to 10 ticks left: 27
        // ticks left gives .5. Times strength(1), alpha peaks at 100 of 255.
        float fade = Math.min(1, Math.min(imageTicks, 32 - imageTicks) / 10f) * strength(1);
        int alpha = (int) (fade * 100);
        if (alpha <= 0) return;
        int w = g.m_280182_(), h = g.m_280206_();
        // The figure sits four fifths across and a third down; its size is a seventh of the
        // height, at least 12, so a height of 480 gives 68.
        int cx = w * 4 / 5, cy = h / 3, size = Math.max(12, h / 7);
        // A small dark silhouette with two pale eyes.
        g.m_280509_(cx - size / 2, cy, cx + size / 2, cy + size, alpha << 24 | 0x030505);
        g.m_280509_(cx - size / 3, cy + size, cx + size / 3, cy + size * 3, alpha << 24 | 0x030505);
        g.m_280509_(cx - size / 3, cy + size / 3, cx - size / 6, cy + size / 3 + 2,
                alpha << 24 | 0x73918a);
        g.m_280509_(cx + size / 6, cy + size / 3, cx + size / 3, cy + size / 3 + 2,
                alpha << 24 | 0x73918a);
    }
}
