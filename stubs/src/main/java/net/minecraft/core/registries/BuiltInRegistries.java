// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries, written for this project.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The game's own registries: real name -> object maps that vanilla classes and DeferredRegisters fill. */
public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();

    /** BLOCK (defaulted to minecraft:air) */
    public static final Registry<Block> f_256975_ = make(Registries.f_256747_, new ResourceLocation("minecraft", "air"));
    /** ITEM (defaulted to minecraft:air) */
    public static final Registry<Item> f_257033_ = make(Registries.f_256913_, new ResourceLocation("minecraft", "air"));
    /** ENTITY_TYPE (defaulted to minecraft:pig) */
    public static final Registry<EntityType<?>> f_256780_ = make(Registries.f_256939_, new ResourceLocation("minecraft", "pig"));
    /** SOUND_EVENT */
    public static final Registry<SoundEvent> f_256894_ = make(Registries.f_256840_, null);
    /** PARTICLE_TYPE */
    public static final Registry<ParticleType<?>> f_257034_ = make(Registries.f_256890_, null);

    private static synchronized <T> Registry<T> make(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        Registry<T> r = new MappedRegistry<>(key, defaultId);
        ALL.put(key, r);
        return r;
    }

    /** The built-in registry for a key, made empty on first use (types registered by mods: structure types...). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        Registry<?> r = ALL.get(key);
        return r != null ? (Registry<T>) r : make(key, null);
    }

    /** The built-in registry for a key, or null. */
    public static synchronized Registry<?> find(ResourceKey<?> key) { return ALL.get(key); }

    /** All built-in registry keys, blocks and items first, in the order registry events fire. */
    public static synchronized List<ResourceKey<?>> keys() { return new ArrayList<>(ALL.keySet()); }

    /** Registers the vanilla entries (as the game's bootstrap does) by loading the classes that hold them. */
    public static void bootstrap() {
        for (String holder : new String[] {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType",
                "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.item.CreativeModeTabs"}) {
            try { Class.forName(holder, true, BuiltInRegistries.class.getClassLoader()); } catch (ClassNotFoundException ignored) { }
        }
    }

    private BuiltInRegistries() {}
}
