/*
 * Stages a figure seen through a nearby window: start picks a glass block near the player and a
 * standing spot two to seven blocks past it, tick watches whether the player looks at the figure
 * or walks up to it, and end tears it down and tells the client. ACTIVE holds at most one Session
 * per player UUID with the spot, dimension, a 240-tick deadline and whether it was seen. The
 * persistent "tsbWindowUntil" value gates starts by cooldown, while "tsbWindowSeen", capped at 8,
 * moves later figures closer and, from 4 sightings on, sometimes places them inside the room.
 * visible decides sight with ray casts that pass through glass.
 */
package tobi.tbp.memory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.network.MemoryEncounterPayload;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;

public final class WindowEncounter {
    private static final Map<UUID, Session> ACTIVE = new HashMap<>();

    public static boolean active(ServerPlayer player) {
        return ACTIVE.containsKey(player.m_20148_());
    }

    public static void cancel(ServerPlayer player) {
        // Only a running session sends the kind -1 end packet; otherwise nothing happens.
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

    /**
     * Glass here means two specific Blocks constants plus any stained glass block or stained glass
     * pane.
     */
    private static boolean glass(Block block) {
        return block == Blocks.f_50058_ || block instanceof StainedGlassBlock
                || block instanceof StainedGlassPaneBlock || block == Blocks.f_50185_;
    }

    public static boolean start(ServerPlayer player) {
        // Among other gates, the player's own position must fail the m_45527_ test that the
        // outside cell must pass below.
        if (!WorldMemoryDirector.capable(player, 2) || !MemoryConfig.active()
                || !MemoryConfig.WINDOW.get() || !HouseEvents.eligible(player) || player.m_5803_()
                || !player.m_284548_().m_46462_()
                || player.m_284548_().m_45527_(player.m_20183_())
                || HorrorDirector.resting(player) || RealityDirector.active(player)
                || ChaseCoordinator.isChasing(player.m_20148_())) {
            return false;
        }
        long now = player.m_284548_().m_46467_();
        CompoundTag data = player.getPersistentData();
        if (now < data.m_128454_("tsbWindowUntil")) {
            return false;
        }
        ServerLevel level = player.m_284548_();
        BlockPos origin = player.m_20183_();
        // Scans 9 by 5 by 9 cells, 405 in all, from foot level up to four blocks higher; the first
        // glass, side and height that fit start the session.
        for (BlockPos cursor : BlockPos.m_121940_(origin.m_7918_(-4, 0, -4), origin.m_7918_(4, 4, 4))) {
            if (!level.m_46805_(cursor) || !glass(level.m_8055_(cursor).m_60734_())) {
                continue;
            }
            BlockPos window = cursor.m_7949_();
            for (Direction side : Direction.Plane.HORIZONTAL) {
                // The cell two blocks out must pass m_45527_, which selects the side of the glass
                // facing away from the player's enclosed position.
                BlockPos outside = window.m_5484_(side, 2);
                if (!level.m_46805_(outside) || !level.m_45527_(outside)) {
                    continue;
                }
                // After enough sightings the figure may appear indoors instead; otherwise it draws closer each time.
                boolean inside = data.m_128451_("tsbWindowSeen") >= 4
                        && player.m_217043_().m_188503_(6) == 0;
                // With 0 sightings the figure stands 7 blocks out, with 3 it stands 4, and with 5
                // or more the minimum of 2; inside figures are always 2 blocks to the opposite
                // side.
                int distance = inside ? 2 : Math.max(2, 7 - data.m_128451_("tsbWindowSeen"));
                BlockPos base = inside ? window.m_5484_(side.m_122424_(), distance)
                        : window.m_5484_(side, distance);
                // Steps down at most four blocks from the base so the figure can find ground below
                // the window's height.
                for (int dy = 0; dy >= -4; dy--) {
                    BlockPos spot = base.m_7918_(0, dy, 0);
                    // A spot must be loaded, within the world border, 4 to 20 blocks from the
                    // player (squared 16 to 400), free of fluid, above a block with a collision
                    // shape, on the correct side of the m_45527_ test, and have a clear 0.8-wide,
                    // 3.7-tall box.
                    if (!level.m_46805_(spot) || !level.m_6857_().m_61937_(spot)
                            || spot.m_203193_(player.m_20182_()) < 16.0D
                            || spot.m_203193_(player.m_20182_()) > 400.0D
                            || !level.m_6425_(spot).m_76178_()
                            || level.m_8055_(spot.m_7495_()).m_60812_(level, spot.m_7495_())
                                    .m_83281_()
                            || inside == level.m_45527_(spot)
                            || !level.m_45772_(new AABB(spot.m_123341_() + 0.1D,
                            spot.m_123342_(), spot.m_123343_() + 0.1D,
                            spot.m_123341_() + 0.9D, spot.m_123342_() + 3.7D,
                            spot.m_123343_() + 0.9D))) {
                        continue;
                    }
                    // The client duration of 240 matches the Session's own 240-tick deadline.
                    ACTIVE.put(player.m_20148_(), new Session(player, window, spot, inside));
                    data.m_128356_("tsbWindowUntil",
                            now + MemoryConfig.WINDOW_COOLDOWN.get() * 20L);
                    HorrorDirector.rest(player, 100);
                    PortPackets.sendToPlayer(player,
                            new MemoryEncounterPayload(1, 240, spot));
                    return true;
                }
            }
        }
        return false;
    }

    public static void tick(ServerPlayer player) {
        Session session = ACTIVE.get(player.m_20148_());
        if (session == null) {
            return;
        }
        ServerLevel level = player.m_284548_();
        // Any lost gate, a sleeping player or a dimension change ends the session at once.
        boolean cancel = !MemoryConfig.active() || !MemoryConfig.WINDOW.get()
                || !HouseEvents.eligible(player) || player.m_5803_()
                || session.dimension != player.m_9236_().m_46472_()
                || ChaseCoordinator.isChasing(player.m_20148_()) || RealityDirector.active(player);
        if (cancel) {
            end(player);
            return;
        }
        // Aims 3.1 above the spot's bottom centre, inside the 3.7-tall box checked in start.
        Vec3 target = Vec3.m_82539_(session.spot).m_82520_(0.0D, 3.1D, 0.0D);
        Vec3 delta = target.m_82546_(player.m_146892_());
        // Looking means within 24 blocks (squared 576), within the cone where the dot product
        // exceeds 0.9, and visible through at most glass.
        boolean looking = delta.m_82556_() < 576.0D
                && player.m_20154_().m_82526_(delta.m_82541_()) > 0.9D
                && visible(player, target);
        // Counted once per session, so each encounter raises the sighting count by at most one, up
        // to 8.
        if (looking && !session.seen) {
            session.seen = true;
            player.getPersistentData().m_128405_("tsbWindowSeen",
                    Math.min(8, player.getPersistentData().m_128451_("tsbWindowSeen") + 1));
            JournalProgress.unlock(player, session.inside ? 30 : 28);
        }
        // 16 squared means within 4 blocks, the nearest a spot may be chosen in start.
        boolean approached = session.spot.m_203193_(player.m_20182_()) < 16.0D;
        if (approached && session.seen) {
            JournalProgress.unlock(player, 29);
        }
        // Once seen, looking away ends it; an unseen figure remains until approached or until the
        // deadline.
        if ((session.seen && !looking) || approached || level.m_46467_() >= session.until) {
            end(player);
        }
    }

    private static boolean visible(ServerPlayer player, Vec3 target) {
        ServerLevel level = player.m_284548_();
        Vec3 start = player.m_146892_();
        Vec3 delta = target.m_82546_(start);
        Vec3 direction = delta.m_82541_();
        // Samples 13 points along the line at twelfths, both ends included, and gives up if any
        // lies in an unloaded area before ray casting.
        for (int i = 0; i <= 12; i++) {
            if (!level.m_46805_(BlockPos.m_274446_(start.m_82549_(delta.m_82490_(i / 12.0D))))) {
                return false;
            }
        }
        // Ray-cast, stepping through glass blocks until the target is reached or something opaque is hit.
        for (int pass = 0; pass < 5; pass++) {
            BlockHitResult hit = level.m_45547_(new ClipContext(start, target,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            if (hit.m_6662_() == HitResult.Type.MISS) {
                return true;
            }
            BlockPos pos = hit.m_82425_();
            if (!glass(level.m_8055_(pos).m_60734_())) {
                return false;
            }
            Vec3 point = hit.m_82450_();
            double exit = Double.POSITIVE_INFINITY;
            // For each axis with a non-negligible direction component, computes the ray distance
            // from the hit point to the block's far face; the nearest positive one is the exit,
            // e.g. direction (1,0,0) hitting x 10.0 on block 10 gives 1.0.
            for (Direction.Axis axis : Direction.Axis.values()) {
                double d = direction.m_82507_(axis);
                if (Math.abs(d) < 1.0E-6D) {
                    continue;
                }
                double boundary = pos.m_123304_(axis) + (d > 0.0D ? 1 : 0);
                double distance = (boundary - point.m_82507_(axis)) / d;
                if (distance > 1.0E-5D) {
                    exit = Math.min(exit, distance);
                }
            }
            // No usable exit, for example when every distance is at or below the tolerance, counts
            // as blocked.
            if (!Double.isFinite(exit)) {
                return false;
            }
            // Moves 0.001 past the exit face so the next trace starts beyond this glass block.
            start = point.m_82549_(direction.m_82490_(exit + 0.001D));
            // A squared distance below 0.001, about 0.03 blocks, means the target was reached
            // inside the glass.
            if (start.m_82557_(target) < 1.0E-3D) {
                return true;
            }
        }
        // Five passes allow four glass blocks to be crossed; a fifth glass hit lands here and
        // counts as not visible.
        return false;
    }

    /**
     * Always sends kind -1 at the player's position, whatever ended the session.
     */
    private static void end(ServerPlayer player) {
        ACTIVE.remove(player.m_20148_());
        PortPackets.sendToPlayer(player, new MemoryEncounterPayload(-1, 0, player.m_20183_()));
    }

    private static final class Session {
        final BlockPos glass;
        final BlockPos spot;
        final ResourceKey<Level> dimension;
        /**
         * Game time 240 ticks after the session began; tick ends the session once it is reached.
         */
        final long until;
        final boolean inside;
        boolean seen;

        Session(ServerPlayer player, BlockPos glass, BlockPos spot, boolean inside) {
            this.glass = glass;
            this.spot = spot;
            this.inside = inside;
            this.dimension = player.m_9236_().m_46472_();
            this.until = player.m_284548_().m_46467_() + 240L;
        }
    }
}
