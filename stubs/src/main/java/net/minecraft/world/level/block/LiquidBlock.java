// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/** A source block of a fluid (no flowing levels in the stand-in). */
public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, BlockBehaviour.Properties properties) { super(properties.liquid()); this.fluid = fluid; }

    @Override public FluidState fluidState(BlockState state) { return fluid.defaultState(); }
    @Override public RenderShape renderShape(BlockState state) { return RenderShape.INVISIBLE; }
}
