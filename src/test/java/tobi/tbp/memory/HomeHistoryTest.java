/*
 * Checks that a block broken near a recorded home is kept in the player's home history, is still
 * there after logging out and back in, and is forgotten once older than seven days. The home entry
 * is written by hand under HomeHistory.HOMES, blocks are broken through the console, and the
 * history is read back with HomeHistory.read and HomeHistory.state. The stored entry is then aged.
 * One game is shared by the class through @BeforeAll and @AfterAll.
 */
package tobi.tbp.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HomeHistoryTest {
    private static Game game;

    @BeforeAll static void boot() { game = Game.start(Path.of("game")); }
    @AfterAll static void stop() { game.close(); }

    @Test
    void aBlockBrokenAtHomeIsSavedWithItsStateReadBackAfterRejoiningAndForgottenAfterRetention() {
        game.run("tick 40");
        ServerPlayer player = game.player();
        // The hand-made home carries the keys v, dimension and pos, with pos holding the packed
        // position of 0 64 0 in the overworld.
        CompoundTag home = new CompoundTag();
        home.m_128405_("v", 1);
        home.m_128359_("dimension", "minecraft:overworld");
        home.m_128356_("pos", new BlockPos(0, 64, 0).m_121878_());
        ListTag homes = new ListTag();
        homes.add(home);
        player.getPersistentData().m_128365_(HomeHistory.HOMES, homes);

        game.run("/setblock 3 64 0 minecraft:cobblestone");
        // Cobblestone is placed at 3 64 0 and then broken; the block at 4 63 0 is broken as it
        // stands, and the count below expects only one of the two to be remembered.
        game.run("break 3 64 0");
        game.run("break 4 63 0");
        game.run("tick 40");
        game.run("logout");
        game.run("login");
        game.run("tick 40");
        // The player is fetched again after login, so the reads below go to the player in the game
        // now.
        player = game.player();
        ListTag history = HomeHistory.read(player);
        assertEquals(1, history.size(), "the cobblestone is remembered, the grass is not");
        assertEquals(new BlockPos(3, 64, 0).m_121878_(), history.m_128728_(0).m_128454_("pos"));
        assertEquals(Blocks.f_50652_.m_49966_(), HomeHistory.state(player, history.m_128728_(0)));
        assertTrue(game.run("/tbp debug event house_remembers").contains("Memory event started: house_remembers"));

        ListTag stored = player.getPersistentData().m_128437_(HomeHistory.HISTORY, 10);
        // Setting at back by seven days of 24,000 ticks plus one tick puts the entry just past
        // retention, e.g. at game time 200000 it becomes 200000 - 168000 - 1 = 31999.
        stored.m_128728_(0).m_128356_("at", player.m_284548_().m_46467_() - 7 * 24_000L - 1);
        player.getPersistentData().m_128365_(HomeHistory.HISTORY, stored);
        assertEquals(0, HomeHistory.read(player).size(), "older than seven days is gone");
    }
}
