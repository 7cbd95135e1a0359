// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry, written for this project.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** An IForgeRegistry backed by the game's own registry (one map for both views). */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Registry<V> vanilla;
    public ForgeRegistry(Registry<V> vanilla) { this.vanilla = vanilla; }

    @SuppressWarnings("unchecked")
    @Override public ResourceKey<Registry<V>> getRegistryKey() { return (ResourceKey<Registry<V>>) vanilla.m_123023_(); }
    @Override public ResourceLocation getKey(V value) { return vanilla.m_7981_(value); }
    @Override public V getValue(ResourceLocation key) { return vanilla.m_7745_(key); }
    @Override public boolean containsKey(ResourceLocation key) { return vanilla.m_7804_(key); }
    @Override public Set<ResourceLocation> getKeys() { return vanilla.m_6566_(); }
    @Override public Collection<V> getValues() { Collection<V> out = new ArrayList<>(); vanilla.forEach(out::add); return out; }
    /**
     * This adds straight to the game registry, with no lock check of its own, whereas Forge's
     * ForgeRegistry rejects entries added after the registry is locked.
     */
    @Override public void register(ResourceLocation key, V value) { vanilla.add(key, value); }
    @Override public Iterator<V> iterator() { return vanilla.iterator(); }
    /** The game's registry behind this one. */
    public Registry<V> vanilla() { return vanilla; }
}
