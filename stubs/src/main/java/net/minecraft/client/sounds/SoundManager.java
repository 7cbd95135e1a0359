// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager, written for this project.
package net.minecraft.client.sounds;

public class SoundManager {
}
