/*
 * Binds payload types, codecs and handlers to the shared channel in PortNetwork, tagging each
 * registration with this registrar's schema string and a send direction.
 */
package tobi.tbp.port;

import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public final class PayloadRegistrar {
    private final String schema;
    PayloadRegistrar(String schema) { this.schema = schema; }
    /**
     * Ignores this instance's schema and returns a new registrar whose later registrations carry
     * the given version string instead.
     */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version); }
    public <T extends PortPayload> void playToClient(PortPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, Context> handler) {
        PortNetwork.register(type, codec, schema, NetworkDirection.PLAY_TO_CLIENT, handler);
    }
    public <T extends PortPayload> void playToServer(PortPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, Context> handler) {
        PortNetwork.register(type, codec, schema, NetworkDirection.PLAY_TO_SERVER, handler);
    }
    public record Context(NetworkEvent.Context context) {
        public void enqueueWork(Runnable r) { context.enqueueWork(r); }
        /**
         * Returns the sending player, which Forge leaves null for client-bound messages, so only
         * server-bound handlers get a player here.
         */
        public Player player() { return context.getSender(); }
    }
}
