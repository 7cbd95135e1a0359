// Stand-in for Forge's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent, written for this project.
package net.minecraftforge.event.entity;

public class SpawnPlacementRegisterEvent {
    public static enum Operation {
    }
}
