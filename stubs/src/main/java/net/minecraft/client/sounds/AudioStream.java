// Stand-in for Minecraft's net.minecraft.client.sounds.AudioStream, written for this project.
package net.minecraft.client.sounds;

public interface AudioStream {
}
