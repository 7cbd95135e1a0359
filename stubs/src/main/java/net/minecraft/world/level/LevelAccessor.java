// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor, written for this project.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public interface LevelAccessor extends LevelReader {
    /** getDifficulty */
    Difficulty m_46791_();
}
