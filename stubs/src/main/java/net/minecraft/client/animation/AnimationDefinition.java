// Stand-in for Minecraft's net.minecraft.client.animation.AnimationDefinition, written for this project.
package net.minecraft.client.animation;

public class AnimationDefinition {
    public static class Builder {
    }
}
