/*
 * Wraps another sound so it plays as a tickable instance whose volume is scaled by
 * LyingWorld.ambientGain() each time it is read. Every other property and the audio stream come
 * straight from the wrapped source. Ticking and the stopped flag are forwarded only when that
 * source is itself tickable. source() gives back the wrapped sound.
 */
package tobi.tbp.client;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public final class SilenceSound implements TickableSoundInstance
{
    private final SoundInstance source;

    public SoundInstance source() { return source; }

    public SilenceSound(SoundInstance source)
    {
        this.source = source;
    }

    @Override public ResourceLocation m_7904_() { return source.m_7904_(); }
    @Override public WeighedSoundEvents m_6775_(SoundManager manager) { return source.m_6775_(manager); }
    @Override public Sound m_5891_() { return source.m_5891_(); }
    @Override public SoundSource m_8070_() { return source.m_8070_(); }
    @Override public boolean m_7775_() { return source.m_7775_(); }
    @Override public boolean m_7796_() { return source.m_7796_(); }
    @Override public int m_7766_() { return source.m_7766_(); }
    /**
     * Gain applies at every read, e.g. a source volume of 0.8 with gain 0.5 gives 0.4.
     */
    @Override public float m_7769_() { return source.m_7769_() * LyingWorld.ambientGain(); }
    @Override public float m_7783_() { return source.m_7783_(); }
    @Override public double m_7772_() { return source.m_7772_(); }
    @Override public double m_7780_() { return source.m_7780_(); }
    @Override public double m_7778_() { return source.m_7778_(); }
    @Override public SoundInstance.Attenuation m_7438_() { return source.m_7438_(); }
    /**
     * Always reports true instead of asking the source.
     */
    public boolean m_7784_() { return true; }
    @Override public boolean m_7767_() { return source.m_7767_(); }
    /**
     * A source that is not tickable yields false here, and the tick below does nothing for it.
     */
    @Override public boolean m_7801_() { return source instanceof TickableSoundInstance t && t.m_7801_(); }
    @Override public void m_7788_() { if (source instanceof TickableSoundInstance t) t.m_7788_(); }
    @Override public CompletableFuture<AudioStream> getStream(
        SoundBufferLibrary buffers,
        Sound sound,
        boolean looping)
    {
        return source.getStream(buffers, sound, looping);
    }
}
