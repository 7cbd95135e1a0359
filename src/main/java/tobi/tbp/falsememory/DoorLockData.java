/*
 * Stores door locks for one level as saved data, keyed by a packed block position and capped at
 * 4096 entries. get loads the instance under a fixed name or creates an empty one. put and remove
 * mark it dirty, so m_7176_ writes the map back as a versioned list.
 */
package tobi.tbp.falsememory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class DoorLockData extends SavedData {
    /**
     * key is null when the lock is bound only to its owner.
     */
    public record Lock(UUID owner, UUID key) {
    }

    private final Map<Long, Lock> locks = new HashMap<>();

    public static DoorLockData get(ServerLevel level) {
        return level.m_8895_().m_164861_(DoorLockData::load, DoorLockData::new, "tsb_door_locks_v1");
    }

    public Lock lock(long pos) {
        return locks.get(pos);
    }

    public int size() {
        return locks.size();
    }

    public void remove(long pos) {
        if (locks.remove(pos) != null) {
            m_77762_();
        }
    }

    public boolean put(long pos, Lock lock) {
        // At the cap, an existing position can still be overwritten; only new positions are
        // refused.
        if (locks.size() >= 4096 && !locks.containsKey(pos)) {
            return false;
        }
        locks.put(pos, lock);
        m_77762_();
        return true;
    }

    public static DoorLockData load(CompoundTag tag) {
        var data = new DoorLockData();
        ListTag list = tag.m_128437_("locks", 10);
        // Reads at most 4096 entries, matching the write cap. Entries without an owner UUID or a
        // long pos are skipped.
        for (int i = 0; i < Math.min(4096, list.size()); i++) {
            CompoundTag t = list.m_128728_(i);
            if (t.m_128403_("owner") && t.m_128425_("pos", 4)) {
                data.locks.put(t.m_128454_("pos"),
                        new Lock(t.m_128342_("owner"), t.m_128403_("key") ? t.m_128342_("key") : null));
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        var list = new ListTag();
        locks.forEach((pos, lock) -> {
            var t = new CompoundTag();
            t.m_128356_("pos", pos);
            t.m_128362_("owner", lock.owner());
            if (lock.key() != null) {
                t.m_128362_("key", lock.key());
            }
            list.add(t);
        });
        tag.m_128405_("version", 1);
        tag.m_128365_("locks", list);
        return tag;
    }
}
