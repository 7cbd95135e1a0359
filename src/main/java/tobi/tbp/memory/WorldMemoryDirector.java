/*
 * Coordinates the server-side memory encounters for each player. It keeps the capability mask each
 * client reports, runs the footsteps encounter itself, and passes tick, logout and server-stop
 * events on to the other encounter classes. State lives in static maps keyed by player UUID, so
 * install must run before anything else, and logout and server stop empty those maps. On each 20th
 * value of f_19797_, a deferred preference change and the footsteps session advance before the
 * other encounters tick. tryContext picks one encounter by weights drawn from the capability bits,
 * and scanner reports the highest-priority active one.
 */
package tobi.tbp.memory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.network.MemoryEncounterPayload;
import tobi.tbp.port.PortMovement;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;

public final class WorldMemoryDirector {
    /**
     * A player's capability mask plus the earliest point, 20 past when it was set, at which a new
     * mask may replace it; pending holds the latest mask that arrived too early, or -1 for none.
     */
    private static final class Preferences {
        final int mask;
        final long after;
        int pending = -1;

        Preferences(int maskBits, long afterTick) {
            this.mask = maskBits;
            this.after = afterTick;
        }

        int mask() { return mask; }
        long after() { return after; }
    }

    /**
     * An absent entry means no capabilities, so capable returns false for every bit until the
     * client reports a mask.
     */
    private static final Map<UUID, Preferences> PREFERENCES = new HashMap<>();

    /**
     * Rate-limits changes: a call before old.after only records the mask for tick to apply later,
     * and the last such mask wins. Otherwise the new mask, cut to its low seven bits, replaces the
     * entry, and each encounter whose bit is now clear is stopped. For example, mask 0x7D clears
     * bit 2, so a window encounter is cancelled while the others keep running.
     */
    public static void preferences(ServerPlayer p, int mask) {
        long now = p.m_284548_().m_7654_().m_129921_();
        Preferences old = PREFERENCES.get(p.m_20148_());
        if (old != null && now < old.after()) {
            old.pending = mask & 0x7F;
            return;
        }
        PREFERENCES.put(p.m_20148_(), new Preferences(mask & 0x7F, now + 20));
        // Clearing bit 1 ends a running footsteps session and sends the same stop payload (-1, 0)
        // that tick and reset send.
        if ((mask & 1) == 0 && ACTIVE.remove(p.m_20148_()) != null) {
            PortPackets.sendToPlayer(p, new MemoryEncounterPayload(-1, 0, p.m_20183_()));
        }
        if ((mask & 2) == 0) WindowEncounter.cancel(p);
        if ((mask & 8) == 0) SleepAnomalies.cancel(p);
        if ((mask & 0x10) == 0) DistantPlayerEncounter.cancel(p);
        if ((mask & 0x20) == 0) HomeHistory.cancel(p);
        if ((mask & 0x40) == 0) FloorDirector.cancel(p);
    }

    /**
     * True only if the player has a stored mask that shares a set bit with the argument; callers
     * pass single bits such as 1 or 32.
     */
    public static boolean capable(ServerPlayer p, int bit) {
        Preferences prefs = PREFERENCES.get(p.m_20148_());
        return prefs != null && (prefs.mask() & bit) != 0;
    }

    /**
     * One running footsteps encounter: the dimension it started in, its end time, the last sampled
     * x and z, and the horizontal distance covered so far.
     */
    private static final class Session {
        private final ResourceKey<Level> dimension;
        private final long until;
        private double x;
        private double z;
        private double travel;

        Session(ResourceKey<Level> dim, long end, double startX, double startZ) {
            this.dimension = dim;
            this.until = end;
            this.x = startX;
            this.z = startZ;
        }

        ResourceKey<Level> dimension() { return dimension; }
        long until() { return until; }
    }

    private static final Map<UUID, Session> ACTIVE = new HashMap<>();

    /**
     * Adds three listeners to the Forge bus; each call adds another set, so it is meant to run
     * once.
     */
    public static void install() {
        HomeHistory.install();
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener((TickEvent.PlayerTickEvent e) -> {
            // Only the END phase runs, so each player tick is handled once; distant-player
            // sampling runs on every 5th f_19797_ value and the rest on every 20th.
            if (e.phase != TickEvent.Phase.END) return;
            if (e.player instanceof ServerPlayer p
                    && p.f_19797_ % 5 == 0) DistantPlayerEncounter.sample(p);
            if (!(e.player instanceof ServerPlayer p) || p.f_19797_ % 20 != 0) return;
            // tick runs first so that a deferred mask which cancels encounters takes effect before
            // those encounters tick this round.
            tick(p);
            WindowEncounter.tick(p);
            MoonObservation.tick(p);
            SleepAnomalies.tick(p);
            HomeHistory.tick(p);
            FloorDirector.tick(p);
        });
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> {
            // Drops every per-player entry, so after reconnecting the client must send its mask
            // again before capable returns true.
            PREFERENCES.remove(e.getEntity().m_20148_());
            ACTIVE.remove(e.getEntity().m_20148_());
            WindowEncounter.forget(e.getEntity().m_20148_());
            MoonObservation.forget(e.getEntity().m_20148_());
            SleepAnomalies.forget(e.getEntity().m_20148_());
            DistantPlayerEncounter.forget(e.getEntity().m_20148_());
            HomeHistory.forget(e.getEntity().m_20148_());
            FloorDirector.forget(e.getEntity().m_20148_());
        });
        bus.addListener((ServerStoppedEvent e) -> {
            // The maps are static, so without this a later server in the same process would
            // inherit stale players.
            PREFERENCES.clear();
            ACTIVE.clear();
            WindowEncounter.clear();
            MoonObservation.clear();
            SleepAnomalies.clear();
            DistantPlayerEncounter.clear();
            HomeHistory.clear();
            FloorDirector.clear();
        });
    }

    /**
     * Applies a deferred mask once its wait has passed, then checks the footsteps session: any
     * failed condition cancels it, and reaching until ends it normally.
     */
    private static void tick(ServerPlayer p) {
        Preferences pref = PREFERENCES.get(p.m_20148_());
        if (pref != null && pref.pending >= 0
                && p.m_20194_().m_129921_() >= pref.after()) preferences(p, pref.pending);

        Session session = ACTIVE.get(p.m_20148_());
        if (session == null) return;
        long now = p.m_284548_().m_46467_();
        boolean cancel = !MemoryConfig.active() || !MemoryConfig.FOOTSTEPS.get()
                || !HouseEvents.eligible(p) || p.m_5803_() || p.m_20159_()
                || p.m_9236_().m_46472_() != session.dimension()
                || ChaseCoordinator.isChasing(p.m_20148_()) || RealityDirector.active(p);
        // Horizontal movement since the last sample: dx 3 and dz 4 give step 25, which adds 5 to
        // travel. A step over 144, meaning more than 12 away, cancels instead, and travel is
        // capped at 256.
        double dx = p.m_20185_() - session.x;
        double dz = p.m_20189_() - session.z;
        double step = dx * dx + dz * dz;
        if (step > 144) cancel = true;
        else session.travel = Math.min(256.0, session.travel + Math.sqrt(step));
        // The sample point moves even on a cancel, though the session is removed right after.
        session.x = p.m_20185_();
        session.z = p.m_20189_();
        if (cancel || now >= session.until()) {
            ACTIVE.remove(p.m_20148_());
            PortPackets.sendToPlayer(p, new MemoryEncounterPayload(-1, 0, p.m_20183_()));
            // Journal entry 27 unlocks only when the session ran its full time without a cancel
            // and covered at least 2 in total.
            if (!cancel && session.travel >= 2.0) JournalProgress.unlock(p, 27);
        }
    }

    /**
     * Stops every encounter for the player but keeps the capability mask; the stop payload is sent
     * even when no footsteps session was running.
     */
    public static void reset(ServerPlayer p) {
        ACTIVE.remove(p.m_20148_());
        WindowEncounter.cancel(p);
        MoonObservation.forget(p.m_20148_());
        SleepAnomalies.cancel(p);
        DistantPlayerEncounter.cancel(p);
        HomeHistory.cancel(p);
        FloorDirector.cancel(p);
        PortPackets.sendToPlayer(p, new MemoryEncounterPayload(-1, 0, p.m_20183_()));
    }

    /**
     * Debug summary; capabilities shows 0 when no mask has been received.
     */
    public static String status(ServerPlayer p) {
        return "memory capabilities=" + (PREFERENCES.containsKey(p.m_20148_()) ? PREFERENCES.get(p.m_20148_()).mask() : 0)
                + ", footsteps=" + ACTIVE.containsKey(p.m_20148_()) + ", window="
                + WindowEncounter.active(p) + ", windowSeen="
                + p.getPersistentData().m_128451_("tsbWindowSeen") + ", sleep="
                + SleepAnomalies.active(p) + ", distant=" + DistantPlayerEncounter.active(p)
                + ", home=" + HomeHistory.active(p) + ", floor=" + FloorDirector.active(p)
                + ", history=" + HomeHistory.read(p).size();
    }

    /**
     * Chooses a message key by fixed priority, floor first and moon last; moon counts while
     * tsbMoonWatchingUntil is more than 23,900 past now. If nothing is active, ordinary comes back
     * unchanged. Otherwise the keyed component goes to m_5661_ and the result is raised to at
     * least 2, so ordinary 0 gives 2 and ordinary 5 stays 5.
     */
    public static int scanner(ServerPlayer p, int ordinary) {
        String key = FloorDirector.active(p) ? "tbp.memory.scanner.floor"
                : HomeHistory.active(p) ? "tbp.memory.scanner.home"
                : DistantPlayerEncounter.active(p) ? "tbp.memory.scanner.distant"
                : SleepAnomalies.active(p) ? "tbp.memory.scanner.sleep"
                : WindowEncounter.active(p) ? "tbp.memory.scanner.window"
                : ACTIVE.containsKey(p.m_20148_()) ? "tbp.memory.scanner.steps"
                : p.getPersistentData().m_128454_("tsbMoonWatchingUntil")
                        > p.m_284548_().m_46467_() + 23_900L ? "tbp.memory.scanner.moon" : null;
        if (key == null) return ordinary;
        p.m_5661_(Component.m_237115_(key), false);
        return Math.max(ordinary, 2);
    }

    /**
     * Passes its first gate only when m_188503_(7) gives 0; when intensity is below 1, a second
     * draw above intensity also rejects. Each capable encounter gets a weight, and the pick
     * subtracts those weights in order. With window 2, steps 6, sleep 5, distant 1 and memory 0
     * (total 14), a pick of 9 leaves 7, then 1, then -4, so sleep runs.
     */
    public static boolean tryContext(ServerPlayer p) {
        if (!MemoryConfig.active() || p.m_217043_().m_188503_(7) != 0
                || MemoryConfig.intensity() < 1.0
                && p.m_217043_().m_188500_() > MemoryConfig.intensity()) return false;
        boolean outdoors = p.m_284548_().m_45527_(p.m_20183_());
        boolean home = HomeHistory.familiar(p, p.m_20183_());
        int window = capable(p, 2) ? p.m_284548_().m_46462_() ? 8 : 2 : 0;
        int steps = capable(p, 1) && PortMovement.known(p).m_165925_() > 1.0e-4 ? 6 : 0;
        int sleep = capable(p, 8) ? outdoors ? 1 : 5 : 0;
        int distant = capable(p, 16) ? outdoors ? 5 : 1 : 0;
        int memory = capable(p, 32) && home && !HomeHistory.read(p).isEmpty() ? 10 : 0;
        int total = window + steps + sleep + distant + memory;
        // With no applicable capability, nothing is tried and the call reports false.
        if (total == 0) return false;
        int pick = p.m_217043_().m_188503_(total);
        if ((pick -= window) < 0) return WindowEncounter.start(p);
        if ((pick -= steps) < 0) return startFootsteps(p);
        if ((pick -= sleep) < 0) return SleepAnomalies.tryIdle(p);
        if ((pick -= distant) < 0) return DistantPlayerEncounter.start(p);
        return HomeHistory.play(p);
    }

    /**
     * Refuses unless bit 1 is set, footsteps are enabled, the house and movement checks pass, no
     * chase or reality event is active, HorrorDirector is not resting and the cooldown has
     * expired.
     */
    public static boolean startFootsteps(ServerPlayer p) {
        if (!capable(p, 1) || !MemoryConfig.active() || !MemoryConfig.FOOTSTEPS.get()
                || !HouseEvents.eligible(p) || p.m_5803_() || p.m_20159_()
                || !p.m_20096_() || PortMovement.known(p).m_165925_() < 0.0001
                || ChaseCoordinator.isChasing(p.m_20148_()) || RealityDirector.active(p)
                || HorrorDirector.resting(p)) return false;
        long now = p.m_284548_().m_46467_();
        CompoundTag data = p.getPersistentData();
        if (now < data.m_128454_("tsbThirdFootstepUntil")) return false;
        // The cooldown is stamped when a session starts; 20L keeps the product long, so a cooldown
        // of 60 gives now + 1200.
        data.m_128356_("tsbThirdFootstepUntil", now + MemoryConfig.COOLDOWN.get() * 20L);
        // The session ends 360 past now, the same length sent to the client, and starts from the
        // current x and z so the first sample measures only new movement.
        ACTIVE.put(p.m_20148_(), new Session(p.m_9236_().m_46472_(), now + 360,
                p.m_20185_(), p.m_20189_()));
        HorrorDirector.rest(p, 90);
        PortPackets.sendToPlayer(p, new MemoryEncounterPayload(0, 360, p.m_20183_()));
        return true;
    }
}
