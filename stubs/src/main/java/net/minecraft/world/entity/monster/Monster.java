// Stand-in for Minecraft's net.minecraft.world.entity.monster.Monster, written for this project.
package net.minecraft.world.entity.monster;

public class Monster {
}
