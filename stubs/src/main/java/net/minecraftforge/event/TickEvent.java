// Stand-in for Forge's net.minecraftforge.event.TickEvent, written for this project.
package net.minecraftforge.event;

public class TickEvent {
    public static class ClientTickEvent {
    }
    public static enum Phase {
    }
    public static class PlayerTickEvent {
    }
    public static class ServerTickEvent {
    }
}
