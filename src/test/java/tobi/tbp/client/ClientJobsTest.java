/*
 * Exercises the client side of a started game: the settings screens and their saved JSON file, the
 * flashlight and the F6 shader toggle, the chain each shader preset loads with its uniforms, the
 * HUD and sounds that server payloads bring about, the acoustic muffling and echo, and the mixin
 * config with its targets. Before each test the hooks save the settings file's bytes and the
 * in-memory settings, swap in fresh defaults and reset the shader. After each test they put all of
 * this back, deleting the file if it did not exist before. The private static fields FILE and
 * chain are read by reflection, and payloads are sent through PortPackets, after which the test
 * ticks to see what the client showed.
 */
package tobi.tbp.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Game;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.falsememory.FalseMemoryConfig;
import tobi.tbp.network.DistantPlayerPayload;
import tobi.tbp.network.FloorPayload;
import tobi.tbp.network.HidePayload;
import tobi.tbp.network.LunarPayload;
import tobi.tbp.port.PortPackets;
import tobi.tbp.port.PortPayload;
import tobi.tbp.reality.RealityEvent;

/** The client side at play, from the console: the settings screen, the keys, the horror shader. */
class ClientJobsTest {
    @TempDir Path dir;
    private Game game;
    private Path file;
    /**
     * The file's bytes before the test, or null when it did not exist, so restore can delete a
     * file the test created.
     */
    private byte[] before;
    /**
     * The settings object that was current before the test, put back afterwards.
     */
    private ShaderSettings settings;

    /** The settings file and the settings in memory are shared by the whole run; each test starts from the defaults. */
    @BeforeEach void boot() throws Exception {
        game = Game.start(dir);
        // FILE is private and static, so it is read by reflection with a null receiver.
        Field f = ShaderSettings.class.getDeclaredField("FILE");
        f.setAccessible(true);
        file = (Path) f.get(null);
        before = Files.exists(file) ? Files.readAllBytes(file) : null;
        settings = ShaderSettings.current;
        ShaderSettings.current = new ShaderSettings();
        // Resetting after the swap makes the shader load its next chain from the default settings.
        HorrorShader.reset();
    }

    @AfterEach void restore() throws Exception {
        ShaderSettings.current = settings;
        HorrorShader.reset();
        if (before != null) Files.write(file, before); else Files.deleteIfExists(file);
        game.close();
    }

    /**
     * Parses the file as it is on disk now, so each check sees what the last control wrote.
     */
    private JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /**
     * The chain the shader currently holds, read by reflection; its first pass gives access to the
     * uniform values.
     */
    private static PostChain chain() throws Exception {
        Field f = HorrorShader.class.getDeclaredField("chain");
        f.setAccessible(true);
        return (PostChain) f.get(null);
    }

    @Test
    void f8AndTheModsListOpenTheSettingsWhoseControlsWriteTheFileAndReachTheShader() throws Exception {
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
        // Sliding to the end shows 180% on screen and sets the first pass's Brightness uniform to
        // 1.8.
        assertEquals(1.8f, chain().passes().get(0).m_110074_().m_108952_("Brightness").values()[0], 1e-4);
        // Atmosphere page.
        game.run("click Atmosphere");
        assertTrue(game.run("click Heartbeat").contains("screen: Heartbeat: OFF"));
        assertFalse(saved().get("heartbeat").getAsBoolean());
        // The volume set here is checked only after the screens close, as audioVolume 0 in the
        // file.
        game.run("slide Horror volume 0");
        // Effects page and its sub-screens.
        game.run("click Effects");
        assertTrue(game.run("click World Memory Settings").contains("screen: open MemorySettingsScreen \"World Memory Settings\""));
        assertTrue(game.run("click Sleep anomalies").contains("screen: Sleep anomalies: OFF"));
        assertFalse(saved().get("sleepAnomalies").getAsBoolean());
        assertTrue(game.run("click Done").contains("screen: open HorrorSettingsScreen"));
        assertTrue(game.run("click Lying World Settings").contains("screen: open LyingSettingsScreen \"Lying World Settings\""));
        assertTrue(game.run("click Fake player").contains("screen: Fake player: OFF"));
        // The saved mask must lose exactly the FAKE_PLAYER bit and keep all the others.
        assertEquals(2047 & ~RealityEvent.FAKE_PLAYER.bit(), saved().get("realityFeatures").getAsInt());
        assertTrue(game.run("click Lunar Settings").contains("screen: open LunarSettingsScreen \"Lunar Settings\""));
        assertTrue(game.run("slide Lunar intensity 1").contains("screen: Lunar intensity: 100%"));
        assertEquals(1f, saved().get("lunarIntensity").getAsFloat());
        game.run("click Done");
        game.run("click Done");
        // The three Done clicks climb from the lunar screen to the lying screen, then to the main
        // settings, then out to no screen.
        assertTrue(game.run("click Done").contains("screen: open none"));
        JsonObject closed = saved();
        // After closing, the file still holds the brightness and volume set on earlier pages.
        assertEquals(1.8f, closed.get("brightness").getAsFloat());
        assertEquals(0f, closed.get("audioVolume").getAsFloat());
        // The mods list's Config button builds the screen the mod registered.
        game.run("key ESC");
        game.run("click Mods");
        game.run("click thebrokenprogramm");
        String config = game.run("click Config");
        // The mods list's Config button must show the MEDIUM preset that was saved earlier in the
        // test.
        assertTrue(config.contains("screen: open HorrorSettingsScreen \"Horror Settings\"") && config.contains("screen: Preset: MEDIUM"), config);
        assertTrue(game.run("click Done").contains("screen: open ModListScreen"));
    }

    @Test
    void gTogglesTheFlashlightWhoseBatteryDrainsAndRechargesAndF6TogglesTheShader() throws Exception {
        String on = game.run("key G");
        assertTrue(on.contains("actionbar: Flashlight on") && on.contains("sound: minecraft:block.lever.click"), on);
        assertTrue(ClientHorror.flashlight());
        // A full battery lasts 4800 ticks.
        assertTrue(game.run("tick 2400").contains("Battery 50%"));
        assertTrue(game.run("key G").contains("actionbar: Flashlight off"));
        // In daylight it fills in 1800 ticks.
        assertTrue(game.run("tick 180").contains("Battery 60%"));
        String off = game.run("key F6");
        // F6 must switch the shader off both in memory and in the file, and no post pass may run.
        assertFalse(ShaderSettings.current.enabled || saved().get("enabled").getAsBoolean());
        assertFalse(off.contains("post:"), off);
        assertTrue(game.run("key G").contains("actionbar: The flashlight needs the horror shader on."));
        assertTrue(game.run("key F6").contains("post: thebrokenprogramm:horror"));
        assertTrue(saved().get("enabled").getAsBoolean());
    }

    @Test
    void everyPresetLoadsItsChainWithItsUniformsAndAFailureShowsOnTheSettingsScreen() throws Exception {
        ShaderSettings s = ShaderSettings.current;
        for (ShaderSettings.Preset preset : ShaderSettings.Preset.values())
            for (boolean bloom : new boolean[] {true, false}) {
                // Brightness changes with bloom (1.4 or 0.7) so that the uniform check proves the
                // value came from these settings.
                s.preset = preset; s.bloom = bloom; s.brightness = bloom ? 1.4f : .7f;
                HorrorShader.reset();
                String out = game.run("tick 1");
                boolean high = preset.ordinal() >= 2;
                // Presets from ordinal 2 upward load a _nobloom chain when bloom is off; lower
                // presets keep their plain name, so ordinal 0 with bloom still loads its plain
                // json and ends with copy.
                String name = preset.name().toLowerCase(Locale.ROOT) + (high && !bloom ? "_nobloom" : "");
                assertEquals("thebrokenprogramm:shaders/post/" + name + ".json", chain().m_110022_());
                assertTrue(out.contains("post: thebrokenprogramm:horror") && out.contains(high && bloom ? "post: thebrokenprogramm:bloom_combine" : "post: thebrokenprogramm:copy"), out);
                assertTrue(HorrorShader.active() && !HorrorShader.failed(), name);
                var horror = chain().passes().get(0).m_110074_();
                assertEquals(s.brightness, horror.m_108952_("Brightness").values()[0], 1e-4);
                // The Bloom uniform is 1 only for a high preset with bloom on, and 0 for every
                // other combination.
                assertEquals(high && bloom ? 1f : 0f, horror.m_108952_("Bloom").values()[0]);
            }
        // A resource pack without the LOW chain: the shader latches the failure and the screen says so.
        Minecraft mc = game.client();
        ResourceManager all = mc.m_91098_();
        try {
            // This manager hides only low.json and passes every other lookup to the real manager.
            mc.setResourceManager(id -> id.m_135815_().equals("shaders/post/low.json") ? Optional.empty() : all.m_213713_(id));
            s.preset = ShaderSettings.Preset.LOW;
            HorrorShader.reset();
            assertFalse(game.run("tick 1").contains("post:"));
            // With the chain missing no pass runs and the failure is latched.
            assertTrue(HorrorShader.failed());
            String screen = game.run("key F8");
            assertTrue(screen.contains("screen: Shader failed (hover for details)"), screen);
            mc.click(10, 190); // the pointer over the status line shows the error
            assertTrue(game.run("tick 1").contains("screen: thebrokenprogramm:shaders/post/low.json"));
            // Five more ticks still run no pass, so the latch stops further attempts while the
            // chain is missing.
            assertFalse(game.run("tick 5").contains("post:"));
        } finally {
            mc.setResourceManager(all);
        }
        // F6 twice retries with the chain back.
        game.run("key ESC");
        game.run("key F6");
        // Turning the shader off and on again with F6 clears the latch; with the real resources
        // back, the LOW chain loads and ends with copy.
        assertTrue(game.run("key F6").contains("post: thebrokenprogramm:copy"));
        assertFalse(HorrorShader.failed());
    }

    /**
     * Sends the payload to the player and returns the output of the ticks that follow, in which
     * the client reacts.
     */
    private String send(PortPayload payload, int ticks) {
        PortPackets.sendToPlayer(game.player(), payload);
        return game.run("tick " + ticks);
    }

    /** The texture is a resource the game can load. */
    private static void loads(String texture) {
        int colon = texture.indexOf(':');
        // Splits at the first colon into namespace and path and asks the client's resource manager
        // for that resource.
        assertTrue(Minecraft.m_91087_().m_91098_().m_213713_(new ResourceLocation(texture.substring(0, colon), texture.substring(colon + 1))).isPresent(), texture);
    }

    @Test
    void theHudShowsBlackoutHideCountdownBatteryAndTheChaseWithItsHeartbeat() {
        game.run("/time set night");
        game.run("/tbp event blackout");
        String dark = game.run("tick 40");
        assertTrue(dark.contains("hud: screen filled #000000"), dark);
        String hide = send(new HidePayload(3, 100, new BlockPos(3, 65, 0)), 2);
        // A hide payload brings up the warning line and a countdown that reads 5.
        assertTrue(hide.contains("hud: Hide. Do not let it see you.") && hide.contains("hud: 5"), hide);
        send(new HidePayload(-1, 0, BlockPos.f_121853_), 1);
        String light = game.run("key G") + game.run("tick 5");
        // The battery line shows a nerves percentage and a full battery, joined by two spaces, a
        // bar and two spaces.
        assertTrue(Pattern.compile("hud: Nerves [0-9]+%  \\|  Battery 100%").matcher(light).find(), light);
        game.run("/summon thebrokenprogramm:wiresentity 0.5 64 4.5");
        String chase = game.run("tick 60");
        assertTrue(chase.contains("hud: RUN"), chase);
        // During the chase the fog is drawn with near 20 and far 32.
        assertTrue(chase.contains("fog: near 20 far 32 sphere"), "the chase fog: " + chase);
        assertTrue(chase.contains("sound: minecraft:entity.warden.heartbeat at 0.5 64.0 0.5"), chase);
        assertTrue(chase.contains("particle: minecraft:ash"), "hallucinated ash: " + chase);
    }

    @Test
    void aWallMufflesAndMovesASoundAndACoveredRoomEchoesItWhileTheEfxPathFailsWithoutAudio() {
        boolean advanced = FalseMemoryConfig.ADVANCED_AUDIO.get();
        try {
            FalseMemoryConfig.ADVANCED_AUDIO.set(true);
            game.run("/time set night");
            // A stone wall at z -3 and a stone roof at y 67 over a 17 by 17 area let steps fall
            // both behind a wall and under cover.
            game.run("/fill -3 64 -3 3 66 -3 minecraft:stone");
            game.run("/fill -8 67 -8 8 67 8 minecraft:stone");
            game.run("/tbp event footsteps");
            String out = game.run("tick 40");
            // Captures x, z, volume and pitch of each zombie villager step sound.
            Matcher step = Pattern.compile("sound: minecraft:entity\\.zombie_villager\\.step at (\\S+) \\S+ (\\S+) vol (\\S+) pitch (\\S+)").matcher(out);
            boolean muffled = false, echo = false;
            while (step.find()) {
                double x = Double.parseDouble(step.group(1)), z = Double.parseDouble(step.group(2)), vol = Double.parseDouble(step.group(3));
                // Behind the wall (z < -3) the step is quieter than in the open (0.42) and heard from beside the wall.
                if (z < -3 && vol > 0.1 && vol < 0.42 && x != 0.5) muffled = true;
                // A step counts as an echo when its volume is below 0.05 and its pitch is 0.69.
                if (vol < 0.05 && step.group(4).equals("0.69")) echo = true;
            }
            assertTrue(muffled, "muffled and moved: " + out);
            assertTrue(echo, "a faint echo under the roof: " + out);
            // The engine's static counters show that both the wrapping path and the echo path ran.
            assertTrue(AcousticEngine.wrapped > 0 && AcousticEngine.echoes > 0);
            // Wrapped sounds and echoes end with their clips, so the cap of 16 owned sounds never shuts out later knocks.
            game.run("/setblock 3 64 0 minecraft:oak_door[half=lower,facing=west]");
            game.run("/setblock 3 65 0 minecraft:oak_door[half=upper,facing=west]");
            // Each of the ten rounds resets, knocks and runs 200 ticks, and each must still play a
            // door attack sound.
            for (int round = 0; round < 10; round++) {
                game.run("/tbp debug reset");
                game.run("/tbp event knock");
                String later = game.run("tick 200");
                assertTrue(later.contains("sound: minecraft:entity.zombie.attack_wooden_door"), "round " + round + ": " + later);
            }
            // The EFX filter needs OpenAL: there is no audio device, so the lwjgl call fails and AcousticEfx catches it.
            assertTrue(AcousticEfx.unsupported(), "the EFX path was reached and failed");
            // No EFX filter may have been applied once the call failed.
            assertEquals(0, AcousticEfx.applied);
        } finally {
            FalseMemoryConfig.ADVANCED_AUDIO.set(advanced);
        }
    }

    @Test
    void eachIllusionPlaysWhatItsPayloadAsks() {
        game.run("/time set night");
        // The own-skin setting is saved and restored so that the change stays inside this test.
        boolean ownSkin = ShaderSettings.current.fakePlayerOwnSkin;
        String figure;
        try {
            // Without the player's own skin the afterimage wears the mod's memory skin.
            ShaderSettings.current.fakePlayerOwnSkin = false;
            figure = send(new DistantPlayerPayload(new BlockPos(0, 64, 20), List.of(
                    new DistantPlayerPayload.Frame(0, 0, 0, 180, 0, 0), new DistantPlayerPayload.Frame(0, 0, 1, 180, 0, 1))), 5);
        } finally {
            ShaderSettings.current.fakePlayerOwnSkin = ownSkin;
        }
        assertTrue(figure.contains("texture thebrokenprogramm:textures/entity/memory_skin.png (found)"), figure);
        loads("thebrokenprogramm:textures/entity/memory_skin.png");
        String floor = send(new FloorPayload(1, new BlockPos(0, 60, 0)), 40);
        assertTrue(floor.contains("hud: There was never a floor below this one."), floor);
        // The floor payload shows its HUD line, and the murmur sound must be marked (found) on its
        // own output line.
        assertTrue(floor.contains("sound: thebrokenprogramm:room_murmur") && floor.matches("(?s).*sound: thebrokenprogramm:room_murmur[^\n]*\\(found\\).*"), floor);
        String lunar = send(new LunarPayload(5, 1, 1), 40);
        assertTrue(lunar.contains("hud: A pattern in the sky's signal."), lunar);
        assertTrue(lunar.matches("(?s).*sound: thebrokenprogramm:lunar_signal[^\n]*\\(found\\).*"), lunar);
        // No mixin binds the sky's moon here, so after 100 ticks the mod's corner moon shows the stage's texture.
        String moon = game.run("tick 80");
        assertTrue(moon.contains("hud: image thebrokenprogramm:textures/environment/lunar_5.png"), moon);
        loads("thebrokenprogramm:textures/environment/lunar_5.png");
    }

    @Test
    void theMixinConfigListsTheMixinsAndTheirTargetsExist() throws Exception {
        // Reads the mixin config from the classpath; its package must match, and its sorted client
        // list must hold exactly these three names.
        try (InputStream in = getClass().getResourceAsStream("/thebrokenprogramm.mixins.json")) {
            var json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("tobi.tbp.client.mixin", json.get("package").getAsString());
            List<String> client = json.getAsJsonArray("client").asList().stream().map(e -> e.getAsString()).sorted().toList();
            assertEquals(List.of("ChannelAccessor", "LunarSkyMixin", "MusicSelectionMixin"), client);
            for (String name : client) {
                // The target class and the member by its run-time name.
                List<String> targets = switch (name) {
                    case "ChannelAccessor" -> List.of("Lcom/mojang/blaze3d/audio/Channel;", "f_83642_");
                    case "MusicSelectionMixin" -> List.of("Lnet/minecraft/client/sounds/MusicManager;", "m_120184_");
                    default -> List.of("Lnet/minecraft/client/renderer/LevelRenderer;", "m_202423_",
                            "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/resources/ResourceLocation;)V");
                };
                try (InputStream c = getClass().getResourceAsStream("/tobi/tbp/client/mixin/" + name + ".class")) {
                    // ISO-8859-1 maps every byte to one char, so the names and descriptors stored
                    // in the class file can be searched as text.
                    String bytes = new String(c.readAllBytes(), StandardCharsets.ISO_8859_1);
                    for (String target : targets) assertTrue(bytes.contains(target), name + " targets " + target);
                }
            }
        }
        // Reflection checks that the targets exist on the running classes: the field must be an
        // int, and getMethod throws when a method is absent.
        assertEquals(int.class, com.mojang.blaze3d.audio.Channel.class.getDeclaredField("f_83642_").getType());
        net.minecraft.client.sounds.MusicManager.class.getMethod("m_120184_", net.minecraft.sounds.Music.class);
        com.mojang.blaze3d.systems.RenderSystem.class.getMethod("setShaderTexture", int.class, ResourceLocation.class);
        // The redirected call hands the moon through LunarSky.moon: the vanilla moon becomes the stage's texture.
        ResourceLocation vanilla = new ResourceLocation("textures/environment/moon_phases.png");
        game.run("/time set night");
        send(new LunarPayload(7, 1, 0), 1);
        // Once stage 7 reaches the client, LunarSky.moon must map the vanilla moon texture to
        // lunar_7.
        assertEquals(new ResourceLocation("thebrokenprogramm", "textures/environment/lunar_7.png"), LunarSky.moon(vanilla));
        loads("thebrokenprogramm:textures/environment/lunar_7.png");
        // During a chase the music request is held back.
        ClientChase.setChasing(true);
        assertTrue(ClientChase.suppressMusic());
        // The flag is cleared after the check so that later code does not inherit a chase.
        ClientChase.setChasing(false);
    }
}
