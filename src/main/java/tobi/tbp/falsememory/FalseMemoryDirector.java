/*
 * Runs short per-player scenes on the server and tracks which scene kinds each player's client can
 * show. The client reports a three-bit mask through preferences. tryContext or start then picks a
 * kind and an anchor block, stores a Scene and sends a FalseMemoryPayload. The per-player tick
 * listener rechecks each running scene every 20 ticks and either unlocks a journal entry or
 * cancels it. PREFS and SCENES are static maps keyed by player UUID and shared by every method
 * here. Logout and server stop clear them, and install must run before any of this is driven.
 */
package tobi.tbp.falsememory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.memory.HomeHistory;
import tobi.tbp.network.FalseMemoryPayload;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;

public final class FalseMemoryDirector {
    /**
     * kind is the scene code sent in the payload; until is a value of m_46467_ set 160 past the
     * start, and the scene is cancelled once the counter reaches it.
     */
    private record Scene(int kind, BlockPos pos, ResourceKey<Level> dimension, long until) {}
    /**
     * mask keeps only bits 0 to 2, next is the counter value before which a new mask is only
     * deferred, and pending holds that deferred mask, with -1 meaning none.
     */
    private static final class Pref {
        final int mask;
        final long next;
        int pending = -1;

        Pref(int m, long n) {
            mask = m;
            next = n;
        }
    }

    private static final Map<UUID, Pref> PREFS = new HashMap<>();
    private static final Map<UUID, Scene> SCENES = new HashMap<>();

    /**
     * Masks are cut to their low three bits, so 13 is stored as 5. A raw mask of exactly zero also
     * ends any running scene.
     */
    public static void preferences(ServerPlayer p, int mask) {
        long tick = p.m_20194_().m_129921_();
        Pref old = PREFS.get(p.m_20148_());
        // Updates arriving within a second of the last one are deferred to the next tick
        if (old != null && tick < old.next) {
            // Only the latest deferred mask survives, and the window in next is not extended, so a
            // burst of updates resolves to its last value.
            old.pending = mask & 7;
            return;
        }
        // A fresh Pref resets pending to -1 and opens a new 20-tick window from the current
        // counter.
        PREFS.put(p.m_20148_(), new Pref(mask & 7, tick + 20));
        if (mask == 0) cancel(p);
    }

    /**
     * Without a stored Pref every bit is reported missing, so start refuses all kinds until the
     * client has sent a mask.
     */
    public static boolean capable(ServerPlayer p, int bit) {
        Pref pref = PREFS.get(p.m_20148_());
        return pref != null && (pref.mask & bit) != 0;
    }

    public static void cancel(ServerPlayer p) {
        // The kind -1 payload goes out only when a scene was actually removed, so repeated cancels
        // send nothing more.
        if (SCENES.remove(p.m_20148_()) != null) {
            PortPackets.sendToPlayer(p, new FalseMemoryPayload(-1, p.m_20183_(), 0));
        }
    }

    public static void install() {
        var bus = MinecraftForge.EVENT_BUS;
        // A scene's anchor belongs to one dimension, so dimension changes and deaths reset all
        // three systems.
        bus.addListener((PlayerEvent.PlayerChangedDimensionEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) {
                CaveAir.reset(p);
                cancel(p);
                OneAboveSystem.cancel(p);
            }
        });
        bus.addListener((LivingDeathEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) {
                CaveAir.reset(p);
                cancel(p);
                OneAboveSystem.cancel(p);
            }
        });
        bus.addListener((TickEvent.PlayerTickEvent e) -> {
            if (e.phase != TickEvent.Phase.END) return;
            if (e.player instanceof ServerPlayer p && p.f_19797_ % 20 == 0) {
                tick(p);
                CaveAir.tick(p);
            }
            if (e.player instanceof ServerPlayer p && p.f_19797_ % 5 == 0)
                OneAboveSystem.tick(p);
        });
        // OneAboveSystem.cancel needs a ServerPlayer, while the map entries are dropped by UUID
        // for any entity.
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) OneAboveSystem.cancel(p);
            CaveAir.forget(e.getEntity().m_20148_());
            PREFS.remove(e.getEntity().m_20148_());
            SCENES.remove(e.getEntity().m_20148_());
        });
        bus.addListener((ServerStoppedEvent e) -> {
            OneAboveSystem.clear();
            CaveAir.clear();
            PREFS.clear();
            SCENES.clear();
        });
    }

    /**
     * A deferred mask is applied here once its window has passed. Because this runs every 20
     * player ticks, it applies at the first check after next.
     */
    private static void tick(ServerPlayer p) {
        Pref pref = PREFS.get(p.m_20148_());
        if (pref != null && pref.pending >= 0 && p.m_20194_().m_129921_() >= pref.next)
            preferences(p, pref.pending);
        Scene scene = SCENES.get(p.m_20148_());
        if (scene == null) return;
        long now = p.m_284548_().m_46467_();
        // Capability bit the client must have announced for this scene kind
        int need = scene.kind >= 2 && scene.kind != 7 ? (scene.kind == 5 ? 4 : 2) : 1;
        if (!enabledKind(scene.kind) || !capable(p, need) || !FalseMemoryConfig.active() || !HouseEvents.eligible(p)
                || p.m_5803_() || !scene.dimension.equals(p.m_9236_().m_46472_())
                || ChaseCoordinator.isChasing(p.m_20148_()) || RealityDirector.active(p) || now >= scene.until) {
            cancel(p);
            return;
        }
        // Kinds 5 and 6 only wait to expire. Kinds 2, 3 and 4 unlock entry 41, 42 or 43 when the
        // anchor is within 24 blocks (576 squared) and within about 32 degrees of the view
        // direction (dot above 0.85), with a collider ray reaching it unblocked.
        if (scene.kind >= 2 && scene.kind != 7) {
            if (scene.kind >= 5) return;
            Vec3 to = Vec3.m_82512_(scene.pos).m_82546_(p.m_146892_());
            if (to.m_82556_() < 576 && p.m_20154_().m_82526_(to.m_82541_()) > 0.85
                    && p.m_284548_().m_45547_(new ClipContext(p.m_146892_(), Vec3.m_82512_(scene.pos),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p)).m_6662_() == HitResult.Type.MISS) {
                JournalProgress.unlock(p, scene.kind == 2 ? 41 : scene.kind == 3 ? 42 : 43);
            }
        } else if (now >= scene.until - 40)
            JournalProgress.unlock(p, scene.kind == 7 ? 44 : 40);
    }

    /**
     * Block light below 6 gives 0.22, and being below Y 0 where m_45527_ is false adds 0.18, for
     * at most 0.40. A chase overrides both with 0.95.
     */
    public static float stress(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        float stress = level.m_45517_(LightLayer.BLOCK, p.m_20183_()) < 6 ? .22F : 0;
        if (p.m_20186_() < 0 && !level.m_45527_(p.m_20183_())) stress += .18F;
        if (ChaseCoordinator.isChasing(p.m_20148_())) stress = .95F;
        return stress;
    }

    public static boolean tryContext(ServerPlayer p) {
        if (!FalseMemoryConfig.active() || !HouseEvents.eligible(p) || HorrorDirector.resting(p)
                || ChaseCoordinator.isChasing(p.m_20148_()) || p.m_5803_()) return false;
        long now = p.m_284548_().m_46467_();
        // Besides the stored cooldown, only one call in four passes this random gate.
        if (now < p.getPersistentData().m_128454_("tsbFalseMemoryUntil") || p.m_217043_().m_188503_(4) != 0) return false;
        int kind = p.m_217043_().m_188503_(10);
        // Rolls 0 to 3 become kinds 0 or 1 (0 1 0 1), rolls 4 to 6 become kind 2, 7 becomes 3, 8
        // becomes 4 and 9 becomes 5, so kind 6 is never picked here.
        kind = kind < 4 ? kind % 2 : kind < 7 ? 2 : kind == 7 ? 3 : kind == 8 ? 4 : 5;
        if (p.m_20186_() < 0 && p.m_217043_().m_188503_(3) == 0) kind = 7;
        BlockPos anchor = spot(p);
        if (anchor == null) return false;
        // Kind 2 needs HomeHistory to know the player's own position, and kinds 3 and 4 need an
        // animal or villager within a box grown by 24 blocks.
        if (kind == 2 && !HomeHistory.familiar(p, p.m_20183_())) return false;
        if (kind == 3 && p.m_284548_().m_45976_(Animal.class, p.m_20191_().m_82400_(24)).isEmpty()) return false;
        if (kind == 4 && p.m_284548_().m_45976_(Villager.class, p.m_20191_().m_82400_(24)).isEmpty()) return false;
        return start(p, kind, anchor);
    }

    public static boolean start(ServerPlayer p, int kind, BlockPos pos) {
        // The bit required per kind is 1 for kinds 0, 1 and 7, 4 for kind 5, and 2 for kinds 2, 3,
        // 4 and 6. It matches the check repeated in tick.
        int need = kind >= 2 && kind != 7 ? (kind == 5 ? 4 : 2) : 1;
        // Anchors more than 32 blocks away (1024 squared) are refused. Kinds 2 to 4 also need the
        // anchor and the block above it to pass m_60795_.
        if (!enabledKind(kind) || !capable(p, need) || SCENES.containsKey(p.m_20148_())
                || p.m_284548_().m_46467_() < p.getPersistentData().m_128454_("tsbFalseMemoryUntil")
                || !FalseMemoryConfig.active() || !HouseEvents.eligible(p) || p.m_5803_() || HorrorDirector.resting(p)
                || ChaseCoordinator.isChasing(p.m_20148_()) || RealityDirector.active(p)
                || !p.m_284548_().m_46805_(pos) || pos.m_203193_(p.m_20182_()) > 1024
                || (kind >= 2 && kind < 5 &&
                    (!p.m_284548_().m_8055_(pos).m_60795_() || !p.m_284548_().m_8055_(pos.m_7494_()).m_60795_())))
            return false;
        // The cooldown lives in persistent data, so tryContext and start share it. For example, an
        // INTERVAL of 300 blocks new scenes for 6000 ticks.
        p.getPersistentData().m_128356_("tsbFalseMemoryUntil", p.m_284548_().m_46467_() + FalseMemoryConfig.INTERVAL.get() * 20L);
        HorrorDirector.rest(p, 120);
        SCENES.put(p.m_20148_(), new Scene(kind, pos, p.m_9236_().m_46472_(), p.m_284548_().m_46467_() + 160));
        PortPackets.sendToPlayer(p, new FalseMemoryPayload(kind, pos, p.m_217043_().m_188502_()));
        return true;
    }

    /**
     * Kind 6 and every unlisted value fall to false, so start never runs them.
     */
    public static boolean enabledKind(int kind) {
        return switch (kind) {
            case 0, 1 -> FalseMemoryConfig.PHANTOMS.get();
            case 2 -> FalseMemoryConfig.FALSE_MEMORIES.get();
            case 3 -> FalseMemoryConfig.MISPLACED.get();
            case 4 -> FalseMemoryConfig.VILLAGERS.get();
            case 5 -> FalseMemoryConfig.WARNINGS.get();
            case 7 -> FalseMemoryConfig.HOLLOW.get();
            default -> false;
        };
    }

    public static BlockPos spot(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        // Tries eight points, with the radius growing from 4 to 11. It returns null if none of
        // them yields a standable spot.
        for (int i = 0; i < 8; i++) {
            // Somewhere roughly behind the player, a little farther out each attempt
            double yaw = Math.toRadians(p.m_146908_() + 140 + p.m_217043_().m_188503_(80));
            // The angle is the player's yaw plus 140 to 219 degrees, placed with -sin on x and cos
            // on z.
            BlockPos pos = BlockPos.m_274561_(p.m_20185_() - Math.sin(yaw) * (4 + i),
                    p.m_20186_(), p.m_20189_() + Math.cos(yaw) * (4 + i));
            if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)) continue;
            // Scans from one block above down to two below and takes the first block where it and
            // the block above pass m_60795_ and the block below passes m_60804_.
            for (int dy = 1; dy >= -2; dy--) {
                BlockPos found = pos.m_7918_(0, dy, 0);
                if (level.m_8055_(found).m_60795_() && level.m_8055_(found.m_7494_()).m_60795_()
                        && level.m_8055_(found.m_7495_()).m_60804_(level, found.m_7495_())) return found;
            }
        }
        return null;
    }
}
