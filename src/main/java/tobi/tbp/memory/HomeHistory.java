/*
 * Records which supported blocks a player broke or replaced near a remembered home, and later
 * replays them on the client as a short memory. The Forge break and place listeners call queue,
 * which filters each edit and buffers it per player in PENDING. On a later tick, tick commits a
 * buffered edit into a capped NBT list in the player's persistent data, but only if the world now
 * shows a different state. tick also samples where the player lingers to add home regions, and it
 * watches an active playback for cancellation or for the player looking at a shown block. play
 * picks up to six recent entries, stores a Playback in ACTIVE and sends the payload; cancel sends
 * an empty payload to end it.
 */
package tobi.tbp.memory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.network.HouseMemoryPayload;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;

/** Bounded per-player history of structural changes near a home, replayed briefly as a memory, cleared on logout, reset, disable, chase or reality event. */
public final class HomeHistory {
    /**
     * Persistent-data key for the committed change list; each entry holds v, dimension, pos, at,
     * state and an estimated bytes size.
     */
    public static final String HISTORY = "tsbStructuralHistoryV1";
    /** Bounded normal-gameplay homes for the structural-memory recency gate. */
    public static final String HOMES = "tsbHomeRegionsV1";
    /**
     * Edits waiting to be checked and committed on a later tick, at most 128 per player.
     */
    private static final Map<UUID, ArrayDeque<Pending>> PENDING = new HashMap<>();
    /**
     * Playbacks currently shown, per player; an entry exists only between play and cancel.
     */
    private static final Map<UUID, Playback> ACTIVE = new HashMap<>();
    /**
     * Per-player linger sample that tick uses to find new home regions; it is lost on forget or
     * clear.
     */
    private static final Map<UUID, Candidate> CANDIDATES = new HashMap<>();

    /**
     * Both listeners use LOWEST priority and do not receive cancelled events, so an edit that
     * another handler vetoes is never queued.
     */
    public static void install() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, (BlockEvent.BreakEvent e) -> {
            if (e.getPlayer() instanceof ServerPlayer player) {
                queue(player, e.getPos(), e.getState());
                if (e.getState().m_60734_() instanceof DoorBlock) {
                    // For a door, the other half is one step up from a lower half and one step
                    // down from an upper half, chosen through the half property of the broken
                    // state.
                    BlockPos buddy = e.getPos().m_121945_(
                            e.getState().m_61143_(DoorBlock.f_52730_)
                                == DoubleBlockHalf.LOWER
                            ? Direction.UP : Direction.DOWN);
                    // The other half of a door is queued alongside the broken half.
                    if (player.m_284548_().m_46805_(buddy)
                            && player.m_284548_().m_8055_(buddy).m_60713_(e.getState().m_60734_()))
                        queue(player, buddy, player.m_284548_().m_8055_(buddy));
                }
            }
        });
        // The BlockSnapshot REPLACED occupant, not air — else placed stone reads as destroyed (false recall).
        // EntityMultiPlaceEvent (beds/doors/multi-blocks) carries the explicit set, not a single event pos.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, (BlockEvent.EntityPlaceEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer player) {
                // A multi-place event carries every replaced snapshot, so each covered position is
                // queued with what it held before.
                if (e instanceof BlockEvent.EntityMultiPlaceEvent multi) {
                    for (BlockSnapshot snapshot : multi.getReplacedBlockSnapshots())
                        queue(player, snapshot.getPos(), snapshot.getReplacedBlock());
                } else {
                    queue(player, e.getPos(), e.getBlockSnapshot().getReplacedBlock());
                }
            }
        });
    }

    /**
     * Drops all three in-memory entries for one player; the persistent NBT lists are left
     * untouched.
     */
    public static void forget(UUID id) { PENDING.remove(id); ACTIVE.remove(id); CANDIDATES.remove(id); }

    public static void clear() {
        PENDING.clear();
        ACTIVE.clear();
        CANDIDATES.clear();
    }

    /**
     * Gate shared by queue, tick and play: the config switches are on, WorldMemoryDirector.capable
     * passes with 32, and HouseEvents considers the player eligible.
     */
    private static boolean tracking(ServerPlayer player) {
        return MemoryConfig.active() && MemoryConfig.HOME.get()
                && WorldMemoryDirector.capable(player, 32) && HouseEvents.eligible(player);
    }

    /**
     * Only plain model-rendered blocks qualify. A state with m_155947_ set, a non-empty fluid or a
     * render shape other than MODEL is rejected first. After that, doors, stained glass and panes
     * pass, as do four tags, several listed blocks and any block whose registry path ends in
     * concrete.
     */
    public static boolean supported(BlockState state) {
        if (state.m_155947_() || !state.m_60819_().m_76178_()
                || state.m_60799_() != RenderShape.MODEL) return false;
        Block block = state.m_60734_();
        return block instanceof DoorBlock
                || block instanceof StainedGlassBlock
                || block instanceof StainedGlassPaneBlock
                || block == Blocks.f_50058_
                || block == Blocks.f_50185_
                || state.m_204336_(BlockTags.f_13090_)
                || state.m_204336_(BlockTags.f_13091_)
                || state.m_204336_(BlockTags.f_13039_)
                || state.m_204336_(BlockTags.f_13102_)
                || block == Blocks.f_50069_
                || block == Blocks.f_50652_
                || block == Blocks.f_50076_
                || block == Blocks.f_50470_
                || BuiltInRegistries.f_256975_.m_7981_(block).m_135815_().endsWith("concrete");
    }

    /**
     * Returns copies of the newest HOME_REGIONS entries that have version 1, a parseable dimension
     * and a long pos. For example, with five stored entries and a limit of 2, only indices 3 and 4
     * are checked, and a bad one among them just yields fewer homes.
     */
    public static ListTag homes(ServerPlayer player) {
        ListTag source = player.getPersistentData().m_128437_(HOMES, 10);
        ListTag result = new ListTag();
        for (int i = Math.max(0, source.size() - MemoryConfig.HOME_REGIONS.get()); i < source.size(); i++) {
            CompoundTag tag = source.m_128728_(i);
            if (tag.m_128451_("v") == 1 && ResourceLocation
                    .m_135820_(tag.m_128461_("dimension")) != null && tag.m_128425_("pos", 4)) result.add(tag.m_6426_());
        }
        return result;
    }

    /**
     * Nothing is added when a same-dimension home already lies within the 1024 distance check of
     * pos, so repeated calls for one spot keep a single entry. Otherwise the new tag goes last and
     * the oldest tags are dropped down to HOME_REGIONS. Because homes already filtered the list,
     * saving also discards malformed stored entries.
     */
    private static void rememberHome(ServerPlayer player, BlockPos pos) {
        ListTag list = homes(player);
        String dim = player.m_9236_().m_46472_().m_135782_().toString();
        for (int i = 0; i < list.size(); i++) if (list.m_128728_(i).m_128461_("dimension").equals(dim)
                && BlockPos.m_122022_(list.m_128728_(i).m_128454_("pos")).m_123331_(pos) < 1024.0) return;
        CompoundTag tag = new CompoundTag(); tag.m_128405_("v", 1); tag.m_128359_("dimension", dim);
        tag.m_128356_("pos", pos.m_121878_()); list.add(tag);
        while (list.size() > MemoryConfig.HOME_REGIONS.get()) list.remove(0);
        player.getPersistentData().m_128365_(HOMES, list);
    }

    /**
     * A position counts as familiar when it is near the player's m_8961_ position and m_8963_
     * matches the current dimension; that match also records the position as a home. Otherwise the
     * position must lie within 1024 of a stored home in the same dimension.
     */
    public static boolean familiar(ServerPlayer player, BlockPos pos) {
        if (player.m_8961_() != null && player.m_8963_() == player.m_9236_().m_46472_()
                && player.m_8961_().m_123331_(pos) < 1024.0) {
            rememberHome(player, player.m_8961_()); return true;
        }
        ListTag list = homes(player);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            if (tag.m_128461_("dimension").equals(player.m_9236_().m_46472_().m_135782_().toString())
                    && BlockPos.m_122022_(tag.m_128454_("pos")).m_123331_(pos) < 1024.0) return true;
        }
        return false;
    }

    /**
     * Checks run in this order: tracking off, unsupported old state, unfamiliar spot, unloaded
     * position. Once 128 edits are pending, new ones are silently dropped until tick drains the
     * queue. The stored at is the current level time, so tick handles the edit from the next tick
     * on.
     */
    private static void queue(ServerPlayer player, BlockPos pos, BlockState old) {
        if (!tracking(player) || !supported(old) || !familiar(player, pos) || !player.m_284548_().m_46805_(pos)) return;
        ArrayDeque<Pending> pending = PENDING.computeIfAbsent(player.m_20148_(), ignored -> new ArrayDeque<>());
        if (pending.size() < 128) pending.addLast(new Pending(player.m_9236_().m_46472_(), pos.m_7949_(),
                old, player.m_284548_().m_46467_()));
    }

    /**
     * Walks oldest to newest over the last HOME_CHANGES stored entries. It skips malformed
     * entries, entries whose at lies in the future or more than HOME_RETENTION days (24,000 per
     * day) in the past, and entries whose bytes value is outside 1 to 2048. The loop stops at the
     * first entry that would push the total past HOME_BYTES: with a 4096 budget and entries of
     * 2000 each, two are kept and the third ends the loop.
     */
    public static ListTag read(ServerPlayer player) {
        ListTag source = player.getPersistentData().m_128437_(HISTORY, 10);
        ListTag result = new ListTag();
        long now = player.m_284548_().m_46467_();
        long retention = MemoryConfig.HOME_RETENTION.get() * 24_000L;
        int bytes = 0;
        for (int i = Math.max(0, source.size() - MemoryConfig.HOME_CHANGES.get()); i < source.size(); i++) {
            CompoundTag tag = source.m_128728_(i);
            if (tag.m_128451_("v") != 1 || !tag.m_128425_("pos", 4) || !tag.m_128425_("state", 10)
                    || ResourceLocation.m_135820_(tag.m_128461_("dimension")) == null) continue;
            if (now < tag.m_128454_("at") || now - tag.m_128454_("at") > retention) continue;
            int size = tag.m_128451_("bytes");
            if (size <= 0 || size > 2048) continue;
            if (bytes + size > MemoryConfig.HOME_BYTES.get()) break;
            bytes += size;
            result.add(tag.m_6426_());
        }
        return result;
    }

    /**
     * Decodes the stored state tag against the level's block registry lookup.
     */
    public static BlockState state(ServerPlayer player, CompoundTag entry) {
        return NbtUtils.m_247651_(player.m_284548_().m_9598_().m_255025_(Registries.f_256747_),
                entry.m_128469_("state"));
    }

    /**
     * Starts from the filtered list, so expired or malformed entries vanish on every write. Any
     * older entry with the same dimension and packed pos is removed first, which keeps one entry
     * per position holding the newest before-state.
     */
    private static void commit(ServerPlayer player, Pending edit) {
        ListTag list = read(player);
        String dim = player.m_9236_().m_46472_().m_135782_().toString();
        for (int i = list.size() - 1; i >= 0; i--)
            if (list.m_128728_(i).m_128461_("dimension").equals(dim)
                    && list.m_128728_(i).m_128454_("pos") == edit.pos().m_121878_()) list.remove(i);
        CompoundTag entry = new CompoundTag(); entry.m_128405_("v", 1); entry.m_128359_("dimension", dim);
        entry.m_128356_("pos", edit.pos().m_121878_()); entry.m_128356_("at", player.m_284548_().m_46467_());
        CompoundTag state = NbtUtils.m_129202_(edit.before());
        // The bytes value is an estimate: 128 plus two per character of the dimension and state
        // text. With a 19-character dimension and a 60-character state string, that gives 128 + 38
        // + 120 = 286.
        entry.m_128365_("state", state); entry.m_128405_("bytes", 128 + dim.length() * 2 + state.toString().length() * 2);
        list.add(entry);
        // Trimming removes entries from the front, the oldest, until both the count limit and the
        // byte budget hold.
        int bytes = 0; for (int i = 0; i < list.size(); i++) bytes += list.m_128728_(i).m_128451_("bytes");
        while (list.size() > MemoryConfig.HOME_CHANGES.get() || bytes > MemoryConfig.HOME_BYTES.get()) {
            bytes -= list.m_128728_(0).m_128451_("bytes"); list.remove(0);
        }
        player.getPersistentData().m_128365_(HISTORY, list);
    }

    public static void tick(ServerPlayer player) {
        UUID id = player.m_20148_();
        long now = player.m_284548_().m_46467_();
        // When tracking stops, queued edits are thrown away and any running playback is cancelled
        // so the client clears it.
        if (!tracking(player)) {
            PENDING.remove(id);
            if (ACTIVE.containsKey(id)) cancel(player);
            return;
        }
        ArrayDeque<Pending> pending = PENDING.get(id);
        if (pending != null) {
            // Only edits queued before this tick are handled, by which time the break or placement
            // has taken effect. An edit from another dimension, at an unloaded spot, or whose
            // block now equals its old state (for example, an undone change) is dropped without
            // committing.
            while (!pending.isEmpty() && pending.peekFirst().at() < now) {
                Pending edit = pending.removeFirst();
                if (edit.dimension() == player.m_9236_().m_46472_() && player.m_284548_().m_46805_(edit.pos())
                        && !player.m_284548_().m_8055_(edit.pos()).equals(edit.before())) commit(player, edit);
            }
            if (pending.isEmpty()) PENDING.remove(id);
        }
        // The player's spot is sampled every 200 ticks of the player's own counter, and only when
        // m_45527_ is false at the player's position.
        if (player.f_19797_ % 200 == 0 && !player.m_284548_().m_45527_(player.m_20183_())) {
            Candidate candidate = CANDIDATES.computeIfAbsent(id, ignored -> new Candidate());
            // Moving beyond 256 by the distance check, or changing dimension, restarts the count
            // at the new spot. The 30th sample at one spot, 6,000 ticks later, records it as a
            // home; later samples call rememberHome again, which finds it already stored.
            if (candidate.pos == null || candidate.dimension != player.m_9236_().m_46472_()
                    || candidate.pos.m_123331_(player.m_20183_()) > 256.0) {
                candidate.pos = player.m_20183_(); candidate.dimension = player.m_9236_().m_46472_();
                candidate.visits = 0;
            }
            if (++candidate.visits >= 30) rememberHome(player, candidate.pos);
        }
        Playback scene = ACTIVE.get(id);
        if (scene == null) return;
        // Playback ends on a dimension change, at expiry, when m_5803_ holds, during a chase or
        // during a reality event; cancel also tells the client.
        if (scene.dimension() != player.m_9236_().m_46472_() || now >= scene.until() || player.m_5803_()
                || ChaseCoordinator.isChasing(id) || RealityDirector.active(player)) {
            cancel(player);
            return;
        }
        // Journal entry 36 unlocks when a shown block meets three tests: the offset from the
        // player's m_146892_ point has a squared length under 144, the offset lies within a 0.85
        // dot product of m_20154_, and a collider ray to the block reports MISS. The loop stops at
        // the first such block.
        for (HouseMemoryPayload.MemoryBlock memoryBlock : scene.blocks()) {
            Vec3 delta = Vec3.m_82512_(memoryBlock.pos())
                    .m_82546_(player.m_146892_());
            if (delta.m_82556_() < 144.0 && player.m_20154_().m_82526_(delta.m_82541_()) > 0.85
                    && player.m_284548_().m_45547_(new ClipContext(player.m_146892_(),
                    Vec3.m_82512_(memoryBlock.pos()),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, player)).m_6662_()
                    == HitResult.Type.MISS) {
                JournalProgress.unlock(player, 36); break;
            }
        }
    }

    public static boolean play(ServerPlayer player) {
        // Refuses when tracking is off, the player stands away from a familiar spot, m_5803_
        // holds, rest, reality or a chase is on, or the tsbHomeMemoryUntil cooldown still lies
        // ahead of the level time.
        if (!tracking(player) || !familiar(player, player.m_20183_()) || player.m_5803_()
                || HorrorDirector.resting(player) || RealityDirector.active(player)
                || ChaseCoordinator.isChasing(player.m_20148_())
                || player.m_284548_().m_46467_() < player.getPersistentData().m_128454_("tsbHomeMemoryUntil")) return false;
        ListTag history = read(player);
        ArrayList<HouseMemoryPayload.MemoryBlock> blocks = new ArrayList<>(6);
        ServerLevel level = player.m_284548_();
        // Bounded Tags list: order=recency. Range-gate HERE — playback only ever reaches 6, and the file can hold 128.
        for (int i = history.size() - 1; i >= 0 && blocks.size() < 6; i--) {
            CompoundTag entry = history.m_128728_(i);
            BlockPos pos = BlockPos.m_122022_(entry.m_128454_("pos"));
            // An entry is used only if it is in this dimension, within 100 of the player by
            // m_203193_, loaded, and its position now passes m_60795_; its stored state must also
            // still be supported.
            if (!entry.m_128461_("dimension").equals(level.m_46472_().m_135782_().toString())
                    || pos.m_203193_(player.m_20182_()) > 100.0 || !level.m_46805_(pos)
                    || !level.m_8055_(pos).m_60795_()) continue;
            BlockState state = state(player, entry);
            if (supported(state)) blocks.add(new HouseMemoryPayload.MemoryBlock(pos,
                    Block.m_49956_(state)));
        }
        if (blocks.isEmpty()) return false;
        // The scene lasts 120 ticks. The cooldown is HOME_COOLDOWN seconds at 20 ticks each, so
        // the default 1200 seconds becomes 24,000 ticks.
        ACTIVE.put(player.m_20148_(), new Playback(level.m_46472_(), List.copyOf(blocks), level.m_46467_() + 120L));
        player.getPersistentData().m_128356_("tsbHomeMemoryUntil",
                level.m_46467_() + MemoryConfig.HOME_COOLDOWN.get() * 20L);
        HorrorDirector.rest(player, 120);
        PortPackets.sendToPlayer(player, new HouseMemoryPayload(blocks, false));
        return true;
    }

    /**
     * An empty block list is how a playback is ended on the client side.
     */
    public static void cancel(ServerPlayer player) {
        ACTIVE.remove(player.m_20148_());
        PortPackets.sendToPlayer(player, new HouseMemoryPayload(List.of(), false));
    }

    public static boolean active(ServerPlayer player) { return ACTIVE.containsKey(player.m_20148_()); }

    /**
     * The time at which the edit was queued, compared against the level time in tick.
     */
    private record Pending(ResourceKey<Level> dimension, BlockPos pos, BlockState before, long at) {}
    private record Playback(ResourceKey<Level> dimension, List<HouseMemoryPayload.MemoryBlock> blocks, long until) {}
    private static final class Candidate { BlockPos pos; int visits; ResourceKey<Level> dimension; }
}
