// Stand-in for Minecraft's net.minecraft.world.entity.PathfinderMob, written for this project.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that walks to places with its navigation. */
public class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
