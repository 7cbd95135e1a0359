/*
 * Tests LunarSystem through a running game in the fixed "game" directory, started fresh for each
 * test. The first test rejoins the player seven ticks off the 20-tick sampling beat. It then
 * checks that watching a stage-5 night sky still fills journal entry 21, posts the chat line and
 * stores 5 as the witnessed stage. The second test checks the bonus that each stage adds to
 * certain reality event weights, and that stopping the cycle returns the base weights while
 * keeping the stage. The third test checks night counting through console time commands.
 */
package tobi.tbp.lunar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tobi.tbp.JournalProgress;
import tobi.tbp.reality.RealityEvent;

class LunarSystemTest {
    private Game game;

    @BeforeEach void boot() { game = Game.start(Path.of("game")); }
    @AfterEach void stop() { game.close(); }

    @Test
    void aPlayerJoiningOffTheSecondBeatWhoWatchesTheStagedNightSkyGetsTheJournalEntry() {
        game.run("logout");
        // Seven ticks offline put the rejoin between two 20-tick samples, which the next assertion
        // checks.
        game.run("tick 7");
        game.run("login");
        assertNotEquals(0, game.server().m_129921_() % 20, "joined between two samples");
        game.run("/tbp lunar stage 5");
        game.run("/time set night");
        // 220 ticks at night give eleven 20-tick samples in which the player sees the staged sky.
        String seen = game.run("tick 220");
        ServerPlayer player = game.player();
        assertTrue((JournalProgress.allEntries(player) & 1L << 21) != 0, "stage 5 unlocks entry 21");
        assertTrue(seen.contains("A journal page filled itself in."), seen);
        assertEquals(5, player.getPersistentData().m_128451_("tsbLunarWitness"));
    }

    @Test
    void stagesShiftRealityWeightsAndAPauseRestoresTheBaseWeights() {
        ServerPlayer player = game.player();
        RealityEvent behind = RealityEvent.SOMETHING_BEHIND_YOU, home = RealityEvent.SOMEONE_IS_HOME,
                silence = RealityEvent.SECOND_SILENCE, desync = RealityEvent.REALITY_DESYNC;
        game.run("/tbp lunar stage 3");
        // At stage 3 only SOMETHING_BEHIND_YOU gets a bonus, of 2; at stage 6 it is back to base
        // and SOMEONE_IS_HOME gets 4.
        assertEquals(behind.weight + 2, LunarSystem.weight(player, behind));
        assertEquals(home.weight, LunarSystem.weight(player, home));
        game.run("/tbp lunar stage 6");
        assertEquals(home.weight + 4, LunarSystem.weight(player, home));
        assertEquals(behind.weight, LunarSystem.weight(player, behind));
        game.run("/tbp lunar stage 10");
        // At stage 10 SECOND_SILENCE gets 4 and REALITY_DESYNC none; by stage 14 REALITY_DESYNC
        // has 3 while SECOND_SILENCE keeps 4.
        assertEquals(silence.weight + 4, LunarSystem.weight(player, silence));
        assertEquals(desync.weight, LunarSystem.weight(player, desync));
        game.run("/tbp lunar stage 14");
        assertEquals(desync.weight + 3, LunarSystem.weight(player, desync));
        assertEquals(silence.weight + 4, LunarSystem.weight(player, silence), "the silence bonus wins from stage 9 on");
        // Stopping reports visible=0 and the weights fall back to base.
        assertTrue(game.run("/tbp lunar stop").contains("visible=0"));
        assertEquals(silence.weight, LunarSystem.weight(player, silence));
        assertTrue(game.run("/tbp lunar start").contains("stage=14, visible=14"), "resuming keeps the stage");
    }

    @Test
    void aNightSkippedThroughTheConsoleCountsOnceAndTurningTheClockBackCountsNone() {
        // Each 20-tick wait after a clock change lets the server take a sample at the new time.
        game.run("tick 20");
        game.run("/time set night");
        game.run("tick 20");
        // Setting the clock to day moves it back within the same day, so no night is counted.
        game.run("/time set day");
        game.run("tick 20");
        assertTrue(game.run("/tbp lunar status").contains("nights=0"), "setting the clock back is no dawn");
        game.run("/time set night");
        game.run("tick 20");
        // Adding 12000 to the night runs the clock forward past dawn, and one night is counted.
        game.run("/time add 12000");
        game.run("tick 40");
        assertTrue(game.run("/tbp lunar status").contains("nights=1"));
    }
}
