// Stand-in for Minecraft's net.minecraft.client.sounds.MusicManager, written for this project.
package net.minecraft.client.sounds;

public class MusicManager {
}
