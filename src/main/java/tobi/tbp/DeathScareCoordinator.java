/*
 * Queues players who die to a source whose m_7639_ is a WiresentityEntity, when DEATH_SCARE is
 * enabled and the event is not canceled. At the END phase of the next server tick, it sends each
 * queued player a DeathScarePayload carrying a random value, provided the player's m_21224_ check
 * and the connection's m_6198_ check both pass.
 */
package tobi.tbp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.network.DeathScarePayload;
import tobi.tbp.port.PortPackets;

public final class DeathScareCoordinator {

   private static final Map<UUID, ServerPlayer> PENDING = new HashMap<>();

   public static void onDeath(LivingDeathEvent event) {
      if (event.isCanceled()
            || !HorrorConfig.DEATH_SCARE.get()
            || !(event.getEntity() instanceof ServerPlayer player)
            || !(event.getSource().m_7639_() instanceof WiresentityEntity)) {
         return;
      }
      PENDING.put(player.m_20148_(), player);
   }

   public static void tick(TickEvent.ServerTickEvent event) {
      if (event.phase != TickEvent.Phase.END) return;
      if (PENDING.isEmpty()) return;

      // Copies the queue and clears it before sending, so each death gets exactly one attempt.
      // Players who fail the checks are dropped rather than retried.
      ArrayList<ServerPlayer> players = new ArrayList<>(PENDING.values());
      PENDING.clear();
      for (ServerPlayer player : players) {
         if (player.m_21224_() && player.f_8906_.m_6198_()) {
            PortPackets.sendToPlayer(
                  player,
                  new DeathScarePayload(player.m_217043_().m_188505_()));
         }
      }
   }

   public static void stop() {
      PENDING.clear();
   }
}
