/*
 * Runs the mod's night-time jobs in a started game by advancing ticks and reading the player's
 * persistent data, the console output, the chase state and the journal progress. Each test boots a
 * game in a temporary directory and closes it afterwards. The tests cover the legacy director
 * running with worldIsLying switched off, knocks from the nearest door, a nightmare that wakes a
 * sleeper, a hunt that starts a chase at midnight and ends in a rest, death by Wires, journal
 * entries from research blocks, and lunar stages advancing over nights and reaching the client.
 */
package tobi.tbp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.entity.WiresentityEntity;

/** The directors run by ticks at night. */
class HorrorJobsTest {
    @TempDir Path dir;
    private Game game;

    @BeforeEach void boot() { game = Game.start(dir); }
    @AfterEach void stop() { game.close(); }

    /**
     * True when at least one entity of the type is found around the player.
     */
    private boolean near(Class<? extends net.minecraft.world.entity.Entity> type) {
        return !game.player().m_284548_().m_45976_(type, game.player().m_20191_().m_82400_(96)).isEmpty();
    }

    @Test
    void theLegacyDirectorSchedulesAndPlaysItsNightWithoutTheUnifiedDirector() throws Exception {
        Path file = dir.resolve("config/thebrokenprogramm-common.toml");
        // The encounter interval is shortened to 60 seconds and the artifact interval to 30, and
        // only the first enabled = true after the worldIsLying header is switched off, so flags in
        // other sections keep their values.
        String text = Files.readString(file).replace("encounterIntervalSeconds = 180", "encounterIntervalSeconds = 60")
                .replace("artifactEventIntervalSeconds = 180", "artifactEventIntervalSeconds = 30");
        int lying = text.indexOf("[worldIsLying]");
        Files.writeString(file, text.substring(0, lying) + text.substring(lying).replaceFirst("enabled = true", "enabled = false"));
        // Starting again makes a game that reads the edited file.
        game = Game.start(dir);
        ServerPlayer player = game.player();
        game.run("/time set night");
        game.run("tick 40");
        // Within 40 night ticks both the next-encounter key and the next-signal key must be
        // present in the player's data.
        assertTrue(player.getPersistentData().m_128441_("tbpNextEncounter") && player.getPersistentData().m_128441_("tbpNextSignal"));
        StringBuilder seen = new StringBuilder();
        // Up to 8 steps of 600 ticks, 4800 in all, stopping early once a last horror event is
        // recorded.
        for (int i = 0; i < 8 && player.getPersistentData().m_128461_("tbpLastHorrorEvent").isEmpty(); i++) seen.append(game.run("tick 600"));
        // Passes when an event was recorded, or when a Wires or anomaly entity is around the
        // player.
        assertFalse(player.getPersistentData().m_128461_("tbpLastHorrorEvent").isEmpty() && !near(WiresentityEntity.class)
                && !near(AnomalyEntity.class), "an event, a stalker or an encounter came: " + seen);
    }

    @Test
    void knocksComeFromTheNearestDoorAndASleeperHasANightmare() {
        game.run("/time set night");
        // The two doors are at (6,64,0) and (0,64,3); the knock must come from the second one,
        // heard at 0.5 65.5 3.5.
        for (String door : new String[] {"6 64 0", "0 64 3"}) {
            String[] p = door.split(" ");
            game.run("/setblock " + door + " minecraft:oak_door[half=lower,facing=west]");
            game.run("/setblock " + p[0] + " 65 " + p[2] + " minecraft:oak_door[half=upper,facing=west]");
        }
        game.run("/tbp event knock");
        assertTrue(game.run("tick 60").contains("attack_wooden_door at 0.5 65.5 3.5"));
        double was = HorrorConfig.NIGHTMARE_CHANCE.get();
        try {
            HorrorConfig.NIGHTMARE_CHANCE.set(1.0);
            // A rest end of 0 means the player is not resting, so the nightmare is not held back.
            game.player().getPersistentData().m_128356_("tbpHorrorRestUntil", 0L);
            game.run("/setblock -3 64 0 minecraft:red_bed[part=foot,facing=west]");
            game.run("/setblock -4 64 0 minecraft:red_bed[part=head,facing=west]");
            // Using the foot of the two-block bed must put the player to sleep before the 60 ticks
            // in which the nightmare wakes them.
            game.run("use -3 64 0");
            assertTrue(game.player().m_5803_());
            String night = game.run("tick 60");
            assertFalse(game.player().m_5803_(), "woken by the nightmare");
            assertEquals("NIGHTMARE", game.player().getPersistentData().m_128461_("tbpLastHorrorEvent"), night);
        } finally {
            HorrorConfig.NIGHTMARE_CHANCE.set(was);
        }
    }

    @Test
    void aHuntStartsAChaseAtMidnightAndItsEndRestsThePlayer() {
        ServerPlayer player = game.player();
        game.run("/time set night");
        game.run("/summon thebrokenprogramm:wiresentity 0.5 64 4.5");
        StringBuilder start = new StringBuilder();
        // Polls in 5-tick steps, at most 12 times, until the coordinator reports a chase for the
        // player's id.
        for (int i = 0; i < 12 && !ChaseCoordinator.isChasing(player.m_20148_()); i++) start.append(game.run("tick 5"));
        assertTrue(start.toString().contains("sound: thebrokenprogramm:chase_start"), start.toString());
        assertTrue(ChaseCoordinator.isChasing(player.m_20148_()));
        long clock = player.m_284548_().m_46468_() % 24000;
        // The day time modulo 24000 must be in [18000, 18060) when the chase has begun.
        assertTrue(clock >= 18000 && clock < 18060, "midnight: " + clock);
        game.run("/kill @e[type=thebrokenprogramm:wiresentity]");
        game.run("tick 10");
        // Killing the hunter must end the chase within 10 ticks and leave the player resting.
        assertFalse(ChaseCoordinator.isChasing(player.m_20148_()));
        assertTrue(HorrorDirector.resting(player));
    }

    @Test
    void deathByWiresShowsTheJumpscare() {
        game.run("/time set night");
        game.run("/summon thebrokenprogramm:wiresentity 0.5 64 3.5");
        StringBuilder seen = new StringBuilder();
        // Ticks in 40-tick steps while the player is alive, at most 10 times; the extra 5 ticks
        // catch output that comes right after death.
        for (int i = 0; i < 10 && game.player().m_6084_(); i++) seen.append(game.run("tick 40"));
        seen.append(game.run("tick 5"));
        assertFalse(game.player().m_6084_());
        assertTrue(seen.toString().contains("sound: thebrokenprogramm:death_scare"), seen.toString());
    }

    @Test
    void researchPanelsAndCorruptedTilesFillTheJournal() {
        ServerPlayer player = game.player();
        // Counts the set bits of the progress mask, so each filled entry adds one.
        int before = Long.bitCount(JournalProgress.allEntries(player));
        game.run("/setblock 0 63 0 thebrokenprogramm:research_panel");
        assertTrue(game.run("tick 40").contains("actionbar: A journal page filled itself in."));
        game.run("/setblock 0 63 0 thebrokenprogramm:corrupted_tiles");
        game.run("tick 40");
        // Placing each block under the player must fill at least one entry each, two or more in
        // total.
        assertTrue(Long.bitCount(JournalProgress.allEntries(player)) >= before + 2);
        game.run("hold thebrokenprogramm:corrupted_journal");
        assertTrue(game.run("use").contains("screen: open CorruptedJournalScreen"));
    }

    @Test
    void nightsAdvanceTheLunarStageAndTheClientFollows() {
        game.run("/tbp lunar start");
        // The times are 13000, 37000, 61000 and 85000, so each of the four steps starts a night
        // and then runs 100 ticks.
        for (long night = 13000; night < 24000 * 4; night += 24000) {
            game.run("/time set " + night);
            game.run("tick 100");
        }
        assertTrue(game.run("/tbp lunar status").contains("stage=2, visible=2, nights=3"));
        // The client sky must hold the same stage 2 that the server status reports.
        assertEquals(2, tobi.tbp.client.LunarSky.stage(), "synced to the client");
    }
}
