// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState, written for this project.
package net.minecraft.world.level.block.state;

public class BlockState {
}
