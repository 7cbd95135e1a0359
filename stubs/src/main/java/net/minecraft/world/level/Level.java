// Stand-in for Minecraft's net.minecraft.world.level.Level, written for this project.
package net.minecraft.world.level;

public class Level {
}
