/*
 * Owns the single Forge channel that all payloads use, hands out message ids in registration order
 * and wraps each codec and handler into a message registration.
 */
package tobi.tbp.port;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class PortNetwork {
    private static final List<String> SCHEMAS = new ArrayList<>();
    private static int next;
    /**
     * The client and server accept each other only when their protocol strings match exactly.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("thebrokenprogramm", "forge_messages"), PortNetwork::protocol, p -> p.equals(protocol()), p -> p.equals(protocol()));
    public static final PayloadRegistrar REGISTRAR = new PayloadRegistrar("1");

    private static String protocol() { return "tsb-forge-1.20.1/1.1.0/schema-1"; }
    static <T extends PortPayload> void register(PortPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, String schema, NetworkDirection direction, BiConsumer<T, PayloadRegistrar.Context> handler) {
        // Ids come from a counter that starts at zero, so both sides must register the same
        // payloads in the same order; for example, the first registration made through REGISTRAR
        // gets id 0 and records "0:<type id>=1".
        int id = next++;
        SCHEMAS.add(id + ":" + type.id() + "=" + schema);
        CHANNEL.messageBuilder(type.messageClass(), id, direction).encoder((p, b) -> codec.encode(b, p)).decoder(codec::decode).consumerNetworkThread((p, c) -> {
            // The handler runs on the network thread, so game-state work belongs in
            // Context.enqueueWork; the packet is marked handled only after the handler returns.
            NetworkEvent.Context ctx = c.get(); handler.accept(p, new PayloadRegistrar.Context(ctx)); ctx.setPacketHandled(true);
        }).add();
    }
}
