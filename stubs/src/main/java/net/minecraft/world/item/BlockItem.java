// Stand-in for Minecraft's net.minecraft.world.item.BlockItem, written for this project.
package net.minecraft.world.item;

public class BlockItem {
}
