// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent, written for this project.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

/** Posted on the mod bus once per registry while loading; DeferredRegisters add their entries here. */
public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) { this.registryKey = registryKey; this.registry = registry; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    /** Registers one entry when this event is for that registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> valueSupplier) {
        if (key.equals(registryKey)) ((Registry<T>) registry).add(name, valueSupplier.get());
    }

    /** Bootstraps the vanilla entries, then posts one event per built-in registry (blocks, then items, then the rest), in Forge's loading order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void postAll(IEventBus modBus) {
        BuiltInRegistries.bootstrap();
        for (ResourceKey<?> key : BuiltInRegistries.keys())
            modBus.post(new RegisterEvent((ResourceKey) key, BuiltInRegistries.find(key)));
    }
}
