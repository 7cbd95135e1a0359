// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart, written for this project.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

/** A structure generated at a chunk, with the box its pieces fill. */
public class StructureStart {
    private final Structure structure;
    private final ChunkPos chunk;
    private final BoundingBox box;

    public StructureStart(Structure structure, ChunkPos chunk, BoundingBox box) { this.structure = structure; this.chunk = chunk; this.box = box; }

    /** getBoundingBox */
    public BoundingBox m_73601_() { return box; }
    /** isValid: it has pieces */
    public boolean m_73603_() { return box != null; }
}
