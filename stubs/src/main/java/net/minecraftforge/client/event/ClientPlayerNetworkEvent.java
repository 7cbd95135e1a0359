// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent, written for this project.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** The local player joining (LoggingIn) or leaving (LoggingOut) a world. */
public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {}

    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
