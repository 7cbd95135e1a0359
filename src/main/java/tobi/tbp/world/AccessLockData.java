/*
 * Keeps per-player lock expiry times, in milliseconds, as saved world data under one fixed key.
 * lock records an expiry and remainingSeconds reads it, dropping expired entries as it goes.
 * unlock and unlockAll remove entries, and load and m_7176_ move the map to and from a "locks"
 * list.
 */
package tobi.tbp.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.saveddata.SavedData;

public final class AccessLockData extends SavedData {
    /**
     * Maps each player to an expiry instant in milliseconds, on the same clock as the now values
     * callers pass in.
     */
    private final Map<UUID, Long> expiry = new HashMap<>();

    /**
     * Returns the stored instance for the fixed key, passing load to read existing data and the
     * no-argument constructor for when there is none.
     */
    public static AccessLockData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                AccessLockData::load,
                AccessLockData::new,
                "thebrokenprogramm_access_locks"
        );
    }

    public static AccessLockData load(CompoundTag tag) {
        AccessLockData data = new AccessLockData();
        // 10 = compound tag type
        ListTag entries = tag.m_128437_("locks", 10);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.m_128728_(i);
            // Entries that fail the player check are skipped rather than failing the whole load.
            if (entry.m_128403_("player")) {
                data.expiry.put(entry.m_128342_("player"), entry.m_128454_("until"));
            }
        }
        return data;
    }

    public void lock(UUID player, int seconds, long now) {
        // Seconds pass through Mth.m_14045_ with bounds 1 and 600 before becoming milliseconds
        // added to now. Locking an already locked player replaces its earlier expiry.
        expiry.put(player, now + Mth.m_14045_(seconds, 1, 600) * 1000L);
        m_77762_();
    }

    /**
     * Returns whole seconds left, e.g. 1500 ms remaining gives (1500 + 999) / 1000 = 2. An unknown
     * player gives 0, and so does an expired one, whose entry is removed here so that stale locks
     * persist only until queried or unlocked.
     */
    public long remainingSeconds(UUID player, long now) {
        Long until = expiry.get(player);
        if (until == null) {
            return 0L;
        }
        if (until <= now) {
            expiry.remove(player);
            m_77762_();
            return 0L;
        }
        // round up to whole seconds
        return (until - now + 999L) / 1000L;
    }

    public boolean unlock(UUID player) {
        boolean changed = expiry.remove(player) != null;
        if (changed) {
            m_77762_();
        }
        return changed;
    }

    /**
     * The count is taken before clearing, and m_77762_ runs even when the map was already empty.
     */
    public int unlockAll() {
        int count = expiry.size();
        expiry.clear();
        m_77762_();
        return count;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Writes under the same "locks", "player" and "until" keys that load reads, so a saved map
        // reloads entry for entry.
        ListTag entries = new ListTag();
        expiry.forEach((player, until) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("player", player);
            entry.m_128356_("until", until);
            entries.add(entry);
        });
        tag.m_128365_("locks", entries);
        return tag;
    }
}
