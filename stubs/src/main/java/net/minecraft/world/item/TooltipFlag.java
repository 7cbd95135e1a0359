// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag, written for this project.
package net.minecraft.world.item;

/** Whether tooltips show their advanced lines (F3+H). */
public interface TooltipFlag {
}
