package tobi.tbp.client.mixin;

import com.mojang.blaze3d.audio.Channel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a channel's OpenAL source handle. */
@Mixin(Channel.class)
public interface ChannelAccessor {
    /**
     * Bound by the field name "source", so it must match the field in Channel.
     */
    @Accessor("source")
    int tsb$source();
}
