// Stand-in for Minecraft's net.minecraft.world.Difficulty, written for this project.
package net.minecraft.world;

public enum Difficulty {
}
