// Stand-in for Minecraft's net.minecraft.world.item.UseAnim, written for this project.
package net.minecraft.world.item;

public enum UseAnim {
}
