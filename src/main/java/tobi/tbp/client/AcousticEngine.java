/*
 * Approximates occlusion, room echo and a shifted apparent position for nearby positional sounds
 * by wrapping them in AcousticSound. sound intercepts play events and calls sample, which marches
 * blocks between the source and the player's eye and probes free space around the player. It then
 * swaps in a wrapper carrying the resulting Profile and may queue an Echo. tick advances the
 * clock, refills a sampling budget of 6, replays due echoes as quieter copies and purges expired
 * cache entries. OWNED tracks sounds this class started or wrapped, capped at 16, so reset can act
 * on each when the level changes or the feature turns off.
 */
package tobi.tbp.client;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.fml.ModList;

import tobi.tbp.falsememory.FalseMemoryConfig;

/** Conservative local acoustics (occlusion, echoes, apparent direction) for positional sounds. */
public final class AcousticEngine {
    /**
     * gain is the occlusion multiplier (at least 0.18), absorption the summed wall absorption
     * limited to 0..1, room an openness estimate (0 or 0.15..1), apparent the position the sound
     * plays from.
     */
    public record Profile(float gain, float absorption, float room, Vec3 apparent) {}
    /**
     * Packed block positions of source and listener, so a cached profile is reused only while
     * neither block changes.
     */
    private record Key(long source, long listener) {}
    private record Cached(Profile profile, long until) {}
    private record Echo(SoundInstance original, Profile profile, long at) {}
    /**
     * Insertion-ordered, so removing the first key evicts the oldest entry.
     */
    private static final LinkedHashMap<Key, Cached> CACHE = new LinkedHashMap<>();
    /**
     * tick releases only from the head, so echoes leave in queue order even when a later one is
     * due sooner.
     */
    private static final ArrayDeque<Echo> ECHOES = new ArrayDeque<>();
    private static final ArrayDeque<SoundInstance> OWNED = new ArrayDeque<>();
    /**
     * Compared by identity in tick to detect a level change.
     */
    private static Object level;
    private static long clock;
    /**
     * Fresh samples still allowed this tick; cache hits do not spend it.
     */
    private static int budget;

    /**
     * Evaluated once at class load; with either mod present, enabled is always false.
     */
    private static final boolean EXTERNAL_ACOUSTICS =
            ModList.get().isLoaded("sound_physics_perfected") || ModList.get().isLoaded("sound_physics_remastered");
    public static boolean externalOwner() { return EXTERNAL_ACOUSTICS; }
    public static int cached() { return CACHE.size(); }
    public static boolean enabled() { return !EXTERNAL_ACOUSTICS && FalseMemoryConfig.active()
            && FalseMemoryConfig.ACOUSTICS.get() && ShaderSettings.current.enabled; }
    public static long samples, wrapped, echoes;

    /**
     * Passes each owned sound to the sound manager and clears every queue and cache; level becomes
     * null, so the caller must assign it afterwards.
     */
    public static void reset() {
        Minecraft mc = Minecraft.m_91087_();
        for (SoundInstance s : OWNED) mc.m_91106_().m_120399_(s);
        OWNED.clear();
        CACHE.clear();
        ECHOES.clear();
        level = null;
        budget = 0;
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != level) { reset(); level = mc.f_91073_; }
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || !enabled()) {
            // The guard keeps level set while nothing is held; an unconditional reset would null
            // it and cause another reset on the next tick.
            if (!CACHE.isEmpty() || !OWNED.isEmpty()) reset();
            return;
        }
        // Pause must not age or consume pending echoes.
        if (mc.m_91104_()) return;
        clock++;
        budget = 6;
        // Sounds that fail the manager check are dropped so they stop counting toward the cap of
        // 16.
        OWNED.removeIf(s -> !mc.m_91106_().m_120403_(s));
        while (!ECHOES.isEmpty() && ECHOES.peekFirst().at <= clock) {
            Echo e = ECHOES.removeFirst();
            // Due echoes beyond the cap are discarded, not deferred.
            if (OWNED.size() >= 16) continue;
            AcousticSound copy = new AcousticSound(e.original, e.profile, true);
            OWNED.add(copy);
            mc.m_91106_().m_120367_(copy);
            echoes++;
        }
        // Entries live 20 ticks but are purged only every 40, so stale ones may linger; sample
        // rechecks until, so they are never served.
        if (clock % 40 == 0) CACHE.entrySet().removeIf(e -> e.getValue().until < clock);
    }

    private static boolean positional(SoundInstance s) {
        // Excludes sounds flagged by either boolean check, sounds without attenuation, and any
        // category outside the five listed.
        return !s.m_7796_() && !s.m_7775_() && s.m_7438_() != SoundInstance.Attenuation.NONE
            && switch (s.m_8070_()) { case AMBIENT, BLOCKS, NEUTRAL, HOSTILE, WEATHER -> true; default -> false; };
    }

    public static void sound(PlaySoundEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (!mc.m_18695_()) return;
        SoundInstance s = event.getSound();
        // If another handler replaced an owned sound, ownership moves to the replacement so the
        // cap and reset still cover it.
        if (OWNED.remove(event.getOriginalSound()) && s != null) OWNED.add(s);
        // Wrappers and silence wrappers around them are skipped, so a sound is never wrapped
        // twice.
        if (s == null || s instanceof AcousticSound || s instanceof SilenceSound q && q.source() instanceof AcousticSound
                || !enabled() || mc.f_91073_ == null || mc.f_91074_ == null || !positional(s) || !mc.m_18695_()) return;
        // With vanilla audio disabled, only this mod's own sounds are processed.
        if (!FalseMemoryConfig.VANILLA_AUDIO.get() && !s.m_7904_().m_135827_().equals("thebrokenprogramm")) return;
        if (!(s instanceof SimpleSoundInstance) && !(s instanceof SilenceSound q && q.source() instanceof SimpleSoundInstance)) return;
        Vec3 src = new Vec3(s.m_7772_(), s.m_7780_(), s.m_7778_());
        // Squared distance against 48 squared: sources beyond 48 blocks are not sampled.
        if (src.m_82557_(mc.f_91074_.m_20182_()) > 48 * 48) return;
        Profile profile = sample(src);
        // null means an unloaded block on the way or no budget left; the sound then plays
        // unchanged.
        if (profile == null) return;
        AcousticSound adjusted = new AcousticSound(s, profile, false);
        event.setSound(adjusted);
        // A sound started through play is replaced in OWNED by its wrapper.
        if (OWNED.remove(s)) OWNED.add(adjusted);
        wrapped++;
        // Delay is round(3 + room * 5): room 0.5 gives 5.5, rounded to 6 ticks; room 1 gives 8.
        if (profile.room > 0.4F && ECHOES.size() < 8 && OWNED.size() < 16)
            ECHOES.addLast(new Echo(s, profile, clock + Math.round(3 + profile.room * 5)));
    }

    public static Profile sample(Vec3 src) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return null;
        BlockPos pos = BlockPos.m_274446_(src);
        if (!mc.f_91073_.m_46805_(pos)) return null;
        Key key = new Key(pos.m_121878_(), mc.f_91074_.m_20183_().m_121878_());
        Cached cached = CACHE.get(key);
        if (cached != null && cached.until >= clock) return cached.profile;
        // The decrement also runs when budget is already 0, so it can go negative; only the <= 0
        // test matters.
        if (budget-- <= 0) return null;

        ClientLevel l = mc.f_91073_;
        Vec3 eye = mc.f_91074_.m_146892_();
        // One step per block of distance, capped at 48: a source 10.3 blocks away gives 11 steps,
        // sampled at 1/11 through 10/11, so both end points are skipped.
        int length = Math.min(48, (int) Math.ceil(src.m_82554_(eye)));
        float absorption = 0;
        int walls = 0;
        for (int i = 1; i < length; i++) {
            BlockPos p = BlockPos.m_274446_(src.m_165921_(eye, i / (double) length));
            if (!l.m_46805_(p)) return null;
            BlockState state = l.m_8055_(p);
            if (!state.m_60812_(l, p).m_83281_()) {
                walls++;
                String name = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_();
                // Absorption per wall by registry path: wool 0.35, glass 0.08, plank or wood 0.18,
                // anything else 0.24; two stone walls give 0.48.
                absorption += name.contains("wool") ? 0.35F : name.contains("glass") ? 0.08F
                    : (name.contains("plank") || name.contains("wood")) ? 0.18F : 0.24F;
            }
        }
        // Counts free blocks in each of the six directions up to 8, stopping at the first blocked
        // or unloaded one, so openness ranges 0..48.
        float openness = 0;
        for (Direction dir : Direction.values())
            for (int j = 1; j <= 8; j++) {
                BlockPos p = mc.f_91074_.m_20183_().m_5484_(dir, j);
                if (!l.m_46805_(p) || !l.m_8055_(p).m_60812_(l, p).m_83281_()) break;
                openness += 1;
            }
        // If the check at the player's block is true, room is 0; otherwise openness / 48 limited
        // to 0.15..1, so 24 free blocks give 0.5.
        float room = l.m_45527_(mc.f_91074_.m_20183_()) ? 0 : Mth.m_14036_(openness / 48, 0.15F, 1);
        Vec3 apparent = src;
        if (walls > 0) {
            // side is 2 blocks from the eye, perpendicular to the eye-to-source line and to up; if
            // a ray from the eye reaches it unobstructed, the apparent source moves 20% of the way
            // toward it.
            Vec3 side = eye.m_82549_(eye.m_82546_(src).m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(2));
            if (l.m_46805_(BlockPos.m_274446_(side)) && l.m_45547_(new ClipContext(eye, side, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.f_91074_)).m_6662_() == HitResult.Type.MISS)
                apparent = src.m_165921_(side, 0.20D);
        }
        // gain is exp(-absorption) floored at 0.18: absorption 0.48 gives about 0.62, and anything
        // above about 1.71 hits the floor.
        Profile result = new Profile(Math.max(0.18F, (float) Math.exp(-absorption)), Mth.m_14036_(absorption, 0, 1), room, apparent);
        // Eviction before insertion keeps the cache at most 96 entries.
        if (CACHE.size() >= 96) CACHE.remove(CACHE.keySet().iterator().next());
        CACHE.put(key, new Cached(result, clock + 20));
        samples++;
        return result;
    }

    /**
     * Starts an ambient sound centred in the block; it is refused when unloaded, beyond 48 blocks
     * or at the cap, and is tracked only while enabled.
     */
    public static void play(SoundEvent sound, BlockPos pos, float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91073_.m_46805_(pos)
                || pos.m_203193_(mc.f_91074_.m_20182_()) > 48 * 48 || OWNED.size() >= 16) return;
        SimpleSoundInstance s = new SimpleSoundInstance(sound, SoundSource.AMBIENT, volume, pitch,
                RandomSource.m_216327_(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        if (enabled()) OWNED.add(s);
        mc.m_91106_().m_120367_(s);
    }

    /**
     * Delegates stream, identity and category to the wrapped sound but reports the profile's
     * apparent position and fixed false and 0 values for the three flag methods.
     */
    public static final class AcousticSound implements TickableSoundInstance {
        final SoundInstance source; final Profile profile; final boolean echo;
        AcousticSound(SoundInstance s, Profile p, boolean e) { source = s; profile = p; echo = e; }
        @Override public boolean m_7801_() { return source instanceof TickableSoundInstance t && t.m_7801_(); }
        @Override public void m_7788_() { if (source instanceof TickableSoundInstance t) t.m_7788_(); }
        @Override public CompletableFuture<AudioStream> getStream(SoundBufferLibrary loader, Sound sound, boolean looping) {
            return source.getStream(loader, sound, looping);
        }
        @Override public ResourceLocation m_7904_() { return source.m_7904_(); }
        @Override public WeighedSoundEvents m_6775_(SoundManager manager) { return source.m_6775_(manager); }
        @Override public Sound m_5891_() { return source.m_5891_(); }
        @Override public SoundSource m_8070_() { return source.m_8070_(); }
        @Override public boolean m_7775_() { return false; }
        @Override public boolean m_7796_() { return false; }
        @Override public int m_7766_() { return 0; }
        /**
         * An echo also scales by 0.12 * room: gain 0.62 and room 0.5 give 0.62 * 0.06, about 0.037
         * of the source value.
         */
        @Override public float m_7769_() { return source.m_7769_() * profile.gain * (echo ? 0.12F * profile.room : 1); }
        @Override public float m_7783_() { return source.m_7783_() * (echo ? 0.98F : 1); }
        @Override public double m_7772_() { return profile.apparent.f_82479_; }
        @Override public double m_7780_() { return profile.apparent.f_82480_; }
        @Override public double m_7778_() { return profile.apparent.f_82481_; }
        @Override public SoundInstance.Attenuation m_7438_() { return source.m_7438_(); }
        @Override public boolean m_7767_() { return source.m_7767_(); }
    }
}
