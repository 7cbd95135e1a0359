package tobi.tbp.client.mixin;

import com.mojang.blaze3d.audio.Channel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a channel's OpenAL source handle. */
@Mixin(Channel.class)
public interface ChannelAccessor {
    /**
     * Bound by the field name "f_83642_", so it must match the field in Channel.
     */
    @Accessor("f_83642_")
    int tsb$source();
}
