// Stand-in for Minecraft's net.minecraft.client.resources.sounds.TickableSoundInstance, written for this project.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance {
}
