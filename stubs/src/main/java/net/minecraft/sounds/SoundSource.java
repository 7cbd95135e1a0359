// Stand-in for Minecraft's net.minecraft.sounds.SoundSource, written for this project.
package net.minecraft.sounds;

public enum SoundSource {
}
