// Stand-in for Minecraft's net.minecraft.core.BlockPos, written for this project.
package net.minecraft.core;

public class BlockPos {
}
