// Stand-in for Minecraft's net.minecraft.client.resources.model.SimpleBakedModel, written for this project.
package net.minecraft.client.resources.model;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Fixed quads: some culled per side, some always drawn. */
public class SimpleBakedModel implements BakedModel {
    private final List<BakedQuad> unculled;
    private final Map<Direction, List<BakedQuad>> culled;

    /**
     * Minecraft's SimpleBakedModel also holds ambient occlusion, GUI and light flags, a particle
     * sprite, transforms and overrides; this stub keeps only the quads.
     */
    public SimpleBakedModel(List<BakedQuad> unculled, Map<Direction, List<BakedQuad>> culled) {
        this.unculled = unculled;
        this.culled = culled;
    }

    @Override public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        return side == null ? unculled : culled.getOrDefault(side, List.of());
    }

    /** A full block with the same texture on all six faces, each face culled by its own side. */
    public static SimpleBakedModel cube(ResourceLocation texture) {
        Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);
        for (Direction d : Direction.values()) {
            float[] c = switch (d) {
                case DOWN -> new float[] {0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 1, 0};
                case UP -> new float[] {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0};
                case NORTH -> new float[] {1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0};
                case SOUTH -> new float[] {0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1};
                case WEST -> new float[] {0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1};
                case EAST -> new float[] {1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 0};
            };
            float[] uv = {0, 0, 0, 1, 1, 1, 1, 0};
            float[] v = new float[20];
            for (int i = 0; i < 4; i++) {
                System.arraycopy(c, i * 3, v, i * 5, 3);
                v[i * 5 + 3] = uv[i * 2];
                v[i * 5 + 4] = uv[i * 2 + 1];
            }
            // Every face gets tint index 0, where Minecraft's untinted faces get -1.
            faces.put(d, List.of(new BakedQuad(v, 0, d, texture, true)));
        }
        return new SimpleBakedModel(List.of(), faces);
    }
}
