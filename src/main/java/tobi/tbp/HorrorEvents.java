/*
 * Schedules and fires the mod's ambient scare events for each server player, and carries out
 * delayed kicks and lockouts. playerTick checks a per-player deadline in persistent data, then
 * either asks for TENSION or lets chooseLegacy roll a weighted kind, and both paths go through
 * trigger. trigger sends a SignalEventPayload to the client and, for KICK and LOCK, parks a
 * countdown in the shared PENDING map, which serverTick counts down and resolves. While a player
 * has a PENDING entry, trigger refuses every further event for them until serverTick, logout,
 * cancel, cancelAll or stop removes it.
 */
package tobi.tbp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import tobi.tbp.network.SignalEventPayload;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityConfig;
import tobi.tbp.world.AccessLockData;

public final class HorrorEvents {
    public enum Kind { WHISPER, SIGNAL, KICK, LOCK, APPARITION, FOOTSTEPS, BLACKOUT, KNOCK, NIGHTMARE, TENSION }
    private record Pending(int ticks, boolean lock) {}
    /**
     * One countdown per player UUID; a second KICK or LOCK never overwrites it because trigger
     * rejects players already present.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    /**
     * Only KNOCK, NIGHTMARE, KICK and LOCK have config toggles; every other kind counts as
     * enabled.
     */
    public static boolean enabled(Kind kind) {
        return switch (kind) { case KNOCK -> HorrorConfig.DOOR_KNOCKS.get(); case NIGHTMARE -> HorrorConfig.NIGHTMARES.get(); case KICK -> HorrorConfig.KICK_EVENTS.get(); case LOCK -> HorrorConfig.TEMPORARY_LOCKOUTS.get(); default -> true; };
    }

    public static boolean trigger(ServerPlayer player, Kind kind) {
        if (!enabled(kind) || !player.m_6084_() || PENDING.containsKey(player.m_20148_())) return false;
        // KNOCK is recorded with HorrorDirector only when a door was found, and NIGHTMARE is not
        // recorded here because HouseEvents.nightmare records it itself.
        if (kind == Kind.KNOCK) { boolean ok = HouseEvents.knock(player); if (ok) HorrorDirector.recordEvent(player, kind); return ok; }
        if (kind == Kind.NIGHTMARE) return HouseEvents.nightmare(player);
        // The client gets kind.ordinal() as the event id, so reordering Kind changes the ids sent;
        // the second field is 55 for WHISPER and 75 otherwise, and the third carries the lockout
        // length only for LOCK.
        PortPackets.sendToPlayer(player, new SignalEventPayload(kind.ordinal(), kind == Kind.WHISPER ? 55 : 75,
                kind == Kind.LOCK ? HorrorConfig.LOCKOUT_SECONDS.get() : 0, player.m_217043_().m_188505_()));
        // Kicks and lockouts are applied a few seconds after the signal plays
        if (kind == Kind.KICK || kind == Kind.LOCK) PENDING.put(player.m_20148_(), new Pending(80, kind == Kind.LOCK));
        HorrorDirector.recordEvent(player, kind);
        return true;
    }

    /**
     * Does nothing while RealityConfig.ENABLED is on or ARTIFACT_EVENTS is off, and otherwise runs
     * only at the END phase when f_19797_ is a multiple of 20.
     */
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || player.f_19797_ % 20 != 0 || !HorrorConfig.ARTIFACT_EVENTS.get() || RealityConfig.ENABLED.get()) return;
        ServerLevel level = player.m_284548_();
        if (player.m_7500_() || player.m_5833_() || player.m_5803_() || !player.m_6084_() || level.m_46472_() != Level.f_46428_ || level.m_46791_() == Difficulty.PEACEFUL) return;
        long now = level.m_46467_(); CompoundTag data = player.getPersistentData();
        // A player without tbpNextSignal only gets a deadline on this pass, never an event.
        if (!data.m_128441_("tbpNextSignal")) { data.m_128356_("tbpNextSignal", HorrorDirector.nextAttempt(player, HorrorConfig.ARTIFACT_INTERVAL.get())); return; }
        if (now < data.m_128454_("tbpNextSignal") || HorrorDirector.resting(player)) return;
        // The next deadline is written before the night and chase checks, so a due attempt that
        // falls outside m_46462_() or during a chase is used up, not retried next pass.
        data.m_128356_("tbpNextSignal", HorrorDirector.nextAttempt(player, HorrorConfig.ARTIFACT_INTERVAL.get()));
        if (!level.m_46462_() || ChaseCoordinator.isChasing(player.m_20148_())) return;
        // A roll below 25 of 100 asks for TENSION, passed through avoidRepeat; the rest go to the
        // weighted table in chooseLegacy.
        if (player.m_217043_().m_188503_(100) < 25) trigger(player, HorrorDirector.avoidRepeat(player, Kind.TENSION));
        else chooseLegacy(player);
    }

    /**
     * Repeats the config, eligibility, m_46462_ and chase checks, so it can be called without
     * playerTick's gate.
     */
    public static void chooseLegacy(ServerPlayer player) {
        if (!HorrorConfig.ARTIFACT_EVENTS.get() || !HouseEvents.eligible(player) || !player.m_284548_().m_46462_() || ChaseCoordinator.isChasing(player.m_20148_())) return;
        int roll = player.m_217043_().m_188503_(100);
        // On a 0–99 roll: 0–1 LOCK, 2–5 KICK, 6–22 KNOCK, 23–41 APPARITION, 42–59 FOOTSTEPS, 60–73
        // BLACKOUT, 74–87 SIGNAL, 88–99 WHISPER. A disabled toggle passes its rolls to the next
        // branch: with lockouts off a roll of 1 becomes KICK, and with both off rolls 0–5 become
        // KNOCK.
        Kind kind = roll < 2 && HorrorConfig.TEMPORARY_LOCKOUTS.get() ? Kind.LOCK : roll < 6 && HorrorConfig.KICK_EVENTS.get() ? Kind.KICK : roll < 23 ? Kind.KNOCK : roll < 42 ? Kind.APPARITION : roll < 60 ? Kind.FOOTSTEPS : roll < 74 ? Kind.BLACKOUT : roll < 88 ? Kind.SIGNAL : Kind.WHISPER;
        kind = HorrorDirector.avoidRepeat(player, kind);
        // A KNOCK that fails, for instance with no door in range, falls back to a WHISPER.
        if (!trigger(player, kind) && kind == Kind.KNOCK) trigger(player, HorrorDirector.avoidRepeat(player, Kind.WHISPER));
    }

    /**
     * Each END-phase tick decrements every entry first, so one stored with 80 reaches 0 and is
     * handled on the 80th tick.
     */
    public static void serverTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Ready entries go into a separate list so the removals below never modify PENDING while
        // its entry set is iterated.
        var ready = new ArrayList<Map.Entry<UUID, Pending>>(); PENDING.replaceAll((id, pending) -> new Pending(pending.ticks - 1, pending.lock));
        for (var entry : PENDING.entrySet()) if (entry.getValue().ticks <= 0) ready.add(Map.entry(entry.getKey(), entry.getValue()));
        for (var entry : ready) {
            PENDING.remove(entry.getKey()); ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            // The entry is already removed, so an offline player, or one whose event kind was
            // switched off during the delay, just loses the event.
            if (player == null || (entry.getValue().lock && !HorrorConfig.TEMPORARY_LOCKOUTS.get()) || (!entry.getValue().lock && !HorrorConfig.KICK_EVENTS.get())) continue;
            if (entry.getValue().lock) {
                // The lock is stored against System.currentTimeMillis(), so it keeps counting
                // while the server is stopped; remainingLock reads it against the same clock.
                int seconds = HorrorConfig.LOCKOUT_SECONDS.get(); AccessLockData.get(server).lock(player.m_20148_(), seconds, System.currentTimeMillis()); server.m_129783_().m_8895_().m_78151_();
                player.f_8906_.m_9942_(Component.m_237110_("tbp.access.denied", seconds));
            } else player.f_8906_.m_9942_(Component.m_237115_("tbp.signal.disconnected"));
        }
    }

    /**
     * Reports 0 whenever TEMPORARY_LOCKOUTS is off, even if AccessLockData still holds a lock for
     * the player.
     */
    public static long remainingLock(ServerPlayer player) {
        return HorrorConfig.TEMPORARY_LOCKOUTS.get() ? AccessLockData.get(player.m_284548_().m_7654_()).remainingSeconds(player.m_20148_(), System.currentTimeMillis()) : 0L;
    }
    /**
     * A player logging in while a lock still has seconds left gets tbp.access.denied with the
     * remaining count at once.
     */
    public static void login(PlayerEvent.PlayerLoggedInEvent event) { if (event.getEntity() instanceof ServerPlayer player) { long seconds = remainingLock(player); if (seconds > 0) player.f_8906_.m_9942_(Component.m_237110_("tbp.access.denied", seconds)); } }
    /**
     * Dropping the entry keeps a stale countdown from blocking trigger when the player returns.
     */
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) { PENDING.remove(event.getEntity().m_20148_()); }
    public static boolean cancel(UUID player) { return PENDING.remove(player) != null; }
    public static int cancelAll() { int count = PENDING.size(); PENDING.clear(); return count; }
    /**
     * Run on ServerStoppedEvent so countdowns never carry over into another server started in the
     * same process.
     */
    public static void stop() { PENDING.clear(); }
}
