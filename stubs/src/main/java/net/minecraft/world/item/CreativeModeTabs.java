// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs, written for this project.
package net.minecraft.world.item;

public class CreativeModeTabs {
}
