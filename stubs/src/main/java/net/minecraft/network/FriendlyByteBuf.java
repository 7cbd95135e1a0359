// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf, written for this project.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** The game's packet buffer: a real netty ByteBuf plus VarInts, strings, positions and ids. */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    /** The netty buffer underneath. */
    public ByteBuf unwrap() { return source; }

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
    /** writeUtf (max 32767 chars) */
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }
    /** writeUtf(text, max chars) */
    public FriendlyByteBuf m_130072_(String s, int max) {
        if (s.length() > max) throw new EncoderException("String too big (was " + s.length() + " characters, max " + max + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > max * 3) throw new EncoderException("String too big (was " + bytes.length + " bytes encoded, max " + max * 3 + ")");
        m_130130_(bytes.length); source.writeBytes(bytes);
        return this;
    }
    /** readUtf (max 32767 chars) */
    public String m_130277_() { return m_130136_(32767); }
    /** readUtf(max chars) */
    public String m_130136_(int max) {
        int len = m_130242_();
        if (len > max * 3) throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + max * 3 + ")");
        if (len < 0) throw new DecoderException("The received encoded string buffer length is less than zero! Weird string!");
        if (len > source.readableBytes()) throw new DecoderException("Not enough bytes in buffer, expected " + len + ", but got " + source.readableBytes());
        String s = source.toString(source.readerIndex(), len, StandardCharsets.UTF_8);
        source.skipBytes(len);
        if (s.length() > max) throw new DecoderException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }
    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID id) { source.writeLong(id.getMostSignificantBits()); source.writeLong(id.getLeastSignificantBits()); return this; }
    /** readUUID */
    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }
    /** writeEnum (ordinal as VarInt) */
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        int i = m_130242_(); T[] all = type.getEnumConstants();
        if (i < 0 || i >= all.length) throw new DecoderException("Invalid " + type.getSimpleName() + " ordinal " + i);
        return all[i];
    }
    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        String s = m_130136_(32767); ResourceLocation id = ResourceLocation.m_135820_(s);
        if (id == null) throw new DecoderException("Invalid resource location " + s);
        return id;
    }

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
