// Stand-in for Minecraft's net.minecraft.sounds.SoundSource, written for this project.
package net.minecraft.sounds;

/** The sound categories (each has its own volume slider). */
public enum SoundSource {
    MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT
}
