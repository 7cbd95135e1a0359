/*
 * Checks the director's timing rules in a started game: how long a recorded event rests the
 * player, that a shorter rest never cuts a running one, how a repeated kind is swapped, how a
 * queued kick holds back other events, and how temporary lockouts act at login. Each test starts
 * its game in the game directory and closes it afterwards, and the config switches a test changes
 * are put back in finally.
 */
package tobi.tbp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tobi.tbp.world.AccessLockData;

class HorrorRulesTest {
    private Game game;

    @BeforeEach void boot() { game = Game.start(Path.of("game")); }
    @AfterEach void stop() { game.close(); }

    /**
     * The game time at which the player's rest ends; resting holds until the world's time reaches
     * it.
     */
    private long until(ServerPlayer player) { return player.getPersistentData().m_128454_("tbpHorrorRestUntil"); }

    @Test
    void aRecordedEventRestsFortyFiveToOneHundredTwentySecondsAndNeverShortensARest() {
        ServerPlayer player = game.player();
        assertTrue(game.run("/tbp event whisper").contains("Event triggered: WHISPER"));
        long now = player.m_284548_().m_46467_(), rest = until(player) - now;
        // The rest is 45 to 120 seconds at 20 ticks each, so 900 to 2400 ticks.
        assertTrue(rest >= 45 * 20 && rest <= 120 * 20, "rest was " + rest);
        assertTrue(HorrorDirector.resting(player));
        // A 1-tick rest request must leave the longer end time unchanged.
        HorrorDirector.rest(player, 1);
        assertEquals(now + rest, until(player), "a shorter rest never cuts a longer one");
        // Right after a WHISPER, asking for WHISPER gives FOOTSTEPS, while KNOCK, which was not
        // the last event, comes back unchanged.
        assertEquals(HorrorEvents.Kind.FOOTSTEPS, HorrorDirector.avoidRepeat(player, HorrorEvents.Kind.WHISPER));
        assertEquals(HorrorEvents.Kind.KNOCK, HorrorDirector.avoidRepeat(player, HorrorEvents.Kind.KNOCK));
        // The rest still holds one tick before its end and is over once that last tick has run.
        game.tick(Math.toIntExact(rest - 1));
        assertTrue(HorrorDirector.resting(player));
        game.tick(1);
        assertFalse(HorrorDirector.resting(player), "the rest ends on time");
    }

    @Test
    void aQueuedKickHoldsBackOtherEventsAndASwitchedOffKindIsRefused() {
        boolean was = HorrorConfig.KICK_EVENTS.get();
        try {
            HorrorConfig.KICK_EVENTS.set(false);
            assertTrue(game.run("/tbp event kick").contains("That event is disabled in the config."));
            HorrorConfig.KICK_EVENTS.set(true);
            assertTrue(game.run("/tbp event kick").contains("Event triggered: KICK"));
            // While the kick is queued a second event is refused, and the disconnect text must not
            // appear within 70 ticks but must appear by tick 80.
            assertTrue(game.run("/tbp event whisper").contains("An event is already running for that player."));
            assertFalse(game.run("tick 70").contains("Signal lost. Connection terminated."));
            assertTrue(game.run("tick 10").contains("Signal lost. Connection terminated."), "the kick lands 80 ticks after the signal");
        } finally {
            HorrorConfig.KICK_EVENTS.set(was);
        }
    }

    @Test
    void aLockedOutPlayerIsRefusedAtLoginOnlyWhileLockoutsAreOn() {
        boolean was = HorrorConfig.TEMPORARY_LOCKOUTS.get();
        try {
            HorrorConfig.TEMPORARY_LOCKOUTS.set(true);
            assertTrue(game.run("/tbp event lock").contains("Event triggered: LOCK"));
            // The disconnect text carries the configured lockout length in seconds.
            assertTrue(game.run("tick 80").contains("disconnect: Access denied. Try again in "
                    + HorrorConfig.LOCKOUT_SECONDS.get() + " seconds."));
            assertTrue(game.run("login").contains("disconnect: Access denied. Try again in"), "still locked when rejoining");
            HorrorConfig.TEMPORARY_LOCKOUTS.set(false);
            assertFalse(game.run("login").contains("disconnect"));
            // With lockouts off the login succeeds, yet the stored lock still has seconds left,
            // measured against the wall clock.
            assertTrue(AccessLockData.get(game.server()).remainingSeconds(game.player().m_20148_(), System.currentTimeMillis()) > 0,
                    "the switch lets the player in without clearing the lock");
        } finally {
            HorrorConfig.TEMPORARY_LOCKOUTS.set(was);
        }
    }
}
