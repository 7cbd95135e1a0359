// Stand-in for Minecraft's net.minecraft.world.level.block.HorizontalDirectionalBlock, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * No rotate or mirror overrides here, unlike Minecraft's.
 */
public abstract class HorizontalDirectionalBlock extends Block {
    /** FACING */
    public static final DirectionProperty f_54117_ = DirectionProperty.horizontal("facing");

    protected HorizontalDirectionalBlock(BlockBehaviour.Properties properties) { super(properties); }
}
