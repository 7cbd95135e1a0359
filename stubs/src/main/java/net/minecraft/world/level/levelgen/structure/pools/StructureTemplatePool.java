// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool, written for this project.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Function;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A weighted list of pool elements that jigsaw generation picks from. */
public class StructureTemplatePool {
    public enum Projection {
        TERRAIN_MATCHING, RIGID;
        public static final Codec<Projection> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), p -> p.name().toLowerCase(Locale.ROOT));
    }

    /** Where pools named in JSON are found (set by whoever loads the data registries). */
    public static Function<ResourceLocation, StructureTemplatePool> lookup = id -> null;

    /** CODEC: a pool named by its id, resolved through {@link #lookup} when first used */
    public static final Codec<Holder<StructureTemplatePool>> f_210556_ = ResourceLocation.f_135803_.xmap(Named::new, h -> ((Named) h).id);

    private final List<StructurePoolElement> elements;
    private final List<Integer> weights;

    public StructureTemplatePool(List<StructurePoolElement> elements, List<Integer> weights) { this.elements = List.copyOf(elements); this.weights = List.copyOf(weights); }

    public List<StructurePoolElement> elements() { return elements; }
    /** An element picked by weight from a roll in 0..total-1; empty when the pool is empty. */
    public Optional<StructurePoolElement> pick(long roll) {
        int total = weights.stream().mapToInt(Integer::intValue).sum();
        if (total <= 0) return Optional.empty();
        long r = Math.floorMod(roll, total);
        for (int i = 0; i < elements.size(); i++) { r -= weights.get(i); if (r < 0) return Optional.of(elements.get(i)); }
        return Optional.empty();
    }

    private record Named(ResourceLocation id) implements Holder<StructureTemplatePool> {
        @Override public StructureTemplatePool m_203334_() {
            StructureTemplatePool p = lookup.apply(id);
            if (p == null) throw new IllegalStateException("Unknown template pool " + id);
            return p;
        }
        @Override public Optional<ResourceKey<StructureTemplatePool>> m_203543_() { return Optional.empty(); }
    }
}
