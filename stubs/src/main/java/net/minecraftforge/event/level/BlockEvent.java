// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent, written for this project.
package net.minecraftforge.event.level;

public class BlockEvent {
    public static class BreakEvent {
    }
    public static class EntityMultiPlaceEvent {
    }
    public static class EntityPlaceEvent {
    }
}
