// Stand-in for Forge's net.minecraftforge.fml.common.Mod, written for this project.
package net.minecraftforge.fml.common;

public @interface Mod {
}
