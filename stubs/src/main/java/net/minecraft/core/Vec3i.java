// Stand-in for Minecraft's net.minecraft.core.Vec3i, written for this project.
package net.minecraft.core;

/** An integer 3D vector (immutable unless a mutable subclass changes it). */
public class Vec3i implements Comparable<Vec3i> {
    /** ZERO */
    public static final Vec3i f_123288_ = new Vec3i(0, 0, 0);
    private int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** getX */
    public int m_123341_() { return x; }
    /** getY */
    public int m_123342_() { return y; }
    /** getZ */
    public int m_123343_() { return z; }
    protected Vec3i m_142451_(int v) { x = v; return this; }
    protected Vec3i m_142448_(int v) { y = v; return this; }
    protected Vec3i m_142443_(int v) { z = v; return this; }

    /** offset */
    public Vec3i m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz); }
    /** above */
    public Vec3i m_7494_() { return m_5484_(Direction.UP, 1); }
    /** below */
    public Vec3i m_7495_() { return m_5484_(Direction.DOWN, 1); }
    /** relative(direction, n) */
    public Vec3i m_5484_(Direction d, int n) { return n == 0 ? this : new Vec3i(x + d.m_122429_() * n, y + d.m_122430_() * n, z + d.m_122431_() * n); }
    /** get(axis) */
    public int m_123304_(Direction.Axis axis) { return axis.m_7863_(x, y, z); }
    /** distSqr */
    public double m_123331_(Vec3i o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }

    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
