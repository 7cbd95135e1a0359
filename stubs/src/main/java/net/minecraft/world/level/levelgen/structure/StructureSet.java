// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureSet, written for this project.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

/** Structures (with weights) that share one placement; f_210004_ is the placement. */
public record StructureSet(List<StructureSelectionEntry> structures, StructurePlacement f_210004_) {
    public record StructureSelectionEntry(Holder<Structure> structure, int weight) {}
}
