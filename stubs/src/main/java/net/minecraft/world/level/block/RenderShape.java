// Stand-in for Minecraft's net.minecraft.world.level.block.RenderShape, written for this project.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
