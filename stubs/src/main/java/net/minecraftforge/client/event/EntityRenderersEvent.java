// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent, written for this project.
package net.minecraftforge.client.event;

public class EntityRenderersEvent {
    public static class RegisterLayerDefinitions {
    }
    public static class RegisterRenderers {
    }
}
