// Stand-in for Minecraft's net.minecraft.tags.TagKey, written for this project.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A named tag of one registry; the stand-in keeps each tag's member names with it (the game reads them from data). */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    /** Whether the registry entry with this name is in the tag. */
    public boolean contains(ResourceLocation id) { Set<ResourceLocation> s = MEMBERS.get(this); return s != null && s.contains(id); }
    /** Adds entries (by name) to the tag. */
    public TagKey<T> add(String... ids) {
        Set<ResourceLocation> s = MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet());
        for (String id : ids) s.add(new ResourceLocation(id));
        return this;
    }
    /** The entries in the tag. */
    public Set<ResourceLocation> members() { return Set.copyOf(MEMBERS.getOrDefault(this, Set.of())); }
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
