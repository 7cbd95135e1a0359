/*
 * Plays a timed floor event from FloorPayload. receive checks the phase and anchor, then starts a
 * 180-tick countdown and, when audio is on, a murmur at the anchor. tick counts down unpaused
 * ticks and ends early on a level change, a chase, a lying-world event or disabled settings.
 * overlay shows a fading line of text for phases 1 and 2. reset stops the sound, so every exit
 * silences it.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import tobi.tbp.ExpansionContent;
import tobi.tbp.memory.MemoryConfig;
import tobi.tbp.network.FloorPayload;

/** Ambient narrative layer for the floor-minus-one event. */
public final class FloorAtmosphere {
    /**
     * remaining counts ticks left and age ticks elapsed; sound is kept so reset can stop it.
     */
    private static Object level; private static int remaining, phase, age; private static SimpleSoundInstance sound;
    public static boolean active() { return remaining > 0; } public static int phase() { return phase; }
    /**
     * Phase is kept after reset; active() reads remaining instead.
     */
    public static void reset() { var mc = Minecraft.m_91087_(); if (sound != null && mc.m_91106_().m_120403_(sound)) mc.m_91106_().m_120399_(sound); sound = null; age = 0; remaining = 0; level = null; }
    public static void receive(FloorPayload p) {
        // Resetting first means a new payload always ends the previous sound, even when the new
        // one is rejected.
        reset(); var mc = Minecraft.m_91087_();
        if (p.phase() < 0 || p.phase() > 2 || !MemoryConfig.active() || !ShaderSettings.current.enabled || !ShaderSettings.current.floorMinusOne || mc.f_91074_ == null || mc.f_91073_ == null || !mc.f_91073_.m_46805_(p.anchor()) || p.anchor().m_203193_(mc.f_91074_.m_20182_()) > 1024.0) return;
        level = mc.f_91073_; phase = p.phase(); remaining = 180;
        // Phase 2 plays lower, at pitch .65 instead of .85.
        if (ShaderSettings.current.ambience && ShaderSettings.current.audioVolume > 0) { BlockPos anchor = p.anchor(); sound = new SimpleSoundInstance(ExpansionContent.ROOM_MURMUR.get(), SoundSource.AMBIENT, ShaderSettings.current.audioVolume * .16F, phase == 2 ? .65F : .85F, RandomSource.m_216327_(), anchor.m_123341_()+.5, anchor.m_123342_()+.5, anchor.m_123343_()+.5); mc.m_91106_().m_120367_(sound); }
    }
    public static void tick() { if (remaining <= 0) return; var mc = Minecraft.m_91087_(); if (mc.f_91073_ != level || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || !ShaderSettings.current.enabled || !MemoryConfig.active() || !ShaderSettings.current.floorMinusOne || ClientChase.active() || LyingWorld.event() != null) { reset(); return; } if (mc.m_91104_()) return; age++; if (--remaining <= 0) reset(); }
    /**
     * Alpha fades in over 30 ticks and out over the last 40: at age 15 with 165 left it is min(.5,
     * 4.1) × 180 = 90, and values of 4 or less are not drawn.
     */
    public static void overlay(GuiGraphics g) { var mc = Minecraft.m_91087_(); if (remaining <= 0 || phase <= 0 || !ShaderSettings.current.signalOverlays || mc.f_91074_ == null || mc.f_91066_.f_92062_) return; int alpha = (int)(Mth.m_14036_(Math.min(age / 30F, remaining / 40F), 0F, 1F) * 180F); if (alpha > 4) g.m_280653_(mc.f_91062_, Component.m_237115_(phase == 2 ? "tbp.floor.climax" : "tbp.floor.arrival"), g.m_280182_() / 2, g.m_280206_() * 4 / 5, (alpha << 24) | 0xB4BDB5); }
}
