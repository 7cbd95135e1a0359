/*
 * Starts each reality event from the console where its conditions hold, and checks the reality
 * director's status and decision schedule. started runs the debug event command, expects the start
 * line and an active director, then resets so the next event can start. The first test adds walls
 * and places structures along the way to meet the indoor, basement and hallway conditions. Every
 * test boots a fresh game in a temporary directory.
 */
package tobi.tbp.reality;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Game;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** From the console: reality events by command, and the reality director by ticks. */
class RealityJobsTest {
    @TempDir Path dir;
    private Game game;

    @BeforeEach void boot() { game = Game.start(dir); }
    @AfterEach void stop() { game.close(); }

    private void started(String id) {
        String out = game.run("/tbp debug event " + id);
        assertTrue(out.contains("TSB event started: " + id), id + ": " + out);
        assertTrue(RealityDirector.active(game.player()));
        game.run("/tbp debug reset");
    }

    @Test
    void everyRealityEventStartsWhereItsConditionsHold() {
        // 15000 is night in the 24000-tick day.
        game.run("/time set 15000");
        game.run("tick 40"); // the client sends its reality preferences
        // These seven start under the open sky at night.
        for (String id : new String[] {"false_sunrise", "fake_player", "reality_desync", "corrupted_memories",
                "something_behind_you", "second_silence", "dont_look_away"}) started(id);
        assertTrue(game.run("/tbp debug event someone_is_home").contains("unavailable"), "under the open sky");
        game.run("/fill -4 63 -4 4 68 4 minecraft:oak_planks hollow");
        started("someone_is_home");
        started("breathing_walls");
        // Inside the walls, false_sunrise is refused.
        assertTrue(game.run("/tbp debug event false_sunrise").contains("unavailable"), "indoors");
        game.run("/place structure thebrokenprogramm:the_basement 40 64 40");
        game.run("/tp Dev 36 55 36");
        started("the_basement");
        game.run("/place structure thebrokenprogramm:impossible_hallway 100 64 100");
        game.run("/tp Dev 110 65 98");
        started("impossible_hallway");
        // started's reset ended the hallway session, so this starts it again; after 100 ticks the
        // status shows age 100 and the hallway flag.
        game.run("/tbp debug event impossible_hallway");
        game.run("tick 100");
        String status = RealityDirector.status(game.player());
        assertTrue(status.contains("event=impossible_hallway, age=100") && status.contains("hallway=true"), status);
    }

    /**
     * Reads the director's decision count from the status text in the same way as the capability
     * mask.
     */
    private long decisions() {
        Matcher m = Pattern.compile("decisions=(\\d+)").matcher(RealityDirector.status(game.player()));
        assertTrue(m.find());
        return Long.parseLong(m.group(1));
    }

    @Test
    void theDirectorDecidesOnItsScheduleAtNightWithTheClientsPreferences() {
        game.run("/time set night");
        game.run("tick 40");
        // 2047 is all eleven reality bits on, the mask the client sent.
        assertTrue(RealityDirector.status(game.player()).contains("capabilities=2047"));
        long before = decisions();
        game.run("tick 20");
        // tsbNextReality appears in the persistent data once the director has set its next
        // decision time.
        assertTrue(game.player().getPersistentData().m_128441_("tsbNextReality"), "first call schedules");
        game.run("tick 11000"); // the schedule is at most three times eventIntervalSeconds (180 s)
        assertTrue(decisions() > before);
    }
}
