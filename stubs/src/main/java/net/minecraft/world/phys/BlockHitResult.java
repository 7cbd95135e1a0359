// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult, written for this project.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    /**
     * The direction and the inside flag are stored but have no getters here, unlike Minecraft's
     * getDirection and isInside.
     */
    private final Direction direction;
    private final BlockPos pos;
    private final boolean miss, inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, direction, pos, inside); }
    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location); this.miss = miss; this.direction = direction; this.pos = pos; this.inside = inside;
    }

    /** miss */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, direction, pos, false); }

    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
    /** getBlockPos */
    public BlockPos m_82425_() { return pos; }
}
