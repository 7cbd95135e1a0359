// Stand-in for Minecraft's net.minecraft.world.level.LevelReader, written for this project.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    /** getBrightness */
    int m_45517_(LightLayer layer, BlockPos pos);
    /** canSeeSky */
    boolean m_45527_(BlockPos pos);
}
