package tobi.tbp.memory;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Random spread placement for floor_minus_one that keeps one in FLOOR_RARITY candidates. */
public final class FloorPlacement extends RandomSpreadStructurePlacement {
    /**
     * The same fields as reality/QuietPlacement: the inherited ones, then spacing, separation and
     * spread. An absent spread_type reads as LINEAR.
     */
    public static final Codec<FloorPlacement> CODEC = RecordCodecBuilder.create(i -> m_227041_(i).and(i.group(
            Codec.intRange(16, 256).fieldOf("spacing").forGetter(RandomSpreadStructurePlacement::m_205003_),
            Codec.intRange(1, 255).fieldOf("separation").forGetter(RandomSpreadStructurePlacement::m_205004_),
            RandomSpreadType.f_205014_.optionalFieldOf("spread_type", RandomSpreadType.LINEAR).forGetter(RandomSpreadStructurePlacement::m_205005_)))
            .apply(i, FloorPlacement::new));

    public FloorPlacement(Vec3i offset, FrequencyReductionMethod method, float frequency, int salt,
                          Optional<ExclusionZone> exclusion, int spacing, int separation, RandomSpreadType spread) {
        super(offset, method, frequency, salt, exclusion, spacing, separation, spread);
        // The codec ranges let separation reach spacing, which the spread cannot place.
        if (spacing <= separation) throw new IllegalArgumentException("spacing must exceed separation");
    }

    @Override protected boolean m_214090_(ChunkGeneratorStructureState structureState, int x, int z) {
        if (!super.m_214090_(structureState, x, z)) return false;
        // Mixes seed, chunk coordinates and salt as QuietPlacement does; the set's own salt keeps
        // the two choices apart.
        long value = structureState.m_254887_() ^ x * 341873128712L ^ z * 132897987541L ^ m_227075_();
        value ^= value >>> 33; value *= -49064778989728563L; value ^= value >>> 33;
        // FLOOR_RARITY is at least 1, and 1 keeps every candidate.
        return Math.floorMod(value, MemoryConfig.FLOOR_RARITY.get()) == 0;
    }

    @Override public StructurePlacementType<?> m_203443_() { return MemoryWorldgen.FLOOR.get(); }
}
