/*
 * Tests how DoorLockData saves to and loads from NBT, and its cap of 4096 locks. Locks are saved
 * as a "locks" list of compound tags (list type 10), each with a long "pos", an "owner" UUID and
 * an optional key. The first test saves two locks, one with a key and one without, at a positive
 * and a negative position. It then appends two damaged entries and checks that load keeps only the
 * valid two. The second test fills the table to the cap and checks that new positions are refused
 * while existing ones are still replaced, and that a saved list past the cap loads only 4096
 * entries.
 */
package tobi.tbp.falsememory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import org.junit.jupiter.api.Test;

class DoorLockDataTest {
    /**
     * Fixed UUIDs, so locks built separately compare equal by value.
     */
    private static final UUID OWNER = new UUID(7, 7), KEY = new UUID(8, 8);

    @Test
    void locksRoundTripWithAndWithoutKeyAndDamagedEntriesAreDropped() {
        DoorLockData data = new DoorLockData();
        data.put(10L, new DoorLockData.Lock(OWNER, KEY));
        data.put(-20L, new DoorLockData.Lock(OWNER, null));
        CompoundTag saved = data.m_7176_(new CompoundTag());
        // 10 is the NBT compound tag type, so only compound entries are read from the list.
        ListTag list = saved.m_128437_("locks", 10);
        CompoundTag noOwner = new CompoundTag();
        noOwner.m_128356_("pos", 30L);
        CompoundTag intPos = new CompoundTag();
        // "pos" is written as an int rather than a long, and this entry must be dropped although
        // it has an owner.
        intPos.m_128405_("pos", 40);
        intPos.m_128362_("owner", OWNER);
        list.add(noOwner);
        list.add(intPos);
        saved.m_128365_("locks", list);

        DoorLockData loaded = DoorLockData.load(saved);
        assertEquals(2, loaded.size());
        assertEquals(new DoorLockData.Lock(OWNER, KEY), loaded.lock(10L));
        assertEquals(new DoorLockData.Lock(OWNER, null), loaded.lock(-20L));
        assertNull(loaded.lock(30L));
        assertNull(loaded.lock(40L));
    }

    @Test
    void fullTableRefusesNewDoorsButStillReplacesExistingOnes() {
        DoorLockData data = new DoorLockData();
        // Positions 0 to 4095 fill the table exactly, and each put reports success.
        for (long pos = 0; pos < 4096; pos++) assertTrue(data.put(pos, new DoorLockData.Lock(OWNER, null)));
        assertFalse(data.put(5000L, new DoorLockData.Lock(OWNER, null)));
        // Position 7 is already stored, so the full table still accepts the replacement and the
        // new key is kept.
        assertTrue(data.put(7L, new DoorLockData.Lock(OWNER, KEY)));
        assertEquals(KEY, data.lock(7L).key());
        ListTag list = data.m_7176_(new CompoundTag()).m_128437_("locks", 10);
        for (long pos = 6000; pos < 6010; pos++) {
            CompoundTag extra = new CompoundTag();
            extra.m_128356_("pos", pos);
            extra.m_128362_("owner", OWNER);
            list.add(extra);
        }
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("locks", list);
        assertEquals(4096, DoorLockData.load(saved).size(), "a file past the cap loads only 4096 locks");
    }
}
