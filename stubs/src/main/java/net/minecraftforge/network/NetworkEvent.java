// Stand-in for Forge's net.minecraftforge.network.NetworkEvent, written for this project.
package net.minecraftforge.network;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private static final Queue<Runnable> CLIENT_WORK = new ConcurrentLinkedQueue<>(), SERVER_WORK = new ConcurrentLinkedQueue<>();

    /** Runs the work queued by message handlers for one side; the host calls it at the start of that side's tick. */
    public static void runQueuedWork(boolean clientSide) {
        Queue<Runnable> queue = clientSide ? CLIENT_WORK : SERVER_WORK;
        for (int n = queue.size(); n > 0; n--) {
            Runnable r = queue.poll();
            if (r == null) break;
            r.run();
        }
    }

    /** What a message handler learns about the message it handles. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }

        public NetworkDirection getDirection() { return direction; }
        /** The sending player for client-to-server messages; null on the client. */
        public ServerPlayer getSender() { return sender; }
        /** Queues work for the receiving side's next tick. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            (direction.toClient() ? CLIENT_WORK : SERVER_WORK).add(() -> {
                try { work.run(); done.complete(null); } catch (RuntimeException e) { done.completeExceptionally(e); throw e; }
            });
            return done;
        }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
