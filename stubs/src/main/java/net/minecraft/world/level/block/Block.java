// Stand-in for Minecraft's net.minecraft.world.level.block.Block, written for this project.
package net.minecraft.world.level.block;

public class Block {
}
