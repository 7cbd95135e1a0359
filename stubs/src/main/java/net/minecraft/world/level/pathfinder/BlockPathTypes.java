// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.BlockPathTypes, written for this project.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
}
