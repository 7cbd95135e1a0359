// Stand-in for Minecraft's net.minecraft.util.StringRepresentable, written for this project.
package net.minecraft.util;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

/** A value with a lower-case name used in data (block state properties, codecs). */
public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();

    /** fromEnum: a codec reading and writing an enum by its serialized name. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> m_216439_(Supplier<E[]> values) {
        E[] all = values.get();
        return Codec.STRING.comapFlatMap(name -> {
            for (E e : all) if (e.m_7912_().equals(name)) return com.mojang.serialization.DataResult.success(e);
            return com.mojang.serialization.DataResult.error(() -> "Unknown element name: " + name);
        }, StringRepresentable::m_7912_);
    }
}
