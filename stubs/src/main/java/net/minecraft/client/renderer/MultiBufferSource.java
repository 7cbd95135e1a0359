// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource, written for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /**
     * Hands out one buffer per render type. Nothing is rasterised: each buffer counts the vertices
     * written to it, and ending a batch moves the counts to the drawn totals the host reads.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Recorder> pending = new LinkedHashMap<>();
        private final Map<RenderType, Integer> drawn = new LinkedHashMap<>();
        private int batches;

        public BufferSource() { }

        @Override public VertexConsumer m_6299_(RenderType type) { return pending.computeIfAbsent(type, t -> new Recorder()); }

        /** endBatch: every pending buffer is drawn */
        public void m_109911_() {
            pending.forEach((type, r) -> { if (r.vertices > 0) draw(type, r.vertices); });
            if (!pending.isEmpty()) batches++;
            pending.clear();
        }

        /** Drawing binds the type's texture, which loads it on first use. */
        private void draw(RenderType type, int vertices) {
            var textures = type.texture() == null ? null : net.minecraft.client.Minecraft.m_91087_().m_91097_();
            if (textures != null) textures.m_174784_(type.texture());
            drawn.merge(type, vertices, Integer::sum);
        }

        /** Vertices drawn per render type since the last call (ending the open batch first); clears them. */
        public Map<RenderType, Integer> takeDrawn() {
            m_109911_();
            Map<RenderType, Integer> out = new LinkedHashMap<>(drawn);
            drawn.clear();
            return out;
        }
        public int batches() { return batches; }
    }

    /** A buffer that keeps the vertex count. */
    final class Recorder implements VertexConsumer {
        int vertices;

        @Override public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
                                      int overlay, int light, float nx, float ny, float nz) {
            vertices++;
        }
        public int vertices() { return vertices; }
    }
}
