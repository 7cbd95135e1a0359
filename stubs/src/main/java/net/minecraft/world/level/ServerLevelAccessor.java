// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor, written for this project.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
