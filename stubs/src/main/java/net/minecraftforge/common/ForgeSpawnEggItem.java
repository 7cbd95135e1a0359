// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem, written for this project.
package net.minecraftforge.common;

public class ForgeSpawnEggItem {
}
