/*
 * Client hooks for expansion content: fog, held-item particles, anomaly model layers and
 * renderers, ambience muting, plus a major encounter trigger. install adds fog, particle and sound
 * listeners to the Forge game bus and the layer and renderer registrations to the given bus.
 * majorEncounter clears music and record sounds, disturbs reality at full strength and starts a
 * signal overlay with the given seed.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import tobi.tbp.ExpansionContent;
import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.network.SignalEventPayload;

/** Client hooks for expansion content: fog, particles, anomaly renderers and ambience muting. */
public final class ExpansionClient {
    public static void majorEncounter(long seed) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91397_().m_120186_();
        mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
        mc.m_91106_().m_120386_(null, SoundSource.RECORDS);
        RealityCorruption.disturb(1.0f);
        SignalOverlay.start(new SignalEventPayload(1, 65, 0, seed));
    }
    /**
     * Layer and renderer registration events fire on the supplied bus, so those two listeners go
     * there, not on the game bus.
     */
    public static void install(IEventBus bus) {
        MinecraftForge.EVENT_BUS.addListener(ExpansionClient::horrorFog);
        MinecraftForge.EVENT_BUS.addListener(ExpansionClient::entityDust);
        bus.addListener(ExpansionClient::layers);
        bus.addListener(ExpansionClient::renderers);
        MinecraftForge.EVENT_BUS.addListener(ExpansionClient::muteHeavyAmbience);
    }

    private static void horrorFog(ViewportEvent.RenderFog event) {
        if (!ClientHorror.brokenNearby() || ClientChase.active()) return;
        // Far plane capped at 48 and near at 24; Forge applies fog changes only when the event is
        // cancelled.
        event.setFarPlaneDistance(Math.min(event.getFarPlaneDistance(), 48.0f));
        event.setNearPlaneDistance(Math.min(event.getNearPlaneDistance(), 24.0f));
        event.setCanceled(true);
    }

    private static void entityDust(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Runs once per 20 player ticks at the end of a client tick, only while the main hand
        // holds the fragment and hallucinations are on without reduced rapid changes.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_() || mc.f_91074_.f_19797_ % 20 != 0
                || !mc.f_91074_.m_21205_().m_150930_(ExpansionContent.FRAGMENT.get())
                || !ShaderSettings.current.hallucinations || ShaderSettings.current.reduceRapidChanges) return;
        // One particle at the player's position, raised by 1, drifting upward at 0.015.
        mc.f_91073_.m_7106_(ParticleTypes.f_123783_, mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_() + 1.0,
                mc.f_91074_.m_20189_(), 0, 0.015, 0);
    }

    private static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        for (AnomalyEntity.Kind kind : AnomalyEntity.Kind.values()) {
            // One layer per anomaly kind, each mesh built only when the registry calls the
            // supplier.
            event.registerLayerDefinition(AnomalyModel.layer(kind), () -> AnomalyModel.mesh(kind));
        }
    }

    private static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        for (AnomalyEntity.Kind kind : AnomalyEntity.Kind.values()) {
            event.registerEntityRenderer(ExpansionContent.type(kind), c -> new AnomalyRenderer(c, kind));
        }
    }

    private static void muteHeavyAmbience(PlaySoundEvent event) {
        // Muting applies only when the ambience setting is off, and only to this mod's namespace
        // and the six listed paths; setting the sound to null stops it playing.
        if (ShaderSettings.current.ambience || event.getSound() == null) return;
        ResourceLocation name = event.getSound().m_7904_();
        if (!name.m_135827_().equals("thebrokenprogramm")) return;
        String p = name.m_135815_();
        if (p.equals("watcher_ambient") || p.equals("crawler_scratch") || p.equals("crawler_drag")
                || p.equals("room_murmur") || p.equals("mimic_signal") || p.equals("broken_one_pulse")) {
            event.setSound(null);
        }
    }
}
