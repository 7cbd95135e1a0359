// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure, written for this project.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** A structure kind read from data: it finds where in a chunk it starts and what box its pieces fill. */
public abstract class Structure {
    /** The settings every structure JSON carries (biomes as a tag or id, generation step, terrain adaptation). */
    public record StructureSettings(String biomes, String step, String terrainAdaptation) {
        public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.optionalFieldOf("biomes", "#minecraft:is_overworld").forGetter(StructureSettings::biomes),
                Codec.STRING.optionalFieldOf("step", "surface_structures").forGetter(StructureSettings::step),
                Codec.STRING.optionalFieldOf("terrain_adaptation", "none").forGetter(StructureSettings::terrainAdaptation)).apply(i, StructureSettings::new));
    }

    /** What a structure sees while it generates: f_226628_ is the chunk. */
    public record GenerationContext(RegistryAccess registries, ServerLevel level, long seed, ChunkPos f_226628_,
                                    Function<ResourceLocation, StructureTemplate> templates) {}

    /** Where the structure starts and the box its pieces fill. */
    public record GenerationStub(BlockPos position, BoundingBox box) {}

    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    /** settingsCodec */
    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> i) {
        return StructureSettings.CODEC.forGetter((S s) -> ((Structure) s).settings);
    }

    /** findGenerationPoint */
    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);
    /** type */
    public abstract StructureType<?> m_213658_();

    /** generate: the start this structure makes at the context's chunk (invalid when it finds no point). */
    public StructureStart m_226596_(GenerationContext context) {
        return new StructureStart(this, context.f_226628_(), m_214086_(context).map(GenerationStub::box).orElse(null));
    }
    public StructureSettings settings() { return settings; }
}
