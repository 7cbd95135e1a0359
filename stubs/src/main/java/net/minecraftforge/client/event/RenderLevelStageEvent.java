// Stand-in for Forge's net.minecraftforge.client.event.RenderLevelStageEvent, written for this project.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent {
    public static class Stage {
    }
}
