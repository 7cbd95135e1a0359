/*
 * Registers every client-side handler of the mod. The constructor puts registration listeners on
 * the given mod event bus and in-game listeners on Forge's global event bus. The handlers hand off
 * to static helper classes that keep their own state. That state advances in the end-of-tick
 * handler, is read by the render, overlay, sound and camera handlers, and is cleared on resource
 * reload and on logout. Each construction adds a full second set of listeners, so install() is the
 * single entry point. It takes its bus from the current mod loading context.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.SoundEngineLoadEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import tobi.tbp.TheBrokenProgramm;
import tobi.tbp.client.model.Modelwires_;
import tobi.tbp.client.renderer.WiresentityRenderer;
import tobi.tbp.falsememory.FalseMemoryContent;

/** All client handlers are installed here; their state is reset again on logout. */
public final class ClientSetup {
    /**
     * The translation key is "key.thebrokenprogramm." plus the name, and all three keys share one
     * category so they are grouped together; code is the default key code.
     */
    private static KeyMapping key(String name, int code) {
        return new KeyMapping("key.thebrokenprogramm." + name, InputConstants.Type.KEYSYM, code,
                "key.categories.thebrokenprogramm");
    }

    /**
     * These instances are created once, when the class loads. The same objects are registered in
     * RegisterKeyMappingsEvent and polled in the tick handler, so both places refer to one mapping
     * per key.
     */
    private static final KeyMapping SETTINGS = key("settings", 297);
    private static final KeyMapping FLASHLIGHT = key("flashlight", 71);
    private static final KeyMapping TOGGLE = key("toggle", 295);

    public static void install() {
        new ClientSetup(FMLJavaModLoadingContext.get().getModEventBus());
    }

    /**
     * Listeners added to bus handle mod-loading registration events; those added to
     * MinecraftForge.EVENT_BUS handle in-game events.
     */
    public ClientSetup(IEventBus bus) {
        ExpansionClient.install(bus);
        // The layer definition and the renderer for ONE_ABOVE come from two separate registration
        // events, and both are needed for the entity to draw.
        bus.addListener((EntityRenderersEvent.RegisterLayerDefinitions e) -> e.registerLayerDefinition(OneAboveRenderer.LAYER, OneAboveRenderer::mesh));
        bus.addListener((EntityRenderersEvent.RegisterRenderers e) -> e.registerEntityRenderer(FalseMemoryContent.ONE_ABOVE.get(), OneAboveRenderer::new));
        MinecraftForge.EVENT_BUS.addListener(AcousticEfx::source);
        // AcousticEfx rebuilds its state each time the sound engine loads, while its source
        // handler runs on the game bus.
        bus.addListener((SoundEngineLoadEvent e) -> AcousticEfx.reload());
        // Runs at the lowest priority, after the other sound handlers.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, AcousticEngine::sound);
        LyingWorld.install(bus);
        LunarSky.install(bus);
        MinecraftForge.EVENT_BUS.addListener(WindowIllusion::render);
        MinecraftForge.EVENT_BUS.addListener(FalseMemoryClient::render);
        MinecraftForge.EVENT_BUS.addListener(SleepIllusion::render);
        MinecraftForge.EVENT_BUS.addListener(DistantPlayerIllusion::render);
        MinecraftForge.EVENT_BUS.addListener(HouseMemoryIllusion::render);
        bus.addListener((EntityRenderersEvent.RegisterLayerDefinitions e) -> e.registerLayerDefinition(Modelwires_.LAYER_LOCATION, Modelwires_::createBodyLayer));
        bus.addListener((EntityRenderersEvent.RegisterRenderers e) -> e.registerEntityRenderer(TheBrokenProgramm.WIRES.get(), WiresentityRenderer::new));
        bus.addListener((RegisterKeyMappingsEvent e) -> {
            e.register(SETTINGS);
            e.register(FLASHLIGHT);
            e.register(TOGGLE);
        });
        // Runs on every resource reload. It clears only part of the state that logout clears:
        // HideClient, ClientHorror, ClientChase, SignalOverlay, HorrorEncounters, HouseHaunting
        // and RealityCorruption are left as they are. DeathJumpscare is reloaded here rather than
        // reset.
        bus.addListener((RegisterClientReloadListenersEvent e) -> e.registerReloadListener((ResourceManagerReloadListener) manager -> {
            AcousticEngine.reset();
            FalseMemoryClient.resetAll();
            HorrorShader.reset();
            DeathJumpscare.reload();
            LyingWorld.reset();
            ThirdFootstep.reset();
            WindowIllusion.reset();
            SleepIllusion.reset();
            DistantPlayerIllusion.reset();
            HouseMemoryIllusion.reset();
            FloorAtmosphere.reset();
        }));
        // The overlay is drawn above all other GUI layers, and within it later draws cover earlier
        // ones. The order is illusion overlays, then corruption, then blackout, then the HUD text.
        bus.addListener((RegisterGuiOverlaysEvent e) -> e.registerAboveAll("nerves", (gui, g, delta, screenWidth, screenHeight) -> {
            var mc = Minecraft.m_91087_();
            // These overlays are drawn only while mc.f_91080_ is null.
            if (mc.f_91080_ == null) {
                FalseMemoryClient.overlay(g);
                SleepIllusion.overlay(g);
                FloorAtmosphere.overlay(g);
                SignalOverlay.render(g);
                DeathJumpscare.render(g);
            }
            // Not over the jumpscare.
            if (!DeathJumpscare.active()) {
                RealityCorruption.renderOverlay(g);
            }
            float blackout = HorrorEncounters.blackout();
            if (blackout > 0f) {
                // The blackout value is turned into the alpha byte of a black fill over the whole
                // GUI. For example, 0.5 gives (int) 122.5 = 122, and 1.0 gives 245, which is not
                // fully opaque. This fill is drawn even while a jumpscare is active.
                g.m_280509_(0, 0, g.m_280182_(), g.m_280206_(), (int) (blackout * 245f) << 24);
            }
            // Nothing else is drawn over an active jumpscare.
            if (DeathJumpscare.active()) {
                return;
            }
            // A true result from HideClient.render suppresses the warning and the nerves line
            // below.
            if (HideClient.render(g)) {
                return;
            }
            // No HUD text is drawn when mc.f_91074_ is null, when the f_92062_ option flag is set,
            // or when the nerveHud setting is off.
            if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || !ShaderSettings.current.nerveHud) {
                return;
            }
            // The warning shows only while ClientChase.age() is below 32, centred 35 pixels below
            // the middle of the screen.
            if (ClientChase.active() && ClientChase.age() < 32) {
                g.m_280653_(mc.f_91062_, Component.m_237115_("tbp.chase.warning"),
                        g.m_280182_() / 2, g.m_280206_() / 2 + 35, 0xDB4038);
            }
            // Nerves is the inverse of dread as a percentage. For example, dread 0.25 gives
            // round(75.0) = 75, so a dread outside 0..1 would push it outside 0..100.
            int nerves = Math.round((1f - ClientHorror.dread()) * 100f);
            var line = Component.m_237110_("tbp.hud.nerves", nerves);
            // The battery part is appended when the flashlight is on or the battery is under 0.99;
            // a battery of 0.5 shows as 50.
            if (ClientHorror.flashlight() || ClientHorror.battery() < 0.99f) {
                line.m_130946_("  |  ").m_7220_(Component.m_237110_("tbp.hud.battery",
                        Math.round(ClientHorror.battery() * 100f)));
            }
            // The line sits 65 pixels above the bottom and switches to the warmer colour once
            // nerves falls below 35.
            g.m_280653_(mc.f_91062_, line, g.m_280182_() / 2, g.m_280206_() - 65,
                    nerves < 35 ? 0xF19B89 : 0xAFC5BF);
        }));
        // This lets the mod list's config button open HorrorSettingsScreen, with the screen it
        // came from as parent.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new HorrorSettingsScreen(parent)));
        MinecraftForge.EVENT_BUS.addListener(HorrorShader::render);
        MinecraftForge.EVENT_BUS.addListener(HorrorEncounters::render);
        // Lowest priority, and also receives events that were already cancelled.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, ClientChase::fog);
        MinecraftForge.EVENT_BUS.addListener(DeathJumpscare::renderScreen);
        MinecraftForge.EVENT_BUS.addListener(SignalOverlay::screen);
        MinecraftForge.EVENT_BUS.addListener(DeathJumpscare::blockClick);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, ClientChase::playSound);
        // Only the END phase is handled, so each helper advances exactly once per client tick, in
        // this fixed order, before any key presses are processed.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent e) -> {
            if (e.phase != TickEvent.Phase.END) {
                return;
            }
            HideClient.tick();
            AcousticEngine.tick();
            FalseMemoryClient.tick();
            ClientChase.tick();
            HorrorEncounters.tick();
            HouseHaunting.tick();
            ThirdFootstep.tick();
            WindowIllusion.tick();
            SleepIllusion.tick();
            DistantPlayerIllusion.tick();
            HouseMemoryIllusion.tick();
            FloorAtmosphere.tick();
            RealityCorruption.tick();
            ClientHorror.tick();
            // A while loop, not an if, so several presses queued in one tick are all handled; the
            // settings screen gets the current mc.f_91080_ as its parent.
            while (SETTINGS.m_90859_()) {
                var mc = Minecraft.m_91087_();
                mc.m_91152_(new HorrorSettingsScreen(mc.f_91080_));
            }
            while (FLASHLIGHT.m_90859_()) {
                ClientHorror.toggleFlashlight();
            }
            while (TOGGLE.m_90859_()) {
                var shader = ShaderSettings.current;
                // The shader helper is reset after the flip so it picks up the new enabled flag,
                // and then the setting is saved.
                shader.enabled = !shader.enabled;
                HorrorShader.reset();
                shader.save();
            }
        });
        MinecraftForge.EVENT_BUS.addListener((ViewportEvent.ComputeCameraAngles e) -> {
            var mc = Minecraft.m_91087_();
            // No roll is added when mc.f_91073_ is null, when mc.m_91104_() is true, when camera
            // motion is off, or when RealityCorruption disallows rapid effects.
            if (mc.f_91073_ == null || mc.m_91104_() || !ShaderSettings.current.cameraMotion
                    || !RealityCorruption.rapidAllowed()) {
                return;
            }
            float fear = ClientHorror.dread();
            // The partial tick is added to the tick count so the motion stays smooth between
            // ticks, and dividing by 20 turns ticks into seconds.
            double time = (mc.f_91073_.m_46467_() + e.getPartialTick()) / 20.0;
            // The roll swings with an amplitude of dread × 0.45. At dread 1 it stays within ±0.45,
            // and at dread 0 there is no roll.
            e.setRoll(e.getRoll() + (float) Math.sin(time * 1.7) * fear * 0.45f);
        });
        // Logout clears every helper's state, so nothing from one world or server carries into the
        // next session.
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut e) -> {
            HideClient.reset();
            AcousticEngine.reset();
            FalseMemoryClient.resetAll();
            ThirdFootstep.reset();
            WindowIllusion.reset();
            SleepIllusion.reset();
            DistantPlayerIllusion.reset();
            HouseMemoryIllusion.reset();
            FloorAtmosphere.reset();
            HorrorShader.reset();
            ClientHorror.reset();
            ClientChase.reset();
            DeathJumpscare.reset();
            SignalOverlay.reset();
            HorrorEncounters.reset();
            HouseHaunting.reset();
            RealityCorruption.reset();
        });
    }
}
