// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents, written for this project.
package net.minecraft.sounds;

public class SoundEvents {
}
