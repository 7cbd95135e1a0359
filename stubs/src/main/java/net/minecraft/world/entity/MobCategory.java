// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory, written for this project.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC
}
