// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.BlockPathTypes, written for this project.
package net.minecraft.world.level.pathfinder;

/** What a mob's path finder sees at a block. */
public enum BlockPathTypes {
    WATER, WATER_BORDER
}
