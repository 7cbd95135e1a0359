// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDefinition, written for this project.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    private final int u, v;
    private final float x, y, z, w, h, d;

    CubeDefinition(int u, int v, float x, float y, float z, float w, float h, float d) {
        this.u = u; this.v = v; this.x = x; this.y = y; this.z = z; this.w = w; this.h = h; this.d = d;
    }
    /** bake */
    public ModelPart.Cube m_171455_(int texWidth, int texHeight) {
        // Baked with no inflation or mirroring, which Minecraft's cube definitions carry.
        return new ModelPart.Cube(u, v, x, y, z, w, h, d, texWidth, texHeight);
    }
}
