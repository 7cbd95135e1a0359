// Stand-in for Minecraft's net.minecraft.core.Holder, written for this project.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A value, possibly bound to a registry key. */
public interface Holder<T> {
    /** value */
    T m_203334_();
    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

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
