// Stand-in for Minecraft's net.minecraft.sounds.Music, written for this project.
package net.minecraft.sounds;

public class Music {
}
