/*
 * Tracks which of 46 journal entries a player has unlocked as bits of one long in persistent data,
 * and copies that value and a fixed list of tsb keys onto the new entity when a player is cloned.
 */
package tobi.tbp;

import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class JournalProgress {
    public static final int COUNT = 46;
    public static final long MASK = 0x3FFF_FFFF_FFFFL;

    /**
     * Bit 0 is forced on, so entry 0 always reads as unlocked, and MASK keeps only the low 46
     * bits, one per entry.
     */
    public static long allEntries(ServerPlayer player) { return (player.getPersistentData().m_128454_("tbpJournal") | 1L) & MASK; }
    public static int entries(ServerPlayer player) { return (int) allEntries(player); }

    public static boolean unlock(ServerPlayer player, int entry) {
        if (entry < 0 || entry >= COUNT) return false;
        // With no stored bits, old is 1 and unlocking entry 3 gives 9; unlocking 3 again leaves 9,
        // so it returns false and shows no message.
        long old = allEntries(player); long updated = old | (1L << entry);
        if (updated == old) return false;
        player.getPersistentData().m_128356_("tbpJournal", updated);
        player.m_5661_(Component.m_237115_("tbp.journal.discovered"), true);
        return true;
    }

    public static void clonePlayer(PlayerEvent.Clone event) {
        // A key is written only when the original has it, so absent keys stay as they are on the
        // new entity.
        for (String key : new String[]{"tsbMemoriesV1","tsbLunarWitness","tsbLunarFinale","tsbOneAboveUntil","tsbFalseMemoryUntil","tsbThirdFootstepUntil","tsbWindowUntil","tsbWindowSeen","tsbMoonWatchingUntil","tsbSleepAnomalyUntil","tsbDistantUntil","tsbHomeMemoryUntil","tsbFloorUntil","tsbStructuralHistoryV1","tsbHomeRegionsV1"}) {
            Tag value = event.getOriginal().getPersistentData().m_128423_(key);
            if (value != null) event.getEntity().getPersistentData().m_128365_(key, value.m_6426_());
        }
        // tbpJournal is copied as stored, without the bit 0 and MASK adjustment that allEntries
        // applies on read.
        event.getEntity().getPersistentData().m_128356_("tbpJournal", event.getOriginal().getPersistentData().m_128454_("tbpJournal"));
    }
}
