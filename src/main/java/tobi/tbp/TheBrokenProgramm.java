/*
 * Mod entry point: declares the sound, entity and item registries and wires every subsystem into
 * the mod and Forge event buses from the constructor. The static RegistryObject fields exist when
 * the class loads, but their values appear only after the matching DeferredRegister is attached to
 * the mod bus, so get() is called only inside events that fire after registration. Forge-bus
 * listeners drive the per-tick directors, login and logout bookkeeping, and ServerStoppedEvent
 * handlers that empty the static state of ChaseCoordinator, HouseEvents, HorrorEvents and
 * DeathScareCoordinator.
 */
package tobi.tbp;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tobi.tbp.client.ClientSetup;
import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.falsememory.FalseMemoryContent;
import tobi.tbp.falsememory.FalseMemoryDirector;
import tobi.tbp.item.SignalDetectorItem;
import tobi.tbp.lunar.LunarSystem;
import tobi.tbp.memory.MemoryWorldgen;
import tobi.tbp.memory.WorldMemoryDirector;
import tobi.tbp.network.ChaseStatePayload;
import tobi.tbp.network.DeathScarePayload;
import tobi.tbp.network.DistantPlayerPayload;
import tobi.tbp.network.FalseMemoryPayload;
import tobi.tbp.network.FalseMemoryPreferences;
import tobi.tbp.network.FloorPayload;
import tobi.tbp.network.HidePayload;
import tobi.tbp.network.HouseHauntPayload;
import tobi.tbp.network.HouseMemoryPayload;
import tobi.tbp.network.MemoryEncounterPayload;
import tobi.tbp.network.MemoryPreferences;
import tobi.tbp.network.SignalEventPayload;
import tobi.tbp.port.DryTemplates;
import tobi.tbp.port.PortMovement;
import tobi.tbp.port.PortNetwork;
import tobi.tbp.reality.RealityContent;

@Mod(TheBrokenProgramm.MODID)
public final class TheBrokenProgramm {
    /**
     * Namespaces every registry entry, the sound ResourceLocations and the entity type string
     * below, so changing it renames all of them.
     */
    public static final String MODID = "thebrokenprogramm";
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.f_256939_, MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.f_256840_, MODID);
    public static final RegistryObject<SoundEvent> CHASE_START =
            SOUNDS.register("chase_start", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "chase_start")));
    public static final RegistryObject<SoundEvent> DEATH_SCARE =
            SOUNDS.register("death_scare", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "death_scare")));
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    /**
     * The spawn egg, the attribute event and the spawn placement all refer to this one
     * RegistryObject.
     */
    public static final RegistryObject<EntityType<WiresentityEntity>> WIRES =
            ENTITIES.register("wiresentity", () -> EntityType.Builder.m_20704_(WiresentityEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5F, 4.5F).m_20702_(12).m_20717_(3).m_20712_(MODID + ":wiresentity"));
    public static final RegistryObject<Item> WIRES_EGG =
            ITEMS.register("wires_spawn_egg", () -> new ForgeSpawnEggItem(WIRES, 0x11141A, 0x9CA9A5, new Item.Properties()));
    public static final RegistryObject<Item> SIGNAL_DETECTOR =
            ITEMS.register("signal_detector", () -> new SignalDetectorItem(new Item.Properties().m_41487_(1)));

    public TheBrokenProgramm() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        // ClientSetup::install runs only on the client distribution, so a dedicated server never
        // loads it.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientSetup::install);
        PortMovement.install();
        DryTemplates.install(bus);
        ExpansionContent.install(bus);
        FalseMemoryContent.install(bus);
        // Payload types are registered on PortNetwork.REGISTRAR during construction, before
        // PortPackets can send any of them.
        FalseMemoryPayload.register(PortNetwork.REGISTRAR);
        HidePayload.register(PortNetwork.REGISTRAR);
        FalseMemoryPreferences.register(PortNetwork.REGISTRAR);
        FalseMemoryDirector.install();
        MemoryWorldgen.install(bus);
        FloorPayload.register(PortNetwork.REGISTRAR);
        WorldMemoryDirector.install();
        MemoryEncounterPayload.register(PortNetwork.REGISTRAR);
        MemoryPreferences.register(PortNetwork.REGISTRAR);
        DistantPlayerPayload.register(PortNetwork.REGISTRAR);
        HouseMemoryPayload.register(PortNetwork.REGISTRAR);
        LunarSystem.install(bus);
        RealityContent.install(bus);
        // Game-wide listeners go on MinecraftForge.EVENT_BUS, while registry and setup events go
        // on bus, the mod event bus.
        MinecraftForge.EVENT_BUS.addListener(HorrorDirector::tick);
        MinecraftForge.EVENT_BUS.addListener(ChaseCoordinator::tick);
        MinecraftForge.EVENT_BUS.addListener(ChaseCoordinator::logout);
        // Each ServerStoppedEvent handler empties one subsystem's static state so nothing leaks
        // into the next server in the same process.
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> ChaseCoordinator.stop());
        ChaseStatePayload.register(PortNetwork.REGISTRAR);
        DeathScarePayload.register(PortNetwork.REGISTRAR);
        SignalEventPayload.register(PortNetwork.REGISTRAR);
        HouseHauntPayload.register(PortNetwork.REGISTRAR);
        // HouseEvents.tick and HorrorEvents.playerTick both take the player tick; each filters the
        // END phase and server players itself.
        MinecraftForge.EVENT_BUS.addListener(HouseEvents::tick);
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> HouseEvents.logout(event.getEntity().m_20148_()));
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> HouseEvents.stop());
        MinecraftForge.EVENT_BUS.addListener(HorrorEvents::playerTick);
        MinecraftForge.EVENT_BUS.addListener(HorrorEvents::serverTick);
        MinecraftForge.EVENT_BUS.addListener(HorrorEvents::login);
        MinecraftForge.EVENT_BUS.addListener(HorrorEvents::logout);
        MinecraftForge.EVENT_BUS.addListener(HorrorCommands::register);
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> HorrorEvents.stop());
        // Registered at LOWEST priority with receiveCancelled false, so onDeath runs after other
        // listeners and skips deaths another listener cancelled.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, DeathScareCoordinator::onDeath);
        MinecraftForge.EVENT_BUS.addListener(DeathScareCoordinator::tick);
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> DeathScareCoordinator.stop());
        // Attaching the three DeferredRegisters to the mod bus is what creates the entries;
        // without it every RegistryObject.get() would find no value.
        SOUNDS.register(bus);
        ENTITIES.register(bus);
        ITEMS.register(bus);
        // Backs every HorrorConfig value the other classes read through get().
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HorrorConfig.SPEC);
        bus.addListener(this::attributes);
        bus.addListener(this::spawns);
        // Tab contents are built after registration, so get() on the two items already has a value
        // here.
        bus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            if (event.getTabKey() == CreativeModeTabs.f_256731_) event.m_246326_(WIRES_EGG.get());
            if (event.getTabKey() == CreativeModeTabs.f_256869_) event.m_246326_(SIGNAL_DETECTOR.get());
        });
    }

    /**
     * Supplies the attribute set from WiresentityEntity.createAttributes for the registered type.
     */
    private void attributes(EntityAttributeCreationEvent event) {
        event.put(WIRES.get(), WiresentityEntity.createAttributes().m_22265_());
    }

    private void spawns(SpawnPlacementRegisterEvent event) {
        // REPLACE overrides any placement already registered for this type;
        // WiresentityEntity::canSpawn then decides each natural spawn on the ground-type heightmap
        // position.
        event.register(WIRES.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                WiresentityEntity::canSpawn, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }
}
