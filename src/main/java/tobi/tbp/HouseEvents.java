/*
 * Provides the house-bound scares: a knock at a nearby door and a nightmare while m_5803_() holds,
 * each sent as a HouseHauntPayload with mode 0 or 1. HorrorEvents.trigger reaches knock and
 * nightmare, and tick can start a nightmare on its own once per stretch of m_5803_(), with
 * CHECKED_SLEEP remembering which players already had that roll.
 */
package tobi.tbp;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.TickEvent;

import tobi.tbp.network.HouseHauntPayload;
import tobi.tbp.port.PortPackets;

public final class HouseEvents {
    private static final Set<UUID> CHECKED_SLEEP = new HashSet<>();

    /**
     * Shared gate for chooseLegacy, nightmare and tick: the player checks plus Level.f_46428_ and
     * any difficulty but PEACEFUL.
     */
    public static boolean eligible(ServerPlayer player) {
        return player.m_6084_() && !player.m_7500_() && !player.m_5833_()
                && player.m_9236_().m_46472_() == Level.f_46428_
                && player.m_9236_().m_46791_() != Difficulty.PEACEFUL;
    }

    /** Nearest closed lower half of a wooden door around the player, or null. */
    public static BlockPos findDoor(ServerPlayer player) {
        ServerLevel level = player.m_284548_(); BlockPos origin = player.m_20183_();
        // Only doors whose m_203193_ value is below 65.0 qualify; the smallest wins, and ties keep
        // the first found.
        BlockPos best = null; double distance = 65.0D;
        // Scans a 17 by 5 by 17 box around the player, 1445 positions, skipping those that fail
        // m_46805_.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-8, -2, -8), origin.m_7918_(8, 2, 8))) {
            if (!level.m_46805_(pos)) continue;
            BlockState state = level.m_8055_(pos);
            if (!state.m_204336_(BlockTags.f_13095_) || !(state.m_60734_() instanceof DoorBlock)
                    || state.m_61143_(DoorBlock.f_52730_) != DoubleBlockHalf.LOWER || state.m_61143_(DoorBlock.f_52727_)) continue;
            double dist = pos.m_203193_(player.m_20182_());
            if (dist < distance) { distance = dist; best = pos.m_7949_(); }
        }
        return best;
    }

    public static boolean knock(ServerPlayer player) {
        // Returns false without sending anything when knocks are off, during a chase, or with no
        // door, which lets chooseLegacy fall back to a whisper.
        if (!HorrorConfig.DOOR_KNOCKS.get() || !player.m_6084_() || ChaseCoordinator.isChasing(player.m_20148_())) return false;
        BlockPos pos = findDoor(player); if (pos == null) return false;
        PortPackets.sendToPlayer(player, new HouseHauntPayload(0, pos)); return true;
    }

    public static boolean nightmare(ServerPlayer player) {
        if (!HorrorConfig.NIGHTMARES.get() || !eligible(player) || !player.m_5803_() || !player.m_284548_().m_46462_()
                || ChaseCoordinator.isChasing(player.m_20148_())) return false;
        long now = player.m_284548_().m_46467_(); CompoundTag data = player.getPersistentData();
        // The cooldown is set before the effects: NIGHTMARE_COOLDOWN times 20 is added to
        // m_46467_(), so 300 puts tbpNextNightmare 6000 ahead.
        if (now < data.m_128454_("tbpNextNightmare")) return false;
        data.m_128356_("tbpNextNightmare", now + HorrorConfig.NIGHTMARE_COOLDOWN.get() * 20L);
        HorrorDirector.recordEvent(player, HorrorEvents.Kind.NIGHTMARE);
        player.m_6145_(true, true);
        PortPackets.sendToPlayer(player, new HouseHauntPayload(1, player.m_20183_()));
        return true;
    }

    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Leaving m_5803_() clears the mark, so each new stretch gets one fresh roll.
        if (!player.m_5803_()) { CHECKED_SLEEP.remove(player.m_20148_()); return; }
        // CHECKED_SLEEP.add runs only once m_36318_() reaches 35 and returns false on later ticks,
        // so the roll happens once per stretch; it sits before the resting, config and chance
        // checks, so a failed check still uses that stretch up.
        if (player.m_36318_() >= 35 && CHECKED_SLEEP.add(player.m_20148_()) && !HorrorDirector.resting(player) && HorrorConfig.ARTIFACT_EVENTS.get()
                && HorrorConfig.NIGHTMARES.get() && eligible(player)
                && player.m_217043_().m_188500_() < HorrorConfig.NIGHTMARE_CHANCE.get()) nightmare(player);
    }

    /**
     * Wired to the logout and ServerStoppedEvent listeners in the mod constructor so marks never
     * outlive a session.
     */
    public static void logout(UUID player) { CHECKED_SLEEP.remove(player); }
    public static void stop() { CHECKED_SLEEP.clear(); }
}
