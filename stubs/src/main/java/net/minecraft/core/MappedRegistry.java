// Stand-in for Minecraft's net.minecraft.core.MappedRegistry, written for this project.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The in-memory registry: ordered names, ids and holders; optionally defaulted (block "air"). */
public class MappedRegistry<T> implements Registry<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byName = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) { this.key = key; this.defaultId = defaultId; }

    @SuppressWarnings("unchecked")
    @Override public synchronized Holder.Reference<T> add(ResourceLocation id, T value) {
        // Only a duplicate name is refused. There is no frozen state, while the game's registry
        // rejects any registration once it is frozen.
        if (byName.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.m_135785_((ResourceKey<Registry<T>>) key, id), value);
        byName.put(id, holder); byValue.put(value, holder); byId.add(value);
        return holder;
    }

    @Override public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
    @Override public ResourceLocation m_7981_(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h.m_205785_().m_135782_() : defaultId; }
    @Override public Optional<ResourceKey<T>> m_7854_(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::m_205785_); }
    @Override public T m_7745_(ResourceLocation id) {
        Holder.Reference<T> h = id == null ? null : byName.get(id);
        if (h == null && defaultId != null) h = byName.get(defaultId);
        return h == null ? null : h.m_203334_();
    }
    @Override public T m_6246_(ResourceKey<T> k) { return k == null ? null : m_7745_(k.m_135782_()); }
    @Override public boolean m_7804_(ResourceLocation id) { return byName.containsKey(id); }
    @Override public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(byName.keySet()); }
    @Override public int m_7447_(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? -1 : byId.indexOf(value); }
    /**
     * An id out of range gives null even when a default id is set, while the game's defaulted
     * registry returns its default value there.
     */
    @Override public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    @Override public int m_13562_() { return byId.size(); }
    @Override public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) { return Optional.ofNullable(byName.get(k.m_135782_())); }
    @Override public Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> k) { return m_203636_(k); }
    @Override public Holder<T> m_263177_(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h : Holder.m_205709_(value); }
    @Override public HolderLookup.RegistryLookup<T> m_255303_() { return this; }
    @Override public ResourceKey<? extends Registry<? extends T>> m_254879_() { return key; }
    @Override public Stream<Holder.Reference<T>> m_214062_() { return new ArrayList<>(byName.values()).stream(); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(byId).iterator(); }
    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
