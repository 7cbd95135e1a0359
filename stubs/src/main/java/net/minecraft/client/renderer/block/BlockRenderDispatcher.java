// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher, written for this project.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Block models: air has none, every other block is a full cube with its "block/<name>" texture. */
public class BlockRenderDispatcher {
    private static final BakedModel EMPTY = new SimpleBakedModel(List.of(), Map.of());
    private final Map<Block, BakedModel> models = new HashMap<>();

    /** getBlockModel */
    public BakedModel m_110910_(BlockState state) {
        if (state.m_60795_()) return EMPTY;
        return models.computeIfAbsent(state.m_60734_(), block -> {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
            return SimpleBakedModel.cube(new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_()));
        });
    }
}
