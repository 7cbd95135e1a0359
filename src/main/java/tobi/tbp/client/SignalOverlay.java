/*
 * Shows a timed, client-side interference overlay when a signal event arrives, or hands other
 * event kinds to other effects. start() routes the payload: kinds 10, 9 and 4 and above go to
 * other handlers, while kinds 0 to 3 fill the shared static state (kind, detail, seed, start time,
 * duration and translated strings). render(), called directly or through screen() after a screen
 * draws, reads that state each frame while active() holds. It draws a typewriter caption for kind
 * 0 and a panel for kinds 1 to 3. reset() clears the start time, which ends the overlay at once.
 */
package tobi.tbp.client;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.ScreenEvent;

import tobi.tbp.network.SignalEventPayload;

public final class SignalOverlay
{
    /**
     * Picked by seed; floorMod keeps the index in 0..5 even for a negative seed, e.g. seed -1
     * gives index 5, "terminated".
     */
    private static final String[] MESSAGES =
    {
        "signal_lost", "process", "unknown", "turn", "invalid", "terminated"
    };
    private static int kind;
    private static int detail;
    /**
     * Characters shown on the last kind-0 frame; -1 forces visible to be rebuilt on the next
     * frame.
     */
    private static int lastChars = -1;
    /**
     * Start time on the same clock as duration; -1 means no overlay is running.
     */
    private static long start = -1L;
    private static long duration;
    private static long seed;
    private static long received;
    private static long rendered;
    private static String message = "";
    private static String visible = "";
    private static String title = "";
    private static String retry = "";
    private static final String[] lines = new String[3];

    public static long received() { return received; }
    public static long renderedFrames() { return rendered; }
    public static String message() { return message; }
    public static boolean active()
    {
        // Turning the setting off hides a running overlay without clearing its start time.
        return start >= 0L && Util.m_137550_() - start < duration && ShaderSettings.current.signalOverlays;
    }

    public static void start(SignalEventPayload payload)
    {
        if (payload.kind() == 10)
        {
            ExpansionClient.majorEncounter(payload.seed());
            return;
        }
        if (payload.kind() == 9)
        {
            RealityCorruption.disturb(0.32F);
            return;
        }
        // Only kinds 4 to 8 reach this branch, since 9 and 10 return above.
        if (payload.kind() >= 4)
        {
            HorrorEncounters.start(payload.kind());
            return;
        }
        // The setting is checked only after the handoffs, so those effects still run with overlays
        // off.
        if (!ShaderSettings.current.signalOverlays)
        {
            return;
        }
        kind = Mth.m_14045_(payload.kind(), 0, 3);
        detail = Mth.m_14045_(payload.detail(), 0, 600);
        // Ticks clamp to 10..160 and are multiplied by 50, giving 500 to 8000 on the start clock
        // at 20 ticks per second.
        duration = Mth.m_14045_(payload.ticks(), 10, 160) * 50L;
        seed = payload.seed();
        start = Util.m_137550_();
        ++received;
        // Disturbance is 0.40 for kind 0, 0.70 for kind 1 and 0.95 for kinds 2 and 3.
        RealityCorruption.disturb(kind >= 2 ? 0.95F : kind == 1 ? 0.70F : 0.40F);
        String selected = "tbp.interference." + MESSAGES[Math.floorMod(seed, MESSAGES.length)];
        message = Component.m_237115_(detail == 1 ? "tbp.overlay.nightmare" : selected).getString();
        visible = "";
        lastChars = -1;
        // Kind 1 titles its panel with the message; kind 3 gets the lock title and kinds 0 and 2
        // the kick title.
        title = kind == 1 ? message
            : Component.m_237115_(kind == 3 ? "tbp.overlay.lock" : "tbp.overlay.kick").getString();
        lines[0] = Component.m_237115_("tbp.overlay.line1").getString();
        lines[1] = Component.m_237115_("tbp.overlay.line2").getString();
        lines[2] = Component.m_237115_(kind >= 2 ? "tbp.overlay.line_disconnect" : "tbp.overlay.line3").getString();
        // Uses the clamped detail as its argument; drawn only for kind 3.
        retry = Component.m_237110_("tbp.overlay.retry", detail).getString();
    }

    public static void reset()
    {
        start = -1L;
    }

    public static void screen(ScreenEvent.Render.Post event)
    {
        render(event.getGuiGraphics());
    }

    public static void render(GuiGraphics g)
    {
        if (!active() || DeathJumpscare.active())
        {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null)
        {
            return;
        }
        long elapsed = Util.m_137550_() - start;
        int w = g.m_280182_();
        int h = g.m_280206_();
        // The depth shift of 800 puts the overlay in front of other GUI; the pop at the end must
        // stay paired with this push.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0.0F, 0.0F, 800.0F);
        if (kind == 0)
        {
            // One character per 35 elapsed, e.g. 700 shows 20 characters, capped at the message
            // length.
            int chars = Math.min(message.length(), (int) (elapsed / 35L));
            if (chars != lastChars)
            {
                lastChars = chars;
                visible = message.substring(0, chars);
            }
            // Centred on the full message width, so the text grows from a fixed left edge.
            int x = w / 2 - mc.f_91062_.m_92895_(message) / 2;
            int y = h * 3 / 4;
            g.m_280509_(x - 10, y - 8, x + mc.f_91062_.m_92895_(message) + 10, y + 17, 0xD4000000);
            g.m_280056_(mc.f_91062_, visible, x, y, 0xC6D8CF, false);
        }
        else
        {
            int panel = Math.min(350, w - 20);
            int x = (w - panel) / 2;
            int y = Math.max(20, h / 2 - 57);
            // Fades in over the first 400 and out over the last 400, e.g. at 200 elapsed the
            // backdrop alpha is 0.5 × 120 = 60.
            float fade = Math.min(1.0F, Math.min(elapsed, duration - elapsed) / 400.0F);
            g.m_280509_(0, 0, w, h, ((int) (fade * 120.0F) << 24));
            g.m_280509_(x, y, x + panel, y + 114, 0xF00B0D0D);
            g.m_280637_(x, y, panel, 114, kind >= 2 ? 0xFFA43932 : 0xFF47736A);
            g.m_280056_(mc.f_91062_, title, x + 12, y + 12, kind >= 2 ? 0xF36E61 : 0xA0CCC0, false);
            for (int i = 0; i < 3; i++)
            {
                // Lines appear one at a time, after 250, 500 and 750 elapsed.
                if (elapsed > 250L * (i + 1))
                {
                    g.m_280056_(mc.f_91062_, lines[i], x + 12, y + 36 + i * 15, 0x879D96, false);
                }
            }
            if (kind == 3 && elapsed > 1000L)
            {
                g.m_280056_(mc.f_91062_, retry, x + 12, y + 89, 0xC9786B, false);
            }
            if (RealityCorruption.rapidAllowed())
            {
                for (int i = 0; i < 5; i++)
                {
                    // Five rows placed by seed, spread 7919 apart and shifting every 180 elapsed;
                    // max(1, h) keeps the divisor above zero.
                    int row = Math.floorMod(seed + i * 7919 + elapsed / 180L, Math.max(1, h));
                    g.m_280509_(0, row, w, row + 1, 0x5A07110D);
                }
            }
        }
        g.m_280168_().m_85849_();
        // Counts only frames that were drawn, read through renderedFrames().
        ++rendered;
    }
}
