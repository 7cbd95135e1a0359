// Stand-in for Minecraft's net.minecraft.world.level.GameRules, written for this project.
package net.minecraft.world.level;

public class GameRules {
}
