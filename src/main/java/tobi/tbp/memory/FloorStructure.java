package tobi.tbp.memory;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/** The floor below: the start pool's room, sunk DEPTH blocks under the surface. */
public final class FloorStructure extends Structure {
    /**
     * The structure settings, then start_pool: the template pool whose elements are
     * dry_single_pool_element rooms.
     */
    public static final Codec<FloorStructure> CODEC = RecordCodecBuilder.create(i -> i.group(m_226567_(i),
            StructureTemplatePool.f_210556_.fieldOf("start_pool").forGetter(s -> s.pool))
            .apply(i, FloorStructure::new));
    private static final int DEPTH = 12;
    private final Holder<StructureTemplatePool> pool;

    public FloorStructure(StructureSettings settings, Holder<StructureTemplatePool> pool) {
        super(settings);
        this.pool = pool;
    }

    /**
     * Starts at the chunk's corner. With the heightmap given, the start's y is added to the
     * surface height there, so -DEPTH puts the room DEPTH blocks down. A depth of 0 places the
     * start room alone.
     */
    @Override protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkPos chunk = context.f_226628_();
        return JigsawPlacement.m_227238_(context, pool, Optional.empty(), 0,
                new BlockPos(chunk.f_45578_ << 4, -DEPTH, chunk.f_45579_ << 4), false,
                Optional.of(Heightmap.Types.WORLD_SURFACE_WG), 80);
    }

    @Override public StructureType<?> m_213658_() { return MemoryWorldgen.STRUCTURE.get(); }
}
