// Stand-in for Minecraft's net.minecraft.core.registries.Registries, written for this project.
package net.minecraft.core.registries;

public class Registries {
}
