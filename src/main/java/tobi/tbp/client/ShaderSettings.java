/*
 * Holds the mod's client preferences as public fields with defaults and keeps one instance in the
 * static current, read from a JSON file in the Forge config folder when the class is first used.
 * load() lets Gson fill a new object, so keys missing from the file keep their field defaults. It
 * then sets preset to LOW when absent, clamps the float sliders into their ranges and masks
 * realityFeatures. A read or parse failure, or a file that yields null, falls back to a fresh
 * default object. save() writes the values back as pretty-printed JSON through a temporary file.
 */
package tobi.tbp.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.util.Mth;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ShaderSettings {
    public enum Preset { POTATO, LOW, MEDIUM, HIGH, ULTRA }
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("thebrokenprogramm-shader.json");

    public static ShaderSettings current = load();

    public boolean thirdFootstep = true, windowSilhouettes = true, moonWatching = true,
            sleepAnomalies = true, distantPlayer = true, houseMemory = true, floorMinusOne = true;
    public boolean lunarMoon = true, lunarFallback = false, lunarMotion = true;
    public float lunarIntensity = .35f;
    /**
     * Eleven flag bits, all set by default (2047 is 0x7FF); load() drops any higher bits.
     */
    public int realityFeatures = 2047;
    public boolean realityDesync = true, breathingWalls = true, fakePlayerOwnSkin = true;
    public float desyncIntensity = .65f, breathingIntensity = .45f;

    public Preset preset = Preset.LOW;
    public boolean enabled = true, grain = true, distortion = true, fog = true,
            bloom = true, flicker = false, cameraMotion = false, deathJumpscare = true,
            signalOverlays = true;

    public boolean corruption = true;
    public boolean reduceRapidChanges = false;
    public float corruptionIntensity = .75f;

    public boolean ambience = true, heartbeat = true, hallucinations = true, nerveHud = true;

    public float brightness = 1f, intensity = .85f, fogDensity = .7f, audioVolume = .65f;

    /**
     * Non-finite input such as NaN or infinity returns the fallback; a finite value is passed to
     * m_14036_ with min and max.
     */
    private static float clamp(float value, float min, float max, float fallback) {
        return Float.isFinite(value) ? Mth.m_14036_(value, min, max) : fallback;
    }

    private static ShaderSettings load() {
        if (Files.isRegularFile(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                // Gson returns null for an empty file, which skips to the default object below.
                ShaderSettings settings = new Gson().fromJson(reader, ShaderSettings.class);
                if (settings != null) {
                    if (settings.preset == null) settings.preset = Preset.LOW;
                    // Only brightness may exceed 1, up to 1.8, with fogDensity allowed up to 1.5;
                    // the other six float settings stay within 0..1.
                    settings.brightness = clamp(settings.brightness, .6f, 1.8f, 1f);
                    settings.intensity = clamp(settings.intensity, 0, 1, .85f);
                    settings.fogDensity = clamp(settings.fogDensity, 0, 1.5f, .7f);
                    settings.corruptionIntensity = clamp(settings.corruptionIntensity, 0, 1, .75f);
                    settings.lunarIntensity = clamp(settings.lunarIntensity, 0, 1, .35f);
                    settings.realityFeatures &= 0x7FF;
                    settings.desyncIntensity = clamp(settings.desyncIntensity, 0, 1, .65f);
                    settings.breathingIntensity = clamp(settings.breathingIntensity, 0, 1, .45f);
                    settings.audioVolume = clamp(settings.audioVolume, 0, 1, .65f);
                    return settings;
                }
            } catch (Exception exception) {
                // Every exception, including malformed JSON, is logged and falls through to the
                // defaults, so a bad file does not stop the class from loading.
                LogUtils.getLogger().warn("Cannot read horror shader settings", exception);
            }
        }
        return new ShaderSettings();
    }

    /** Persists local shader preferences. */
    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            // Writing beside the target first means a failed write leaves the existing settings
            // file untouched; the move then replaces it.
            Path temporary = FILE.resolveSibling(FILE.getFileName() + ".tmp");
            Files.writeString(temporary, new GsonBuilder().setPrettyPrinting().create().toJson(this));
            Files.move(temporary, FILE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
            // Failures are only logged, and the values held in memory stay as they are.
            LogUtils.getLogger().warn("Cannot save horror settings", exception);
        }
    }
}
