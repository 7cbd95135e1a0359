// Stand-in for Forge's net.minecraftforge.client.event.RegisterClientReloadListenersEvent, written for this project.
package net.minecraftforge.client.event;

public class RegisterClientReloadListenersEvent {
}
