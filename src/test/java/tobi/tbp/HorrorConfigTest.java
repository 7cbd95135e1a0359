/*
 * Checks the TOML config file the mod writes for the config registered with HorrorConfig.SPEC: its
 * file name, its defaults in the top-level table and in the worldIsLying, lunarCorruption,
 * worldKnowsYou and falseMemories sections, and a range comment. The test then writes out-of-range
 * values back to the same file and reloads. Each value must be pulled to its bound, both in the
 * loaded static values and in the rewritten file. The finally block writes back the original text
 * and reloads before closing the game, so the shared static config values are back at their
 * defaults for later tests.
 */
package tobi.tbp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Game;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.falsememory.FalseMemoryConfig;
import tobi.tbp.lunar.LunarConfig;
import tobi.tbp.memory.MemoryConfig;
import tobi.tbp.reality.RealityConfig;
import tobi.tbp.reality.RealityEvent;

/**
 * No per-test hooks here: the single test starts and closes its own game.
 */
class HorrorConfigTest {
    @TempDir Path dir;

    @Test
    void fileIsWrittenWithDefaultsAndOutOfRangeValuesAreCorrectedOnLoad() throws Exception {
        Game game = Game.start(dir);
        // The config is matched by the identity of its spec among all registered configs;
        // orElseThrow fails the test when none matches.
        ModConfig config = ModLoadingContext.get().getConfigs().stream()
                .filter(c -> c.getSpec() == HorrorConfig.SPEC).findFirst().orElseThrow();
        Path file = config.getFullPath();
        assertEquals("thebrokenprogramm-common.toml", file.getFileName().toString());
        String written = Files.readString(file);
        try {
            CommentedConfig toml = new TomlParser().parse(written);
            assertEquals(180, toml.<Integer>get("encounterIntervalSeconds"));
            assertEquals(8.0, toml.<Double>get("attackDamage"));
            assertEquals(24, toml.<Integer>get("spawnRoll"));
            assertEquals(false, toml.get("kickEvents"));
            assertEquals(false, toml.get("temporaryLockouts"));
            assertEquals(0.25, toml.<Double>get("nightmareChance"));
            assertEquals(1.0, toml.<Double>get("worldIsLying.globalIntensity"));
            // Each reality event kind has its own boolean key under worldIsLying, named by its id,
            // and each must default to true.
            for (RealityEvent kind : RealityEvent.values()) assertEquals(true, toml.get("worldIsLying." + kind.id()), kind.id());
            assertEquals(8, toml.<Integer>get("lunarCorruption.minimumNights"));
            assertEquals(0.06, toml.<Double>get("lunarCorruption.activationChance"));
            assertEquals(32768, toml.<Integer>get("worldKnowsYou.homeHistoryByteBudget"));
            assertEquals(0.18, toml.<Double>get("worldKnowsYou.sleepAnomalyChance"));
            assertEquals(false, toml.get("falseMemories.advancedAudio"));
            assertEquals(600, toml.<Integer>get("falseMemories.minimumEncounterSeconds"));
            assertTrue(written.contains("Range: 60 ~ 3600"), written);

            // Each new value lies outside its range on one side, for example 5 seconds against a
            // minimum of 60, and a byte budget of 999999.
            toml.set("encounterIntervalSeconds", 5);
            toml.set("attackDamage", -3.0);
            toml.set("nightmareChance", 3.5);
            toml.set("lockoutDurationSeconds", 100000);
            toml.set("worldIsLying.structureRarity", 0);
            toml.set("lunarCorruption.minimumNights", 0);
            toml.set("worldKnowsYou.homeHistoryByteBudget", 999999);
            toml.set("falseMemories.minimumEncounterSeconds", 5);
            new TomlWriter().write(toml, file, WritingMode.REPLACE);
            config.load();
            // After the reload each value sits at its nearest bound: 5 becomes 60, -3.0 becomes
            // 0.0, 3.5 becomes 1.0, 100000 becomes 600, 0 becomes 1, 999999 becomes 65536, and the
            // false-memory 5 becomes 120.
            assertEquals(60, HorrorConfig.ENCOUNTER_SECONDS.get());
            assertEquals(0.0, HorrorConfig.DAMAGE.get());
            assertEquals(1.0, HorrorConfig.NIGHTMARE_CHANCE.get());
            assertEquals(600, HorrorConfig.LOCKOUT_SECONDS.get());
            assertEquals(1, RealityConfig.RARITY.get());
            assertEquals(1, LunarConfig.GRACE.get());
            assertEquals(65536, MemoryConfig.HOME_BYTES.get());
            assertEquals(120, FalseMemoryConfig.INTERVAL.get());
            // The corrected values are also written back into the file, not only held in memory.
            CommentedConfig fixed = new TomlParser().parse(Files.readString(file));
            assertEquals(60, fixed.<Integer>get("encounterIntervalSeconds"));
            assertEquals(65536, fixed.<Integer>get("worldKnowsYou.homeHistoryByteBudget"));
        } finally {
            // Writing back the exact text read at boot and reloading returns the shared values to
            // their defaults even when an assertion failed.
            Files.writeString(file, written);
            config.load();
            game.close();
        }
    }
}
