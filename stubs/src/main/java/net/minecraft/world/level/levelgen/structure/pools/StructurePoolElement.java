// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement, written for this project.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** One piece a template pool may pick. */
public abstract class StructurePoolElement {
    protected final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(StructureTemplatePool.Projection projection) { this.projection = projection; }

    /** getType */
    public abstract StructurePoolElementType<?> m_207234_();
    /** The size of the piece, from its template. */
    public abstract Vec3i size(Function<ResourceLocation, StructureTemplate> templates);
}
