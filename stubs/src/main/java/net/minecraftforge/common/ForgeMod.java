// Stand-in for Forge's net.minecraftforge.common.ForgeMod, written for this project.
package net.minecraftforge.common;

public class ForgeMod {
}
