// Stand-in for Forge's net.minecraftforge.common.util.BlockSnapshot, written for this project.
package net.minecraftforge.common.util;

public class BlockSnapshot {
}
