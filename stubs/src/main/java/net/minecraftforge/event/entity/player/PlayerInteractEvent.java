// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent, written for this project.
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent {
    public static class RightClickBlock {
    }
}
