// Stand-in for Minecraft's net.minecraft.core.RegistryAccess, written for this project.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** The registries a level sees: its own (data-driven) ones, then the built-in ones. */
public interface RegistryAccess {
    /** registry */
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);
    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key)); }
    /** lookupOrThrow */
    default <E> HolderLookup.RegistryLookup<E> m_255025_(ResourceKey<? extends Registry<? extends E>> key) { return this.<E>m_175515_(key).m_255303_(); }

    /** The stand-in's registry access: data-driven registries created on demand, built-in ones shared. */
    class Writable implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> own = new HashMap<>();
        @SuppressWarnings("unchecked")
        @Override public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> r = own.get(key);
            if (r == null) r = BuiltInRegistries.find(key);
            return Optional.ofNullable((Registry<E>) r);
        }
        /** The level's own registry for a data-driven key (structures, structure sets, pools...), made when first asked. */
        @SuppressWarnings("unchecked")
        public <E> Registry<E> own(ResourceKey<? extends Registry<E>> key) {
            return (Registry<E>) own.computeIfAbsent(key, k -> new MappedRegistry<>(key));
        }
    }
}
