/*
 * Sends each registered payload across the port channel and checks it arrives equal to what was
 * sent, and checks that a peer reporting another channel version is refused. Tap is installed as
 * NetworkRegistry.link for the length of a try-with-resources block. It records every decoded
 * message and every failure, and passes received messages and connection queries on to the link it
 * replaced; PayloadBoundsTest uses it too. Both tests start a game in a temporary directory.
 */
package tobi.tbp.port;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.network.*;

public class PortNetworkTest {
    @TempDir Path dir;
    Game game;

    /**
     * game stays null when Game.start throws, and the check keeps teardown from hiding that
     * failure behind a NullPointerException.
     */
    @AfterEach void close() { if (game != null) game.close(); }

    /** Notes what each side decodes off the channel and what fails; the rest goes to the host's link. */
    public static final class Tap implements NetworkRegistry.Link, AutoCloseable {
        /**
         * Field initializers run before the constructor body, so host holds the previous link
         * before this Tap takes its place.
         */
        final NetworkRegistry.Link host = NetworkRegistry.link;
        public final List<Object> received = new ArrayList<>();
        public final List<Exception> failed = new ArrayList<>();
        public Tap() { NetworkRegistry.link = this; }
        @Override public boolean clientConnected(ServerPlayer p) { return host.clientConnected(p); }
        @Override public ServerPlayer localServerPlayer() { return host.localServerPlayer(); }
        /**
         * Messages are kept in arrival order before being forwarded, so the list can be compared
         * with the sent list as a whole.
         */
        @Override public void received(ServerPlayer p, boolean toClient, Object message) { received.add(message); host.received(p, toClient, message); }
        /**
         * Failures are only recorded here; the host link never sees them.
         */
        @Override public void failed(ServerPlayer p, boolean toClient, Exception e) { failed.add(e); }
        /**
         * Puts back the link that was current when this Tap was built, so nested taps must close
         * in the reverse order of opening.
         */
        @Override public void close() { NetworkRegistry.link = host; }
    }

    @Test
    void everyRegisteredPayloadCrossesTheChannelAndArrivesEqual() {
        game = Game.start(dir);
        BlockPos at = new BlockPos(3, -7, 12);
        // Values the client receivers leave alone where they can (unknown kinds, rejected phases),
        // all fields distinct so a swapped or mistyped field shows; frames sit on their bounds.
        List<PortPayload> toClient = List.of(new ChaseStatePayload(false), new DeathScarePayload(-1234567890123L),
                new DistantPlayerPayload(at, List.of(new DistantPlayerPayload.Frame(-12f, 3f, 11.75f, -180f, 90f, 3),
                        new DistantPlayerPayload.Frame(0.5f, -3f, 12f, 180f, -90f, 0))),
                new FalseMemoryPayload(99, at, -77), new FloorPayload(7, at), new HidePayload(9, 300, at),
                new HouseHauntPayload(99, at), new HouseMemoryPayload(List.of(new HouseMemoryPayload.MemoryBlock(at, 1),
                        new HouseMemoryPayload.MemoryBlock(at.m_7494_(), 2)), true),
                new JournalPayload(1L << 40), new LunarPayload(0, 3, 2), new MemoryEncounterPayload(7, 300, at),
                new RealityPayload(99, 250, -9, at), new SignalEventPayload(99, 40, 7, Long.MIN_VALUE));
        // The three preference payloads go the other way, each with its full mask: 0x7f is the
        // seven memory bits, 7 the three false memory bits and 0x7ff, 2047, the eleven reality
        // bits.
        List<PortPayload> toServer = List.of(new MemoryPreferences(0x7f), new FalseMemoryPreferences(7), new RealityPreferences(0x7ff));
        try (Tap tap = new Tap()) {
            toClient.forEach(p -> PortPackets.sendToPlayer(game.player(), p));
            toServer.forEach(PortPackets::sendToServer);
            // Both directions land in one received list, client-bound first, so the expected list
            // is built in that order.
            List<PortPayload> sent = new ArrayList<>(toClient);
            sent.addAll(toServer);
            // Failures are compared first, so a decode error shows up as its exception rather than
            // as a missing element.
            assertEquals(List.of(), tap.failed);
            assertEquals(sent, tap.received);
        }
        game.tick(1);
    }

    @Test
    void aPeerWithAnotherProtocolIsRefused() {
        game = Game.start(dir);
        ResourceLocation name = PortNetwork.CHANNEL.name();
        Map<ResourceLocation, String> peer = new HashMap<>(NetworkRegistry.versions());
        // A peer reporting exactly this side's versions is refused in neither direction.
        assertTrue(NetworkRegistry.refused(peer, true).isEmpty());
        assertTrue(NetworkRegistry.refused(peer, false).isEmpty());
        // Changing only this channel's version makes it, and only it, refused in both directions.
        peer.put(name, "tsb-forge-1.20.1/1.1.0/schema-2");
        assertEquals(List.of(name), NetworkRegistry.refused(peer, true));
        assertEquals(List.of(name), NetworkRegistry.refused(peer, false));
    }
}
