// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel, written for this project.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
