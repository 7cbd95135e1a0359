// Stand-in for Forge's net.minecraftforge.client.event.sound.PlaySoundSourceEvent, written for this project.
package net.minecraftforge.client.event.sound;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

/** Fired when a non-streamed sound has been given its channel. */
public class PlaySoundSourceEvent extends Event {
    private final SoundInstance sound;
    private final Channel channel;

    public PlaySoundSourceEvent(SoundInstance sound, Channel channel) {
        this.sound = sound; this.channel = channel;
    }

    public SoundInstance getSound() { return sound; }
    public Channel getChannel() { return channel; }
}
