/*
 * Tracks each server player's position from tick to tick and exposes the most recent per-tick
 * movement. A tick listener updates a map keyed by player id. Logout, a dimension change and
 * server stop drop entries, so a position from before one of these events is not compared with a
 * position after it.
 */
package tobi.tbp.port;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public final class PortMovement {
    private static final Map<UUID, Sample> LAST = new HashMap<>();
    private static final class Sample { Vec3 position; Vec3 delta = Vec3.f_82478_; Sample(Vec3 p) { position = p; } }
    /**
     * A player with no sample yet reads as Vec3.f_82478_, the same value that is stored when a
     * movement is discarded.
     */
    public static Vec3 known(ServerPlayer player) { Sample s = LAST.get(player.m_20148_()); return s == null ? Vec3.f_82478_ : s.delta; }
    public static void install() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, (TickEvent.PlayerTickEvent e) -> {
            if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer player)) return;
            // A new sample starts at the current position, so a player's first tracked tick yields
            // now minus now as its delta.
            Vec3 now = player.m_20182_(); Sample s = LAST.computeIfAbsent(player.m_20148_(), id -> new Sample(now));
            // Jumps of more than 16 blocks per tick are not counted as movement.
            Vec3 delta = now.m_82546_(s.position); s.delta = delta.m_82556_() > 256.0 || player.m_8958_() ? Vec3.f_82478_ : delta; s.position = now;
        });
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> LAST.remove(e.getEntity().m_20148_()));
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent e) -> LAST.remove(e.getEntity().m_20148_()));
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> LAST.clear());
    }
}
