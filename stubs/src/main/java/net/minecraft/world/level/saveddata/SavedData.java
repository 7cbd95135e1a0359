// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData, written for this project.
package net.minecraft.world.level.saveddata;

public class SavedData {
}
