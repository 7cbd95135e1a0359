// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData, written for this project.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
