/*
 * Drives LunarData.observe directly with a time, a flag for whether anyone is online and a roll,
 * and counts the calls that report a new night. The first call only sets a baseline, nights are
 * counted at most once per pass of time, and stages advance only after the grace nights and a roll
 * under the chance. Time moving backwards, gaps with no one online and a stopped state count
 * nothing. The last test saves to NBT, loads it back and checks that out-of-range saved values are
 * clamped. One game, in the fixed "game" directory, is shared by all tests.
 */
package tobi.tbp.lunar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Night counting and stages (defaults: 8 grace nights, 3 nights a stage, 6% activation). */
class LunarDataTest {
    private static Game game;

    @BeforeAll static void boot() { game = Game.start(Path.of("game")); }
    @AfterAll static void stop() { game.close(); }

    /** Plays from..to in 20-tick samples, as the server does; returns the nights counted. */
    private static int play(LunarData data, long from, long to, double roll) {
        int counted = 0;
        // Steps in 20s up to and including to, so the last day boundary is always sampled.
        for (long t = from; t <= to; t += 20) if (data.observe(t, true, roll)) counted++;
        return counted;
    }

    @Test
    void eachPlayedNightCountsOnceAndStagesFollowGraceChanceAndNightsPerStage() {
        LunarData data = new LunarData();
        // A zero roll, which is below any chance, still counts nothing on the first reading.
        assertFalse(data.observe(0, true, 0.0), "the first reading only sets the baseline");
        // Samples from tick 20 to 168000 cover seven days and give seven nights.
        assertEquals(7, play(data, 20, 7 * 24_000L, 1.0), "one night a played day");
        assertEquals(0, data.stage, "a roll above the chance never activates");
        // The eighth day with a roll of 0.01, below the 6% chance, gives the first stage.
        assertEquals(1, play(data, 7 * 24_000L + 20, 8 * 24_000L, 0.01));
        assertEquals(1, data.stage, "the eighth night activates with a low roll");
        // The revision is compared after the next stage change, which must raise it by exactly
        // one.
        int revision = data.revision;
        // Days nine and ten count two nights inside stage 1 without advancing it.
        assertEquals(2, play(data, 8 * 24_000L + 20, 10 * 24_000L, 1.0));
        assertEquals(1, data.stage);
        assertEquals(1, play(data, 10 * 24_000L + 20, 11 * 24_000L, 1.0));
        assertEquals(2, data.stage, "three nights in a stage advance it");
        assertEquals(revision + 1, data.revision);
        data.stage(16);
        // Four more days at stage 16 would advance it, but the stage does not rise past 16.
        play(data, 11 * 24_000L + 20, 15 * 24_000L, 1.0);
        assertEquals(16, data.stage, "stage 16 is the last");
    }

    @Test
    void jumpsCountOneNightAndBackwardEmptyOrStoppedTimeCountsNone() {
        LunarData data = new LunarData();
        // The second sample gives a baseline inside the night at 14020.
        data.observe(14_000, true, 1.0);
        data.observe(14_020, true, 1.0);
        // Moving five days ahead in one step counts a single night, and the next sample 20 ticks
        // later counts none.
        assertTrue(data.observe(14_020 + 5 * 24_000L, true, 1.0), "a skip past days counts");
        assertEquals(1, data.nights, "but only once");
        assertFalse(data.observe(14_040 + 5 * 24_000L, true, 1.0));

        // Tick 20 is earlier than the last reading, so it counts nothing.
        assertFalse(data.observe(20, true, 1.0), "time set backwards");
        // From tick 40 to 24000 one more night is counted, bringing the total to 2.
        assertEquals(1, play(data, 40, 24_000L, 1.0), "a full day after going back counts again");
        assertEquals(2, data.nights);

        LunarData empty = new LunarData();
        empty.observe(12_000, true, 1.0);
        empty.observe(14_000, true, 1.0);
        // The jump to 24100 happens with the flag false, so it counts nothing and only sets a new
        // baseline.
        assertFalse(empty.observe(24_100, false, 1.0), "no one online: the gap resyncs");
        // Playing on to 36000 counts nothing, so the night begun at 14000 is lost.
        assertEquals(0, play(empty, 24_120, 24_000L + 12_000, 1.0), "and the night before it is forgotten");

        LunarData stopped = new LunarData();
        // With stopped set, even three days at a zero roll count no night.
        stopped.stopped = true;
        assertEquals(0, play(stopped, 0, 3 * 24_000L, 0.0));
        assertEquals(0, stopped.nights);
    }

    @Test
    void savedStateRoundTripsAndDamagedValuesAreBounded() {
        LunarData data = new LunarData();
        data.stage = 7; data.nights = 40; data.within = 2; data.revision = 9; data.stopped = true;
        data.lastTime = -123_456L; data.elapsed = 3_000; data.nightSeen = true;
        LunarData loaded = LunarData.load(data.m_7176_(new CompoundTag()));
        assertEquals(7, loaded.stage); assertEquals(40, loaded.nights); assertEquals(2, loaded.within);
        assertEquals(9, loaded.revision); assertTrue(loaded.stopped); assertEquals(-123_456L, loaded.lastTime);
        assertEquals(3_000, loaded.elapsed); assertTrue(loaded.nightSeen);

        CompoundTag damaged = new CompoundTag();
        // Each stored number is out of range; lastTime is left out.
        damaged.m_128405_("stage", 99); damaged.m_128405_("nights", -4); damaged.m_128405_("within", 5_000);
        damaged.m_128405_("revision", -1); damaged.m_128356_("elapsed", Long.MAX_VALUE);
        LunarData bounded = LunarData.load(damaged);
        // Stage 99 becomes 16, -4 nights become 0, within 5000 becomes 1000, revision -1 becomes 0
        // and elapsed Long.MAX_VALUE becomes 24000.
        assertEquals(16, bounded.stage); assertEquals(0, bounded.nights); assertEquals(1_000, bounded.within);
        assertEquals(0, bounded.revision); assertEquals(24_000, bounded.elapsed);
        assertEquals(Long.MIN_VALUE, bounded.lastTime, "no saved reading means a fresh baseline");
    }
}
