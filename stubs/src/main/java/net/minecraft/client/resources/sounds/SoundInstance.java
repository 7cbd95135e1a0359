// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance, written for this project.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    public enum Attenuation {
    }
}
