// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement, written for this project.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** A pool element made of one template (named by id, or given directly). */
public class SinglePoolElement extends StructurePoolElement {
    /**
     * Encoding a directly given template throws here, where Minecraft's codec returns an error
     * result instead.
     */
    private static final Codec<Either<ResourceLocation, StructureTemplate>> TEMPLATE =
            ResourceLocation.f_135803_.xmap(Either::left, e -> e.left().orElseThrow());
    /**
     * Processors are read as a bare name here, while Minecraft also accepts an inline processor
     * list.
     */
    private static final Codec<Holder<StructureProcessorList>> PROCESSORS =
            Codec.STRING.xmap(s -> Holder.m_205709_(new StructureProcessorList(s)), h -> h.m_203334_().name());
    public static final Codec<SinglePoolElement> CODEC = RecordCodecBuilder.create(i -> i.group(m_210465_(), m_210462_(), m_210538_()).apply(i, SinglePoolElement::new));
    public static final StructurePoolElementType<SinglePoolElement> TYPE = () -> CODEC;

    protected final Either<ResourceLocation, StructureTemplate> template;
    protected final Holder<StructureProcessorList> processors;

    protected SinglePoolElement(Either<ResourceLocation, StructureTemplate> template, Holder<StructureProcessorList> processors, StructureTemplatePool.Projection projection) {
        super(projection);
        this.template = template; this.processors = processors;
    }

    /** templateCodec */
    protected static <E extends SinglePoolElement> RecordCodecBuilder<E, Either<ResourceLocation, StructureTemplate>> m_210465_() {
        return TEMPLATE.fieldOf("location").forGetter(e -> e.template);
    }
    /** processorsCodec */
    protected static <E extends SinglePoolElement> RecordCodecBuilder<E, Holder<StructureProcessorList>> m_210462_() {
        return PROCESSORS.optionalFieldOf("processors", Holder.m_205709_(new StructureProcessorList("minecraft:empty"))).forGetter(e -> e.processors);
    }
    /** projectionCodec */
    protected static <E extends StructurePoolElement> RecordCodecBuilder<E, StructureTemplatePool.Projection> m_210538_() {
        return StructureTemplatePool.Projection.CODEC.fieldOf("projection").forGetter(e -> e.projection);
    }

    /** getSettings: how the template is placed (liquids kept unless a subclass says otherwise) */
    protected StructurePlaceSettings m_207169_(Rotation rotation, BoundingBox bounds, boolean keepJigsaws) {
        // keepJigsaws and the processors are ignored here, whereas Minecraft adds the processors
        // and, when keepJigsaws is false, a jigsaw replacement processor.
        return new StructurePlaceSettings().m_74379_(rotation).m_74381_(bounds).m_163782_(true);
    }
    public StructurePlaceSettings settings(Rotation rotation, BoundingBox bounds) { return m_207169_(rotation, bounds, false); }

    @Override public Vec3i size(Function<ResourceLocation, StructureTemplate> templates) {
        StructureTemplate t = template.map(templates, x -> x);
        return t == null ? Vec3i.f_123288_ : t.m_163801_();
    }
    @Override public StructurePoolElementType<?> m_207234_() { return TYPE; }
    @Override public String toString() { return "Single[" + template + "]"; }
}
