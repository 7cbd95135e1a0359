// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGeneratorStructureState, written for this project.
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/** The world seed and the structure sets that may place starts. */
public class ChunkGeneratorStructureState {
    private final long seed;
    private final List<Holder<StructureSet>> sets;

    public ChunkGeneratorStructureState(long seed, List<Holder<StructureSet>> sets) { this.seed = seed; this.sets = List.copyOf(sets); }

    /** getLevelSeed */
    public long m_254887_() { return seed; }
    /** possibleStructureSets */
    public List<Holder<StructureSet>> m_255252_() { return sets; }
    /** hasStructureChunkInRange: a start chunk of the set within range chunks of (x, z) */
    public boolean m_254936_(Holder<StructureSet> set, int x, int z, int range) {
        var placement = set.m_203334_().f_210004_();
        for (int dx = -range; dx <= range; dx++)
            for (int dz = -range; dz <= range; dz++)
                if (placement.m_255071_(this, x + dx, z + dz)) return true;
        return false;
    }
}
