// Stand-in for Minecraft's net.minecraft.core.Holder, written for this project.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A value, possibly bound to a registry key. */
public interface Holder<T> {
    /** value */
    T m_203334_();
    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();
    /** is(ResourceLocation) */
    default boolean m_203373_(ResourceLocation id) { return m_203543_().map(k -> k.m_135782_().equals(id)).orElse(false); }
    /** is(ResourceKey) */
    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(k -> k == key).orElse(false); }
    /** is(TagKey) */
    default boolean m_203656_(TagKey<T> tag) { return m_203543_().map(k -> tag.contains(k.m_135782_())).orElse(false); }
    /** isBound */
    default boolean m_203633_() { return true; }

    /** direct: a holder with no registry key */
    static <T> Holder<T> m_205709_(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        /** key */
        public ResourceKey<T> m_205785_() { return key; }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
