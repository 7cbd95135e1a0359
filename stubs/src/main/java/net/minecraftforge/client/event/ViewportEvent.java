// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent, written for this project.
package net.minecraftforge.client.event;

public class ViewportEvent {
    public static class ComputeCameraAngles {
    }
    public static class ComputeFogColor {
    }
    public static class RenderFog {
    }
}
