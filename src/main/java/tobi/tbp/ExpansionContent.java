/*
 * Declares the expansion content under the thebrokenprogramm namespace: two blocks with their
 * block items, four items, four AnomalyEntity types that share one class and differ by Kind, a
 * spawn egg per type, sound events and a creative tab. Blocks and the tab go into this class's own
 * DeferredRegisters. Items, entities and sounds go into registers held by TheBrokenProgramm.
 * install must be called with the bus the registers attach to. It attaches BLOCKS and TABS,
 * supplies attributes and spawn placement for every Kind through type, fills vanilla tabs,
 * registers the journal payload, and hooks two listeners onto the Forge bus.
 */
package tobi.tbp;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.falsememory.FalseMemoryContent;
import tobi.tbp.item.BrokenFragmentItem;
import tobi.tbp.item.CorruptedJournalItem;
import tobi.tbp.item.EmergencyLanternItem;
import tobi.tbp.item.SignalScannerItem;
import tobi.tbp.network.JournalPayload;
import tobi.tbp.port.PortNetwork;

public final class ExpansionContent {

    /**
     * Neither register is attached to a bus until install runs. The namespace string here must
     * match the one used for sound and entity ids below.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_,
                    "thebrokenprogramm");

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS,
                    "thebrokenprogramm");

    /**
     * Suppliers run only when the registry is populated, so no Block instance exists at class
     * load. The state lambda returns 3 for every state of this block.
     */
    public static final RegistryObject<Block> RESEARCH_PANEL = BLOCKS.register(
            "research_panel",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(3)
                    .m_60918_(SoundType.f_56743_)
                    .m_60953_(s -> 3)));
    public static final RegistryObject<Block> CORRUPTED_TILES = BLOCKS.register(
            "corrupted_tiles",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.5f)
                    .m_60918_(SoundType.f_154679_)));

    /**
     * Each BlockItem calls get() on its block inside the supplier, so it needs the block
     * registered first. It reuses the block's path, so the item and block ids match.
     */
    public static final RegistryObject<BlockItem> PANEL_ITEM = TheBrokenProgramm.ITEMS
            .register(
                    "research_panel",
                    () -> new BlockItem(
                            RESEARCH_PANEL.get(),
                            new Item.Properties()));
    public static final RegistryObject<BlockItem> TILES_ITEM = TheBrokenProgramm.ITEMS
            .register(
                    "corrupted_tiles",
                    () -> new BlockItem(
                            CORRUPTED_TILES.get(),
                            new Item.Properties()));
    public static final RegistryObject<Item> SCANNER = TheBrokenProgramm.ITEMS.register(
            "signal_scanner",
            () -> new SignalScannerItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> FRAGMENT = TheBrokenProgramm.ITEMS.register(
            "broken_fragment",
            () -> new BrokenFragmentItem(new Item.Properties()));
    public static final RegistryObject<Item> LANTERN = TheBrokenProgramm.ITEMS.register(
            "emergency_lantern",
            () -> new EmergencyLanternItem(
                    new Item.Properties().m_41503_(240)));
    public static final RegistryObject<Item> JOURNAL = TheBrokenProgramm.ITEMS.register(
            "corrupted_journal",
            () -> new CorruptedJournalItem(new Item.Properties().m_41487_(1)));

    /**
     * The two floats are passed on as entity()'s width then height, in that order.
     */
    public static final RegistryObject<EntityType<AnomalyEntity>> WATCHER = entity(
            "watcher",
            AnomalyEntity.Kind.WATCHER,
            0.8f,
            3.65f);
    /**
     * Each Kind needs its own field here and a case in type. Because the switch expression in type
     * has no default, adding a Kind without a case fails to compile.
     */
    public static final RegistryObject<EntityType<AnomalyEntity>> CRAWLER = entity(
            "crawler",
            AnomalyEntity.Kind.CRAWLER,
            1.35f,
            0.7f);
    public static final RegistryObject<EntityType<AnomalyEntity>> MIMIC = entity(
            "mimic",
            AnomalyEntity.Kind.MIMIC,
            0.75f,
            2.5f);
    public static final RegistryObject<EntityType<AnomalyEntity>> BROKEN_ONE = entity(
            "broken_one",
            AnomalyEntity.Kind.BROKEN_ONE,
            0.95f,
            3.25f);
    /**
     * egg appends _spawn_egg to the name, giving watcher_spawn_egg here. The two ints are the body
     * and spot colours handed to ForgeSpawnEggItem.
     */
    public static final RegistryObject<Item> WATCHER_EGG = egg(
            "watcher",
            WATCHER, 0x0b1116, 0xe4f0ea);
    public static final RegistryObject<Item> CRAWLER_EGG = egg(
            "crawler",
            CRAWLER, 0x282c2f,
            0x688982);
    public static final RegistryObject<Item> MIMIC_EGG = egg(
            "mimic", MIMIC,
            0x24232b, 0xc2b6a2);
    public static final RegistryObject<Item> BROKEN_ONE_EGG = egg(
            "broken_one",
            BROKEN_ONE, 0x101014, 0xbb3439);

    /**
     * sound registers each event under thebrokenprogramm using the same string as both its
     * registry path and its event id.
     */
    public static final RegistryObject<SoundEvent> WATCHER_SOUND = sound("watcher_ambient");
    public static final RegistryObject<SoundEvent> CRAWLER_SOUND = sound("crawler_scratch");
    public static final RegistryObject<SoundEvent> MIMIC_SOUND = sound("mimic_signal");
    public static final RegistryObject<SoundEvent> BROKEN_SOUND = sound("broken_one_pulse");

    /**
     * The icon and the contents are lambdas, so items owned by TheBrokenProgramm and
     * FalseMemoryContent are read through get() only when the tab is built, not when this class
     * loads.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register(
            "silence_between",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_(
                            "itemGroup.thebrokenprogramm.silence_between"))
                    .m_257737_(() -> new ItemStack(JOURNAL.get()))
                    .m_257501_((parameters, output) -> {
                        // The items appear in the tab in the order of these calls. Several of them
                        // are also added to vanilla tabs in install.
                        output.m_246326_(TheBrokenProgramm.SIGNAL_DETECTOR.get());
                        output.m_246326_(SCANNER.get());
                        output.m_246326_(FRAGMENT.get());
                        output.m_246326_(FalseMemoryContent.KEY.get());
                        output.m_246326_(FalseMemoryContent.WRAP.get());
                        output.m_246326_(LANTERN.get());
                        output.m_246326_(JOURNAL.get());
                        output.m_246326_(PANEL_ITEM.get());
                        output.m_246326_(TILES_ITEM.get());
                        output.m_246326_(TheBrokenProgramm.WIRES_EGG.get());
                        output.m_246326_(WATCHER_EGG.get());
                        output.m_246326_(CRAWLER_EGG.get());
                        output.m_246326_(MIMIC_EGG.get());
                        output.m_246326_(BROKEN_ONE_EGG.get());
                    })
                    .m_257652_());
    /**
     * Registered in the same way as the sounds above. Being declared after TAB has no effect on
     * the tab, which lists only items.
     */
    public static final RegistryObject<SoundEvent> CRAWLER_DRAG_SOUND =
            sound("crawler_drag");
    public static final RegistryObject<SoundEvent> LUNAR_SIGNAL = sound("lunar_signal");
    public static final RegistryObject<SoundEvent> ROOM_MURMUR = sound("room_murmur");

    private static RegistryObject<SoundEvent> sound(String name) {
        return TheBrokenProgramm.SOUNDS.register(name,
                () -> SoundEvent.m_262824_(new ResourceLocation("thebrokenprogramm", name)));
    }

    private static RegistryObject<EntityType<AnomalyEntity>> entity(String name, AnomalyEntity.Kind kind, float width,
            float height) {
        // The factory lambda captures kind, so every instance built from, say, the CRAWLER type is
        // constructed with Kind.CRAWLER. The final builder call receives "thebrokenprogramm:" plus
        // the name.
        return TheBrokenProgramm.ENTITIES.register(name,
                () -> EntityType.Builder
                        .<AnomalyEntity>m_20704_((t, l) -> new AnomalyEntity(t, l, kind),
                                MobCategory.MONSTER)
                        .m_20699_(width, height).m_20702_(10).m_20717_(3)
                        .m_20712_("thebrokenprogramm:" + name));
    }

    /**
     * The body and spot colours are passed straight through. The egg holds the RegistryObject
     * rather than the resolved type.
     */
    private static RegistryObject<Item> egg(String name, RegistryObject<EntityType<AnomalyEntity>> type, int body, int spot) {
        return TheBrokenProgramm.ITEMS.register(name + "_spawn_egg",
                () -> new ForgeSpawnEggItem(type, body, spot, new Item.Properties()));
    }

    /**
     * Every branch calls get(), so this is only usable once the entity registry is populated. The
     * attribute and spawn placement listeners in install run after that point.
     */
    public static EntityType<AnomalyEntity> type(AnomalyEntity.Kind k) {
        return switch (k) {
            case WATCHER -> WATCHER.get();
            case CRAWLER -> CRAWLER.get();
            case MIMIC -> MIMIC.get();
            case BROKEN_ONE -> BROKEN_ONE.get();
        };
    }

    public static void install(IEventBus bus) {
        BLOCKS.register(bus);
        TABS.register(bus);
        // All kinds receive the same attribute set from AnomalyEntity.attributes(). Any per-kind
        // difference in stats has to come from AnomalyEntity itself.
        bus.addListener((EntityAttributeCreationEvent e) -> {
            for (AnomalyEntity.Kind k : AnomalyEntity.Kind.values())
                e.put(type(k), AnomalyEntity.attributes().m_22265_());
        });
        // REPLACE overrides any placement already registered for these types. Every Kind gets the
        // same ground placement, heightmap and AnomalyEntity::canSpawn predicate.
        bus.addListener((SpawnPlacementRegisterEvent e) -> {
            for (AnomalyEntity.Kind k : AnomalyEntity.Kind.values())
                e.register(type(k), SpawnPlacements.Type.ON_GROUND,
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        AnomalyEntity::canSpawn,
                        SpawnPlacementRegisterEvent.Operation.REPLACE);
        });
        // Adds items to four vanilla tabs as well as the mod's own tab. For example, SCANNER ends
        // up both in TAB and in the tab checked second here.
        bus.addListener((BuildCreativeModeTabContentsEvent e) -> {
            if (e.getTabKey() == CreativeModeTabs.f_256731_) {
                e.m_246326_(WATCHER_EGG.get());
                e.m_246326_(CRAWLER_EGG.get());
                e.m_246326_(MIMIC_EGG.get());
                e.m_246326_(BROKEN_ONE_EGG.get());
            }
            if (e.getTabKey() == CreativeModeTabs.f_256869_) {
                e.m_246326_(SCANNER.get());
                e.m_246326_(LANTERN.get());
                e.m_246326_(JOURNAL.get());
            }
            if (e.getTabKey() == CreativeModeTabs.f_256968_)
                e.m_246326_(FRAGMENT.get());
            if (e.getTabKey() == CreativeModeTabs.f_256788_) {
                e.m_246326_(PANEL_ITEM.get());
                e.m_246326_(TILES_ITEM.get());
            }
        });
        // The payload is registered through PortNetwork.REGISTRAR. The two listeners go on the
        // global MinecraftForge.EVENT_BUS, not on the bus passed in.
        JournalPayload.register(PortNetwork.REGISTRAR);
        MinecraftForge.EVENT_BUS.addListener(ExpansionDirector::tick);
        MinecraftForge.EVENT_BUS.addListener(JournalProgress::clonePlayer);
    }
}
