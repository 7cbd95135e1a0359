// Stand-in for Minecraft's net.minecraft.world.level.LightLayer, written for this project.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
