/*
 * Tests WorldMemories through a shared game in the fixed "game" directory, with the game clock set
 * to 1,000,000. Memories are stored in the player's persistent data under WorldMemories.KEY. A
 * kind is kept once per place, unknown kinds are ignored and the list is capped at 12 by dropping
 * the oldest entry. After the test backdates every entry by two days and moves one entry far away,
 * rejoining keeps the other eleven. familiar then holds near them and fails about 1000 blocks
 * away.
 */
package tobi.tbp.lunar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldMemoriesTest {
    private static Game game;

    @BeforeAll static void boot() { game = Game.start(Path.of("game")); }
    @AfterAll static void stop() { game.close(); }

    @Test
    void memoriesAreKeptOncePerPlaceTwelveAtMostSurviveRejoiningAndFeelFamiliarOnlyWhenOldAndNear() {
        ServerPlayer player = game.player();
        // The fixed clock leaves room to backdate entries by 48000 ticks without going below zero.
        player.m_284548_().setGameTime(1_000_000L);
        WorldMemories.remember(player, "watcher");
        WorldMemories.remember(player, "watcher");
        WorldMemories.remember(player, "lunar");
        WorldMemories.remember(player, "not_a_kind");
        // Repeating watcher at the same place and the unknown kind add nothing, leaving watcher
        // and lunar.
        assertEquals(2, WorldMemories.read(player).size(), "same kind at the same place once; unknown kinds never");
        for (int i = 1; i <= 11; i++) {
            // Each scanner memory is 20 blocks from the last, at x=20 to 220, so each counts as a
            // new place.
            game.run("/tp Dev " + i * 20 + " 64 0");
            WorldMemories.remember(player, "scanner");
        }
        ListTag kept = WorldMemories.read(player);
        // Thirteen memories were made, so the cap of 12 drops the oldest, watcher, and lunar comes
        // first.
        assertEquals(12, kept.size());
        assertEquals("lunar", kept.m_128728_(0).m_128461_("kind"), "the oldest memory was dropped");
        assertFalse(WorldMemories.familiar(player), "a memory needs two days before it feels familiar");

        // 48000 ticks is two 24000-tick days, the age a memory needs before it feels familiar.
        long old = player.m_284548_().m_46467_() - 48_000L;
        ListTag stored = player.getPersistentData().m_128437_(WorldMemories.KEY, 10);
        for (int i = 0; i < stored.size(); i++) stored.m_128728_(i).m_128356_("at", old);
        // The first entry is moved to x=5000, and after rejoining it is missing from the list.
        stored.m_128728_(0).m_128405_("x", 5_000);
        player.getPersistentData().m_128365_(WorldMemories.KEY, stored);
        game.run("logout");
        game.run("login");
        player = game.player();
        assertEquals(11, WorldMemories.read(player).size(), "saved with the player; a tampered entry is dropped");
        assertTrue(WorldMemories.familiar(player));
        game.run("/tp Dev 1000 64 0");
        assertFalse(WorldMemories.familiar(player), "far from every memory");
    }
}
