/*
 * Each test boots a game in its own temporary directory and drives it with console commands and
 * tick steps, asserting on the text each command returns. boot keeps the instance in a field so
 * stop can close it after the test. One test edits the config file in that directory and boots
 * again on the same directory, so the second game reads the changed settings. The tests touch
 * creative tabs, horror events, kick and lockout timing, unlocking, debug state, lunar stages and
 * operator permissions.
 */
package tobi.tbp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.lunar.LunarData;

/** Commands run from the console. */
class CommandJobsTest {
    /**
     * JUnit makes a fresh directory per test, so the world and config file never carry over
     * between tests.
     */
    @TempDir Path dir;
    private Game game;

    /**
     * The null check covers a test whose boot threw before assigning the field.
     */
    @AfterEach void stop() { if (game != null) game.close(); }

    /**
     * The assignment is what lets stop find and close the running game.
     */
    private Game boot() { return game = Game.start(dir); }

    @Test
    void theModLoadsItsContentIntoItsOwnTabAndTheVanillaTabs() {
        boot();
        var tab = BuiltInRegistries.registry(Registries.f_279569_).m_7745_(new ResourceLocation("thebrokenprogramm", "silence_between"));
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true)); // what the creative screen shows
        assertTrue(tab.m_261235_().stream().anyMatch(s -> s.m_150930_(ExpansionContent.JOURNAL.get())));
        // The mod's own tab holds exactly 14 stacks; adding or removing an item from it changes
        // this count.
        assertEquals(14, tab.m_261235_().size());
        assertTrue(ModLoader.getTabContents(CreativeModeTabs.f_256731_).contains(TheBrokenProgramm.WIRES_EGG.get()));
        assertTrue(game.run("/give Dev thebrokenprogramm:signal_detector").contains("Gave 1"));
        assertTrue(game.run("/summon thebrokenprogramm:wiresentity 5 64 5").contains("Summoned new"));
        assertTrue(game.run("/setblock 3 63 3 thebrokenprogramm:research_panel").contains("thebrokenprogramm:research_panel"));
    }

    @Test
    void eventsReachTheClientAndKickAndLockFollowTheConfigFile() throws Exception {
        boot();
        game.run("/time set night");
        assertTrue(game.run("/tbp event knock").contains("An event is already running"), "no door to knock at");
        // A lower and upper door half at 3 64 0 give the knock a target; the expected sound at 3.5
        // 65.5 0.5 is the centre of the upper half.
        game.run("/setblock 3 64 0 minecraft:oak_door[half=lower,facing=west]");
        game.run("/setblock 3 65 0 minecraft:oak_door[half=upper,facing=west]");
        assertTrue(game.run("/tbp event knock").contains("Event triggered: KNOCK"));
        assertTrue(game.run("tick 60").contains("sound: minecraft:entity.zombie.attack_wooden_door at 3.5 65.5 0.5"));
        // The /tsb prefix reaches the same commands as /tbp.
        assertTrue(game.run("/tsb event footsteps").contains("Event triggered: FOOTSTEPS"));
        assertTrue(game.run("tick 30").contains("step"));
        assertTrue(game.run("/tbp event kick").contains("That event is disabled in the config."));
        // The player switches kicks and lockouts on in the config file and reopens the world.
        Path file = dir.resolve("config/thebrokenprogramm-common.toml");
        // The replace calls need the exact default text in the file; if it differed, nothing would
        // change and the kick would stay disabled.
        Files.writeString(file, Files.readString(file).replace("kickEvents = false", "kickEvents = true")
                .replace("temporaryLockouts = false", "temporaryLockouts = true"));
        boot();
        assertTrue(game.run("/tbp event kick").contains("Event triggered: KICK"));
        // The kick lands on exactly the 80th tick after the trigger: none after 79 ticks, then one
        // on the next.
        assertFalse(game.run("tick 79").contains("disconnect:"));
        assertTrue(game.run("tick 1").contains("disconnect: Signal lost. Connection terminated."));
        assertFalse(game.run("login").contains("disconnect"), "a kick does not lock");
        assertTrue(game.run("/tbp event lock").contains("Event triggered: LOCK"));
        assertTrue(game.run("tick 80").contains("disconnect: Access denied. Try again in 60 seconds."));
        // Logging back in while the lock's 60 seconds run is still refused.
        assertTrue(game.run("login").contains("disconnect: Access denied. Try again in"));
    }

    @Test
    void unlockAndCancelStopAPendingLockout() {
        boot();
        // The value is restored in finally so the enabled lockout does not leak into later tests.
        boolean was = HorrorConfig.TEMPORARY_LOCKOUTS.get();
        try {
            HorrorConfig.TEMPORARY_LOCKOUTS.set(true);
            String id = "380df991-f603-344c-a090-369bad2a924a"; // Dev's UUID, as the README gives it
            game.run("/tbp event lock");
            assertTrue(game.run("/tbp unlock " + id).contains("Access lock cleared."));
            assertFalse(game.run("tick 90").contains("disconnect:"));
            game.run("/tbp event lock");
            assertTrue(game.run("/tbp cancel").contains("Events cancelled."));
            assertFalse(game.run("tick 90").contains("disconnect:"));
            game.run("/tbp event lock");
            assertTrue(game.run("/tsb unlockall").contains("Access lock cleared."));
            assertFalse(game.run("tick 90").contains("disconnect:"));
            // A malformed UUID fails argument parsing, so the reply carries the command parser's
            // error marker instead of running unlock.
            assertTrue(game.run("/tbp unlock not-a-uuid").contains("<--[HERE]"));
            game.run("/tbp event lock");
            assertTrue(game.run("/tbp unlock 00000000-0000-0000-0000-000000000001").contains("Access lock cleared."));
            assertTrue(game.run("tick 90").contains("disconnect:"), "another player's unlock leaves the lockout");
        } finally {
            HorrorConfig.TEMPORARY_LOCKOUTS.set(was);
        }
    }

    @Test
    void debugStatusReportsAndResetClearsTheRest() {
        boot();
        assertTrue(game.run("/tbp debug status").contains("event=none"));
        game.run("/tbp event whisper");
        assertTrue(HorrorDirector.resting(game.player()));
        game.run("/tbp debug reset");
        assertFalse(HorrorDirector.resting(game.player()));
    }

    @Test
    void lunarCommandsDriveTheStage() {
        boot();
        assertTrue(game.run("/tbp lunar start").contains("stage=1"));
        assertTrue(game.run("/tbp lunar stage 5").contains("stage=5, visible=5"));
        // The stage argument is bounded at 16.
        assertTrue(game.run("/tbp lunar stage 17").contains("Integer must not be more than 16, found 17"));
        assertTrue(game.run("/tbp lunar stop").contains("paused=true"));
        assertTrue(game.run("/tbp lunar reset").contains("stage=0"));
        // Besides the reply, reset also clears the stage held in LunarData.
        assertEquals(0, LunarData.get(game.server()).stage);
    }

    @Test
    void playersBelowLevelTwoAreRefusedEveryPath() {
        boot();
        // Without operator status, each command subtree in the list must be hidden, answering as
        // an unknown command.
        game.run("/deop Dev");
        for (String line : new String[] {"/tbp lunar status", "/tsb cancel", "/tbp event whisper", "/tbp debug status", "/tsb unlockall"})
            assertTrue(game.run(line).contains("Unknown or incomplete command"), line);
    }
}
