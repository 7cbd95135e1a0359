package tobi.tbp.memory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.network.DistantPlayerPayload;
import tobi.tbp.port.PortMovement;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;

/**
 * A figure in the distance replays the player's own last movements. sample records them and also
 * runs the session, which has no tick of its own.
 */
public final class DistantPlayerEncounter {
    private static final Map<UUID, History> HISTORY = new HashMap<>();
    private static final Map<UUID, Session> ACTIVE = new HashMap<>();

    public static boolean active(ServerPlayer player) {
        return ACTIVE.containsKey(player.m_20148_());
    }

    /**
     * Sends the empty payload only if a session existed.
     */
    public static void cancel(ServerPlayer player) {
        if (ACTIVE.containsKey(player.m_20148_())) {
            end(player);
        }
    }

    public static void forget(UUID player) {
        HISTORY.remove(player);
        ACTIVE.remove(player);
    }

    public static void clear() {
        HISTORY.clear();
        ACTIVE.clear();
    }

    /**
     * Called every 5 ticks. Keeps the newest 16 samples, so the record covers the last 80 ticks.
     */
    public static void sample(ServerPlayer player) {
        UUID id = player.m_20148_();
        History history = HISTORY.computeIfAbsent(id, ignored -> new History());
        Vec3 pos = player.m_20182_();
        // A dimension change or a jump of more than 8 blocks (64 squared) since the last sample
        // starts the record afresh, so a teleport is never replayed as a walk.
        if (history.dimension != player.m_9236_().m_46472_()
                || !history.samples.isEmpty() && history.samples.peekLast().pos().m_82557_(pos) > 64.0D) {
            history.samples.clear();
            history.dimension = player.m_9236_().m_46472_();
        }
        // Flag 1 is walking, flag 2 sneaking, as the client reads them.
        int flags = (PortMovement.known(player).m_165925_() > 1.0e-4 ? 1 : 0) | (player.m_6144_() ? 2 : 0);
        history.samples.addLast(new Sample(pos, player.m_146908_(), player.m_146909_(), flags));
        if (history.samples.size() > 16) {
            history.samples.removeFirst();
        }
        Session session = ACTIVE.get(id);
        if (session == null) {
            return;
        }
        long now = player.m_284548_().m_46467_();
        boolean cancel = !MemoryConfig.active() || !MemoryConfig.DISTANT.get()
                || !HouseEvents.eligible(player) || player.m_5803_()
                || session.dimension != player.m_9236_().m_46472_()
                || ChaseCoordinator.isChasing(id) || RealityDirector.active(player);
        // Where the client shows the figure now: it holds the first frame for 40 ticks, then
        // steps one frame every 5 ticks.
        int time = Mth.m_14045_((int) (now - session.start) - 40, 0, (session.frames.size() - 1) * 5);
        DistantPlayerPayload.Frame frame = session.frames.get(time / 5);
        Vec3 figure = Vec3.m_82539_(session.anchor).m_82520_(frame.x(), frame.y(), frame.z());
        // Counted once: the figure's head within 48 blocks (2304 squared), a dot product above
        // 0.95 against the normalized offset, and a ray from the eye that hits no block.
        Vec3 to = figure.m_82520_(0.0D, 1.6D, 0.0D).m_82546_(player.m_146892_());
        if (!cancel && !session.seen && to.m_82556_() < 2304.0D
                && player.m_20154_().m_82526_(to.m_82541_()) > 0.95D
                && player.m_284548_().m_45547_(new ClipContext(player.m_146892_(),
                player.m_146892_().m_82549_(to), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player)).m_6662_() == HitResult.Type.MISS) {
            session.seen = true;
            JournalProgress.unlock(player, 35);
        }
        // The client drops the figure once the player is within 10 blocks of it (100 squared) or
        // after 160 ticks; the session ends with it.
        if (cancel || figure.m_82557_(pos) < 100.0D || now >= session.start + 160L) {
            end(player);
        }
    }

    /**
     * Returns true only after creating a session, and only then stamps the cooldown.
     */
    public static boolean start(ServerPlayer player) {
        if (!WorldMemoryDirector.capable(player, 16) || !MemoryConfig.active()
                || !MemoryConfig.DISTANT.get() || !HouseEvents.eligible(player) || player.m_5803_()
                || HorrorDirector.resting(player) || RealityDirector.active(player)
                || ChaseCoordinator.isChasing(player.m_20148_()) || active(player)) {
            return false;
        }
        long now = player.m_284548_().m_46467_();
        CompoundTag data = player.getPersistentData();
        History history = HISTORY.get(player.m_20148_());
        if (now < data.m_128454_("tsbDistantUntil") || history == null || history.samples.isEmpty()) {
            return false;
        }
        // 16 to 40 blocks out, within 45 degrees either side of where the player faces.
        BlockPos anchor = RealityDirector.figureSpot(player, 16 + player.m_217043_().m_188503_(25),
                player.m_146908_() + player.m_217043_().m_188503_(91) - 45);
        // The client accepts an anchor 12 to 48 blocks away (144 and 2304 squared) by this measure.
        if (anchor == null || anchor.m_203193_(player.m_20182_()) < 144.0D
                || anchor.m_203193_(player.m_20182_()) > 2304.0D) {
            return false;
        }
        List<DistantPlayerPayload.Frame> frames = frames(history);
        ACTIVE.put(player.m_20148_(), new Session(player, anchor, frames));
        // DISTANT_COOLDOWN times 20 on the same clock as now; 1200 gives 24000.
        data.m_128356_("tsbDistantUntil", now + MemoryConfig.DISTANT_COOLDOWN.get() * 20L);
        HorrorDirector.rest(player, 100);
        PortPackets.sendToPlayer(player, new DistantPlayerPayload(anchor, frames));
        return true;
    }

    /**
     * Offsets from the oldest sample, which the figure starts on. The list stops at the first
     * sample outside the decoder's bounds (x and z within 12, y within 3), so the walk is cut
     * short rather than rejected. Yaw is wrapped to ±180 and pitch clamped to ±90.
     */
    private static List<DistantPlayerPayload.Frame> frames(History history) {
        Vec3 first = history.samples.peekFirst().pos();
        ArrayList<DistantPlayerPayload.Frame> frames = new ArrayList<>(history.samples.size());
        for (Sample sample : history.samples) {
            double x = sample.pos().f_82479_ - first.f_82479_;
            double y = sample.pos().f_82480_ - first.f_82480_;
            double z = sample.pos().f_82481_ - first.f_82481_;
            if (Math.abs(x) > 12.0D || Math.abs(z) > 12.0D || Math.abs(y) > 3.0D) {
                break;
            }
            frames.add(new DistantPlayerPayload.Frame((float) x, (float) y, (float) z,
                    (float) Math.IEEEremainder(sample.yaw(), 360.0D),
                    Mth.m_14036_(sample.pitch(), -90.0F, 90.0F), sample.flags() & 3));
        }
        return frames;
    }

    private static void end(ServerPlayer player) {
        ACTIVE.remove(player.m_20148_());
        PortPackets.sendToPlayer(player, new DistantPlayerPayload(player.m_20183_(), List.of()));
    }

    private record Sample(Vec3 pos, float yaw, float pitch, int flags) {}

    private static final class History {
        final ArrayDeque<Sample> samples = new ArrayDeque<>(17);
        ResourceKey<Level> dimension;
    }

    private static final class Session {
        final BlockPos anchor;
        final List<DistantPlayerPayload.Frame> frames;
        final ResourceKey<Level> dimension;
        final long start;
        boolean seen;

        Session(ServerPlayer player, BlockPos anchor, List<DistantPlayerPayload.Frame> frames) {
            this.anchor = anchor;
            this.frames = List.copyOf(frames);
            this.dimension = player.m_9236_().m_46472_();
            this.start = player.m_284548_().m_46467_();
        }
    }
}
