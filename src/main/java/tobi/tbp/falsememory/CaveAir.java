/*
 * Tracks a per-player exposure value from 0 to 12 that rises while a player stays deep in a dark,
 * enclosed space and falls otherwise. tick is meant to be called every player tick but only does
 * work once per 100 ticks. Each run updates the shared AIR map and sends the value to that player
 * as a type-6 FalseMemoryPayload at their position. reset, forget and clear remove entries, and
 * reset also sends the client a value of 0.
 */
package tobi.tbp.falsememory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LightLayer;

import tobi.tbp.HouseEvents;
import tobi.tbp.network.FalseMemoryPayload;
import tobi.tbp.port.PortPackets;

public final class CaveAir {
    /**
     * Maps player UUID to exposure. A missing entry means 0, so zero values are removed instead of
     * stored.
     */
    private static final Map<UUID, Integer> AIR = new HashMap<>();

    public static void reset(ServerPlayer p) {
        AIR.remove(p.m_20148_());
        PortPackets.sendToPlayer(p, new FalseMemoryPayload(6, p.m_20183_(), 0));
    }

    public static int exposure(ServerPlayer p) {
        return AIR.getOrDefault(p.m_20148_(), 0);
    }

    public static void tick(ServerPlayer p) {
        if (p.f_19797_ % 100 != 0) {
            return;
        }
        int old = exposure(p);
        // When the feature is off or the player fails these checks, a nonzero exposure is reset at
        // once rather than decaying.
        if (!FalseMemoryConfig.active() || !FalseMemoryConfig.THIN_AIR.get() || !HouseEvents.eligible(p) || p.m_5803_()) {
            if (old > 0) {
                reset(p);
            }
            return;
        }
        boolean cave = FalseMemoryConfig.active() && FalseMemoryConfig.THIN_AIR.get() && HouseEvents.eligible(p)
                && p.m_20186_() < -32 && !p.m_284548_().m_45527_(p.m_20183_())
                && p.m_284548_().m_45517_(LightLayer.BLOCK, p.m_20183_()) < 5;
        // Count directions with a solid block within six blocks of the player
        int solid = 0;
        if (cave) {
            for (Direction d : Direction.values()) {
                // Each direction is scanned up to 12 blocks. Reaching an unloaded position voids
                // the cave result, but only a first obstruction within 6 blocks counts as
                // enclosing.
                for (int i = 1; i <= 12; i++) {
                    BlockPos q = p.m_20183_().m_5484_(d, i);
                    if (!p.m_284548_().m_46805_(q)) {
                        cave = false;
                        break;
                    }
                    if (!p.m_284548_().m_8055_(q).m_60812_(p.m_284548_(), q).m_83281_()) {
                        if (i <= 6) {
                            solid++;
                        }
                        break;
                    }
                }
            }
        }
        boolean wrapped = p.m_21205_().m_150930_(FalseMemoryContent.WRAP.get()) || p.m_21206_().m_150930_(FalseMemoryContent.WRAP.get());
        // Example: old 11, in a cave with 5 enclosed sides and no wrap item in either hand, gives
        // 12, which then stays capped. Leaving the cave gives 10, then 8, and so on down to 0.
        int next = cave && solid >= 5 && !wrapped ? Math.min(12, old + 1) : Math.max(0, old - 2);
        if (next == 0) {
            AIR.remove(p.m_20148_());
        } else {
            AIR.put(p.m_20148_(), next);
        }
        // Sends while exposure is above zero, and also on the step that changes it to 0.
        if ((next != old || next > 0) && FalseMemoryDirector.capable(p, 1)) {
            PortPackets.sendToPlayer(p, new FalseMemoryPayload(6, p.m_20183_(), next));
        }
    }

    public static void forget(UUID id) {
        AIR.remove(id);
    }

    public static void clear() {
        AIR.clear();
    }
}
