// Stand-in for Minecraft's net.minecraft.client.animation.AnimationChannel, written for this project.
package net.minecraft.client.animation;

public class AnimationChannel {
    public static class Interpolations {
    }
    public static class Targets {
    }
}
