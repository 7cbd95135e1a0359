// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement, written for this project.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Builds a structure from a start pool. The stand-in places the start piece only (its box from the template's size). */
public final class JigsawPlacement {
    private JigsawPlacement() {}

    /** addPieces */
    public static Optional<Structure.GenerationStub> m_227238_(Structure.GenerationContext context, Holder<StructureTemplatePool> startPool,
                                                               Optional<ResourceLocation> startJigsaw, int maxDepth, BlockPos start, boolean useExpansionHack,
                                                               Optional<Heightmap.Types> heightmap, int maxDistance) {
        // Of the arguments only context, startPool, start and heightmap are read here; Minecraft
        // also uses startJigsaw, maxDepth, useExpansionHack and maxDistance to grow and bound
        // child pieces.
        StructureTemplatePool pool = startPool.m_203334_();
        long roll = context.seed() ^ context.f_226628_().m_45588_() * 0x9E3779B97F4A7C15L;
        Optional<StructurePoolElement> element = pool.pick(roll);
        if (element.isEmpty()) return Optional.empty();
        Vec3i size = element.get().size(context.templates());
        if (size.m_123341_() <= 0 || size.m_123342_() <= 0 || size.m_123343_() <= 0) return Optional.empty();
        int y = start.m_123342_();
        if (heightmap.isPresent()) y += context.level().m_6924_(heightmap.get(), start.m_123341_(), start.m_123343_());
        BlockPos at = new BlockPos(start.m_123341_(), y, start.m_123343_());
        // The box is never rotated here, unlike Minecraft, which gives the start piece a random
        // rotation.
        BoundingBox box = new BoundingBox(at.m_123341_(), at.m_123342_(), at.m_123343_(),
                at.m_123341_() + size.m_123341_() - 1, at.m_123342_() + size.m_123342_() - 1, at.m_123343_() + size.m_123343_() - 1);
        return Optional.of(new Structure.GenerationStub(at, box));
    }
}
