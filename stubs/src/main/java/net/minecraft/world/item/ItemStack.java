// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, written for this project.
package net.minecraft.world.item;

public class ItemStack {
}
