// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance, written for this project.
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance {
}
