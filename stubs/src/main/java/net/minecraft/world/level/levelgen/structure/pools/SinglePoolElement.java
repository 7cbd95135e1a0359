// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement, written for this project.
package net.minecraft.world.level.levelgen.structure.pools;

public class SinglePoolElement {
}
