/*
 * Drives a freshly started game through console commands and checks the text each command returns,
 * along with the door-lock data and the entities found around the player. Each test boots its own
 * game in a temporary directory, sets the time to night, and closes the game afterwards. The door
 * helper places both halves of an oak door, and near collects entities of one type around the
 * player. The tests cover locking a door with the key item, a Wires entity that freezes while
 * watched and then hunts, a mimic driven off by the lantern, the window-watching One Above event,
 * and the signal items and lantern repair.
 */
package tobi.tbp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.falsememory.DoorLockData;
import tobi.tbp.falsememory.OneAboveEntity;
import tobi.tbp.falsememory.OneAboveSystem;

/** Door locks, the entities, items and blocks, from the console. */
class EntityItemJobsTest {
    @TempDir Path dir;
    private Game game;

    @BeforeEach void boot() { game = Game.start(dir); game.run("/time set night"); }
    @AfterEach void stop() { game.close(); }

    /**
     * Searches around the player's current position with a box grown by 96, so the result reflects
     * the world at the moment of the call, after whatever ticks ran before it.
     */
    private <T extends Entity> List<T> near(Class<T> type) {
        return game.player().m_284548_().m_45976_(type, game.player().m_20191_().m_82400_(96));
    }

    /**
     * The lower half goes at y 64 and the upper at y 65 with the same facing, so the two set-block
     * commands form one door; later clicks on either half reach the same door.
     */
    private void door(int x, int z, String facing) {
        game.run("/setblock " + x + " 64 " + z + " minecraft:oak_door[half=lower,facing=" + facing + "]");
        game.run("/setblock " + x + " 65 " + z + " minecraft:oak_door[half=upper,facing=" + facing + "]");
    }

    @Test
    void theDoorKeyLocksItsDoorAndABrokenDoorDropsItsLock() {
        door(2, 0, "west");
        game.run("hold thebrokenprogramm:door_key");
        // The lock is made by using the key on the upper half, yet the lookup below uses the lower
        // position (2,64,0), so the lock is stored under the lower half.
        assertTrue(game.run("use 2 65 0").contains("actionbar: Locked with the key."));
        game.run("hold air");
        String refused = game.run("use 2 64 0");
        // With an empty hand the output must hold the refusal and must not hold an open=true state
        // change.
        assertTrue(refused.contains("actionbar: This door is locked.") && !refused.contains("open=true"), refused);
        game.run("/give @s thebrokenprogramm:door_key");
        // A newly given door_key is refused as well, so the lock belongs to the key that made it
        // and not to any item of that type.
        assertTrue(game.run("use 2 64 0").contains("This door needs its key."), "a different key item");
        var data = DoorLockData.get(game.player().m_284548_());
        // The lock map is keyed by the packed long of the lower half's position.
        assertNotNull(data.lock(new BlockPos(2, 64, 0).m_121878_()));
        game.run("break 2 65 0");
        // One tick after the upper half breaks, the lock entry for the lower position must be
        // gone.
        game.run("tick 1");
        assertNull(data.lock(new BlockPos(2, 64, 0).m_121878_()));
    }

    @Test
    void wiresFreezesWhenWatchedThenHuntsOpeningDoorsAndBridgingWater() {
        // STALK_SECONDS is a shared static value, so its old value is put back in finally for the
        // tests that follow.
        int was = HorrorConfig.STALK_SECONDS.get();
        try {
            HorrorConfig.STALK_SECONDS.set(10);
            game.run("/summon thebrokenprogramm:wiresentity 0.5 64 14.5");
            game.run("look 0 0");
            // Yaw 0 faces the entity summoned at z 14.5; its z is sampled after 20 ticks and may
            // move by no more than 0.1 over the next 100.
            game.run("tick 20");
            WiresentityEntity wires = near(WiresentityEntity.class).get(0);
            double z = wires.m_20189_();
            game.run("tick 100");
            assertEquals(z, wires.m_20189_(), 0.1, "frozen in the player's gaze");
            assertTrue(wires.isWatched());
            // A water pool and a stone wall at z 4 with a door in it lie between the entity and
            // the player, so it must pass the door and cross the water.
            game.run("/fill -3 63 8 3 62 11 minecraft:water");
            game.run("/fill -3 64 4 3 66 4 minecraft:stone");
            door(0, 4, "north");
            game.run("look 180 0");
            StringBuilder seen = new StringBuilder();
            // After turning away with yaw 180, the loop ticks in 20-tick steps, at most 30 times
            // (600 ticks), and stops once a door-open sound shows up; all output is kept so it can
            // be searched afterwards.
            for (int i = 0; i < 30 && !seen.toString().contains("wooden_door.open"); i++) seen.append(game.run("tick 20"));
            String out = seen.toString();
            assertTrue(out.contains("sound: thebrokenprogramm:chase_start"), "the hunt began");
            assertTrue(out.contains("sound: minecraft:block.wooden_door.open at 0.5 64.5 4.5"), "opened the door");
            assertTrue(out.contains("minecraft:water} -> Block{minecraft:cobblestone}"), "bridged the water");
        } finally {
            HorrorConfig.STALK_SECONDS.set(was);
        }
    }

    @Test
    void aMimicRetreatsFromARaisedLanternAndVanishes() {
        game.run("hold thebrokenprogramm:emergency_lantern");
        assertTrue(game.run("/summon thebrokenprogramm:mimic 0.5 64 8.5").contains("Summoned new Mimic"));
        game.run("look 180 0");
        // While the lantern is raised toward the mimic, the mimic's texture must render before the
        // mimic disappears from the search area.
        String out = game.run("use 300");
        assertTrue(out.contains("render: AnomalyEntity texture thebrokenprogramm:textures/entity/mimic.png (found)"));
        assertTrue(near(AnomalyEntity.class).isEmpty(), "vanished");
        // Health staying at 20 shows the mimic did no damage before it left.
        assertEquals(20, game.player().m_21223_(), 1e-6);
        assertTrue(game.player().m_21205_().m_41773_() > 0, "the lantern wore down while raised");
    }

    @Test
    void oneAboveWatchesThroughTheWindowAndLeavesAfterItsVerdict() {
        // A hollow plank box with an inner wall at x -2 and a two-block glass window in the east
        // wall at x 4.
        game.run("/fill -5 63 -5 4 68 5 minecraft:oak_planks hollow");
        game.run("/fill -2 64 -4 -2 67 3 minecraft:oak_planks");
        game.run("/setblock 4 65 0 minecraft:glass");
        game.run("/setblock 4 66 0 minecraft:glass");
        game.run("/tbp lunar stage 4");
        game.run("tick 40");
        assertTrue(game.run("/tbp debug event one_above").contains("Memory event started: one_above"));
        // Within 120 ticks the figure renders and exactly one is found; after 200 more ticks it
        // has given its verdict, left, and the system no longer counts the player as active.
        assertTrue(game.run("tick 120").contains("render: OneAboveEntity texture thebrokenprogramm:textures/entity/one_above.png (found)"));
        assertEquals(1, near(OneAboveEntity.class).size());
        assertTrue(game.run("tick 200").contains("hud: It saw you."), "stayed in plain sight");
        assertTrue(near(OneAboveEntity.class).isEmpty());
        assertFalse(OneAboveSystem.active(game.player()));
    }

    @Test
    void detectorAndScannerReadTheSignalAndTheLanternIsRepairedWithAFragment() {
        game.run("hold thebrokenprogramm:signal_detector");
        String detector = game.run("use");
        // With no anomaly around, the detector reports no signal and plays a pling.
        assertTrue(detector.contains("actionbar: No signal.") && detector.contains("sound: minecraft:block.note_block.pling"), detector);
        game.run("hold thebrokenprogramm:signal_scanner");
        assertTrue(game.run("use").contains("actionbar: Signal 0 "));
        game.run("/summon thebrokenprogramm:watcher 0.5 64 20.5");
        game.run("tick 40");
        // With a watcher 20 blocks away, the scanner reading rises from 0 to 4.
        assertTrue(game.run("use").contains("actionbar: Signal 4 "), "the bar rises near an anomaly");
        game.run("hold thebrokenprogramm:wires_spawn_egg");
        // The spawn egg used on block (5,63,5) must add exactly one Wires entity.
        game.run("use 5 63 5");
        assertEquals(1, near(WiresentityEntity.class).size());
        var lantern = new net.minecraft.world.item.ItemStack(ExpansionContent.LANTERN.get());
        // The lantern item's check must answer true when a fragment stack is passed with the
        // lantern stack.
        assertTrue(lantern.m_41720_().m_6832_(lantern, new net.minecraft.world.item.ItemStack(ExpansionContent.FRAGMENT.get())));
    }
}
