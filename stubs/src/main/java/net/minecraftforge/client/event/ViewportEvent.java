// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent, written for this project.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Asked each frame while the view is set up: camera roll, fog colour, fog distances. */
public class ViewportEvent extends Event {
    private final double partialTick;

    /**
     * Only the partial tick is kept here, while Forge's ViewportEvent also carries the game
     * renderer and the camera.
     */
    public ViewportEvent(double partialTick) { this.partialTick = partialTick; }

    public double getPartialTick() { return partialTick; }

    /**
     * Only the roll can be read or changed here, while Forge's ComputeCameraAngles also carries
     * the yaw and the pitch.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float roll;

        public ComputeCameraAngles(double partialTick, float roll) { super(partialTick); this.roll = roll; }

        public float getRoll() { return roll; }
        public void setRoll(float roll) { this.roll = roll; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(double partialTick, float red, float green, float blue) {
            super(partialTick); this.red = red; this.green = green; this.blue = blue;
        }

        public float getRed() { return red; }
        public void setRed(float red) { this.red = red; }
        public float getGreen() { return green; }
        public void setGreen(float green) { this.green = green; }
        public float getBlue() { return blue; }
        public void setBlue(float blue) { this.blue = blue; }
    }

    /** The fog distances; changed values take effect only when the event is cancelled. */
    @Cancelable
    public static class RenderFog extends ViewportEvent {
        private float nearPlaneDistance, farPlaneDistance;
        private FogShape fogShape;

        public RenderFog(double partialTick, float nearPlaneDistance, float farPlaneDistance, FogShape fogShape) {
            super(partialTick); this.nearPlaneDistance = nearPlaneDistance; this.farPlaneDistance = farPlaneDistance; this.fogShape = fogShape;
        }

        public float getNearPlaneDistance() { return nearPlaneDistance; }
        public void setNearPlaneDistance(float distance) { nearPlaneDistance = distance; }
        public float getFarPlaneDistance() { return farPlaneDistance; }
        public void setFarPlaneDistance(float distance) { farPlaneDistance = distance; }
        public FogShape getFogShape() { return fogShape; }
        public void setFogShape(FogShape shape) { fogShape = shape; }
    }
}
