// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement, written for this project.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

/** One candidate chunk per spacing x spacing region, kept separation chunks from the region's far edge. */
public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing, separation;
    private final RandomSpreadType spreadType;

    public RandomSpreadStructurePlacement(Vec3i locateOffset, FrequencyReductionMethod method, float frequency, int salt,
                                          Optional<ExclusionZone> exclusion, int spacing, int separation, RandomSpreadType spreadType) {
        super(locateOffset, method, frequency, salt, exclusion);
        this.spacing = spacing; this.separation = separation; this.spreadType = spreadType;
    }

    /** spacing */
    public int m_205003_() { return spacing; }
    /** separation */
    public int m_205004_() { return separation; }
    /** spreadType */
    public RandomSpreadType m_205005_() { return spreadType; }

    /** getPotentialStructureChunk: the candidate of the region holding chunk (x, z) */
    public ChunkPos m_227008_(long seed, int x, int z) {
        int rx = Math.floorDiv(x, spacing), rz = Math.floorDiv(z, spacing);
        // Rolls come from mix, not Minecraft's WorldgenRandom, so the chosen chunk differs from
        // the game's for the same seed and salt.
        long[] state = {mix(seed, rx, rz, m_227075_())};
        java.util.function.IntUnaryOperator roll = n -> { state[0] = mix(state[0], rx, rz, 1); return (int) (state[0] % n); };
        int limit = Math.max(1, spacing - separation);
        return new ChunkPos(rx * spacing + spreadType.m_205019_(roll, limit), rz * spacing + spreadType.m_205019_(roll, limit));
    }

    @Override protected boolean m_214090_(ChunkGeneratorStructureState state, int x, int z) {
        ChunkPos c = m_227008_(state.m_254887_(), x, z);
        return c.f_45578_ == x && c.f_45579_ == z;
    }

    /**
     * Returns null where Minecraft gives the random-spread placement type.
     */
    @Override public StructurePlacementType<?> m_203443_() { return null; }
}
