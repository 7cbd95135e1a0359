// Stand-in for Minecraft's net.minecraft.client.sounds.SoundBufferLibrary, written for this project.
package net.minecraft.client.sounds;

public class SoundBufferLibrary {
}
