// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance, written for this project.
package net.minecraft.client.resources.sounds;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    /** getLocation: the sound event id */
    ResourceLocation m_7904_();
    /** resolve: looks the event up in the sound manager and picks a Sound */
    WeighedSoundEvents m_6775_(SoundManager manager);
    /** getSound */
    Sound m_5891_();
    /** getSource */
    SoundSource m_8070_();
    /** isLooping */
    boolean m_7775_();
    /** isRelative */
    boolean m_7796_();
    /** getDelay */
    int m_7766_();
    /** getVolume */
    float m_7769_();
    /** getPitch */
    float m_7783_();
    /** getX */
    double m_7772_();
    /** getY */
    double m_7780_();
    /** getZ */
    double m_7778_();
    /** getAttenuation */
    Attenuation m_7438_();
    /** canStartSilent */
    default boolean m_7767_() { return false; }
    /** canPlaySound */
    default boolean m_7784_() { return true; }

    /** Forge: the audio stream of the picked sound. */
    default CompletableFuture<AudioStream> getStream(SoundBufferLibrary buffers, Sound sound, boolean looping) {
        return buffers.getStream(sound.path(), looping);
    }

    /** createUnseededRandom */
    static RandomSource m_235150_() { return RandomSource.m_216327_(); }

    enum Attenuation { NONE, LINEAR }
}
