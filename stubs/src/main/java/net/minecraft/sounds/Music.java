// Stand-in for Minecraft's net.minecraft.sounds.Music, written for this project.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/** A music track choice: the sound and the delay range before it plays. */
public class Music {
    private final Holder<SoundEvent> event;
    private final int minDelay, maxDelay;
    private final boolean replaceCurrentMusic;
    public Music(Holder<SoundEvent> event, int minDelay, int maxDelay, boolean replaceCurrentMusic) { this.event = event; this.minDelay = minDelay; this.maxDelay = maxDelay; this.replaceCurrentMusic = replaceCurrentMusic; }
}
