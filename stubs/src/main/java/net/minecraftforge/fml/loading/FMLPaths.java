// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths, written for this project.
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
