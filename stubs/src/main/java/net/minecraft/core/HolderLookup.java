// Stand-in for Minecraft's net.minecraft.core.HolderLookup, written for this project.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    /** listElements */
    Stream<Holder.Reference<T>> m_214062_();

    interface RegistryLookup<T> extends HolderLookup<T> {
        /** key */
        ResourceKey<? extends Registry<? extends T>> m_254879_();
    }
}
