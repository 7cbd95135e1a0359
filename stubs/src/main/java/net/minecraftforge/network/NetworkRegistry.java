// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry, written for this project.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

/** Makes the mod's channels and lets the host connect the two sides of the single-player game. */
public class NetworkRegistry {
    /** The version a side reports for a channel it does not have. */
    public static final String ABSENT = "ABSENT \uD83E\uDD14";
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    /** The host's side of the connection between the integrated server and the local client. */
    public interface Link {
        /** Whether this player's client is connected now (messages to it are delivered). */
        boolean clientConnected(ServerPlayer player);
        /** The server-side player of the local client's connection, or null while not connected. */
        ServerPlayer localServerPlayer();
        /** A message failed to decode or handle on the receiving side (the game would drop the connection). */
        default void failed(ServerPlayer player, boolean toClient, Exception error) {}
        /** A message was decoded on the receiving side, just before its consumer runs. */
        default void received(ServerPlayer player, boolean toClient, Object message) {}
    }

    /** Not connected until the host sets its link. */
    public static volatile Link link = new Link() {
        @Override public boolean clientConnected(ServerPlayer player) { return false; }
        @Override public ServerPlayer localServerPlayer() { return null; }
    };

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        synchronized (CHANNELS) {
            if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Network channel " + name + " already registered.");
            CHANNELS.put(name, channel);
        }
        return channel;
    }

    /** The protocol version of each channel on this side. */
    public static Map<ResourceLocation, String> versions() {
        Map<ResourceLocation, String> out = new LinkedHashMap<>();
        synchronized (CHANNELS) { CHANNELS.forEach((k, c) -> out.put(k, c.version())); }
        return out;
    }

    /**
     * Checks a peer's channel versions at connection: on the server (peerIsClient) each channel's server predicate tests
     * the client's version, on the client each client predicate tests the server's. Returns the refusing channels; empty means accepted.
     */
    public static List<ResourceLocation> refused(Map<ResourceLocation, String> peerVersions, boolean peerIsClient) {
        List<ResourceLocation> out = new ArrayList<>();
        synchronized (CHANNELS) {
            CHANNELS.forEach((name, c) -> {
                if (!c.accepts(peerVersions.getOrDefault(name, ABSENT), peerIsClient)) out.add(name);
            });
        }
        return out;
    }
}
