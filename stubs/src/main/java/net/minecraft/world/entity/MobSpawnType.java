// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType, written for this project.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, BREEDING, MOB_SUMMONED, EVENT, TRIGGERED, SPAWN_EGG, COMMAND
}
