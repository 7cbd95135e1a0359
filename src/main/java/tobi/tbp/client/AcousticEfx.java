/*
 * Attaches a shared low-pass EFX filter to sound sources that AcousticEngine has wrapped, choosing
 * one of three strengths from the sound's absorption. source runs once per event. First it resets
 * its bookkeeping when the current ALC context changes or reload bumps the generation. Then it
 * strips a filter it set earlier on a reused source id before deciding whether to attach a new
 * one. OWNED maps each source id to the filter this class attached, so filters set by other code
 * are left alone. Any runtime or linkage error sets failed, which stops further work until the
 * next reset.
 */
package tobi.tbp.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraftforge.client.event.sound.PlaySoundSourceEvent;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.EXTEfx;

import tobi.tbp.client.mixin.ChannelAccessor;
import tobi.tbp.falsememory.FalseMemoryConfig;

/**
 * Optional EFX support for non-Sound-Physics runtimes. One real OpenAL filter is
 * shared by energy-absorption bucket, not allocated per sound.
 */
public final class AcousticEfx {
    private static final Map<Integer, Integer> OWNED = new HashMap<>();
    /**
     * Volatile so a bump from reload is seen by the thread running source, where it is compared
     * with seenGeneration to force a reset.
     */
    private static volatile int generation;
    private static int seenGeneration;
    private static long context;
    /**
     * Indexed by bucket 1 to 3; slot 0 stays 0 because bucket 0 gets no filter, and a 0 entry
     * means the filter is not generated yet.
     */
    private static final int[] FILTERS = new int[4];
    private static boolean failed;
    public static long applied;

    public static void reload() {
        generation++;
    }

    public static boolean unsupported() {
        return failed;
    }

    public static void source(PlaySoundSourceEvent e) {
        // Work is skipped only when the option is off and nothing is attached, so switching the
        // option off still lets later calls detach leftovers.
        if (!FalseMemoryConfig.ADVANCED_AUDIO.get() && OWNED.isEmpty()) return;
        try {
            long current = ALC10.alcGetCurrentContext();
            if (current == 0L) return;
            if (context != current || generation != seenGeneration) {
                // With the same context still current, this class's filters are detached from the
                // sources that still carry them and deleted before their ids are forgotten.
                if (context == current) {
                    OWNED.forEach((src, f) -> {
                        if (AL10.alIsSource(src) && AL10.alGetSourcei(src, EXTEfx.AL_DIRECT_FILTER) == f)
                            AL10.alSourcei(src, EXTEfx.AL_DIRECT_FILTER, 0);
                    });
                    for (int f : FILTERS) if (f != 0 && EXTEfx.alIsFilter(f)) EXTEfx.alDeleteFilters(f);
                }
                seenGeneration = generation;
                context = current;
                // With a different context the old ids are dropped without any OpenAL calls.
                Arrays.fill(FILTERS, 0);
                OWNED.clear();
                failed = false;
            }
            if (failed) return;
            if (!ALC.getCapabilities().ALC_EXT_EFX) { failed = true; return; }
            int source = ((ChannelAccessor) e.getChannel()).tsb$source();
            // A reused source id that still carries the filter recorded for it is cleared first,
            // so the test below sees 0 and the source can be filtered afresh.
            Integer old = OWNED.remove(source);
            int filter = AL10.alGetSourcei(source, EXTEfx.AL_DIRECT_FILTER);
            if (old != null && old == filter) { AL10.alSourcei(source, EXTEfx.AL_DIRECT_FILTER, 0); filter = 0; }
            // A nonzero filter not recorded here belongs to other code and is left in place.
            if (filter != 0 || !FalseMemoryConfig.ADVANCED_AUDIO.get() || !AcousticEngine.enabled()
                    || !(e.getSound() instanceof AcousticEngine.AcousticSound s)) return;
            // Bucket is ceil(absorption * 3) limited to 0..3: 0.0 gives 0 (no filter), 0.2 gives
            // 1, 0.5 gives 2, 0.9 gives 3.
            int bucket = Mth.m_14045_((int) Math.ceil(s.profile.absorption() * 3.0F), 0, 3);
            if (bucket == 0) return;
            if (FILTERS[bucket] == 0) {
                int f = EXTEfx.alGenFilters();
                EXTEfx.alFilteri(f, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_LOWPASS);
                EXTEfx.alFilterf(f, EXTEfx.AL_LOWPASS_GAIN, 1.0F);
                // High-frequency gain falls by 0.27 per bucket: 0.73, 0.46, 0.19.
                EXTEfx.alFilterf(f, EXTEfx.AL_LOWPASS_GAINHF, Math.max(0.12F, 1.0F - bucket * 0.27F));
                FILTERS[bucket] = f;
            }
            AL10.alSourcei(source, EXTEfx.AL_DIRECT_FILTER, FILTERS[bucket]);
            OWNED.put(source, FILTERS[bucket]);
            applied++;
        } catch (RuntimeException | LinkageError x) { failed = true; }
    }
}
