// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag, written for this project.
package net.minecraft.world.item;

public interface TooltipFlag {
}
