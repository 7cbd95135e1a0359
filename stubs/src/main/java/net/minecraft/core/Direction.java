// Stand-in for Minecraft's net.minecraft.core.Direction, written for this project.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.minecraft.util.StringRepresentable;

/** The six block faces with their unit steps; horizontal ones in the order S, W, N, E (2D values 0..3). */
public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, "down", Axis.Y, 0, -1, 0),
    UP(1, 0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, "north", Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, "west", Axis.X, -1, 0, 0),
    EAST(5, 4, 3, "east", Axis.X, 1, 0, 0);

    private final int data3d, opposite, data2d, sx, sy, sz;
    private final String name;
    private final Axis axis;
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    Direction(int data3d, int opposite, int data2d, String name, Axis axis, int sx, int sy, int sz) {
        this.data3d = data3d; this.opposite = opposite; this.data2d = data2d; this.name = name; this.axis = axis; this.sx = sx; this.sy = sy; this.sz = sz;
    }

    /** get3DDataValue */
    public int m_122411_() { return data3d; }
    /** get2DDataValue (-1 for up/down) */
    public int m_122416_() { return data2d; }
    /** getOpposite */
    public Direction m_122424_() { return values()[opposite]; }
    /** getClockWise (seen from above) */
    public Direction m_122427_() { return axis == Axis.Y ? this : BY_2D[(data2d + 1) & 3]; }
    /** getCounterClockWise */
    public Direction m_122428_() { return axis == Axis.Y ? this : BY_2D[(data2d + 3) & 3]; }
    /** getStepX */
    public int m_122429_() { return sx; }
    /** getStepY */
    public int m_122430_() { return sy; }
    /** getStepZ */
    public int m_122431_() { return sz; }
    /** getNormal */
    public Vec3i m_122436_() { return new Vec3i(sx, sy, sz); }
    /** getAxis */
    public Axis m_122434_() { return axis; }
    /** getName */
    public String m_122433_() { return name; }
    /** toYRot: south 0, west 90, north 180, east 270 */
    public float m_122435_() { return (float) ((data2d & 3) * 90); }
    @Override public String m_7912_() { return name; }
    @Override public String toString() { return name; }

    /** from2DDataValue */
    public static Direction m_122407_(int v) { return BY_2D[Math.abs(v % 4)]; }
    /** from3DDataValue */
    public static Direction m_122376_(int v) { return values()[Math.abs(v % 6)]; }
    /** fromYRot */
    public static Direction m_122364_(double yaw) { return m_122407_((int) Math.floor(yaw / 90.0 + 0.5) & 3); }
    /** byName (null when unknown) */
    public static Direction m_122402_(String name) { for (Direction d : values()) if (d.name.equals(name)) return d; return null; }
    /** getNearest: the face whose normal best matches the vector */
    public static Direction m_122372_(float x, float y, float z) {
        Direction best = NORTH; float bestDot = Float.MIN_VALUE;
        for (Direction d : values()) {
            float dot = x * d.sx + y * d.sy + z * d.sz;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    public enum Axis implements StringRepresentable {
        X("x"), Y("y"), Z("z");
        private final String name;
        Axis(String name) { this.name = name; }
        /** isVertical */
        public boolean m_122479_() { return this == Y; }
        /** isHorizontal */
        public boolean m_122478_() { return this != Y; }
        /** choose(x, y, z) */
        public int m_7863_(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
        /** choose(x, y, z) for doubles */
        public double m_6150_(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
        /** getName */
        public String m_122477_() { return name; }
        @Override public String m_7912_() { return name; }
        @Override public String toString() { return name; }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = Arrays.asList(faces); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
        /** test: whether the direction lies in this plane */
        public boolean test(Direction d) { return d != null && faces.contains(d); }
    }
}
