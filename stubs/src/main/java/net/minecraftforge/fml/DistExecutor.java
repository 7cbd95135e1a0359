// Stand-in for Forge's net.minecraftforge.fml.DistExecutor, written for this project.
package net.minecraftforge.fml;

public class DistExecutor {
}
