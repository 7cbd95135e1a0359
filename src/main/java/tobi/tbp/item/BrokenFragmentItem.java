/*
 * An item that adds one translated tooltip line and otherwise behaves as a plain item.
 */
package tobi.tbp.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class BrokenFragmentItem extends Item {
    public BrokenFragmentItem(Properties properties) { super(properties); }
    @Override public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        // The tooltip key is fixed; no stack data is read.
        lines.add(Component.m_237115_("tbp.item.fragment.tip"));
    }
}
