/*
 * Messages carried on the port channel, each naming its type as an id plus its Java class.
 */
package tobi.tbp.port;

import net.minecraft.resources.ResourceLocation;

public interface PortPayload {
    Type<? extends PortPayload> type();
    record Type<T extends PortPayload>(ResourceLocation id, Class<T> messageClass) {}
}
