// Stand-in for Minecraft's net.minecraft.world.entity.EntityType, written for this project.
package net.minecraft.world.entity;

public class EntityType {
    public static class Builder {
    }
}
