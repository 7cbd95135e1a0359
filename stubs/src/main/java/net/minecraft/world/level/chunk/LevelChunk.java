// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk, written for this project.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.material.FluidState;

/** A 16 x 16 column of the level: its blocks (read through the level) and the structure starts and references it holds. */
public class LevelChunk implements BlockGetter {
    private final Level level;
    private final ChunkPos pos;
    private final Map<Structure, StructureStart> starts = new HashMap<>();
    private final Map<Structure, LongSet> references = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }

    @Override public BlockState m_8055_(BlockPos p) { return level.m_8055_(p); }
    @Override public FluidState m_6425_(BlockPos p) { return level.m_6425_(p); }

    /** getStartForStructure */
    public StructureStart m_213652_(Structure structure) { return starts.get(structure); }
    /** setStartForStructure */
    public void m_213792_(Structure structure, StructureStart start) { starts.put(structure, start); }
    /** getReferencesForStructure: packed positions of the chunks whose starts reach into this one */
    public LongSet m_213649_(Structure structure) { return references.getOrDefault(structure, new LongOpenHashSet()); }
    /** addReferenceForStructure */
    public void m_213843_(Structure structure, long startChunk) { references.computeIfAbsent(structure, s -> new LongOpenHashSet()).add(startChunk); }
    public Map<Structure, StructureStart> starts() { return starts; }
}
