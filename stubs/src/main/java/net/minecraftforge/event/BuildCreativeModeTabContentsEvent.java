// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent, written for this project.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus, once per creative tab: mods add their items to the tab's contents. */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> items = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) { this.tabKey = tabKey; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    /** accept: appends the item to the tab. */
    public void m_246326_(Item item) { items.add(item); }

    /** The items added, in order. */
    public List<Item> getItems() { return List.copyOf(items); }
}
