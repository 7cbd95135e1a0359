// Stand-in for Forge's net.minecraftforge.fml.ModLoader, written for this project.
package net.minecraftforge.fml;

import com.mojang.brigadier.CommandDispatcher;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads mods the way Forge does, in one process: construct each @Mod class with its own mod bus, then
 * registry events, entity attributes, spawn placements, creative-tab contents, the client's registration
 * events (handed in by the host), then the COMMON and CLIENT config files. Commands come later, when the
 * server builds its dispatcher: {@link #registerCommands}.
 */
public final class ModLoader {
    private static final IEventBus FORGE_BUS = new EventBus();
    private static final Map<String, Object> MODS = new LinkedHashMap<>();
    private static final Map<String, IEventBus> BUSES = new LinkedHashMap<>();
    private static final Map<ResourceKey<CreativeModeTab>, List<Item>> TAB_CONTENTS = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {}

    /**
     * Loads the named @Mod classes. clientModEvents are posted on every mod bus, in the given order,
     * after the creative tabs (layer definitions, renderers, key mappings, overlays, reload listeners,
     * sound engine); the host reads what they collected afterwards.
     */
    public static synchronized void load(List<String> modClassNames, List<? extends Event> clientModEvents) {
        if (loaded) throw new IllegalStateException("Mods are already loaded");
        loaded = true;
        ForgeMod.ATTRIBUTES.register(FORGE_BUS);
        for (String name : modClassNames) construct(name);
        List<IEventBus> buses = new ArrayList<>();
        buses.add(FORGE_BUS);
        buses.addAll(BUSES.values());

        BuiltInRegistries.bootstrap();
        for (ResourceKey<?> key : BuiltInRegistries.keys()) postAll(buses, registerEvent(key));

        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        postAll(buses, attributes);
        attributes.apply();

        SpawnPlacementRegisterEvent spawns = new SpawnPlacementRegisterEvent();
        postAll(buses, spawns);
        spawns.apply();

        for (ResourceKey<CreativeModeTab> tab : creativeTabs()) {
            BuildCreativeModeTabContentsEvent contents = new BuildCreativeModeTabContentsEvent(tab);
            postAll(buses, contents);
            TAB_CONTENTS.put(tab, contents.getItems());
        }

        for (Event event : clientModEvents) postAll(buses, event);

        for (ModConfig config : ModLoadingContext.get().getConfigs())
            if (config.getType() != ModConfig.Type.SERVER) config.load();
    }

    /** Posts RegisterCommandsEvent on the game bus; the server calls this whenever it builds its command tree. */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** A mod's own event bus, or null. */
    public static IEventBus getModEventBus(String modId) { return BUSES.get(modId); }

    /** The items mods added to a creative tab while loading (empty for an unknown tab). */
    public static List<Item> getTabContents(ResourceKey<CreativeModeTab> tab) { return TAB_CONTENTS.getOrDefault(tab, List.of()); }

    private static void construct(String className) {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No mod class " + className, e);
        }
        Mod mod = type.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(className + " is not annotated with @Mod");
        String modId = mod.value();
        if (MODS.containsKey(modId)) throw new IllegalStateException("Duplicate mod id " + modId);
        IEventBus bus = new EventBus();
        BUSES.put(modId, bus);
        FMLJavaModLoadingContext.get().setModEventBus(bus);
        ModLoadingContext.get().setActiveModId(modId);
        ModList.get().add(modId);
        try {
            MODS.put(modId, type.getDeclaredConstructor().newInstance());
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modId, e);
        } finally {
            ModLoadingContext.get().setActiveModId("minecraft");
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RegisterEvent registerEvent(ResourceKey<?> key) {
        return new RegisterEvent((ResourceKey) key, BuiltInRegistries.find(key));
    }

    private static void postAll(List<IEventBus> buses, Event event) {
        for (IEventBus bus : buses) bus.post(event);
    }

    /** The vanilla tabs (CreativeModeTabs' keys) followed by the tabs in the creative tab registry. */
    @SuppressWarnings("unchecked")
    private static List<ResourceKey<CreativeModeTab>> creativeTabs() {
        Set<ResourceKey<CreativeModeTab>> tabs = new LinkedHashSet<>();
        for (Field field : CreativeModeTabs.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != ResourceKey.class) continue;
            try {
                field.setAccessible(true);
                tabs.add((ResourceKey<CreativeModeTab>) field.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Registry<?> registered = BuiltInRegistries.find(Registries.f_279569_);
        if (registered != null)
            for (ResourceLocation id : registered.m_6566_()) tabs.add(ResourceKey.m_135785_(Registries.f_279569_, id));
        return new ArrayList<>(tabs);
    }
}
