// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppedEvent, written for this project.
package net.minecraftforge.event.server;

public class ServerStoppedEvent {
}
