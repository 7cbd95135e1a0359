// Stand-in for Forge's net.minecraftforge.registries.RegistryObject, written for this project.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry that exists once its registry event has run. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<T> key;
    private T value;

    @SuppressWarnings("unchecked")
    RegistryObject(ResourceKey<? extends Registry<? super T>> registry, ResourceLocation id) {
        this.id = id;
        this.key = (ResourceKey<T>) ResourceKey.m_135785_((ResourceKey) registry, id);
    }

    void bind(T value) { this.value = value; }

    /** The entry; throws before registration has run. */
    @Override public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
    public boolean isPresent() { return value != null; }
    public ResourceLocation getId() { return id; }
    public ResourceKey<T> getKey() { return key; }
    @Override public String toString() { return "RegistryObject{" + id + "}"; }
}
