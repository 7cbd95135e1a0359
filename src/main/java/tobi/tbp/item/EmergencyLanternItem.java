/*
 * A lantern held up like a shield: use starts continuous use lasting up to 72000 ticks, and
 * protects lets other code ask whether a player is using one right now. While in use it loses
 * durability on the server, and fragment items repair it.
 */
package tobi.tbp.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import tobi.tbp.ExpansionContent;

public final class EmergencyLanternItem extends Item {
    public EmergencyLanternItem(Properties properties) { super(properties); }
    /**
     * True only mid-use and only when the item being used is the registered lantern, so merely
     * holding it is not enough.
     */
    public static boolean protects(Player player) {
        return player.m_6117_() && player.m_21211_().m_150930_(ExpansionContent.LANTERN.get());
    }
    @Override public boolean m_6832_(ItemStack used, ItemStack material) { return material.m_150930_(ExpansionContent.FRAGMENT.get()); }
    @Override public int m_8105_(ItemStack stack) { return 72000; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BLOCK; }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand); return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
    @Override public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining) {
        // remaining counts down from 72000, so one point of damage lands every 20 ticks. The break
        // callback names the hand in use so the break effect plays for that hand.
        if (!level.f_46443_ && remaining % 20 == 0) stack.m_41622_(1, user, entity -> entity.m_21190_(entity.m_7655_()));
    }
    @Override public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        lines.add(Component.m_237115_("tbp.item.lantern.tip"));
    }
}
