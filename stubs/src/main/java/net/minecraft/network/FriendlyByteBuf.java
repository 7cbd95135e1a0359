// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf, written for this project.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.core.BlockPos;

/** The game's packet buffer: a real netty ByteBuf plus VarInts, strings, positions and ids. */
public class FriendlyByteBuf {
    /**
     * Unlike the game's FriendlyByteBuf, which extends ByteBuf and forwards every ByteBuf method,
     * this only wraps one and forwards the methods below.
     */
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) { source.writeByte(value & 127 | 128); value >>>= 7; }
        source.writeByte(value);
        return this;
    }
    /** readVarInt */
    public int m_130242_() {
        int value = 0, shift = 0; byte b;
        do {
            b = source.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new DecoderException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }
    /** writeVarLong */
    public FriendlyByteBuf m_130103_(long value) {
        while ((value & -128L) != 0L) { source.writeByte((int) (value & 127L) | 128); value >>>= 7; }
        source.writeByte((int) value);
        return this;
    }
    /** readVarLong */
    public long m_130258_() {
        long value = 0; int shift = 0; byte b;
        do {
            b = source.readByte();
            value |= (long) (b & 127) << shift;
            shift += 7;
            if (shift > 70) throw new DecoderException("VarLong too big");
        } while ((b & 128) != 0);
        return value;
    }
    /** writeBlockPos (packed long) */
    public FriendlyByteBuf m_130064_(BlockPos pos) { source.writeLong(pos.m_121878_()); return this; }
    /** readBlockPos */
    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

    // The plain ByteBuf methods the callers use.
    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }
    public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }
    public double readDouble() { return source.readDouble(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public byte readByte() { return source.readByte(); }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public FriendlyByteBuf writeShort(int v) { source.writeShort(v); return this; }
    public short readShort() { return source.readShort(); }
    public int readableBytes() { return source.readableBytes(); }
    public boolean isReadable() { return source.isReadable(); }
    public boolean release() { return source.release(); }
}
