/*
 * Checks that shader settings written by save() come back unchanged through the private static
 * load method. It also checks that load clamps out-of-range numbers, replaces unknown or
 * non-finite values with fixed values, and returns a default object when the file is not JSON.
 * Each test starts a game in a temporary directory, then reads the private static FILE path by
 * reflection and keeps its bytes. restore() writes those bytes back, or deletes the file when
 * there were none, so the real settings file outlives the tests as it was. Settings are compared
 * through their Gson JSON, so every serialized field is checked without relying on equals.
 */
package tobi.tbp.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Game;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShaderSettingsTest {
    @TempDir Path dir;
    Game game;
    Path file;
    /**
     * Bytes of FILE before the test, or null when it did not exist; restore() reads null as
     * "delete the file".
     */
    byte[] before;

    /** The file the settings class read when it loaded, kept to be put back afterwards. */
    @BeforeEach void boot() throws Exception {
        game = Game.start(dir);
        Field f = ShaderSettings.class.getDeclaredField("FILE");
        f.setAccessible(true);
        file = (Path) f.get(null);
        before = Files.exists(file) ? Files.readAllBytes(file) : null;
    }

    @AfterEach void restore() throws Exception {
        if (before != null) Files.write(file, before); else Files.deleteIfExists(file);
        game.close();
    }

    /** Reads the file as the game does when the class loads. */
    private static ShaderSettings read() throws Exception {
        // load is private and static, so it is looked up by name and invoked with a null receiver.
        Method load = ShaderSettings.class.getDeclaredMethod("load");
        load.setAccessible(true);
        return (ShaderSettings) load.invoke(null);
    }

    @Test
    void savedSettingsReadBackUnchanged() throws Exception {
        ShaderSettings s = new ShaderSettings();
        s.preset = ShaderSettings.Preset.ULTRA; s.grain = false; s.flicker = true; s.houseMemory = false;
        s.brightness = 1.4f; s.fogDensity = 1.25f; s.lunarIntensity = .9f; s.realityFeatures = 0x155; s.audioVolume = 0;
        s.save();
        // Comparing the two JSON strings catches any field that save writes but load drops or
        // alters.
        assertEquals(new Gson().toJson(s), new Gson().toJson(read()));
    }

    @Test
    void readingClampsValuesAndFallsBackOnBadOnes() throws Exception {
        // Every value here is out of range, unknown or non-finite, and lunarIntensity is left out,
        // so each assertion below shows one rule of load.
        Files.writeString(file, "{\"preset\":\"SHINY\",\"brightness\":9,\"intensity\":NaN,\"fogDensity\":-1,"
                + "\"corruptionIntensity\":1.5,\"realityFeatures\":65535,\"audioVolume\":Infinity,\"grain\":false}");
        ShaderSettings s = read();
        // The unknown preset SHINY falls back to LOW, brightness 9 is cut to 1.8, NaN intensity
        // becomes .85 and fogDensity -1 is raised to 0.
        assertEquals(ShaderSettings.Preset.LOW, s.preset);
        assertEquals(1.8f, s.brightness);
        assertEquals(.85f, s.intensity);
        assertEquals(0f, s.fogDensity);
        assertEquals(1f, s.corruptionIntensity);
        // 65535 comes back as 0x7FF and Infinity volume as .65, while the valid grain=false is
        // kept and the missing lunarIntensity reads as .35.
        assertEquals(0x7FF, s.realityFeatures);
        assertEquals(.65f, s.audioVolume);
        assertEquals(false, s.grain);
        assertEquals(.35f, s.lunarIntensity);
        // A file that does not parse yields the same fields as a freshly constructed
        // ShaderSettings.
        Files.writeString(file, "{ not json");
        assertEquals(new Gson().toJson(new ShaderSettings()), new Gson().toJson(read()));
    }
}
