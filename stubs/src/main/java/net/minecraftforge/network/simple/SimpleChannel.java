// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel, written for this project.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of indexed messages. A send encodes the message (index byte, then its encoder) into a FriendlyByteBuf,
 * and the receiving side decodes it and runs its consumer straight away (the "network thread").
 */
public class SimpleChannel {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(SimpleChannel.class);
    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepted, serverAccepted;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name; this.version = version; this.clientAccepted = clientAccepted; this.serverAccepted = serverAccepted;
    }

    public ResourceLocation name() { return name; }
    /** This side's protocol version. */
    public String version() { return version.get(); }
    /** Whether a peer with this version may connect (see NetworkRegistry.refused). */
    public boolean accepts(String peerVersion, boolean peerIsClient) { return (peerIsClient ? serverAccepted : clientAccepted).test(peerVersion); }

    private record Message<M>(int index, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) { return new MessageBuilder<>(type, index, direction); }

    public class MessageBuilder<M> {
        private final Class<M> type; private final int index; private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder = (m, b) -> {};
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;
        MessageBuilder(Class<M> type, int index, NetworkDirection direction) { this.type = type; this.index = index; this.direction = direction; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        /**
         * Forge runs this consumer on the receiving side's network thread; here deliver calls it
         * on whichever thread sent the message, before send or sendToServer returns.
         */
        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public void add() {
            if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
            if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
            Message<M> m = new Message<>(index, type, direction, encoder, decoder, consumer);
            byIndex.put(index, m); byClass.put(type, m);
        }
    }

    /** Sends to the chosen players' clients (those connected). */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players())
            if (player != null && NetworkRegistry.link.clientConnected(player)) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null, player);
    }

    /** Sends from the local client to the server (dropped while not connected). */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = NetworkRegistry.link.localServerPlayer();
        if (sender != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, sender, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender, ServerPlayer connection) {
        Message<M> out = (Message<M>) byClass.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index());
        // Unlike Forge, which writes the encoded packet to the connection and decodes it on the
        // receiving side later, this stub reads the same buffer back at once, inside the send
        // call.
        out.encoder().accept(message, buf);
        try {
            int index = buf.readUnsignedByte();
            Message<Object> in = (Message<Object>) byIndex.get(index);
            if (in == null || in.decoder() == null) throw new DecoderException("Received invalid discriminator byte " + index + " on channel " + name);
            if (in.direction() != null && in.direction() != direction)
                throw new DecoderException("Received message " + in.type().getSimpleName() + " going the wrong way (" + direction + ") on channel " + name);
            Object decoded = in.decoder().apply(buf);
            NetworkRegistry.link.received(connection, direction.toClient(), decoded);
            NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
            if (in.consumer() != null) in.consumer().accept(decoded, () -> context);
        } catch (RuntimeException e) {
            LOGGER.error("Error handling message on channel {}", name, e);
            NetworkRegistry.link.failed(connection, direction.toClient(), e);
        } finally {
            buf.release();
        }
    }
}
