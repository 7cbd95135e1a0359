// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance, written for this project.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume, pitch;
    protected double x, y, z;
    protected boolean looping, relative;
    protected int delay;
    protected Attenuation attenuation;
    protected Sound sound;

    public SimpleSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch, RandomSource random,
                               double x, double y, double z) {
        this(event.m_11660_(), source, volume, pitch, random, false, 0, Attenuation.LINEAR, x, y, z, false);
    }

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random,
                               boolean looping, int delay, Attenuation attenuation, double x, double y, double z, boolean relative) {
        this.location = location; this.source = source; this.volume = volume; this.pitch = pitch; this.random = random;
        this.looping = looping; this.delay = delay; this.attenuation = attenuation;
        this.x = x; this.y = y; this.z = z; this.relative = relative;
    }

    @Override public ResourceLocation m_7904_() { return location; }
    @Override public WeighedSoundEvents m_6775_(SoundManager manager) {
        WeighedSoundEvents events = manager.get(location);
        // Minecraft first maps the intentionally empty location to its own empty sound and event;
        // this stub looks every location up.
        sound = events == null ? Sound.EMPTY : events.pick(random);
        return events;
    }
    @Override public Sound m_5891_() { return sound; }
    @Override public SoundSource m_8070_() { return source; }
    @Override public boolean m_7775_() { return looping; }
    @Override public boolean m_7796_() { return relative; }
    @Override public int m_7766_() { return delay; }
    /**
     * Before resolve the sound is null and the factor is 1 here, where Minecraft would throw;
     * Minecraft also samples the sound's volume and pitch with the random, not fixed values.
     */
    @Override public float m_7769_() { return volume * (sound == null ? 1F : sound.volume()); }
    @Override public float m_7783_() { return pitch * (sound == null ? 1F : sound.pitch()); }
    @Override public double m_7772_() { return x; }
    @Override public double m_7780_() { return y; }
    @Override public double m_7778_() { return z; }
    @Override public Attenuation m_7438_() { return attenuation; }
    @Override public String toString() { return "SoundInstance[" + location + "]"; }
}
