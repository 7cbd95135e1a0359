/*
 * Checks that the client's shader settings reach the server as capability bit masks for the world
 * memory, false memory and reality directors. It also checks that turning off hallucinations and
 * signal overlays clears the bits whose readers show something. The test swaps in a fresh
 * ShaderSettings as ShaderSettings.current and waits 45 ticks after each change for the masks to
 * arrive. The finally block restores the saved settings and closes the game, so later tests start
 * from the same settings.
 */
package tobi.tbp.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.client.LyingWorld;
import tobi.tbp.client.ShaderSettings;
import tobi.tbp.falsememory.FalseMemoryDirector;
import tobi.tbp.memory.WorldMemoryDirector;
import tobi.tbp.reality.RealityDirector;
import tobi.tbp.reality.RealityEvent;

class PreferencesTest {
    @TempDir Path dir;

    /**
     * Reads the reality mask out of the director's status text: the pattern takes the digits after
     * capabilities=, and the test fails when the status has none.
     */
    private static int realityMask(ServerPlayer p) {
        Matcher m = Pattern.compile("capabilities=(\\d+)").matcher(RealityDirector.status(p));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    void settingsReachTheServerAsTheBitsItsReadersTest() {
        Game game = Game.start(dir);
        ShaderSettings saved = ShaderSettings.current, s = new ShaderSettings();
        ShaderSettings.current = s;
        try {
            ServerPlayer p = game.player();
            game.tick(45);
            // bit doubles from 1 to 64, so all seven memory bits are tested; the next loop tests
            // false memory bits 1, 2 and 4.
            for (int bit = 1; bit <= 64; bit <<= 1) assertTrue(WorldMemoryDirector.capable(p, bit), "memory bit " + bit);
            for (int bit = 1; bit <= 4; bit <<= 1) assertTrue(FalseMemoryDirector.capable(p, bit), "false memory bit " + bit);
            // The reality mask the server holds must equal what LyingWorld.capabilities reports
            // for the same settings.
            assertEquals(LyingWorld.capabilities(), realityMask(p));
            assertTrue((realityMask(p) & RealityEvent.FAKE_PLAYER.bit()) != 0);

            // Turning off visions clears, in every mask, the bits whose server readers show something.
            s.hallucinations = false;
            s.signalOverlays = false;
            game.tick(45);
            // Memory bits 2, 16 and 32 go off while bit 8 stays on; for false memory only bit 1
            // stays.
            for (int bit : new int[] {2, 16, 32}) assertFalse(WorldMemoryDirector.capable(p, bit), "memory bit " + bit);
            assertTrue(WorldMemoryDirector.capable(p, 8));
            assertFalse(FalseMemoryDirector.capable(p, 2));
            assertFalse(FalseMemoryDirector.capable(p, 4));
            assertTrue(FalseMemoryDirector.capable(p, 1));
            // DONT_LOOK_AWAY and FAKE_PLAYER drop out of the reality mask while SOMEONE_IS_HOME
            // stays.
            assertEquals(0, realityMask(p) & (RealityEvent.DONT_LOOK_AWAY.bit() | RealityEvent.FAKE_PLAYER.bit()));
            assertTrue((realityMask(p) & RealityEvent.SOMEONE_IS_HOME.bit()) != 0);
        } finally {
            ShaderSettings.current = saved;
            game.close();
        }
    }
}
