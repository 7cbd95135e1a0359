/*
 * Using it on the server sends the player's journal entry set to their own client in a
 * JournalPayload. The stack is never consumed, and the item adds a tooltip line.
 */
package tobi.tbp.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import tobi.tbp.JournalProgress;
import tobi.tbp.network.JournalPayload;
import tobi.tbp.port.PortPackets;

public final class CorruptedJournalItem extends Item {
    public CorruptedJournalItem(Properties properties) { super(properties); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only a server player has progress to send, so the client side skips this.
        if (player instanceof ServerPlayer target)
            PortPackets.sendToPlayer(target, new JournalPayload(JournalProgress.allEntries(target)));
        // Returns success on the client and consume on the server, with the held stack unchanged.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        lines.add(Component.m_237115_("tbp.item.journal.tip"));
    }
}
