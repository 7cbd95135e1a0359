/*
 * Checks per-UUID access locks: how lock clamps the duration, how remainingSeconds rounds and
 * expires, and that locks survive a save and load while a damaged entry is skipped. Times are
 * passed in as milliseconds, so no clock is involved.
 */
package tobi.tbp.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import org.junit.jupiter.api.Test;

class AccessLockDataTest {
    private static final UUID A = new UUID(1, 2), B = new UUID(3, 4);

    @Test
    void locksClampToOneSecondToTenMinutesAndExpireRoundingUp() {
        AccessLockData data = new AccessLockData();
        // Zero seconds is raised to 1 and 100000 is cut to 600, ten minutes; both locks start at
        // 1000 ms.
        data.lock(A, 0, 1_000L);
        data.lock(B, 100_000, 1_000L);
        assertEquals(1L, data.remainingSeconds(A, 1_000L));
        assertEquals(600L, data.remainingSeconds(B, 1_000L));
        // Remaining time rounds up: at 1999 the lock ending at 2000 has 1 ms left, which reads as
        // 1 second.
        assertEquals(1L, data.remainingSeconds(A, 1_999L), "1 ms left still reads as a second");
        assertEquals(0L, data.remainingSeconds(A, 2_000L), "a lock ending now has expired");
        data.lock(B, 5, 0L);
        assertEquals(5L, data.remainingSeconds(B, 0L), "a new lock replaces the old one");
        // A's lock, found expired at 2000, was dropped, so a query at 0 afterwards still gives 0.
        assertEquals(0L, data.remainingSeconds(A, 0L), "an expired lock is dropped, not revived by an earlier clock");
    }

    @Test
    void locksSurviveSaveAndLoadAndDamagedEntriesAreSkipped() {
        AccessLockData data = new AccessLockData();
        data.lock(A, 30, 10_000L);
        data.lock(B, 90, 10_000L);
        data.unlock(B);
        CompoundTag saved = data.m_7176_(new CompoundTag());
        ListTag list = saved.m_128437_("locks", 10);
        // The added entry has only an until value, Long.MAX_VALUE, and none of the other keys, so
        // load must skip it.
        CompoundTag damaged = new CompoundTag();
        damaged.m_128356_("until", Long.MAX_VALUE);
        list.add(damaged);
        saved.m_128365_("locks", list);

        AccessLockData loaded = AccessLockData.load(saved);
        assertEquals(30L, loaded.remainingSeconds(A, 10_000L));
        assertEquals(0L, loaded.remainingSeconds(B, 10_000L));
        // unlockAll returns how many locks it removed: only A's, since B was unlocked before
        // saving.
        assertEquals(1, loaded.unlockAll(), "only the well-formed lock was loaded");
    }
}
