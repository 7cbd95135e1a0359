package tobi.tbp.falsememory;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

import tobi.tbp.TheBrokenProgramm;

public final class FalseMemoryContent {
    /**
     * Each stack holds one item, so every key item carries its own UUID tag.
     */
    public static final RegistryObject<Item> KEY = TheBrokenProgramm.ITEMS.register("door_key", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> WRAP = TheBrokenProgramm.ITEMS.register("breathing_wrap", () -> new Item(new Item.Properties().stacksTo(1)));
    /**
     * The hitbox is 0.8 wide and 2.8 tall. It is tracked within 8 chunks and updated every 3
     * ticks.
     */
    public static final RegistryObject<EntityType<OneAboveEntity>> ONE_ABOVE = TheBrokenProgramm.ENTITIES.register("one_above", () -> EntityType.Builder.of(OneAboveEntity::new, MobCategory.MONSTER).sized(0.8F, 2.8F).clientTrackingRange(8).updateInterval(3).build("thebrokenprogramm:one_above"));

    public static void install(IEventBus bus) {
        bus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
                event.accept(KEY.get());
                event.accept(WRAP.get());
            }
        });
        // The door lock listeners go on the global Forge bus, not on the mod bus passed in.
        DoorLocks.install();
        // Attributes must be registered for this entity type before it can be created.
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ONE_ABOVE.get(), OneAboveEntity.attributes().build()));
    }
}
