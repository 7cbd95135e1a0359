// Stand-in for Minecraft's net.minecraft.core.Holder, written for this project.
package net.minecraft.core;

public interface Holder {
}
