// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType, written for this project.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;

/** A kind of pool element: the codec that reads it. */
@FunctionalInterface
public interface StructurePoolElementType<P extends StructurePoolElement> {
    Codec<P> codec();
}
