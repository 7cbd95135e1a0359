// Stand-in for Minecraft's net.minecraft.core.Direction, written for this project.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.minecraft.util.StringRepresentable;

/** The six block faces with their unit steps; horizontal ones in the order S, W, N, E (2D values 0..3). */
public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", 0, -1, 0),
    UP(0, -1, "up", 0, 1, 0),
    NORTH(3, 2, "north", 0, 0, -1),
    SOUTH(2, 0, "south", 0, 0, 1),
    WEST(5, 1, "west", -1, 0, 0),
    EAST(4, 3, "east", 1, 0, 0);

    private final int opposite, data2d, sx, sy, sz;
    private final String name;

    Direction(int opposite, int data2d, String name, int sx, int sy, int sz) {
        this.opposite = opposite; this.data2d = data2d; this.name = name; this.sx = sx; this.sy = sy; this.sz = sz;
    }

    /** getOpposite */
    public Direction m_122424_() { return values()[opposite]; }
    /** getStepX */
    public int m_122429_() { return sx; }
    /** getStepY */
    public int m_122430_() { return sy; }
    /** getStepZ */
    public int m_122431_() { return sz; }
    /** toYRot: south 0, west 90, north 180, east 270 */
    public float m_122435_() { return (data2d & 3) * 90; }
    @Override public String m_7912_() { return name; }
    @Override public String toString() { return name; }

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
        /** choose(x, y, z) */
        public int m_7863_(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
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
