/*
 * Checks that the distant-player and house-memory payloads refuse out-of-range data when built and
 * when decoded. refused sends a payload to the player with a Tap installed and expects nothing
 * delivered and exactly one decode failure, whose message the tests compare. Frame and block
 * counts are checked twice: by building too many entries and by decoding a hand-written buffer
 * that claims too many. Each test gets a fresh game in a temporary directory.
 */
package tobi.tbp.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.port.PortNetworkTest.Tap;
import tobi.tbp.port.PortPackets;
import tobi.tbp.port.PortPayload;

class PayloadBoundsTest {
    @TempDir Path dir;
    Game game;
    static final BlockPos AT = new BlockPos(40, 70, -40);

    @BeforeEach void boot() { game = Game.start(dir); }
    @AfterEach void close() { game.close(); }

    /** Sends one payload to the player's client and returns the decode failure it met. */
    private Exception refused(PortPayload payload) {
        // The Tap replaces the network link only for this block, and try-with-resources restores
        // it even when an assertion fails.
        try (Tap tap = new Tap()) {
            PortPackets.sendToPlayer(game.player(), payload);
            // No received message together with one failure means the decoder threw instead of
            // delivering.
            assertEquals(List.of(), tap.received);
            assertEquals(1, tap.failed.size());
            return tap.failed.get(0);
        }
    }

    private static FriendlyByteBuf buf() { return new FriendlyByteBuf(Unpooled.buffer()); }

    @Test
    void distantPlayerDecoderRefusesFramesOutOfBoundsAndTooManyFrames() {
        // 12.01 is just past the 12 that the round-trip test sends as an allowed edge value.
        var far = new DistantPlayerPayload.Frame(12.01f, 0, 0, 0, 0, 0);
        assertEquals("invalid movement frame", refused(new DistantPlayerPayload(AT, List.of(far))).getMessage());
        // 17 frames cannot be built, and a buffer that claims 17 is refused before any frame is read.
        var still = new DistantPlayerPayload.Frame(0, 0, 0, 0, 0, 0);
        assertThrows(IllegalArgumentException.class, () -> new DistantPlayerPayload(AT, Collections.nCopies(17, still)));
        FriendlyByteBuf b = buf().m_130064_(AT).m_130130_(17);
        // Decoding straight from the codec, without the channel, lets the DecoderException and its
        // message be checked directly.
        DecoderException e = assertThrows(DecoderException.class, () -> DistantPlayerPayload.CODEC.decode(b));
        assertEquals("movement frame limit", e.getMessage());
    }

    @Test
    void houseMemoryDecoderRefusesBadCountsAndUnknownStates() {
        var block = new HouseMemoryPayload.MemoryBlock(AT, 1);
        // Seven blocks are too many both for the constructor and for the decoder, whose buffer
        // holds the boolean first and then the count 7.
        assertThrows(IllegalArgumentException.class, () -> new HouseMemoryPayload(Collections.nCopies(7, block), false));
        FriendlyByteBuf b = buf().writeBoolean(false).m_130130_(7);
        DecoderException e = assertThrows(DecoderException.class, () -> HouseMemoryPayload.CODEC.decode(b));
        assertEquals("memory visual bound", e.getMessage());
        // The value named states serves as an id the decoder does not know; the first block, id 1,
        // is accepted, and only the second fails.
        int states = Block.f_49791_.m_13562_();
        var unknown = new HouseMemoryPayload.MemoryBlock(AT, states);
        assertEquals("invalid visual state", refused(new HouseMemoryPayload(List.of(block, unknown), true)).getMessage());
    }
}
