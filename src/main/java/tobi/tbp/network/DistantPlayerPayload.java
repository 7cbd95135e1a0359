/*
 * Sends a short movement track of up to 16 frames, each holding position, yaw, pitch and flags,
 * together with an anchor block for DistantPlayerIllusion to replay on the client. Encoding writes
 * the anchor, the frame count and then five floats plus a flags byte per frame. Decoding reads the
 * same order and rejects the whole packet on any out-of-range value.
 */
package tobi.tbp.network;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.DistantPlayerIllusion;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record DistantPlayerPayload(BlockPos anchor, List<Frame> frames) implements PortPayload {
    public record Frame(float x, float y, float z, float yaw, float pitch, int flags) {}
    /**
     * Copies the list so later changes to the caller's list don't reach the payload, then enforces
     * the same 16-frame cap that decode checks.
     */
    public DistantPlayerPayload { frames = List.copyOf(frames); if (frames.size() > 16) throw new IllegalArgumentException("movement frame limit"); }
    public static final Type<DistantPlayerPayload> TYPE = new Type<>(new ResourceLocation("thebrokenprogramm", "distant_player"), DistantPlayerPayload.class);
    public static final StreamCodec<FriendlyByteBuf, DistantPlayerPayload> CODEC = new StreamCodec<>() {
        public void encode(FriendlyByteBuf b, DistantPlayerPayload p) {
            b.m_130064_(p.anchor()); b.m_130130_(p.frames().size());
            for (Frame f : p.frames()) {
                b.writeFloat(f.x()); b.writeFloat(f.y()); b.writeFloat(f.z());
                // Each frame takes 21 bytes (five 4-byte floats and one byte), so 16 frames add
                // 336 after the anchor and count; flags are cut to two bits to match the decoder's
                // limit of 3.
                b.writeFloat(f.yaw()); b.writeFloat(f.pitch()); b.writeByte(f.flags() & 3);
            }
        }
        public DistantPlayerPayload decode(FriendlyByteBuf b) {
            BlockPos anchor = b.m_130135_(); int count = b.m_130242_();
            // Checking count before allocating keeps a bad count from sizing the list or driving
            // the loop.
            if (count < 0 || count > 16) throw new DecoderException("movement frame limit");
            ArrayList<Frame> frames=new ArrayList<>(count);
            for (int i=0;i<count;i++){
                float x=b.readFloat(), y=b.readFloat(), z=b.readFloat();
                float yaw=b.readFloat(), pitch=b.readFloat(); int flags=b.readUnsignedByte();
                // Frames must stay within these bounds when built, because encode does not check
                // them and one bad value makes the receiver reject the whole payload.
                if(!Float.isFinite(x)||!Float.isFinite(y)||!Float.isFinite(z)||!Float.isFinite(yaw)||!Float.isFinite(pitch)
                        || Math.abs(x)>12||Math.abs(z)>12||Math.abs(y)>3||Math.abs(yaw)>180||Math.abs(pitch)>90||flags>3)
                    throw new DecoderException("invalid movement frame");
                frames.add(new Frame(x,y,z,yaw,pitch,flags));
            }
            return new DistantPlayerPayload(anchor, frames);
        }
    };
    @Override public Type<? extends PortPayload> type() { return TYPE; }
    public static void register(PayloadRegistrar e) { e.registrar("1").playToClient(TYPE, CODEC,
            (p,c)->c.enqueueWork(()->DistantPlayerIllusion.receive(p))); }
}
