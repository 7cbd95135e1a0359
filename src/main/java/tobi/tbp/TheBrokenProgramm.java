package tobi.tbp;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import tobi.tbp.entity.WiresentityEntity;

/**
 * MODID is the namespace for every registry name and resource location below.
 */
@Mod(TheBrokenProgramm.MODID)
public final class TheBrokenProgramm {
    public static final String MODID = "thebrokenprogramm";
    /**
     * Entries are added to these DeferredRegisters during class initialisation. The registers
     * themselves are attached to the mod bus in the constructor, before the registry events run.
     */
    public static final net.minecraftforge.registries.DeferredRegister<EntityType<?>> ENTITIES =
            net.minecraftforge.registries.DeferredRegister.create(net.minecraft.core.registries.Registries.f_256939_, MODID);
    public static final net.minecraftforge.registries.DeferredRegister<SoundEvent> SOUNDS =
            net.minecraftforge.registries.DeferredRegister.create(net.minecraft.core.registries.Registries.f_256840_, MODID);
    public static final net.minecraftforge.registries.RegistryObject<SoundEvent> CHASE_START =
            SOUNDS.register("chase_start", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "chase_start")));
    public static final net.minecraftforge.registries.RegistryObject<SoundEvent> DEATH_SCARE =
            SOUNDS.register("death_scare", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "death_scare")));
    public static final net.minecraftforge.registries.DeferredRegister<net.minecraft.world.item.Item> ITEMS =
            net.minecraftforge.registries.DeferredRegister.create(net.minecraftforge.registries.ForgeRegistries.ITEMS, MODID);
    public static final net.minecraftforge.registries.RegistryObject<EntityType<WiresentityEntity>> WIRES =
            ENTITIES.register("wiresentity", () -> EntityType.Builder.m_20704_(WiresentityEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5F, 4.5F).m_20702_(12).m_20717_(3).m_20712_(MODID + ":wiresentity"));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> WIRES_EGG =
            ITEMS.register("wires_spawn_egg", () -> new net.minecraftforge.common.ForgeSpawnEggItem(WIRES, 0x11141A, 0x9CA9A5, new net.minecraft.world.item.Item.Properties()));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SIGNAL_DETECTOR =
            ITEMS.register("signal_detector", () -> new tobi.tbp.item.SignalDetectorItem(new net.minecraft.world.item.Item.Properties().m_41487_(1)));

    public TheBrokenProgramm() {
        var bus = net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus();
        // The nested supplier keeps ClientSetup from being loaded on a dedicated server.
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT, () -> tobi.tbp.client.ClientSetup::install);
        tobi.tbp.port.PortMovement.install();
        tobi.tbp.port.DryTemplates.install(bus);
        ExpansionContent.install(bus);
        tobi.tbp.falsememory.FalseMemoryContent.install(bus);
        tobi.tbp.network.FalseMemoryPayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.network.HidePayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.network.FalseMemoryPreferences.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.falsememory.FalseMemoryDirector.install();
        tobi.tbp.memory.MemoryWorldgen.install(bus);
        tobi.tbp.network.FloorPayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.memory.WorldMemoryDirector.install();
        tobi.tbp.network.MemoryEncounterPayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.network.MemoryPreferences.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.network.DistantPlayerPayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.network.HouseMemoryPayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.lunar.LunarSystem.install(bus);
        tobi.tbp.reality.RealityContent.install(bus);
        // Game and tick listeners go on the Forge EVENT_BUS. Registry, config and creative-tab
        // listeners go on the mod bus.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(HorrorDirector::tick);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(ChaseCoordinator::tick);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(ChaseCoordinator::logout);
        // Static per-player state is cleared when the server stops, so it does not carry into the
        // next world started in the same process.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener((net.minecraftforge.event.server.ServerStoppedEvent event) -> ChaseCoordinator.stop());
        tobi.tbp.network.ChaseStatePayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.network.DeathScarePayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.network.SignalEventPayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        tobi.tbp.network.HouseHauntPayload.register(tobi.tbp.port.PortNetwork.REGISTRAR);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(HouseEvents::tick);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener((net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent event) -> HouseEvents.logout(event.getEntity().m_20148_()));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener((net.minecraftforge.event.server.ServerStoppedEvent event) -> HouseEvents.stop());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(HorrorEvents::playerTick);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(HorrorEvents::serverTick);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(HorrorEvents::login);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(HorrorEvents::logout);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(tobi.tbp.HorrorCommands::register);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener((net.minecraftforge.event.server.ServerStoppedEvent event) -> HorrorEvents.stop());
        // LOWEST priority with receiveCanceled false means this runs after the other handlers and
        // is skipped when the death event has been canceled.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.eventbus.api.EventPriority.LOWEST, false, DeathScareCoordinator::onDeath);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(DeathScareCoordinator::tick);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener((net.minecraftforge.event.server.ServerStoppedEvent event) -> DeathScareCoordinator.stop());
        // These three calls must stay in the constructor; once the registry events have passed,
        // the entries can no longer be registered.
        SOUNDS.register(bus);
        ENTITIES.register(bus);
        ITEMS.register(bus);
        // A COMMON config is loaded on both client and server.
        net.minecraftforge.fml.ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HorrorConfig.SPEC);
        bus.addListener(this::attributes);
        bus.addListener(this::spawns);
        bus.addListener((net.minecraftforge.event.BuildCreativeModeTabContentsEvent event) -> {
            if (event.getTabKey() == net.minecraft.world.item.CreativeModeTabs.f_256731_) event.m_246326_(WIRES_EGG.get());
            if (event.getTabKey() == net.minecraft.world.item.CreativeModeTabs.f_256869_) event.m_246326_(SIGNAL_DETECTOR.get());
        });
    }

    private void attributes(net.minecraftforge.event.entity.EntityAttributeCreationEvent event) {
        event.put(WIRES.get(), WiresentityEntity.createAttributes().m_22265_());
    }

    private void spawns(net.minecraftforge.event.entity.SpawnPlacementRegisterEvent event) {
        // REPLACE overrides any placement already registered for this type.
        event.register(WIRES.get(), net.minecraft.world.entity.SpawnPlacements.Type.ON_GROUND,
                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                WiresentityEntity::canSpawn, net.minecraftforge.event.entity.SpawnPlacementRegisterEvent.Operation.REPLACE);
    }
}
