/*
 * Drives short client-side illusions announced by FalseMemoryPayload messages. receive checks a
 * kind and an anchor, then sets shared static state and may build fake entities or a fake block
 * pair. tick ages that state once per unpaused tick, plays timed sounds and turns the figure. It
 * also resets the state when settings, level or player change, or when the lifetime runs out.
 * render draws the figure after entities, while kind 6 only sets the decaying air value read by
 * overlay and stress. tick also reports the player's preference bits to the server whenever they
 * change.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import tobi.tbp.ExpansionContent;
import tobi.tbp.falsememory.FalseMemoryConfig;
import tobi.tbp.falsememory.FalseMemoryDirector;
import tobi.tbp.network.FalseMemoryPayload;
import tobi.tbp.network.FalseMemoryPreferences;
import tobi.tbp.network.HouseMemoryPayload;
import tobi.tbp.port.PortPackets;

/** Client-side false-memory stimuli. Figures are rendered after world entities through
 * RenderLevelStageEvent. */
public final class FalseMemoryClient {
    /**
     * kind is -1 when no illusion runs; age counts unpaused ticks since receive, airAge the ticks
     * left for the air value, and lastMask the last preference mask sent, with -1 forcing a
     * resend.
     */
    private static int kind = -1, seed, age, airAge, lastMask = -1; private static float air; private static BlockPos anchor;
    /**
     * level and airLevel hold the client level seen at receive time so tick can drop state after a
     * level change; figure is the entity drawn, revealed the alternate drawn for kind 3, and
     * frames and played count draws and sounds.
     */
    private static Object level, airLevel, prefLevel; private static int prefAge; private static Entity figure, revealed; public static long frames, played;
    public static float air() { return air; }
    /**
     * The warning appears once air exceeds .3, which with air = seed / 12 means a kind-6 seed of 4
     * or more (4 / 12 ≈ .33).
     */
    public static void overlay(GuiGraphics g) { var mc = Minecraft.m_91087_(); if (air > .3F && mc.f_91074_ != null && !mc.f_91066_.f_92062_) g.m_280653_(mc.f_91062_, Component.m_237115_("tbp.air.warning"), g.m_280182_() / 2, g.m_280206_() - 90, 0xADB7AE); }
    public static boolean active() { return kind >= 0; }
    /**
     * Takes the larger of a quarter of air and a fixed floor per kind: with air 1 and kind 3 the
     * result is max(.25, .35) = .35.
     */
    public static int kind() { return kind; } public static float stress() { return Math.max(air * .25F, kind == 3 ? .35F : kind == 4 ? .2F : 0F); }
    /**
     * Unlike reset, also clears the air value and forces the preference mask to be sent again.
     */
    public static void resetAll() { reset(); air = 0F; airAge = 0; airLevel = null; prefLevel = null; lastMask = -1; }
    /**
     * Clears the house block pair only for kind 2, and closes the warning screen only if it is the
     * one open, so other screens survive.
     */
    public static void reset() { var mc = Minecraft.m_91087_(); if (kind == 2) HouseMemoryIllusion.reset(); if (mc.f_91080_ instanceof MemoryWarningScreen) mc.m_91152_(null); revealed = null; figure = null; kind = -1; age = 0; anchor = null; level = null; }
    public static void receive(FalseMemoryPayload p) {
        var mc = Minecraft.m_91087_();
        // Kind 6 never becomes an active illusion: seed 6 gives air .5 for 140 ticks, and seeds
        // that are multiples of 3 from 6 up also play a murmur.
        if (p.kind() == 6) { if (mc.f_91074_ != null && mc.f_91073_ != null && FalseMemoryConfig.active() && FalseMemoryConfig.THIN_AIR.get()) { air = Mth.m_14036_(p.seed() / 12F, 0F, 1F); airAge = 140; airLevel = mc.f_91073_; if (p.seed() >= 6 && p.seed() % 3 == 0 && ShaderSettings.current.enabled && ShaderSettings.current.ambience) AcousticEngine.play(ExpansionContent.ROOM_MURMUR.get(), mc.f_91074_.m_20183_(), ShaderSettings.current.audioVolume * .08F, .7F); } return; }
        if (p.kind() == -1) { reset(); return; }
        // Disabled or out-of-range payloads, or anchors past the 1024 distance limit, are dropped
        // without touching a running illusion.
        if (!FalseMemoryDirector.enabledKind(p.kind()) || !FalseMemoryConfig.active() || !ShaderSettings.current.enabled || mc.f_91074_ == null || mc.f_91073_ == null || !mc.f_91074_.m_6084_() || p.kind() < 0 || p.kind() > 7 || !mc.f_91073_.m_46805_(p.anchor()) || p.anchor().m_203193_(mc.f_91074_.m_20182_()) > 1024.0) return;
        // The running illusion is replaced before the settings checks below, so a kind rejected
        // there still ends the previous one.
        reset(); kind = p.kind(); anchor = p.anchor(); seed = p.seed(); level = mc.f_91073_;
        // Sound-only kinds 0, 1 and 7 need ambience on and a volume above zero.
        if ((kind < 2 || kind == 7) && (!ShaderSettings.current.ambience || ShaderSettings.current.audioVolume <= 0)) { reset(); return; }
        // Kinds 2 to 4 are visual and need hallucinations on with rapid changes not reduced; tick
        // repeats this and the check above every tick.
        if (kind >= 2 && kind < 5 && (!ShaderSettings.current.hallucinations || ShaderSettings.current.reduceRapidChanges)) { reset(); return; }
        // An even seed picks one block and an odd seed the other; the pair fills the anchor and
        // the block above, and a door's top copy gets its upper half so the two read as one door.
        if (kind == 2) { BlockState state = Math.floorMod(seed, 2) == 0 ? Blocks.f_50058_.m_49966_() : Blocks.f_50154_.m_49966_(); HouseMemoryIllusion.receive(new HouseMemoryPayload(List.of(new HouseMemoryPayload.MemoryBlock(anchor, Block.m_49956_(state)), new HouseMemoryPayload.MemoryBlock(anchor.m_7494_(), Block.m_49956_(state.m_60734_() instanceof DoorBlock ? state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER) : state))), false)); }
        // Kind 3 picks one of three figures by seed mod 3 and also builds the mimic shown later,
        // both centred on the anchor block. Kind 5 opens the warning screen only when no screen is
        // open and signal overlays are on, and otherwise ends at once.
        if (kind == 3) { figure = switch (Math.floorMod(seed, 3)) { case 0 -> EntityType.f_20557_.m_20615_(mc.f_91073_); case 1 -> EntityType.f_20520_.m_20615_(mc.f_91073_); default -> EntityType.f_20510_.m_20615_(mc.f_91073_); }; revealed = ExpansionContent.MIMIC.get().m_20615_(mc.f_91073_); } if (kind == 4) figure = EntityType.f_20492_.m_20615_(mc.f_91073_); if (figure != null) { figure.m_6034_(anchor.m_123341_() + .5, anchor.m_123342_(), anchor.m_123343_() + .5); figure.m_146867_(); } if (revealed != null) { revealed.m_6034_(anchor.m_123341_() + .5, anchor.m_123342_(), anchor.m_123343_() + .5); revealed.m_146867_(); } if (kind == 5) { if (mc.f_91080_ == null && ShaderSettings.current.signalOverlays) mc.m_91152_(new MemoryWarningScreen()); else reset(); }
    }
    public static void tick() {
        // Because of short-circuiting, airAge only counts down while the level, player and
        // settings checks all pass; any failure clears air immediately.
        var mc = Minecraft.m_91087_(); if (mc.f_91073_ != airLevel || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || !FalseMemoryConfig.active() || !FalseMemoryConfig.THIN_AIR.get() || --airAge <= 0) { air = 0F; airLevel = null; }
        // A new level resets lastMask so the preferences are sent again there.
        if (mc.f_91073_ != prefLevel) { prefLevel = mc.f_91073_; lastMask = -1; }
        // Every 20 ticks builds bit 1 for audible ambience, bit 2 for house-memory hallucinations
        // and bit 4 for signal overlays, so ambience plus overlays gives 5. lastMask changes only
        // when a send happens, so a mask held back while m_91403_ is null is retried at the next
        // check.
        if (mc.f_91073_ != null && mc.f_91074_ != null && ++prefAge >= 20) { prefAge = 0; var s = ShaderSettings.current; int mask = FalseMemoryConfig.active() && s.enabled ? (s.ambience && s.audioVolume > 0 ? 1 : 0) | (s.hallucinations && s.houseMemory && !s.reduceRapidChanges ? 2 : 0) | (s.signalOverlays ? 4 : 0) : 0; if (mask != lastMask && mc.m_91403_() != null) { lastMask = mask; PortPackets.sendToServer(new FalseMemoryPreferences(mask)); } }
        if (!active()) return;
        // Rechecks every receive condition, plus a running chase, so a settings change ends the
        // illusion on the next tick.
        if (mc.f_91074_ == null || mc.f_91073_ != level || !mc.f_91074_.m_6084_() || !FalseMemoryConfig.active() || !ShaderSettings.current.enabled || !FalseMemoryDirector.enabledKind(kind) || ((kind < 2 || kind == 7) && (!ShaderSettings.current.ambience || ShaderSettings.current.audioVolume <= 0)) || (kind >= 2 && kind < 5 && (!ShaderSettings.current.hallucinations || ShaderSettings.current.reduceRapidChanges)) || ClientChase.active()) { reset(); return; }
        // While paused, age stops, so timed sounds and the lifetime wait too.
        if (mc.m_91104_()) return;
        // Sound kinds play at age 0, and kind 7, or kind 0 with seed mod 3 not zero, repeat at
        // ages 13 and 31. Kind 0 uses the sound of the block below the anchor and ends if m_60795_
        // holds for it; kind 1 picks one of five sounds by seed mod 5.
        if (kind < 2 || kind == 7) { if (age == 0 || ((kind == 7 || (kind == 0 && Math.floorMod(seed, 3) != 0)) && (age == 13 || age == 31))) { SoundEvent s; if (kind == 0) { var st = mc.f_91073_.m_8055_(anchor.m_7495_()); if (st.m_60795_()) { reset(); return; } s = st.getSoundType(mc.f_91073_, anchor.m_7495_(), mc.f_91074_).m_56776_(); } else if (kind == 7) s = SoundEvents.f_144110_; else s = switch (Math.floorMod(seed, 5)) { case 0 -> ExpansionContent.ROOM_MURMUR.get(); case 1 -> ExpansionContent.CRAWLER_SOUND.get(); case 2 -> SoundEvents.f_12626_; case 3 -> SoundEvents.f_12446_; default -> SoundEvents.f_11689_.m_203334_(); }; AcousticEngine.play(s, anchor, ShaderSettings.current.audioVolume * .16F, .65F); played++; } }
        // Head yaw atan2(-dx, dz) faces the player; during the first 12 ticks of every 70, at ages
        // 0–11 and 70–81, the body turns 85 degrees off.
        if (figure instanceof LivingEntity living) { var toPlayer = mc.f_91074_.m_20182_().m_82546_(figure.m_20182_()); float yaw = (float) Math.toDegrees(Math.atan2(-toPlayer.f_82479_, toPlayer.f_82481_)); living.f_20885_ = yaw; living.f_20883_ = age % 70 < 12 ? yaw + 85F : yaw; living.f_19797_ = age; }
        // Kind 7 drops six particles 2.5 blocks above the anchor once, only when rapid visual
        // changes are allowed.
        if (kind == 7 && age == 0 && ShaderSettings.current.hallucinations && !ShaderSettings.current.reduceRapidChanges) for (int i = 0; i < 6; i++) mc.f_91073_.m_7106_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_50069_.m_49966_()), anchor.m_123341_() + .5, anchor.m_123342_() + 2.5, anchor.m_123343_() + .5, 0, -.02, 0);
        // Kinds 2 to 5 last 140 ticks; kinds 0, 1 and 7 last 60.
        if (++age > (kind >= 2 && kind != 7 ? 140 : 60)) reset();
    }
    public static void render(RenderLevelStageEvent e) {
        // Only kinds 3 and 4 build a figure, so other kinds draw nothing here.
        if (figure == null || e.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        var mc = Minecraft.m_91087_(); if (mc.f_91073_ != level || mc.f_91074_ == null || figure.m_20280_(mc.f_91074_) > 1024.0) return;
        // Kind 3 swaps in the mimic for ages 90 to 111, 22 ticks; the translation below subtracts
        // the camera position to place the entity.
        var shownEntity = kind == 3 && age >= 90 && age < 112 ? revealed : figure; if (shownEntity == null) return; PoseStack pose = e.getPoseStack(); var cam = e.getCamera().m_90583_(); pose.m_85836_();
        // The finally pop keeps the pose stack balanced even if the renderer throws, so later
        // listeners are not left translated.
        try { pose.m_85837_(shownEntity.m_20185_() - cam.f_82479_, shownEntity.m_20186_() - cam.f_82480_, shownEntity.m_20189_() - cam.f_82481_); EntityRenderer<? super Entity> r = mc.m_91290_().m_114382_(shownEntity); r.m_7392_(shownEntity, shownEntity.m_146908_(), 0F, pose, mc.m_91269_().m_110104_(), mc.m_91290_().m_114394_(shownEntity, 0F)); frames++; }
        finally { pose.m_85849_(); }
    }
}
