// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext, written for this project.
package net.minecraftforge.fml;

public class ModLoadingContext {
}
