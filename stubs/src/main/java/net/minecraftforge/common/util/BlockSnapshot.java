// Stand-in for Forge's net.minecraftforge.common.util.BlockSnapshot, written for this project.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The block state a position held before a placement replaced it. */
public class BlockSnapshot {
    private final Level level;
    private final BlockPos pos;
    private final BlockState replaced;

    public BlockSnapshot(Level level, BlockPos pos, BlockState replaced) {
        this.level = level;
        this.pos = pos;
        this.replaced = replaced;
    }

    /** Captures the state currently at pos, taken just before the game changes it. */
    public static BlockSnapshot create(Level level, BlockPos pos) {
        return new BlockSnapshot(level, pos, level.m_8055_(pos));
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public BlockState getReplacedBlock() { return replaced; }

    /** The state at the position now (after the placement). */
    public BlockState getCurrentBlock() { return level.m_8055_(pos); }
}
