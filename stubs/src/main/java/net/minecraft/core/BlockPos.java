// Stand-in for Minecraft's net.minecraft.core.BlockPos, written for this project.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** A block position; packs to a long as x:26 z:26 y:12 bits. */
public class BlockPos extends Vec3i {
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

    /** asLong(x, y, z) */
    public static long m_121882_(int x, int y, int z) { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
    /** asLong */
    public long m_121878_() { return m_121882_(m_123341_(), m_123342_(), m_123343_()); }
    /** getX(packed) */
    public static int m_121983_(long p) { return (int) (p << 0 >> 38); }
    /** getY(packed) */
    public static int m_122008_(long p) { return (int) (p << 52 >> 52); }
    /** getZ(packed) */
    public static int m_122015_(long p) { return (int) (p << 26 >> 38); }
    /** of(packed) */
    public static BlockPos m_122022_(long p) { return new BlockPos(m_121983_(p), m_122008_(p), m_122015_(p)); }
    /** containing(x, y, z): the block holding that point */
    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }
    /** containing(position) */
    public static BlockPos m_274446_(Vec3 v) { return m_274561_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** distToCenterSqr(position) */
    public double m_203193_(Vec3 v) { return m_203198_(v.f_82479_, v.f_82480_, v.f_82481_); }
    /** distToCenterSqr(x, y, z) */
    public double m_203198_(double x, double y, double z) {
        double dx = m_123341_() + 0.5 - x, dy = m_123342_() + 0.5 - y, dz = m_123343_() + 0.5 - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * On a MutableBlockPos a zero offset hands back the cursor itself, while the game's mutable
     * position returns an immutable copy from offset and relative.
     */
    @Override public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); }
    @Override public BlockPos m_7494_() { return m_121945_(Direction.UP); }
    @Override public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }
    /** relative(direction) */
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    @Override public BlockPos m_5484_(Direction d, int n) { return n == 0 ? this : m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
    /** immutable */
    public BlockPos m_7949_() { return this; }

    /** betweenClosed: every position in the box (one reused mutable cursor, as in the game). */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), y0 = Math.min(a.m_123342_(), b.m_123342_()), z0 = Math.min(a.m_123343_(), b.m_123343_());
        int x1 = Math.max(a.m_123341_(), b.m_123341_()), y1 = Math.max(a.m_123342_(), b.m_123342_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        long total = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);
        return () -> new Iterator<>() {
            final MutableBlockPos cursor = new MutableBlockPos();
            long index;
            @Override public boolean hasNext() { return index < total; }
            @Override public BlockPos next() {
                if (index >= total) throw new NoSuchElementException();
                int w = x1 - x0 + 1, d = z1 - z0 + 1;
                long i = index++;
                // The order differs from the game: x varies fastest, then z, with y slowest. The
                // game steps y before z. For the box (0,0,0)-(1,1,1), index 2 here gives (0,0,1),
                // while the game gives (0,1,0).
                return cursor.m_122178_(x0 + (int) (i % w), y0 + (int) (i / ((long) w * d)), z0 + (int) (i / w % d));
            }
        };
    }

    /** The game's mutable cursor position. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) { m_142451_(x); m_142448_(y); m_142443_(z); return this; }
        /** setY */
        public MutableBlockPos m_142448_(int y) { super.m_142448_(y); return this; }
        @Override public BlockPos m_7949_() { return new BlockPos(this); }
    }
}
