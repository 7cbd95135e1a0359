/*
 * Server-side use reads strength, lets the lunar and world memory systems adjust it in that order,
 * and shows it as a number with a five-cell bar. It also plays a pitched sound and sets a 40 tick
 * cooldown.
 */
package tobi.tbp.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.lunar.LunarSystem;
import tobi.tbp.memory.WorldMemoryDirector;

/** Shows a one-to-five signal reading based on the nearest Wiresentity or Anomaly within 64 blocks. */
public final class SignalScannerItem extends Item {
    public SignalScannerItem(Properties properties) { super(properties); }

    public static int strength(Level level, Player player) {
        // 65 sits above the range, so with no living target in reach strength returns 0.
        double nearest = 65;
        for (WiresentityEntity wires : level.m_45976_(WiresentityEntity.class, player.m_20191_().m_82400_(64))) {
            if (wires.m_6084_()) nearest = Math.min(nearest, player.m_20270_(wires));
        }
        for (AnomalyEntity anomaly : level.m_45976_(AnomalyEntity.class, player.m_20191_().m_82400_(64))) {
            if (anomaly.m_6084_()) nearest = Math.min(nearest, player.m_20270_(anomaly));
        }
        // Each 13 blocks closer adds a level: 50 blocks gives 1 + 14/13 = 2, 10 blocks gives 1 +
        // 54/13 = 5, and exactly 64 gives 1. Targets in the cube's corners beyond 64 blocks still
        // read 0.
        return nearest > 64 ? 0 : Mth.m_14045_(1 + (int)((64 - nearest) / 13), 1, 5);
    }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_) {
            int value = strength(level, player);
            // Both adjustments apply only to server players, and the world memory one receives the
            // lunar result.
            if (player instanceof ServerPlayer serverPlayer) value = LunarSystem.scanner(serverPlayer, value);
            if (player instanceof ServerPlayer serverPlayer) value = WorldMemoryDirector.scanner(serverPlayer, value);
            // The bar repeats a filled cell value times and an empty cell 5 - value times, so the
            // adjusted value must stay within 0 to 5.
            player.m_5661_(Component.m_237110_("tbp.scanner.strength", value, "▮".repeat(value) + "▯".repeat(5 - value)), true);
            // Pitch is 0.5 plus 0.2 per level, from 0.5 at 0 up to 1.5 at 5.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12215_.m_203334_(), SoundSource.PLAYERS,
                    0.15f, 0.5f + value * 0.2f);
            player.m_36335_().m_41524_(this, 40);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        lines.add(Component.m_237115_("tbp.item.scanner.tip"));
    }
}
