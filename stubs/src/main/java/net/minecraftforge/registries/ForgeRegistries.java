// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries, written for this project.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
