/*
 * Runs false memory jobs through console commands in a game started at night, after 40 ticks that
 * let the client send its preferences. The first test starts each named debug event, checks that a
 * second start right away is refused, and then resets. It also shows that one_above needs lunar
 * stage 4 and the house. The second test leaves the player in a deep air pocket, where exposure
 * rises to 6 and a breathing wrap lowers it to 2. The third test lets the One Above spawn and
 * watch through the window while the player hides. It then checks the messages shown, that the
 * system ends, that journal bit 45 is set and that the entity is removed.
 */
package tobi.tbp.falsememory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.JournalProgress;

/** From the console: false memory scenes by command, thin cave air, the One Above. */
class FalseMemoryJobsTest {
    @TempDir Path dir;
    private Game game;

    @BeforeEach void boot() {
        game = Game.start(dir);
        game.run("/time set night");
        game.run("tick 40"); // the client sends its false memory preferences
    }
    @AfterEach void stop() { game.close(); }

    /** A house around the spawn with a two-high window east and a short wall inside to hide behind. */
    private void house() {
        // A hollow oak shell from (-4, 63, -4) to (4, 68, 4) encloses the spawn.
        game.run("/fill -4 63 -4 4 68 4 minecraft:oak_planks hollow");
        // Glass at x=4, z=0, y=65 and y=66 forms the two-high window in the east wall.
        game.run("/fill 4 65 0 4 66 0 minecraft:glass");
        // A wall at x=-1 from z=-3 to -1 stands between the window and the hiding spot at (-2, 64,
        // -2) used later.
        game.run("/fill -1 64 -3 -1 66 -1 minecraft:oak_planks");
    }

    @Test
    void everySceneStartsAndTheOneAboveNeedsAWindowAtNight() {
        for (String id : new String[] {"phantom_footstep", "phantom_ambience", "false_memory", "misplaced",
                "villager_anomaly", "memory_warning", "hollow_below"}) {
            assertTrue(game.run("/tbp debug event " + id).contains("Memory event started: " + id), id);
            // Starting the same event again at once is refused until its interval passes; the
            // reset clears that before the next id.
            assertTrue(game.run("/tbp debug event " + id).contains("unavailable"), id + " waits its interval");
            game.run("/tbp debug reset");
        }
        // Stage 4 alone is not enough: under the open sky the event stays unavailable until the
        // house is built.
        game.run("/tbp lunar stage 4");
        assertTrue(game.run("/tbp debug event one_above").contains("unavailable"), "under the open sky");
        house();
        assertTrue(game.run("/tbp debug event one_above").contains("Memory event started: one_above"));
    }

    @Test
    void thinAirRisesInAClosedDeepCaveAndTheWrapEasesIt() {
        // Clears a 5x5 space, four blocks high, from y=-41 to -38, and the player is placed on its
        // floor.
        game.run("/fill -2 -41 -2 2 -38 2 minecraft:air");
        game.run("/tp Dev 0 -41 0");
        String out = game.run("tick 620");
        assertTrue(out.contains("hud: The air is thin here."), out);
        // After 620 ticks exposure stands at 6, and holding the wrap for 200 ticks brings it down
        // to 2.
        assertEquals(6, CaveAir.exposure(game.player()));
        game.run("hold thebrokenprogramm:breathing_wrap");
        game.run("tick 200");
        assertEquals(2, CaveAir.exposure(game.player()));
    }

    @Test
    void theOneAboveWatchesTheWindowAndMissesAHiddenPlayer() {
        house();
        game.run("/tbp lunar stage 4");
        game.run("/tbp debug event one_above");
        // The spawn check covers the player's box grown by 16 blocks on every side.
        AABB near = game.player().m_20191_().m_82400_(16);
        assertEquals(1, game.player().m_284548_().m_45976_(OneAboveEntity.class, near).size());
        assertTrue(game.run("tick 100").contains("render: OneAboveEntity"));
        // From here the inner wall hides the player from the window.
        game.run("/tp Dev -2 64 -2"); // behind the inner wall
        String out = game.run("tick 240");
        assertTrue(out.contains("hud: Hide. Do not let it see you.") && out.contains("hud: It did not find you."), out);
        assertFalse(OneAboveSystem.active(game.player()));
        // Bit 45 of the journal mask is the entry this encounter unlocks.
        assertTrue((JournalProgress.allEntries(game.player()) & 1L << 45) != 0);
        assertTrue(game.player().m_284548_().m_45976_(OneAboveEntity.class, near).isEmpty(), "gone from the world");
    }
}
