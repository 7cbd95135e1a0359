// Stand-in for Minecraft's net.minecraft.world.level.block.StainedGlassBlock, written for this project.
package net.minecraft.world.level.block;

public class StainedGlassBlock {
}
