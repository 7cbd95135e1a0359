// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, written for this project.
package net.minecraft.world.entity.player;

public class Player {
}
