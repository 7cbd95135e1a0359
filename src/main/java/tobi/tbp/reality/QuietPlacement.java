/*
 * Filters chunk positions for a spread-out structure: the inherited random-spread grid proposes a
 * chunk, a seeded hash keeps one in RealityConfig.RARITY of them, and a neighbour scan drops
 * chunks close to another QuietPlacement's candidate or to certain named structure sets.
 */
package tobi.tbp.reality;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Random spread placement that keeps one in N candidates and keeps clear of nearby related structures. */
public class QuietPlacement extends RandomSpreadStructurePlacement {
    /**
     * Adds spacing, separation and an optional spread_type (LINEAR by default) to the fields read
     * by m_227041_; values outside these ranges fail decoding before the constructor runs.
     */
    public static final Codec<QuietPlacement> CODEC = RecordCodecBuilder.create(i -> m_227041_(i).and(i.group(
            Codec.intRange(16, 256).fieldOf("spacing").forGetter(RandomSpreadStructurePlacement::m_205003_),
            Codec.intRange(1, 255).fieldOf("separation").forGetter(RandomSpreadStructurePlacement::m_205004_),
            RandomSpreadType.f_205014_.optionalFieldOf("spread_type", RandomSpreadType.LINEAR).forGetter(RandomSpreadStructurePlacement::m_205005_)))
            .apply(i, QuietPlacement::new));

    public QuietPlacement(Vec3i offset, FrequencyReductionMethod method, float frequency, int salt,
                          Optional<ExclusionZone> exclusion, int spacing, int separation, RandomSpreadType spread) {
        super(offset, method, frequency, salt, exclusion, spacing, separation, spread);
        // The codec ranges alone would accept, for example, spacing 16 with separation 20, so any
        // pair where spacing is not strictly larger is rejected here.
        if (spacing <= separation) throw new IllegalArgumentException("spacing must exceed separation");
    }

    protected boolean candidate(ChunkGeneratorStructureState structureState, int x, int z) {
        if (!super.m_214090_(structureState, x, z)) return false;
        // Mix seed, chunk coordinates and salt, then keep one in RARITY candidates
        long value = structureState.m_254887_() ^ x * 341873128712L ^ z * 132897987541L ^ m_227075_();
        // The shift-xor-multiply steps push the coordinate bits down into the low bits that
        // floorMod reads; floorMod stays non-negative even when value is negative, and with RARITY
        // 1 every chunk passes.
        value ^= value >>> 33; value *= -49064778989728563L; value ^= value >>> 33;
        return Math.floorMod(value, RealityConfig.RARITY.get()) == 0;
    }

    @Override protected boolean m_214090_(ChunkGeneratorStructureState structureState, int x, int z) {
        // The cheaper candidate test runs first, so the scan over all structure sets only happens
        // for chunks that already passed it.
        return candidate(structureState, x, z) && applyInteractionsWithOtherStructures(structureState, x, z);
    }

    public boolean applyInteractionsWithOtherStructures(ChunkGeneratorStructureState structureState, int x, int z) {
        for (Holder<StructureSet> entry : structureState.m_255252_()) {
            StructurePlacement other = entry.m_203334_().f_210004_();
            if (other == this) continue;
            String id = entry.m_203543_().map(k -> k.m_135782_().m_135815_()).orElse("");
            // For another QuietPlacement, this probes its grid cell at this chunk and the eight
            // cells one spacing away; calling candidate rather than m_214090_ keeps that
            // placement's own neighbour scan from running, so two such placements never recurse
            // into each other.
            if (other instanceof QuietPlacement q) for (int dx = -1; dx <= 1; ++dx) for (int dz = -1; dz <= 1; ++dz) {
                ChunkPos cp = q.m_227008_(structureState.m_254887_(), x + dx * q.m_205003_(), z + dz * q.m_205003_());
                // A neighbour counts only within 3 chunks on both axes: a candidate at x+2, z-3
                // blocks this chunk, but one at x+4 does not.
                if (Math.abs(cp.f_45578_ - x) <= 3 && Math.abs(cp.f_45579_ - z) <= 3 && q.candidate(structureState, cp.f_45578_, cp.f_45579_)) return false;
            } else if ((id.contains("mineshaft") || id.contains("stronghold")
                    || id.contains("ancient_cit") || id.contains("trial_chamber")
                    || id.equals("abandoned_research_room") || id.equals("forgotten_hallway"))
                    && structureState.m_254936_(entry, x, z, 5)) {
                return false;
            }
        }
        return true;
    }

    @Override public StructurePlacementType<?> m_203443_() { return RealityContent.PLACEMENT.get(); }
}
