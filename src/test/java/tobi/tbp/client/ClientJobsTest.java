package tobi.tbp.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Game;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.server.packs.resources.ResourceManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.reality.RealityEvent;

/** J25, J26, J28 played from the console: the settings screen, the keys, the horror shader. */
class ClientJobsTest {
    @TempDir Path dir;
    private Game game;
    private Path file;
    private byte[] before;
    private ShaderSettings settings;

    /** The settings file and the settings in memory are shared by the whole run; each test starts from the defaults. */
    @BeforeEach void boot() throws Exception {
        game = Game.start(dir);
        Field f = ShaderSettings.class.getDeclaredField("FILE");
        f.setAccessible(true);
        file = (Path) f.get(null);
        before = Files.exists(file) ? Files.readAllBytes(file) : null;
        settings = ShaderSettings.current;
        ShaderSettings.current = new ShaderSettings();
        HorrorShader.reset();
    }

    @AfterEach void restore() throws Exception {
        ShaderSettings.current = settings;
        HorrorShader.reset();
        if (before != null) Files.write(file, before); else Files.deleteIfExists(file);
        game.close();
    }

    private JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static PostChain chain() throws Exception {
        Field f = HorrorShader.class.getDeclaredField("chain");
        f.setAccessible(true);
        return (PostChain) f.get(null);
    }

    @Test
    void j25F8AndTheModsListOpenTheSettingsWhoseControlsWriteTheFileAndReachTheShader() throws Exception {
        String open = game.run("key F8");
        assertTrue(open.contains("screen: open HorrorSettingsScreen \"Horror Settings\"") && open.contains("screen: Shader active"), open);
        assertTrue(open.contains("post: thebrokenprogramm:copy"), open);
        // Image page: the preset and bloom choose the chain the shader loads next frame.
        String medium = game.run("click Preset");
        assertTrue(medium.contains("screen: Preset: MEDIUM") && medium.contains("post: thebrokenprogramm:bloom_combine"), medium);
        assertEquals("MEDIUM", saved().get("preset").getAsString());
        String noBloom = game.run("click Bloom");
        assertTrue(noBloom.contains("screen: Bloom: OFF") && !noBloom.contains("bloom_combine"), noBloom);
        assertFalse(saved().get("bloom").getAsBoolean());
        assertTrue(game.run("slide Brightness 1").contains("screen: Brightness: 180%"));
        assertEquals(1.8f, chain().passes().get(0).m_110074_().m_108952_("Brightness").values()[0], 1e-4);
        // Atmosphere page.
        game.run("click Atmosphere");
        assertTrue(game.run("click Heartbeat").contains("screen: Heartbeat: OFF"));
        assertFalse(saved().get("heartbeat").getAsBoolean());
        game.run("slide Horror volume 0");
        // Effects page and its sub-screens.
        game.run("click Effects");
        assertTrue(game.run("click World Memory Settings").contains("screen: open MemorySettingsScreen \"World Memory Settings\""));
        assertTrue(game.run("click Sleep anomalies").contains("screen: Sleep anomalies: OFF"));
        assertFalse(saved().get("sleepAnomalies").getAsBoolean());
        assertTrue(game.run("click Done").contains("screen: open HorrorSettingsScreen"));
        assertTrue(game.run("click Lying World Settings").contains("screen: open LyingSettingsScreen \"Lying World Settings\""));
        assertTrue(game.run("click Fake player").contains("screen: Fake player: OFF"));
        assertEquals(2047 & ~RealityEvent.FAKE_PLAYER.bit(), saved().get("realityFeatures").getAsInt());
        assertTrue(game.run("click Lunar Settings").contains("screen: open LunarSettingsScreen \"Lunar Settings\""));
        assertTrue(game.run("slide Lunar intensity 1").contains("screen: Lunar intensity: 100%"));
        assertEquals(1f, saved().get("lunarIntensity").getAsFloat());
        game.run("click Done");
        game.run("click Done");
        assertTrue(game.run("click Done").contains("screen: open none"));
        JsonObject closed = saved();
        assertEquals(1.8f, closed.get("brightness").getAsFloat());
        assertEquals(0f, closed.get("audioVolume").getAsFloat());
        // The mods list's Config button builds the screen the mod registered.
        game.run("key ESC");
        game.run("click Mods");
        game.run("click thebrokenprogramm");
        String config = game.run("click Config");
        assertTrue(config.contains("screen: open HorrorSettingsScreen \"Horror Settings\"") && config.contains("screen: Preset: MEDIUM"), config);
        assertTrue(game.run("click Done").contains("screen: open ModListScreen"));
    }

    @Test
    void j26GTogglesTheFlashlightWhoseBatteryDrainsAndRechargesAndF6TogglesTheShader() throws Exception {
        String on = game.run("key G");
        assertTrue(on.contains("actionbar: Flashlight on") && on.contains("sound: minecraft:block.lever.click"), on);
        assertTrue(ClientHorror.flashlight());
        // A full battery lasts 4800 ticks.
        assertTrue(game.run("tick 2400").contains("Battery 50%"));
        assertTrue(game.run("key G").contains("actionbar: Flashlight off"));
        // In daylight it fills in 1800 ticks.
        assertTrue(game.run("tick 180").contains("Battery 60%"));
        String off = game.run("key F6");
        assertFalse(ShaderSettings.current.enabled || saved().get("enabled").getAsBoolean());
        assertFalse(off.contains("post:"), off);
        assertTrue(game.run("key G").contains("actionbar: The flashlight needs the horror shader on."));
        assertTrue(game.run("key F6").contains("post: thebrokenprogramm:horror"));
        assertTrue(saved().get("enabled").getAsBoolean());
    }

    @Test
    void j28EveryPresetLoadsItsChainWithItsUniformsAndAFailureShowsOnTheSettingsScreen() throws Exception {
        ShaderSettings s = ShaderSettings.current;
        for (ShaderSettings.Preset preset : ShaderSettings.Preset.values())
            for (boolean bloom : new boolean[] {true, false}) {
                s.preset = preset; s.bloom = bloom; s.brightness = bloom ? 1.4f : .7f;
                HorrorShader.reset();
                String out = game.run("tick 1");
                boolean high = preset.ordinal() >= 2;
                String name = preset.name().toLowerCase(Locale.ROOT) + (high && !bloom ? "_nobloom" : "");
                assertEquals("thebrokenprogramm:shaders/post/" + name + ".json", chain().m_110022_());
                assertTrue(out.contains("post: thebrokenprogramm:horror") && out.contains(high && bloom ? "post: thebrokenprogramm:bloom_combine" : "post: thebrokenprogramm:copy"), out);
                assertTrue(HorrorShader.active() && !HorrorShader.failed(), name);
                var horror = chain().passes().get(0).m_110074_();
                assertEquals(s.brightness, horror.m_108952_("Brightness").values()[0], 1e-4);
                assertEquals(high && bloom ? 1f : 0f, horror.m_108952_("Bloom").values()[0]);
            }
        // A resource pack without the LOW chain: the shader latches the failure and the screen says so.
        Minecraft mc = game.client();
        ResourceManager all = mc.m_91098_();
        try {
            mc.setResourceManager(id -> id.m_135815_().equals("shaders/post/low.json") ? Optional.empty() : all.m_213713_(id));
            s.preset = ShaderSettings.Preset.LOW;
            HorrorShader.reset();
            assertFalse(game.run("tick 1").contains("post:"));
            assertTrue(HorrorShader.failed());
            String screen = game.run("key F8");
            assertTrue(screen.contains("screen: Shader failed (hover for details)"), screen);
            mc.click(10, 190); // the pointer over the status line shows the error
            assertTrue(game.run("tick 1").contains("screen: thebrokenprogramm:shaders/post/low.json"));
            assertFalse(game.run("tick 5").contains("post:"));
        } finally {
            mc.setResourceManager(all);
        }
        // F6 twice retries with the chain back.
        game.run("key ESC");
        game.run("key F6");
        assertTrue(game.run("key F6").contains("post: thebrokenprogramm:copy"));
        assertFalse(HorrorShader.failed());
    }
}
