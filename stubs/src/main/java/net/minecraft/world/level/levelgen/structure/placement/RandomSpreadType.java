// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType, written for this project.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Locale;

import com.mojang.serialization.Codec;

/** How a start is spread inside its region: one roll (LINEAR) or the mean of two (TRIANGULAR). */
public enum RandomSpreadType {
    LINEAR, TRIANGULAR;

    /** CODEC */
    public static final Codec<RandomSpreadType> f_205014_ = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), t -> t.name().toLowerCase(Locale.ROOT));

    /** evaluate: an offset in 0..limit-1 from the rolls */
    public int m_205019_(java.util.function.IntUnaryOperator roll, int limit) {
        return this == LINEAR ? roll.applyAsInt(limit) : (roll.applyAsInt(limit) + roll.applyAsInt(limit)) / 2;
    }
}
