// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries, written for this project.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
