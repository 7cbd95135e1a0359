/*
 * Registers the quiet_spread structure placement type under the thebrokenprogramm namespace,
 * registers the reality payloads on PortNetwork.REGISTRAR, and passes player logout, respawn,
 * death and server stop to RealityDirector's forget, reset and stop.
 */
package tobi.tbp.reality;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import tobi.tbp.network.RealityPayload;
import tobi.tbp.network.RealityPreferences;
import tobi.tbp.port.PortNetwork;

public final class RealityContent {
    private static final DeferredRegister<StructurePlacementType<?>> TYPES =
            DeferredRegister.create(Registries.f_256888_, "thebrokenprogramm");
    /**
     * The outer lambda is the registry supplier; the inner one is the StructurePlacementType
     * itself, whose single method returns QuietPlacement.CODEC.
     */
    public static final RegistryObject<StructurePlacementType<QuietPlacement>> PLACEMENT =
            TYPES.register("quiet_spread", () -> () -> QuietPlacement.CODEC);
    public static void install(IEventBus bus) {
        TYPES.register(bus);
        RealityPayload.register(PortNetwork.REGISTRAR);
        RealityPreferences.register(PortNetwork.REGISTRAR);
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> RealityDirector.forget(e.getEntity().m_20148_()));
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent e) -> { if (e.getEntity() instanceof ServerPlayer p) RealityDirector.reset(p); });
        // This event fires for every living entity, so the pattern match limits the reset to
        // server-side players; the respawn handler above resets them as well.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent e) -> { if (e.getEntity() instanceof ServerPlayer p) RealityDirector.reset(p); });
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> RealityDirector.stop());
    }
}
