/*
 * A single-template jigsaw pool element that differs from its parent only in one placement flag,
 * and that reports its own element type so it is serialized with its own codec instead of the
 * parent's.
 */
package tobi.tbp.port;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class DrySinglePoolElement extends SinglePoolElement {
    /**
     * Reuses the parent's three field codecs, so the stored shape matches a plain single pool
     * element; since the constructor is private, decoding through this codec is the only shown way
     * to create an instance.
     */
    public static final Codec<DrySinglePoolElement> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            m_210465_(), m_210462_(), m_210538_()).apply(instance, DrySinglePoolElement::new));
    private DrySinglePoolElement(Either<ResourceLocation, StructureTemplate> template, Holder<StructureProcessorList> processors, StructureTemplatePool.Projection projection) {
        super(template, processors, projection);
    }

    // Same placement settings as the parent, with the flag switched off so the template is placed dry.
    @Override
    protected StructurePlaceSettings m_207169_(Rotation rotation, BoundingBox bounds, boolean keepJigsaws) {
        return super.m_207169_(rotation, bounds, keepJigsaws).m_163782_(false);
    }

    @Override
    public StructurePoolElementType<?> m_207234_() {
        // The registry entry resolves only once DryTemplates.install has been given the mod event
        // bus and registration has run; before that there is no type to return.
        return DryTemplates.ELEMENT.get();
    }
}
