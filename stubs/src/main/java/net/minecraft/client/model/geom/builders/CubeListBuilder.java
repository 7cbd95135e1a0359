// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder, written for this project.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Collects box definitions; texOffs applies to the boxes added after it. */
public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int xTexOffs, yTexOffs;

    /** create */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }
    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) { xTexOffs = u; yTexOffs = v; return this; }
    /** addBox: origin and size in 1/16 block units */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        cubes.add(new CubeDefinition(xTexOffs, yTexOffs, x, y, z, w, h, d));
        return this;
    }
    /** getCubes */
    public List<CubeDefinition> m_171557_() { return List.copyOf(cubes); }
}
