package tobi.tbp.memory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.network.FloorPayload;
import tobi.tbp.network.HouseMemoryPayload;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;

/**
 * Standing inside the floor_minus_one structure runs three phases, 160 ticks apart: 0 the
 * murmur, 1 the arrival text, 2 the climax text with a remembered wall behind the player.
 */
public final class FloorDirector {
    private static final Map<UUID, Session> ACTIVE = new HashMap<>();

    public static boolean active(ServerPlayer player) {
        return ACTIVE.containsKey(player.m_20148_());
    }

    /**
     * Sends phase -1 only if a session existed.
     */
    public static void cancel(ServerPlayer player) {
        if (ACTIVE.containsKey(player.m_20148_())) {
            end(player);
        }
    }

    public static void forget(UUID player) {
        ACTIVE.remove(player);
    }

    public static void clear() {
        ACTIVE.clear();
    }

    private static boolean enabled(ServerPlayer player) {
        return MemoryConfig.active() && MemoryConfig.FLOOR.get() && WorldMemoryDirector.capable(player, 64)
                && HouseEvents.eligible(player) && !ChaseCoordinator.isChasing(player.m_20148_())
                && !RealityDirector.active(player);
    }

    /**
     * The debug command's start: the same as entering, without the cooldown.
     */
    public static boolean trigger(ServerPlayer player) {
        return start(player, true);
    }

    public static void tick(ServerPlayer player) {
        Session session = ACTIVE.get(player.m_20148_());
        if (session == null) {
            start(player, false);
            return;
        }
        // Leaving the structure ends the session like any failed gate.
        if (!enabled(player) || session.dimension != player.m_9236_().m_46472_()
                || !session.box.m_71051_(player.m_20183_())) {
            end(player);
            return;
        }
        long now = player.m_284548_().m_46467_();
        if (now < session.next) {
            return;
        }
        // After the climax the session is simply dropped; the client fades out by itself.
        if (session.phase == 2) {
            ACTIVE.remove(player.m_20148_());
            return;
        }
        session.phase++;
        session.next = now + 160L;
        send(player, session);
        if (session.phase == 2) {
            List<HouseMemoryPayload.MemoryBlock> blocks = wall(player, session.box);
            if (!blocks.isEmpty()) {
                PortPackets.sendToPlayer(player, new HouseMemoryPayload(blocks, true));
            }
        }
    }

    /**
     * Returns true only after creating a session, and only then stamps the cooldown of one day
     * (24000 ticks).
     */
    private static boolean start(ServerPlayer player, boolean debug) {
        long now = player.m_284548_().m_46467_();
        if (active(player) || !enabled(player)
                || !debug && now < player.getPersistentData().m_128454_("tsbFloorUntil")) {
            return false;
        }
        BoundingBox box = RealityDirector.structure(player, "floor_minus_one");
        if (box == null) {
            return false;
        }
        Session session = new Session(player, box, now + 160L);
        ACTIVE.put(player.m_20148_(), session);
        player.getPersistentData().m_128356_("tsbFloorUntil", now + 24_000L);
        HorrorDirector.rest(player, 90);
        send(player, session);
        return true;
    }

    /**
     * The client plays only an anchor within 32 blocks (1024 squared). The room's centre is used
     * when it is that close, otherwise the player's own block.
     */
    private static void send(ServerPlayer player, Session session) {
        BlockPos anchor = session.box.m_162394_();
        if (anchor.m_203193_(player.m_20182_()) > 1024.0D) {
            anchor = player.m_20183_();
        }
        PortPackets.sendToPlayer(player, new FloorPayload(session.phase, anchor));
        JournalProgress.unlock(player, 37 + session.phase);
    }

    /**
     * Up to six air cells two blocks behind the player, a wall 3 wide and 2 high inside the box,
     * drawn in the floor's own material (cobblestone when that is not supported).
     */
    private static List<HouseMemoryPayload.MemoryBlock> wall(ServerPlayer player, BoundingBox box) {
        ServerLevel level = player.m_284548_();
        BlockState floor = level.m_8055_(player.m_20183_().m_7495_());
        int state = Block.m_49956_(HomeHistory.supported(floor) ? floor : Blocks.f_50652_.m_49966_());
        // Behind is (sin, -cos) of the yaw, as in RealityDirector's behind; the wall stands across
        // the larger of the two.
        double yaw = Math.toRadians(player.m_146908_());
        boolean alongX = Math.abs(Math.sin(yaw)) > Math.abs(Math.cos(yaw));
        BlockPos center = player.m_20183_().m_7918_(alongX ? (int) Math.signum(Math.sin(yaw)) * 2 : 0, 0,
                alongX ? 0 : (int) Math.signum(-Math.cos(yaw)) * 2);
        ArrayList<HouseMemoryPayload.MemoryBlock> blocks = new ArrayList<>(6);
        for (int side = -1; side <= 1; side++) {
            for (int dy = 0; dy <= 1; dy++) {
                BlockPos cell = center.m_7918_(alongX ? 0 : side, dy, alongX ? side : 0);
                if (box.m_71051_(cell) && level.m_46805_(cell) && level.m_8055_(cell).m_60795_()) {
                    blocks.add(new HouseMemoryPayload.MemoryBlock(cell, state));
                }
            }
        }
        return blocks;
    }

    /**
     * A cancelled climax also clears the remembered wall.
     */
    private static void end(ServerPlayer player) {
        Session session = ACTIVE.remove(player.m_20148_());
        PortPackets.sendToPlayer(player, new FloorPayload(-1, player.m_20183_()));
        if (session.phase == 2) {
            PortPackets.sendToPlayer(player, new HouseMemoryPayload(List.of(), true));
        }
    }

    private static final class Session {
        final BoundingBox box;
        final ResourceKey<Level> dimension;
        int phase;
        long next;

        Session(ServerPlayer player, BoundingBox box, long next) {
            this.box = box;
            this.dimension = player.m_9236_().m_46472_();
            this.next = next;
        }
    }
}
