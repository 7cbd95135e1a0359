/*
 * Registers the door key and breathing wrap items, each stacking to 1, and the one_above entity
 * type through TheBrokenProgramm's registers. install adds both items to one creative tab on the
 * bus it is given. It also installs the door lock listeners and supplies the entity's attributes.
 */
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
    public static final RegistryObject<Item> KEY = TheBrokenProgramm.ITEMS.register("door_key", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> WRAP = TheBrokenProgramm.ITEMS.register("breathing_wrap", () -> new Item(new Item.Properties().m_41487_(1)));
    /**
     * The entity is registered in the monster category with a size of 0.8 by 2.8.
     */
    public static final RegistryObject<EntityType<OneAboveEntity>> ONE_ABOVE = TheBrokenProgramm.ENTITIES.register("one_above", () -> EntityType.Builder.m_20704_(OneAboveEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 2.8F).m_20702_(8).m_20717_(3).m_20712_("thebrokenprogramm:one_above"));

    public static void install(IEventBus bus) {
        bus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            if (event.getTabKey() == CreativeModeTabs.f_256869_) {
                event.m_246326_(KEY.get());
                event.m_246326_(WRAP.get());
            }
        });
        // The door lock listeners go on the global Forge bus, not on the bus passed in here.
        DoorLocks.install();
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ONE_ABOVE.get(), OneAboveEntity.attributes().m_22265_()));
    }
}
