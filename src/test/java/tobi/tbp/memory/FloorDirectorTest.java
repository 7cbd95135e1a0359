/*
 * Places the floor_minus_one structure, clears its inside and checks how the floor director
 * starts, steps through and ends a session. Starting is tried on the surface, inside and while
 * running. A session is then followed through journal entries 37 to 39, the client atmosphere
 * phase, leaving, and coming back. Setup in boot runs for every test and waits 40 ticks after
 * placing.
 */
package tobi.tbp.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tobi.tbp.JournalProgress;
import tobi.tbp.client.FloorAtmosphere;

class FloorDirectorTest {
    private static final String COMMAND = "/tbp debug event floor_minus_one";
    private Game game;

    @BeforeEach void boot() {
        game = Game.start(Path.of("game"));
        game.run("/place structure thebrokenprogramm:floor_minus_one 0 64 0");
        // The fill clears x and z from 1 to 14 and y from 53 to 56, below the structure origin at
        // y 64, so the teleports to 8 53 8 land in open air.
        game.run("/fill 1 53 1 14 56 14 minecraft:air");
        game.run("tick 40");
    }
    @AfterEach void stop() { game.close(); }

    /**
     * Tests one bit of the journal mask; shifting 1L keeps the shift 64-bit, so entries above 31
     * work, e.g. entry 37 tests 1L << 37.
     */
    private boolean unlocked(int entry) { return (JournalProgress.allEntries(game.player()) & 1L << entry) != 0; }

    @Test
    void startsInsideTheFloorAndIsUnavailableOutsideItOrWhileRunning() {
        assertTrue(game.run(COMMAND).contains("Memory event unavailable: floor_minus_one"), "on the surface");
        game.run("/tp Dev 8 53 8");
        assertTrue(game.run(COMMAND).contains("Memory event started: floor_minus_one"));
        assertTrue(game.run(COMMAND).contains("Memory event unavailable: floor_minus_one"), "already running");
    }

    @Test
    void aSessionStepsThroughItsPhasesAndEndsWhenThePlayerLeaves() {
        game.run("/tp Dev 8 53 8");
        game.run("tick 20");
        assertTrue(FloorDirector.active(game.player()), "entering the floor starts it");
        assertTrue(unlocked(37));
        // After 180 more ticks, 200 in all, entry 38 is unlocked and phase 1 has begun, while
        // entry 39 still waits.
        game.run("tick 180");
        assertTrue(unlocked(38));
        assertFalse(unlocked(39));
        assertEquals(1, FloorAtmosphere.phase());
        // Another 180 ticks, 380 in all, reach phase 2 and entry 39.
        game.run("tick 180");
        assertTrue(unlocked(39));
        assertEquals(2, FloorAtmosphere.phase());
        // Going up to y 64 leaves the floor; the 20 ticks give the server time to end the session
        // and tell the client.
        game.run("/tp Dev 8 64 8");
        game.run("tick 20");
        assertFalse(FloorDirector.active(game.player()));
        assertFalse(FloorAtmosphere.active(), "the client was told it ended");
        // Coming back within the same day does not start a new session.
        game.run("/tp Dev 8 53 8");
        game.run("tick 40");
        assertFalse(FloorDirector.active(game.player()), "once a day on its own");
    }
}
