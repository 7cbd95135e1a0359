// Stand-in for Minecraft's net.minecraft.client.sounds.WeighedSoundEvents, written for this project.
package net.minecraft.client.sounds;

public class WeighedSoundEvents {
}
