// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.StructurePlacement, written for this project.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/** Decides which chunks may hold a start of its structure set. */
public abstract class StructurePlacement {
    public enum FrequencyReductionMethod { DEFAULT, LEGACY_TYPE_1, LEGACY_TYPE_2, LEGACY_TYPE_3 }

    /** No start within chunkCount chunks of a start of the other set. */
    public record ExclusionZone(Holder<StructureSet> otherSet, int chunkCount) {}

    private static final Codec<Vec3i> OFFSET = Codec.INT.listOf().xmap(l -> new Vec3i(l.get(0), l.get(1), l.get(2)), v -> List.of(v.m_123341_(), v.m_123342_(), v.m_123343_()));
    private static final Codec<FrequencyReductionMethod> METHOD = Codec.STRING.xmap(s -> FrequencyReductionMethod.valueOf(s.toUpperCase(Locale.ROOT)), m -> m.name().toLowerCase(Locale.ROOT));

    /** Exclusion zones are not read by the stand-in: a placement JSON without one reads as none. */
    private static final Codec<Optional<ExclusionZone>> NO_EXCLUSION = Codec.BOOL.xmap(b -> Optional.empty(), o -> false);

    private final Vec3i locateOffset;
    private final FrequencyReductionMethod method;
    private final float frequency;
    private final int salt;
    private final Optional<ExclusionZone> exclusion;

    protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod method, float frequency, int salt, Optional<ExclusionZone> exclusion) {
        this.locateOffset = locateOffset; this.method = method; this.frequency = frequency; this.salt = salt; this.exclusion = exclusion;
    }

    /** placementCodec: the five fields every placement JSON may carry */
    protected static <S extends StructurePlacement> Products.P5<RecordCodecBuilder.Mu<S>, Vec3i, FrequencyReductionMethod, Float, Integer, Optional<ExclusionZone>> m_227041_(RecordCodecBuilder.Instance<S> i) {
        return i.group(
                OFFSET.optionalFieldOf("locate_offset", Vec3i.f_123288_).forGetter((S p) -> ((StructurePlacement) p).locateOffset),
                METHOD.optionalFieldOf("frequency_reduction_method", FrequencyReductionMethod.DEFAULT).forGetter((S p) -> ((StructurePlacement) p).method),
                Codec.floatRange(0.0F, 1.0F).optionalFieldOf("frequency", 1.0F).forGetter((S p) -> ((StructurePlacement) p).frequency),
                Codec.intRange(0, Integer.MAX_VALUE).fieldOf("salt").forGetter((S p) -> ((StructurePlacement) p).salt),
                NO_EXCLUSION.optionalFieldOf("exclusion_zone", Optional.empty()).forGetter((S p) -> ((StructurePlacement) p).exclusion));
    }

    /** isStructureChunk: a placement chunk that passes the frequency roll */
    public boolean m_255071_(ChunkGeneratorStructureState state, int x, int z) {
        if (!m_214090_(state, x, z)) return false;
        if (frequency < 1.0F && mix(state.m_254887_(), x, z, salt) % 10000 >= frequency * 10000) return false;
        return exclusion.map(e -> !state.m_254936_(e.otherSet(), x, z, e.chunkCount())).orElse(true);
    }

    /** isPlacementChunk */
    protected abstract boolean m_214090_(ChunkGeneratorStructureState state, int x, int z);
    /** type */
    public abstract StructurePlacementType<?> m_203443_();
    /** salt */
    protected int m_227075_() { return salt; }
    public float frequency() { return frequency; }

    /** A non-negative hash of seed, chunk and salt (the stand-in's own worldgen roll). */
    protected static long mix(long seed, int x, int z, int salt) {
        long v = seed ^ x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL ^ salt * 0x165667B19E3779F9L;
        v ^= v >>> 31; v *= 0xBF58476D1CE4E5B9L; v ^= v >>> 29;
        return v & Long.MAX_VALUE;
    }
}
