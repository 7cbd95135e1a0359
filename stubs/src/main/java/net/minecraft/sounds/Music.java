// Stand-in for Minecraft's net.minecraft.sounds.Music, written for this project.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/** A music track choice: the sound and the delay range before it plays. */
public class Music {
    private final Holder<SoundEvent> event;
    private final int minDelay, maxDelay;
    public Music(Holder<SoundEvent> event, int minDelay, int maxDelay, boolean replaceCurrentMusic) { this.event = event; this.minDelay = minDelay; this.maxDelay = maxDelay; }
    public Holder<SoundEvent> event() { return event; }
    public int minDelay() { return minDelay; }
    public int maxDelay() { return maxDelay; }
    @Override public String toString() { return event.m_203334_().m_11660_().toString(); }
}
