// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager, written for this project.
package net.minecraft.world.entity.npc;

public class Villager {
}
