// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType, written for this project.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;

/** A kind of placement: the codec that reads it. */
@FunctionalInterface
public interface StructurePlacementType<P extends StructurePlacement> {
    Codec<P> codec();
}
