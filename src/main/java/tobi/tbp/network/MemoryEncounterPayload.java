/*
 * Carries a kind code, a duration and an anchor position to the client and routes it to one of
 * three illusions. Kind and duration travel as variable-length ints and the anchor as a block
 * position. The handler checks kind first, then the duration window for that kind, and a payload
 * that matches no branch is dropped without effect.
 */
package tobi.tbp.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.SleepIllusion;
import tobi.tbp.client.ThirdFootstep;
import tobi.tbp.client.WindowIllusion;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record MemoryEncounterPayload(int kind, int duration, BlockPos anchor) implements PortPayload {
    public static final Type<MemoryEncounterPayload> TYPE = new Type<>(
            new ResourceLocation("thebrokenprogramm", "memory_encounter"),
            MemoryEncounterPayload.class);
    public static final StreamCodec<FriendlyByteBuf, MemoryEncounterPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, MemoryEncounterPayload::kind,
                    ByteBufCodecs.VAR_INT, MemoryEncounterPayload::duration,
                    ByteBufCodecs.BLOCK_POS, MemoryEncounterPayload::anchor,
                    MemoryEncounterPayload::new);

    @Override
    public Type<? extends PortPayload> type() { return TYPE; }

    public static void register(PayloadRegistrar event) {
        // Negative kinds reset illusions; other kinds start one if the duration is in range.
        event.registrar("1").playToClient(TYPE, CODEC, (payload, context) -> context.enqueueWork(() -> {
            // Only -2 and -1 reset anything; other negative kinds match no branch. Sleep kinds 2
            // to 5 accept 1 to 200 ticks, while kinds 0 and 1 accept up to 400, so kind 3 with
            // duration 250 is ignored but kind 0 with 250 starts ThirdFootstep.
            if (payload.kind() == -2) SleepIllusion.reset();
            else if (payload.kind() >= 2 && payload.kind() <= 5 && payload.duration() > 0
                    && payload.duration() <= 200) SleepIllusion.receive(payload);
            else if (payload.kind() == -1) { ThirdFootstep.reset(); WindowIllusion.reset(); }
            else if (payload.kind() == 0 && payload.duration() > 0
                    && payload.duration() <= 400) ThirdFootstep.start(payload.duration());
            else if (payload.kind() == 1 && payload.duration() > 0
                    && payload.duration() <= 400) WindowIllusion.start(payload.anchor(), payload.duration());
        }));
    }
}
