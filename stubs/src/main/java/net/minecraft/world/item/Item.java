// Stand-in for Minecraft's net.minecraft.world.item.Item, written for this project.
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
}
