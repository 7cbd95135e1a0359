// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap, written for this project.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** Which blocks count for a column's height. */
    public enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()), WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(Heightmap::solid), OCEAN_FLOOR(Heightmap::solid),
        /**
         * MOTION_BLOCKING_NO_LEAVES uses the same test as MOTION_BLOCKING here, so leaves still
         * count, unlike Minecraft.
         */
        MOTION_BLOCKING(s -> solid(s) || !s.m_60819_().m_76178_()), MOTION_BLOCKING_NO_LEAVES(s -> solid(s) || !s.m_60819_().m_76178_());

        private final Predicate<BlockState> test;
        Types(Predicate<BlockState> test) { this.test = test; }
        public Predicate<BlockState> test() { return test; }
    }

    private static boolean solid(BlockState s) { return s.m_60734_().properties().hasCollision(); }
}
