// Stand-in for Minecraft's net.minecraft.util.RandomSource, written for this project.
package net.minecraft.util;

public interface RandomSource {
}
