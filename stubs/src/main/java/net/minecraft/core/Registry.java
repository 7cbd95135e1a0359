// Stand-in for Minecraft's net.minecraft.core.Registry, written for this project.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A name -> object registry with stable int ids in registration order. */
public interface Registry<T> extends Iterable<T> {
    /** key: the registry's own key */
    ResourceKey<? extends Registry<T>> m_123023_();
    /** getKey: the name of a registered object, or null (a defaulted registry gives its default name) */
    ResourceLocation m_7981_(T value);
    /** getResourceKey */
    Optional<ResourceKey<T>> m_7854_(T value);
    /** get by name (null when absent, or the default of a defaulted registry) */
    T m_7745_(ResourceLocation id);
    /** get by key */
    T m_6246_(ResourceKey<T> key);
    /** containsKey */
    boolean m_7804_(ResourceLocation id);
    /** keySet */
    Set<ResourceLocation> m_6566_();
    /** getId */
    int m_7447_(T value);
    /** byId */
    T m_7942_(int id);
    /** size */
    int m_13562_();
    /** getHolder */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);
    /** wrapAsHolder */
    Holder<T> m_263177_(T value);
    /** asLookup */
    HolderLookup.RegistryLookup<T> m_255303_();
    /** Adds an entry (the stand-in's writable side); returns its holder. */
    Holder.Reference<T> add(ResourceLocation id, T value);

    /** register(registry, ResourceLocation, value) */
    static <V, T extends V> T m_122961_(Registry<V> registry, ResourceLocation id, T value) { registry.add(id, value); return value; }
    /** registerForHolder */
    static <T> Holder.Reference<T> m_263178_(Registry<T> registry, ResourceLocation id, T value) { return registry.add(id, value); }
}
