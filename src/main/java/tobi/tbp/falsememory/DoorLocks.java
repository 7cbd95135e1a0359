/*
 * Lets players lock doors to themselves, optionally bound to one key item stack, and refuses
 * ordinary use of locked doors. Locks are kept in DoorLockData under the door's lower-half
 * position, which base computes so both halves share one entry. install registers listeners on the
 * Forge bus. Right-clicks call toggle or deny use, and placements clear stale entries. Breaks
 * queue candidates in PENDING, and the end of a server tick checks them and removes the lock once
 * the door is really gone.
 */
package tobi.tbp.falsememory;

import java.util.ArrayDeque;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public final class DoorLocks {
    /**
     * Records, at break time, the base position, the block found there and the exact lock
     * instance, for comparison after the break.
     */
    private record Pending(ServerLevel level, BlockPos pos, Block block, DoorLockData.Lock lock) {
    }

    /**
     * Filled by the break listener and drained at each server tick end. The queue holds at most
     * 256 entries.
     */
    private static final ArrayDeque<Pending> PENDING = new ArrayDeque<>();

    public static BlockPos base(Level level, BlockPos p) {
        BlockState s = level.m_8055_(p);
        // An upper door half maps to the block below it. Any other block, including a lower half,
        // maps to itself.
        return s.m_60734_() instanceof DoorBlock && s.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER ? p.m_7495_() : p;
    }

    public static boolean locked(Level level, BlockPos p) {
        if (!(level instanceof ServerLevel s) || !FalseMemoryConfig.LOCKS.get()) {
            return false;
        }
        BlockPos b = base(level, p);
        return level.m_8055_(b).m_60734_() instanceof DoorBlock
                && DoorLockData.get(s).lock(b.m_121878_()) != null;
    }

    /**
     * Reads the UUID stored under tsbDoorKey in the stack's tag. When create is set and none is
     * stored, it writes a new random UUID, which ties that stack to the lock made with it.
     */
    private static UUID key(ItemStack stack, boolean create) {
        CompoundTag t = stack.m_41784_();
        if (t.m_128403_("tsbDoorKey")) {
            return t.m_128342_("tsbDoorKey");
        }
        if (!create) {
            return null;
        }
        var id = UUID.randomUUID();
        t.m_128362_("tsbDoorKey", id);
        stack.m_41751_(t);
        return id;
    }

    /**
     * Unlocks when a lock exists and otherwise locks. It returns true only when something changed,
     * and every refusal or change sends an action-bar message under tbp.lock.
     */
    public static boolean toggle(ServerPlayer player, BlockPos raw, ItemStack stack) {
        ServerLevel level = player.m_284548_();
        BlockPos p = base(level, raw);
        BlockState state = level.m_8055_(p);
        // Refuses spectators, unloaded positions, a squared distance above 36 (more than 6 blocks
        // away), blocks outside the door tag and positions the player may not interact with.
        if (!FalseMemoryConfig.LOCKS.get() || player.m_5833_() || !level.m_46805_(p)
                || p.m_203193_(player.m_20182_()) > 36
                || !state.m_204336_(BlockTags.f_13095_) || !level.m_7966_(player, p)) {
            return false;
        }
        DoorLockData data = DoorLockData.get(level);
        DoorLockData.Lock old = data.lock(p.m_121878_());
        boolean holdsKey = stack.m_150930_(FalseMemoryContent.KEY.get());
        if (old != null) {
            if (!old.owner().equals(player.m_20148_())) {
                tell(player, "denied");
                return false;
            }
            // A key-bound lock needs the owner plus a held key item whose stored UUID matches. An
            // owner-only lock needs just the owner.
            if (old.key() != null && (!holdsKey || !old.key().equals(key(stack, false)))) {
                tell(player, "key_required");
                return false;
            }
            data.remove(p.m_121878_());
            tell(player, "unlocked");
            return true;
        }
        // A new lock is refused when the checked door property is true or either half has a
        // neighbour signal.
        if (state.m_61143_(DoorBlock.f_52727_) || level.m_276867_(p) || level.m_276867_(p.m_7494_())) {
            tell(player, "powered");
            return false;
        }
        // A held key item gets a UUID, created if missing, so only that stack can unlock later;
        // otherwise the lock has no key. put fails only at the 4096 cap.
        if (!data.put(p.m_121878_(), new DoorLockData.Lock(player.m_20148_(), holdsKey ? key(stack, true) : null))) {
            tell(player, "full");
            return false;
        }
        ((DoorBlock) state.m_60734_()).m_153165_(player, level, state, p, false);
        tell(player, holdsKey ? "key_locked" : "quick_locked");
        return true;
    }

    private static void tell(ServerPlayer player, String name) {
        player.m_5661_(Component.m_237115_("tbp.lock." + name), true);
    }

    public static void install() {
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent event) -> {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            // Drop locks whose door is actually gone once the break has gone through
            while (!PENDING.isEmpty()) {
                Pending p = PENDING.removeFirst();
                ServerLevel level = p.level();
                // Removes the lock only when the block at the base no longer matches the recorded
                // one and the stored lock is still the same instance. A break that did not go
                // through, or a lock replaced in between, is left alone.
                if (level.m_46805_(p.pos()) && !level.m_8055_(p.pos()).m_60713_(p.block())
                        && DoorLockData.get(level).lock(p.pos().m_121878_()) == p.lock()) {
                    DoorLockData.get(level).remove(p.pos().m_121878_());
                }
            }
        });
        // Queued entries hold level references, so they are discarded when the server stops.
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> PENDING.clear());
        // Runs at lowest priority and only queues the lock, because the break can still be
        // canceled after this point.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false,
                (BlockEvent.BreakEvent event) -> {
                    if (!(event.getLevel() instanceof ServerLevel level)
                            || !(level.m_8055_(event.getPos()).m_60734_() instanceof DoorBlock)) {
                        return;
                    }
                    // Made immutable because the position is kept in the queue after this event
                    // returns.
                    BlockPos p = base(level, event.getPos()).m_7949_();
                    DoorLockData.Lock lock = DoorLockData.get(level).lock(p.m_121878_());
                    if (lock != null && PENDING.size() < 256) {
                        PENDING.addLast(new Pending(level, p, level.m_8055_(p).m_60734_(), lock));
                    }
                });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false,
                (BlockEvent.EntityPlaceEvent event) -> {
                    if (event.getLevel() instanceof ServerLevel level
                            && level.m_8055_(event.getPos()).m_60734_() instanceof DoorBlock) {
                        // A newly placed door drops any lock left at its base, so an old entry
                        // never applies to the new door.
                        DoorLockData.get(level).remove(base(level, event.getPos()).m_121878_());
                    }
                });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false,
                (PlayerInteractEvent.RightClickBlock event) -> {
                    Level level = event.getLevel();
                    BlockPos raw = event.getPos();
                    if (!FalseMemoryConfig.LOCKS.get() || !(level.m_8055_(raw).m_60734_() instanceof DoorBlock)) {
                        return;
                    }
                    ItemStack hold = event.getItemStack();
                    // The lock action is a main-hand click holding a key item, or a sneaking click
                    // with an empty hand.
                    boolean action = event.getHand() == InteractionHand.MAIN_HAND
                            && (hold.m_150930_(FalseMemoryContent.KEY.get())
                            || event.getEntity().m_6144_() && hold.m_41619_());
                    // On the client the action click is only canceled with SUCCESS so the door is
                    // not used locally; the server side decides the outcome.
                    if (level.f_46443_) {
                        if (action) {
                            event.setCanceled(true);
                            event.setCancellationResult(InteractionResult.SUCCESS);
                        }
                        return;
                    }
                    if (!(event.getEntity() instanceof ServerPlayer player)) {
                        return;
                    }
                    if (action) {
                        toggle(player, raw, hold);
                        event.setCanceled(true);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                    } else if (locked(level, raw)) {
                        tell(player, "denied");
                        event.setCanceled(true);
                        event.setCancellationResult(InteractionResult.FAIL);
                    } else {
                        return;
                    }
                    // Resends both halves so the client shows the server's door state after the
                    // canceled click.
                    BlockPos doorBase = base(level, raw);
                    player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(level, doorBase));
                    player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(level, doorBase.m_7494_()));
                });
    }
}
