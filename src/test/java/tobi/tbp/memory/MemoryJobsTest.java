/*
 * Runs the world memory events from the console in a game booted at night in a temporary
 * directory. The first test builds the surroundings step by step, asking for each event while its
 * condition fails and again once it holds. The other two check that a window figure five blocks
 * off is not treated as an approach, and that a third_footstep session follows the walk and ends
 * in the journal. Every test waits 40 ticks after boot.
 */
package tobi.tbp.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.JournalProgress;

/** From the console: world memory events by command, and the director running them. */
class MemoryJobsTest {
    @TempDir Path dir;
    private Game game;

    @BeforeEach void boot() {
        game = Game.start(dir);
        game.run("/time set night");
        game.run("tick 40"); // the client sends its memory preferences
    }
    @AfterEach void stop() { game.close(); }

    /**
     * Asserts the start, with the id as failure message, then runs the debug reset so the next
     * event is not refused because one is still running.
     */
    private void started(String id) {
        assertTrue(game.run("/tbp debug event " + id).contains("Memory event started: " + id), id);
        game.run("/tbp debug reset");
    }

    @Test
    void memoryEventsStartFromWhatThePlayerDoesAndStandsIn() {
        assertTrue(game.run("/tbp debug event third_footstep").contains("unavailable"), "standing still");
        // A two-block walk gives third_footstep the movement it needs.
        game.run("walk 2");
        started("third_footstep");
        // A hollow oak plank shell from -4 to 4 on x and z and 63 to 68 on y encloses the player.
        game.run("/fill -4 63 -4 4 68 4 minecraft:oak_planks hollow");
        assertTrue(game.run("/tbp debug event window").contains("unavailable"), "no glass");
        // Two glass blocks in the wall at x 4 make the window.
        game.run("/fill 4 65 0 4 66 0 minecraft:glass");
        started("window");
        // The bed's head at -3 64 3 and foot at -2 64 3 are set one by one.
        game.run("/setblock -3 64 3 minecraft:red_bed[part=head,facing=west]");
        game.run("/setblock -2 64 3 minecraft:red_bed[part=foot,facing=west]");
        assertTrue(game.run("/tbp debug event sleep_anomaly").contains("unavailable"), "before lunar stage 3");
        game.run("/tbp lunar stage 3");
        started("sleep_anomaly");
        // Using the foot block sleeps there, and the position checked next is the head block at -3
        // 64 3.
        game.run("use -2 64 3"); // sleeping there makes this home
        assertEquals(new BlockPos(-3, 64, 3), game.player().m_8961_());
        // After 120 ticks the player is no longer sleeping.
        game.run("tick 120");
        assertFalse(game.player().m_5803_());
        assertTrue(game.run("/tbp debug event house_remembers").contains("unavailable"), "nothing changed yet");
        // Breaking a wall plank at -4 65 2 is the change the house event needs; 25 ticks pass
        // before the reset and the request.
        game.run("break -4 65 2");
        game.run("tick 25");
        game.run("/tbp debug reset");
        started("house_remembers");
    }

    @Test
    void aWindowFigureChosenFiveBlocksAwayDoesNotEndAsAnApproach() {
        game.run("/fill -4 63 -4 4 68 4 minecraft:oak_planks hollow");
        game.run("/fill 4 65 0 4 66 0 minecraft:glass");
        // The player then stands at x 3.5, just inside the glass at x 4, yet after 25 ticks the
        // window event is still active.
        game.player().getPersistentData().m_128405_("tsbWindowSeen", 3); // the figure stands 4 out from the glass
        game.run("/tp 3.5 64 0.5");
        assertTrue(game.run("/tbp debug event window").contains("started"));
        game.run("tick 25");
        assertTrue(WindowEncounter.active(game.player()), "five blocks off is no approach");
    }

    @Test
    void aThirdFootstepSessionFollowsTheWalkAndEndsIntoTheJournal() {
        // capabilities=127 means all seven memory bits are set, bits 1 to 64, as the preferences
        // test checks one by one.
        assertTrue(WorldMemoryDirector.status(game.player()).startsWith("memory capabilities=127"));
        game.run("walk 2");
        assertTrue(game.run("/tbp debug event third_footstep").contains("started"));
        game.run("walk 6");
        assertTrue(WorldMemoryDirector.status(game.player()).contains("footsteps=true"));
        // Using the held scanner during the session prints its footsteps line to chat.
        game.run("hold thebrokenprogramm:signal_scanner");
        assertTrue(game.run("use").contains("chat: Footsteps that are not yours."), "the scanner line");
        game.run("tick 380");
        assertTrue(WorldMemoryDirector.status(game.player()).contains("footsteps=false"), "18 seconds later");
        // Journal entry 27 is tested as bit 1L << 27 of the full mask.
        assertTrue((JournalProgress.allEntries(game.player()) & 1L << 27) != 0, "walked through it");
    }
}
