// Stand-in for Minecraft's net.minecraft.world.level.block.StainedGlassPaneBlock, written for this project.
package net.minecraft.world.level.block;

public class StainedGlassPaneBlock {
}
