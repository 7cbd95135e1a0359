// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureType, written for this project.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

/** A kind of structure: the codec that reads its JSON. */
@FunctionalInterface
public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
