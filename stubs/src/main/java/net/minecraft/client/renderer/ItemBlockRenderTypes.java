// Stand-in for Minecraft's net.minecraft.client.renderer.ItemBlockRenderTypes, written for this project.
package net.minecraft.client.renderer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class ItemBlockRenderTypes {
    /** getChunkRenderType: the layer a block is drawn in, from what kind of block it is */
    public static RenderType m_109282_(BlockState state) {
        String path = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_();
        if (path.contains("stained_glass") || path.equals("ice") || path.contains("slime") || path.contains("honey_block")
                || path.equals("water")) return RenderType.m_110466_();
        if (path.contains("leaves") || path.equals("grass_block")) return RenderType.m_110457_();
        if (path.contains("glass") || path.contains("door") || path.contains("bars") || path.contains("torch")
                || path.contains("lantern") || path.contains("flower") || path.contains("sapling"))
            return RenderType.m_110463_();
        return RenderType.m_110451_();
    }

    /** getRenderType(state, fancy): translucent blocks keep their layer; the rest draw as cutout entities on the block atlas */
    public static RenderType m_109284_(BlockState state, boolean fancy) {
        RenderType layer = m_109282_(state);
        return layer == RenderType.m_110466_() ? layer : RenderType.m_110463_();
    }
}
