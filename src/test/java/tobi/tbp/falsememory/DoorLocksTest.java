/*
 * Runs door locking through the game console against one oak door, whose lower half is at (2, 64,
 * 0) and upper half at (2, 65, 0). Using the door while sneaking locks it, or unlocks it for its
 * owner. Using it without sneaking is refused while it is locked. Holding a door_key when locking
 * records a key that only the same stack later matches. Locks are read from DoorLockData of the
 * player's level, keyed by the lower half's packed position. The test swaps in a stranger's lock
 * directly rather than adding a second player. Each test starts a fresh game in the fixed "game"
 * directory.
 */
package tobi.tbp.falsememory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DoorBlock;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DoorLocksTest {
    private static final BlockPos DOOR = new BlockPos(2, 64, 0);
    private Game game;

    @BeforeEach void boot() {
        game = Game.start(Path.of("game"));
        game.run("/setblock 2 64 0 minecraft:oak_door[half=lower,facing=west]");
        game.run("/setblock 2 65 0 minecraft:oak_door[half=upper,facing=west]");
    }
    @AfterEach void stop() { game.close(); }

    /**
     * Always looks up the lower half's position, so a lock made through the upper half must still
     * be stored under it.
     */
    private DoorLockData.Lock lock() { return DoorLockData.get(game.player().m_284548_()).lock(DOOR.m_121878_()); }
    /**
     * Reads the open property of the lower half's block state.
     */
    private boolean open() { return game.player().m_284548_().m_8055_(DOOR).m_61143_(DoorBlock.f_52727_); }

    @Test
    void aQuickLockHoldsTheDoorForItsOwnerOnlyAndGoesWithTheDoor() {
        // Locking and unlocking happen only while sneaking; without sneaking, a locked door
        // answers "This door is locked."
        game.run("sneak on");
        assertTrue(game.run("use 2 65 0").contains("Locked."), "the upper half locks the door");
        assertEquals(new DoorLockData.Lock(game.player().m_20148_(), null), lock());
        game.run("sneak off");
        assertTrue(game.run("use 2 64 0").contains("This door is locked."));
        assertFalse(open(), "a locked door stays shut");

        ServerLevel level = game.player().m_284548_();
        DoorLockData.Lock stranger = new DoorLockData.Lock(new UUID(9, 9), null);
        // Overwrites the lock with one owned by another UUID, so the player is no longer the
        // owner.
        DoorLockData.get(level).put(DOOR.m_121878_(), stranger);
        game.run("sneak on");
        assertTrue(game.run("use 2 64 0").contains("This door is locked."));
        assertEquals(stranger, lock(), "only the owner unlocks");

        DoorLockData.get(level).put(DOOR.m_121878_(), new DoorLockData.Lock(game.player().m_20148_(), null));
        assertTrue(game.run("use 2 64 0").contains("The door unlocks."));
        assertNull(lock());
        game.run("sneak off");
        // The first use opens the door and the second closes it again, because the lock below is
        // made on a closed door.
        game.run("use 2 64 0");
        assertTrue(open(), "an unlocked door opens as usual");
        game.run("use 2 64 0");

        game.run("sneak on");
        assertTrue(game.run("use 2 64 0").contains("Locked."), "a closed door locks again");
        game.run("break 2 64 0");
        // The lock is checked one tick after the break, not in the same tick.
        game.run("tick 1");
        assertNull(lock(), "breaking the door drops its lock");
    }

    @Test
    void aKeyLockOpensOnlyWithTheSameKey() {
        ServerPlayer player = game.player();
        // Locked without sneaking: holding the key while using the door is enough to lock it.
        game.run("hold thebrokenprogramm:door_key");
        // Keeps the exact stack that made the lock, so it can be put back in hand later.
        ItemStack key = player.m_21205_();
        assertTrue(game.run("use 2 64 0").contains("Locked with the key."));
        assertTrue(lock().key() != null);
        game.run("sneak on");
        game.run("hold air");
        assertTrue(game.run("use 2 64 0").contains("This door needs its key."), "an empty hand is refused");
        game.run("/give @s thebrokenprogramm:door_key");
        assertTrue(game.run("use 2 64 0").contains("This door needs its key."), "another key is refused");
        // Putting the original stack back in the main hand is what lets the door unlock.
        player.m_21008_(InteractionHand.MAIN_HAND, key);
        assertTrue(game.run("use 2 64 0").contains("The door unlocks."));
        assertNull(lock());
    }
}
