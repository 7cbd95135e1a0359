/*
 * Tracks, per player UUID, whether a WiresentityEntity in its HUNTING phase currently has that
 * player as its target, and reacts when that flag changes. tick re-checks the flag on END-phase
 * player ticks when f_19797_ is a multiple of 5, and beginFor forces it to true for the target a
 * Wires entity passes in. Both paths go through update, which compares the new flag with the one
 * stored in STATES. update then moves the time when a chase starts, starts a HorrorDirector rest
 * when one ends, and sends the flag to the client. logout and stop remove entries from the shared
 * static map.
 */
package tobi.tbp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.network.ChaseStatePayload;
import tobi.tbp.port.PortPackets;

public final class ChaseCoordinator {

   /**
    * Holds only the last flag written per UUID. A missing entry counts as false in both isChasing
    * and update, so a player with no entry is never treated as chasing.
    */
   private static final Map<UUID, Boolean> STATES = new HashMap<>();

   public static boolean isChasing(UUID player) {
      return STATES.getOrDefault(player, false);
   }

   public static void tick(TickEvent.PlayerTickEvent event) {
      if (event.phase != TickEvent.Phase.END) return;
      if (event.player instanceof ServerPlayer player && player.f_19797_ % 5 == 0) {
      boolean chasing = player.m_6084_()
            && !player.m_7500_()
            && !player.m_5833_()
            && !player.m_284548_().m_6443_(WiresentityEntity.class,
                  player.m_20191_().m_82400_(96.0),
                  wires -> wires.m_6084_() && !wires.m_21525_()
                        && wires.getPhase() == WiresentityEntity.HUNTING
                        && wires.m_5448_() == player).isEmpty();

      update(player, chasing);
      return;
      }
   }

   public static void beginFor(WiresentityEntity wires) {
      if (wires.m_5448_() instanceof ServerPlayer player
            && player.m_6084_()
            && !player.m_7500_()
            && !player.m_5833_()) {
      update(player, true);
      }
   }

   private static void update(ServerPlayer player, boolean chasing) {
      boolean wasChasing = STATES.getOrDefault(player.m_20148_(), false);

      if (chasing && !wasChasing) {
      // Jump to midnight of the current day when a chase starts.
      ServerLevel level = player.m_284548_();
      // Rounds the day time down to the start of its 24000-tick day, then adds 18000. For example,
      // a day time of 30500 gives floorDiv 1, so 24000 + 18000 = 42000.
      level.m_8615_(Math.floorDiv(level.m_46468_(), 24_000L) * 24_000L
            + 18_000L);
      // Sends the changed time to players at once, so clients show midnight as soon as the chase
      // begins.
      level.m_7654_().m_6846_().m_11270_(
            new ClientboundSetTimePacket(level.m_46467_(), level.m_46468_(),
                  level.m_46469_().m_46207_(GameRules.f_46140_)),
            level.m_46472_());
      }
      if (wasChasing && !chasing) HorrorDirector.rest(player, 90 + player.m_217043_().m_188503_(91));

      // Sends on each change, and also whenever f_19797_ is a multiple of 20. Because tick only
      // calls in on multiples of 5, this refresh lands on every fourth check even when nothing
      // changes.
      if (chasing != wasChasing || player.f_19797_ % 20 == 0) {
      PortPackets.sendToPlayer(player, new ChaseStatePayload(chasing));
      }
      STATES.put(player.m_20148_(), chasing);
   }

   public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
      STATES.remove(event.getEntity().m_20148_());
   }

   public static void stop() {
      STATES.clear();
   }
}
