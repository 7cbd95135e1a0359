// Stand-in for Forge's net.minecraftforge.fml.ModList, written for this project.
package net.minecraftforge.fml;

public class ModList {
}
