// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext, written for this project.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
