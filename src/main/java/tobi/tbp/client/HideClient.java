/*
 * Shows the client side of a hiding sequence sent by HidePayload. receive sets a phase from 0 to 5
 * and a tick countdown near a window position, and plays a sound and particles on phase 2. tick
 * counts down unpaused ticks and clears the state at zero, or when settings, level or player
 * change. render draws a line of text for phases 3 to 5 and reports whether it drew.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;

import tobi.tbp.falsememory.FalseMemoryConfig;
import tobi.tbp.network.HidePayload;

public final class HideClient {
    /**
     * stale counts the extra ticks phase 3 lingers after its countdown reaches zero.
     */
    private static Object level; private static int phase = -1, remaining, stale;
    public static boolean active() { return phase >= 0; } public static int phase() { return phase; }
    public static void reset() { phase = -1; stale = remaining = 0; level = null; }
    /**
     * A negative phase clears the state, but an invalid or distant payload leaves the current one
     * untouched; remaining is clamped to 1–240.
     */
    public static void receive(HidePayload p) { var mc = Minecraft.m_91087_(); if (p.phase() < 0) { reset(); return; } if (p.phase() > 5 || !FalseMemoryConfig.active() || !FalseMemoryConfig.ONE_ABOVE.get() || !ShaderSettings.current.enabled || mc.f_91074_ == null || mc.f_91073_ == null || !mc.f_91074_.m_6084_() || !mc.f_91073_.m_46805_(p.window()) || p.window().m_203193_(mc.f_91074_.m_20182_()) > 1024.0) return; phase = p.phase(); stale = 0; remaining = Mth.m_14045_(p.remaining(), 1, 240); level = mc.f_91073_; if (phase == 2 && ShaderSettings.current.ambience) AcousticEngine.play(SoundEvents.f_11983_, p.window(), ShaderSettings.current.audioVolume * .22F, .7F); if (phase == 2 && ShaderSettings.current.hallucinations && !ShaderSettings.current.reduceRapidChanges) for (int i = 0; i < 8; i++) mc.f_91073_.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50058_.m_49966_()), p.window().m_123341_()+.5, p.window().m_123342_()+.5, p.window().m_123343_()+.5, (i - 4) * .025, .02, 0); }
    /**
     * Phase 3 stays 41 ticks past zero, until stale exceeds 40, so its text can still show; other
     * phases end as soon as remaining reaches zero.
     */
    public static void tick() { if (!active()) return; var mc = Minecraft.m_91087_(); if (mc.f_91074_ == null || mc.f_91073_ != level || !mc.f_91074_.m_6084_() || !ShaderSettings.current.enabled || !FalseMemoryConfig.active() || !FalseMemoryConfig.ONE_ABOVE.get()) { reset(); return; } if (mc.m_91104_()) return; remaining = Math.max(0, remaining - 1); if (remaining == 0 && (phase != 3 || ++stale > 40)) reset(); }
    /**
     * Phase 3 shows whole seconds rounded up: 21 ticks gives 2, 20 gives 1, and the linger after
     * zero shows 0. The return value tells the caller whether text was drawn.
     */
    public static boolean render(GuiGraphics g) { var mc = Minecraft.m_91087_(); if (phase < 3 || mc.f_91074_ == null || mc.f_91066_.f_92062_) return false; String key = phase == 3 ? "tbp.hide" : phase == 4 ? "tbp.hide.safe" : "tbp.hide.seen"; g.m_280653_(mc.f_91062_, Component.m_237115_(key), g.m_280182_() / 2, g.m_280206_() - 65, 0xCCD3CB); if (phase == 3) g.m_280137_(mc.f_91062_, Integer.toString((remaining + 19) / 20), g.m_280182_() / 2, g.m_280206_() - 51, 0xBDADA6); return true; }
}
