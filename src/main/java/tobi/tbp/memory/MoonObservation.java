/*
 * Tracks how long each player keeps looking at the moon and, once a gaze lasts long enough, may
 * trigger a one-off lunar memory. Each qualifying tick call adds 20 to the player's GAZE count,
 * and any failed condition removes the entry so the count restarts.
 */
package tobi.tbp.memory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.lunar.LunarConfig;
import tobi.tbp.lunar.LunarSystem;
import tobi.tbp.lunar.WorldMemories;
import tobi.tbp.reality.RealityDirector;

/** Per-player gaze timer for watching the moon, one in-memory entry per player, cleared on logout, gaze break, reset or disable. */
public final class MoonObservation {
    /**
     * Accumulated gaze per player; the value -1 marks a completed gaze until the entry is removed.
     */
    private static final Map<UUID, Integer> GAZE = new HashMap<>();
    public static void forget(UUID id) { GAZE.remove(id); }

    public static void clear() { GAZE.clear(); }

    public static void tick(ServerPlayer player) {
        UUID id = player.m_20148_();
        if (!MemoryConfig.active() || !MemoryConfig.MOON.get() || !WorldMemoryDirector.capable(player, 4)) {
            GAZE.remove(id); return;
        }
        ServerLevel level = player.m_284548_();
        int stage = LunarSystem.stage(level.m_7654_());
        // Further gates: lunar events are on, the stage is at least 9, the dimension is f_46428_,
        // the player is eligible, m_5803_ is false, m_46462_ is true, m_46471_ is false and
        // m_45527_ is true at the player; there is no chase, reality event or rest; and the
        // tsbMoonWatchingUntil cooldown has passed.
        if (!MemoryConfig.active() || !MemoryConfig.MOON.get() || !LunarConfig.EVENTS.get()
                || !WorldMemoryDirector.capable(player, 4) || stage < 9 || level.m_46472_() != Level.f_46428_
                || !HouseEvents.eligible(player) || player.m_5803_() || !level.m_46462_()
                || level.m_46471_() || !level.m_45527_(player.m_20183_())
                || ChaseCoordinator.isChasing(id) || RealityDirector.active(player)
                || HorrorDirector.resting(player) || level.m_46467_() < player.getPersistentData().m_128454_("tsbMoonWatchingUntil")) {
            GAZE.remove(id); return;
        }
        // The value of m_46942_(1F) times 2π gives the direction (sin, -cos, 0); the gaze needs a
        // y component of at least 0.1 and a dot product of at least 0.97 with m_20154_.
        double angle = level.m_46942_(1F) * Math.PI * 2D;
        Vec3 moon = new Vec3(Math.sin(angle), -Math.cos(angle), 0);
        if (moon.f_82480_ < 0.1D || player.m_20154_().m_82526_(moon) < 0.97D) { GAZE.remove(id); return; }
        int ticks = GAZE.getOrDefault(id, 0);
        // -1 marks a finished gaze; nothing happens again until the player looks away.
        if (ticks < 0) return;
        ticks += 20;
        // The threshold is 100, or 160 from stage 14 on, so the gaze completes after five or eight
        // qualifying calls.
        if (ticks < (stage >= 14 ? 160 : 100)) { GAZE.put(id, ticks); return; }
        GAZE.put(id, -1);
        // A completed gaze still needs an m_188503_(3) roll of zero, and below full intensity an
        // m_188500_ roll at or under intensity. Success sets a 24,000 cooldown, unlocks journal
        // entry 31, remembers lunar, syncs and rests for 120.
        if (player.m_217043_().m_188503_(3) != 0
                || (MemoryConfig.intensity() < 1 && player.m_217043_().m_188500_() > MemoryConfig.intensity())) return;
        player.getPersistentData().m_128356_("tsbMoonWatchingUntil", level.m_46467_() + 24_000L);
        JournalProgress.unlock(player, 31); WorldMemories.remember(player, "lunar");
        LunarSystem.sync(player, 4); HorrorDirector.rest(player, 120);
    }
}
