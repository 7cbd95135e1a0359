/*
 * Server-side use turns the nearest distance into one of four message keys and a pitched sound,
 * then puts the item on a 40 tick cooldown.
 */
package tobi.tbp.item;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tobi.tbp.entity.WiresentityEntity;

/** Reports how close the nearest living Wiresentity within 64 blocks is. */
public final class SignalDetectorItem extends Item {
    public SignalDetectorItem(Properties properties) { super(properties); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_) {
            // Starts at the search radius and only matters once found is set.
            double nearest = 64;
            boolean found = false;
            for (WiresentityEntity wires : level.m_45976_(WiresentityEntity.class, player.m_20191_().m_82400_(64))) {
                // The search box is a cube, so this drops targets in its corners beyond 64 blocks
                // (4096 squared).
                if (!wires.m_6084_() || player.m_20280_(wires) > 4096) continue;
                found = true; nearest = Math.min(nearest, player.m_20270_(wires));
            }
            // Under 12 reads danger and under 32 reads close; anything else found reads faint, so
            // 20 blocks gives close.
            String key = !found ? "tbp.signal.none" : nearest < 12 ? "tbp.signal.danger" : nearest < 32 ? "tbp.signal.close" : "tbp.signal.faint";
            player.m_5661_(Component.m_237115_(key), true);
            // Pitch is 0.6 + (1 - d/64): 16 blocks gives 1.35 and 64 gives 0.6, while nothing
            // found uses 0.5.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12215_.m_203334_(), SoundSource.PLAYERS,
                    0.4f, found ? 0.6f + (float)(1 - nearest / 64) : 0.5f);
            player.m_36335_().m_41524_(this, 40);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
