/*
 * Drives a started game through console commands and ticks to check the distant_player memory
 * event on the server and its figure on the client. The first test changes difficulty, repeats the
 * debug command and waits the event out, so each availability rule is met in turn. The second
 * replays an 80-tick walk that sprints, turns and jumps, so the recorded frames sit near their
 * limits, then starts the event and checks that the client decoded it. Each test boots a fresh
 * game from the game directory and closes it afterwards.
 */
package tobi.tbp.memory;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tobi.tbp.client.DistantPlayerIllusion;

class DistantPlayerEncounterTest {
    private static final String COMMAND = "/tbp debug event distant_player";
    private Game game;

    @BeforeEach void boot() { game = Game.start(Path.of("game")); }
    @AfterEach void stop() { game.close(); }

    @Test
    void startsWhenItsConditionsHoldAndIsUnavailableWhenOneFails() {
        // Forty ticks pass before any check so the client has time to send its memory preferences,
        // as the memory jobs test also waits.
        game.run("tick 40");
        game.run("/difficulty peaceful");
        assertTrue(game.run(COMMAND).contains("Memory event unavailable: distant_player"), "peaceful");
        game.run("/difficulty normal");
        assertTrue(game.run(COMMAND).contains("Memory event started: distant_player"));
        assertTrue(DistantPlayerEncounter.active(game.player()));
        assertTrue(game.run(COMMAND).contains("Memory event unavailable: distant_player"), "already running");
        // Two hundred ticks covers the 160-tick life of the figure with room to spare.
        game.run("tick 200");
        assertFalse(DistantPlayerEncounter.active(game.player()), "the figure is gone after 160 ticks");
        // The rest marker is set to 0 here, so the refusal that follows is asserted under the
        // cooling-down message rather than put down to that marker.
        game.player().getPersistentData().m_128356_("tbpHorrorRestUntil", 0L);
        assertTrue(game.run(COMMAND).contains("Memory event unavailable: distant_player"), "cooling down");
    }

    @Test
    void theReplayedWalkStaysInsideTheDecodersBoundsWhenThePlayerSprintsTurnsAndJumps() {
        game.run("tick 40");
        ServerPlayer player = game.player();
        double x0 = player.m_20185_(), z0 = player.m_20189_(), x = x0, y = player.m_20186_(), z = z0;
        float yaw = 180F;
        // x, y and z track where the player is placed each tick, starting from the spawn position;
        // x0 and z0 keep the start for the distance check below.
        for (int t = 0; t < 80; t++) { // sprinting (0.28 blocks a tick) on a wide left turn, jumping
            // Yaw runs from 181 up to 260 over the loop, one degree a tick.
            yaw += 1F;
            x -= Math.sin(Math.toRadians(yaw)) * 0.28;
            z += Math.cos(Math.toRadians(yaw)) * 0.28;
            // Height climbs 0.2 a tick and falls back over a 12-tick cycle: t % 12 of 0 to 5 gives
            // 0 to 1.0, and 6 to 11 gives 1.2 down to 0.2, e.g. t = 7 gives (12 - 7) * 0.2 = 1.0.
            double jump = t % 12 < 6 ? (t % 12) * 0.2 : (12 - t % 12) * 0.2;
            // Pitch starts at -95, reaches -90 at t = 5 and ends at -16, so the first frames carry
            // a pitch below -90.
            player.m_7678_(x, y + jump, z, yaw, -95F + t);
            game.tick(1);
        }
        // The player lands back at ground height with level pitch before the event is started.
        player.m_7678_(x, y, z, yaw, 0F);
        game.tick(5);
        // Eighty steps of 0.28 along an 80-degree arc end about 20.6 blocks from the start, past
        // the 12 blocks that the payload tests accept for one frame.
        assertTrue(yaw > 180F && Math.hypot(x - x0, z - z0) > 12, "facing past 180 degrees, farther than a frame reaches");
        assertTrue(game.run(COMMAND).contains("Memory event started: distant_player"));
        game.run("tick 2");
        assertNotNull(DistantPlayerIllusion.figure(), "the client decoded every frame and shows the figure");
    }
}
