/*
 * Tracks, per player UUID, a sleep anomaly that is rolled at most once per sleep and may leave a
 * figure for the player to spot after waking; tryIdle is a separate one-shot effect that fires on
 * a nearby free bed without keeping any State. tick drives the stored path: it creates a State on
 * the first sleeping tick, rolls once, and after waking plays out the pending figure, then drops
 * the State when nothing is left. Both paths require a LunarSystem stage of at least 3 and share
 * the persistent "tsbSleepAnomalyUntil" cooldown, and every client effect goes out through send,
 * with kind -2 marking an anomaly that was cut short.
 */
package tobi.tbp.memory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.lunar.LunarSystem;
import tobi.tbp.network.MemoryEncounterPayload;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;

public final class SleepAnomalies {
    private static final Map<UUID, State> STATES = new HashMap<>();

    /**
     * Always sends kind -2, even when no State existed, unlike tick, which sends it only when it
     * actually removes one.
     */
    public static void cancel(ServerPlayer player) {
        STATES.remove(player.m_20148_());
        send(player, -2, player.m_20183_(), 0);
    }

    public static boolean active(ServerPlayer player) {
        return STATES.containsKey(player.m_20148_());
    }

    /**
     * Removes by UUID alone and sends nothing to the client.
     */
    public static void forget(UUID player) {
        STATES.remove(player);
    }

    public static void clear() {
        STATES.clear();
    }

    private static boolean enabled(ServerPlayer player) {
        return MemoryConfig.active() && MemoryConfig.SLEEP.get() && WorldMemoryDirector.capable(player, 8)
                && HouseEvents.eligible(player) && !ChaseCoordinator.isChasing(player.m_20148_());
    }

    public static void tick(ServerPlayer player) {
        UUID id = player.m_20148_();
        State state = STATES.get(id);
        long now = player.m_284548_().m_46467_();
        // Losing eligibility while an anomaly is running drops it and notifies the client; with no
        // State, nothing is sent.
        if (!enabled(player)) {
            if (state != null) {
                STATES.remove(id);
                send(player, -2, player.m_20183_(), 0);
            }
            return;
        }
        // A State belongs to the dimension it was created in, so changing dimension ends it; a new
        // one is created below if the player is still asleep.
        if (state != null && state.dimension != player.m_9236_().m_46472_()) {
            STATES.remove(id);
            send(player, -2, player.m_20183_(), 0);
            state = null;
        }
        if (player.m_5803_()) {
            if (state == null) {
                state = new State();
                state.dimension = player.m_9236_().m_46472_();
                STATES.put(id, state);
            }
            // Roll only once per sleep.
            if (!state.checked) {
                state.checked = true;
                // The chance is SLEEP_CHANCE times intensity, so with 0.2 and 1.5 the random draw
                // must fall below 0.3; a draw of 0.25 triggers, 0.35 does not.
                if (LunarSystem.stage(player.m_284548_().m_7654_()) >= 3 && !HorrorDirector.resting(player)
                        && !RealityDirector.active(player)
                        && now >= player.getPersistentData().m_128454_("tsbSleepAnomalyUntil")
                        && player.m_217043_().m_188500_()
                                < MemoryConfig.SLEEP_CHANCE.get() * MemoryConfig.intensity()) {
                    // Falls back to the player's own block when no sleeping position is present;
                    // the copy keeps the stored position fixed.
                    state.bed = player.m_21257_().orElse(player.m_20183_()).m_7949_();
                    state.pending = true;
                    // The player must wake within 240 ticks of this roll for the figure stage to
                    // run.
                    state.expires = now + 240L;
                    // Cooldown is in seconds times 20 ticks, for example 300 gives 6000 ticks; it
                    // is set at roll time, so it applies even if no figure ever appears.
                    player.getPersistentData().m_128356_("tsbSleepAnomalyUntil",
                            now + MemoryConfig.SLEEP_COOLDOWN.get() * 20L);
                    HorrorDirector.rest(player, 120);
                    send(player, 3, state.bed, 100);
                    JournalProgress.unlock(player, 32);
                }
            }
            return;
        }
        if (state == null) {
            return;
        }
        // Re-arms the roll so the next sleep can trigger again.
        state.checked = false;
        // On waking after an anomaly, maybe show a figure nearby.
        if (state.pending) {
            state.pending = false;
            // A coin flip, so at most half of the timely wakes show a figure, and only if
            // figureSpot finds a position.
            if (now <= state.expires && !RealityDirector.active(player) && player.m_217043_().m_188499_()) {
                BlockPos spot = RealityDirector.figureSpot(player, 7, player.m_146908_() + 80.0F);
                if (spot != null) {
                    state.figure = spot;
                    // expires is reused as the figure's lifetime, 100 ticks from waking, matching
                    // the duration sent to the client.
                    state.expires = now + 100L;
                    state.observed = false;
                    send(player, 4, spot, 100);
                }
            }
        }
        if (state.figure != null) {
            Vec3 to = Vec3.m_82512_(state.figure).m_82520_(0.0D, 0.8D, 0.0D).m_82546_(player.m_146892_());
            // Observed when the figure point (block centre plus 0.8) is within 12 blocks (squared
            // 144), the look direction's dot product with it exceeds 0.9, and a ray from the eyes
            // reaches it without hitting a block.
            if (!state.observed && to.m_82556_() < 144.0D && player.m_20154_().m_82526_(to.m_82541_()) > 0.9D
                    && player.m_284548_().m_45547_(new ClipContext(player.m_146892_(),
                    player.m_146892_().m_82549_(to), ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, player)).m_6662_() == HitResult.Type.MISS) {
                JournalProgress.unlock(player, 34);
                state.observed = true;
            }
            // Observation does not end the figure early; only the timeout or an active reality
            // event clears it.
            if (now >= state.expires || RealityDirector.active(player)) {
                state.figure = null;
                send(player, -2, player.m_20183_(), 0);
            }
        }
        // A State with nothing pending and no figure is dropped on its first waking tick.
        if (!state.pending && state.figure == null) {
            STATES.remove(id);
        }
    }

    public static boolean tryIdle(ServerPlayer player) {
        if (!enabled(player) || player.m_5803_() || HorrorDirector.resting(player)
                || RealityDirector.active(player) || !player.m_284548_().m_46462_()
                || LunarSystem.stage(player.m_284548_().m_7654_()) < 3
                || player.m_284548_().m_46467_() < player.getPersistentData()
                        .m_128454_("tsbSleepAnomalyUntil")) {
            return false;
        }
        ServerLevel level = player.m_284548_();
        BlockPos origin = player.m_20183_();
        // Scans 9 by 3 by 9 cells, 243 in all; the iterator reuses a mutable position, which is
        // why the bed position is copied before use.
        for (BlockPos cursor : BlockPos.m_121940_(origin.m_7918_(-4, -1, -4), origin.m_7918_(4, 1, 4))) {
            if (!level.m_46805_(cursor)) {
                continue;
            }
            BlockState block = level.m_8055_(cursor);
            // Only the head half of a bed that is not occupied qualifies.
            if (!(block.m_60734_() instanceof BedBlock) || block.m_61143_(BedBlock.f_49440_) != BedPart.HEAD
                    || block.m_61143_(BedBlock.f_49441_)) {
                continue;
            }
            BlockPos bed = cursor.m_7949_();
            // With the message variant, no line of sight is needed; otherwise a ray from the eyes
            // to 0.4 above the bed centre must miss everything or stop on the bed itself, so beds
            // behind walls are skipped.
            boolean message = player.m_217043_().m_188499_();
            if (!message) {
                BlockHitResult hit = level.m_45547_(new ClipContext(player.m_146892_(),
                        Vec3.m_82512_(bed).m_82520_(0.0D, 0.4D, 0.0D), ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, player));
                if (hit.m_6662_() != HitResult.Type.MISS && !hit.m_82425_().equals(bed)) {
                    continue;
                }
            }
            player.getPersistentData().m_128356_("tsbSleepAnomalyUntil",
                    level.m_46467_() + MemoryConfig.SLEEP_COOLDOWN.get() * 20L);
            HorrorDirector.rest(player, 100);
            send(player, message ? 5 : 2,
                    bed, message ? 100 : 120);
            JournalProgress.unlock(player, 33);
            // The first qualifying bed in scan order wins, and the cooldown then blocks tryIdle
            // and the sleep roll alike.
            return true;
        }
        return false;
    }

    private static void send(ServerPlayer player, int kind, BlockPos pos, int duration) {
        PortPackets.sendToPlayer(player, new MemoryEncounterPayload(kind, duration, pos));
    }

    /**
     * Mutable per-player record; expires is reused for the post-sleep wake window and later for
     * the figure's lifetime.
     */
    private static final class State {
        boolean checked;
        boolean pending;
        boolean observed;
        BlockPos bed;
        BlockPos figure;
        long expires;
        ResourceKey<Level> dimension;
    }
}
