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

/**
 * Locks and unlocks wooden doors, refuses opening locked ones, and drops locks when their door is
 * broken or replaced.
 */
public final class DoorLocks {
    private record Pending(ServerLevel level, BlockPos pos, Block block, DoorLockData.Lock lock) {
    }

    /**
     * Locks of broken doors, checked at the end of the server tick. Only 256 are queued at a time;
     * a break beyond that is not queued and its lock stays.
     */
    private static final ArrayDeque<Pending> PENDING = new ArrayDeque<>();

    /**
     * Maps an upper door half to the block below, so both halves share one lock entry.
     */
    public static BlockPos base(Level level, BlockPos p) {
        BlockState s = level.getBlockState(p);
        return s.getBlock() instanceof DoorBlock && s.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER ? p.below() : p;
    }

    /**
     * Always false on the client. A lock counts only while a door still stands at its base
     * position.
     */
    public static boolean locked(Level level, BlockPos p) {
        if (!(level instanceof ServerLevel s) || !FalseMemoryConfig.LOCKS.get()) {
            return false;
        }
        BlockPos b = base(level, p);
        return level.getBlockState(b).getBlock() instanceof DoorBlock
                && DoorLockData.get(s).lock(b.asLong()) != null;
    }

    /**
     * The key's UUID lives in the stack tag. With create, a stack without one gets a random UUID,
     * which binds that item to the lock.
     */
    private static UUID key(ItemStack stack, boolean create) {
        CompoundTag t = stack.getOrCreateTag();
        if (t.hasUUID("tsbDoorKey")) {
            return t.getUUID("tsbDoorKey");
        }
        if (!create) {
            return null;
        }
        var id = UUID.randomUUID();
        t.putUUID("tsbDoorKey", id);
        stack.setTag(t);
        return id;
    }

    /**
     * The base must be within 6 blocks of the player (36 is 6 squared) and must be a wooden door
     * the player may interact with. An existing lock opens only for its owner, and a keyed lock
     * also needs the same key item. A new lock needs a closed, unpowered door.
     */
    public static boolean toggle(ServerPlayer player, BlockPos raw, ItemStack stack) {
        ServerLevel level = player.serverLevel();
        BlockPos p = base(level, raw);
        BlockState state = level.getBlockState(p);
        if (!FalseMemoryConfig.LOCKS.get() || player.isSpectator() || !level.hasChunkAt(p)
                || p.distToCenterSqr(player.position()) > 36
                || !state.is(BlockTags.WOODEN_DOORS) || !level.mayInteract(player, p)) {
            return false;
        }
        DoorLockData data = DoorLockData.get(level);
        DoorLockData.Lock old = data.lock(p.asLong());
        boolean descended = stack.is(FalseMemoryContent.KEY.get());
        if (old != null) {
            if (!old.owner().equals(player.getUUID())) {
                tell(player, "denied");
                return false;
            }
            if (old.key() != null && (!descended || !old.key().equals(key(stack, false)))) {
                tell(player, "key_required");
                return false;
            }
            data.remove(p.asLong());
            tell(player, "unlocked");
            return true;
        }
        // Both halves are checked for redstone, since either half can power the door.
        if (state.getValue(DoorBlock.OPEN) || level.hasNeighborSignal(p) || level.hasNeighborSignal(p.above())) {
            tell(player, "powered");
            return false;
        }
        // Without the key item the lock is stored with a null key.
        if (!data.put(p.asLong(), new DoorLockData.Lock(player.getUUID(), descended ? key(stack, true) : null))) {
            tell(player, "full");
            return false;
        }
        ((DoorBlock) state.getBlock()).setOpen(player, level, state, p, false);
        tell(player, descended ? "key_locked" : "quick_locked");
        return true;
    }

    private static void tell(ServerPlayer player, String name) {
        player.displayClientMessage(Component.translatable("tbp.lock." + name), true);
    }

    public static void install() {
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent event) -> {
            // At END the break has already been applied, so the block state shows whether the door
            // is really gone.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            // Drop locks whose door is actually gone once the break has gone through
            while (!PENDING.isEmpty()) {
                Pending p = PENDING.removeFirst();
                ServerLevel level = p.level();
                // Removes the lock only if the chunk is loaded, the recorded block is gone and the
                // stored lock is the same instance. A lock set again since the break is kept. An
                // unloaded entry is dropped from the queue and its lock stays.
                if (level.hasChunkAt(p.pos()) && !level.getBlockState(p.pos()).is(p.block())
                        && DoorLockData.get(level).lock(p.pos().asLong()) == p.lock()) {
                    DoorLockData.get(level).remove(p.pos().asLong());
                }
            }
        });
        // The queue holds ServerLevel references, so it is emptied when the server stops.
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> PENDING.clear());
        // LOWEST priority with canceled events skipped, so a break that another handler cancels
        // never queues its lock.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false,
                (BlockEvent.BreakEvent event) -> {
                    if (!(event.getLevel() instanceof ServerLevel level)
                            || !(level.getBlockState(event.getPos()).getBlock() instanceof DoorBlock)) {
                        return;
                    }
                    // Made immutable because the record outlives this event.
                    BlockPos p = base(level, event.getPos()).immutable();
                    DoorLockData.Lock lock = DoorLockData.get(level).lock(p.asLong());
                    if (lock != null && PENDING.size() < 256) {
                        PENDING.addLast(new Pending(level, p, level.getBlockState(p).getBlock(), lock));
                    }
                });
        // A door placed at a position clears any lock left there, so a new door never inherits an
        // old lock.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false,
                (BlockEvent.EntityPlaceEvent event) -> {
                    if (event.getLevel() instanceof ServerLevel level
                            && level.getBlockState(event.getPos()).getBlock() instanceof DoorBlock) {
                        DoorLockData.get(level).remove(base(level, event.getPos()).asLong());
                    }
                });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false,
                (PlayerInteractEvent.RightClickBlock event) -> {
                    Level level = event.getLevel();
                    BlockPos raw = event.getPos();
                    if (!FalseMemoryConfig.LOCKS.get() || !(level.getBlockState(raw).getBlock() instanceof DoorBlock)) {
                        return;
                    }
                    ItemStack hold = event.getItemStack();
                    // Only the main hand acts: holding the key, or sneaking with an empty hand.
                    boolean action = event.getHand() == InteractionHand.MAIN_HAND
                            && (hold.is(FalseMemoryContent.KEY.get())
                            || event.getEntity().isShiftKeyDown() && hold.isEmpty());
                    // The client cancels too, so it does not open the door locally. The server
                    // decides the outcome.
                    if (level.isClientSide) {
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
                    // Resends both halves so the client undoes any door change it predicted.
                    BlockPos table = base(level, raw);
                    player.connection.send(new ClientboundBlockUpdatePacket(level, table));
                    player.connection.send(new ClientboundBlockUpdatePacket(level, table.above()));
                });
    }
}
