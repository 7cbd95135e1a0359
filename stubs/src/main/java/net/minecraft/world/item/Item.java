// Stand-in for Minecraft's net.minecraft.world.item.Item, written for this project.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A kind of item: stack size, durability and what using it does. */
public class Item {
    private final int maxStackSize, maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    /** getMaxDamage */
    public int m_41462_() { return maxDamage; }

    /** canBeDepleted: has durability */
    public boolean m_41465_() { return maxDamage > 0; }

    /** use: right-click in the air; plain items do nothing */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** useOn: right-click on a block; plain items do nothing */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /** onUseTick: each tick while held in use, with the use ticks left */
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining) {}

    /** finishUsingItem: the use time ran out */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { return stack; }

    /** releaseUsing: let go before the use time ran out */
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remaining) {}

    /** getUseDuration */
    public int m_8105_(ItemStack stack) { return 0; }

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    /** appendHoverText: extra tooltip lines */
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}

    /** isValidRepairItem */
    public boolean m_6832_(ItemStack stack, ItemStack material) { return false; }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        /** stacksTo */
        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = size;
            return this;
        }

        /** durability: also makes the item unstackable */
        public Properties m_41503_(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }
    }
}
