// Stand-in for Minecraft's net.minecraft.world.level.block.StainedGlassBlock, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class StainedGlassBlock extends Block {
    public StainedGlassBlock(BlockBehaviour.Properties properties) { super(properties); }
}
