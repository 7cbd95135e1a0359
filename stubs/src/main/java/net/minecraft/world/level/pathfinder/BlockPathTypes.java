// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.BlockPathTypes, written for this project.
package net.minecraft.world.level.pathfinder;

/** What a mob's path finder sees at a block, with its default cost (negative: never entered). */
public enum BlockPathTypes {
    BLOCKED(-1), OPEN(0), WALKABLE(0), WATER(8), WATER_BORDER(8), LAVA(-1), DOOR_OPEN(0), DOOR_WOOD_CLOSED(-1), DOOR_IRON_CLOSED(-1), FENCE(-1);

    private final float malus;
    BlockPathTypes(float malus) { this.malus = malus; }
    /** getMalus */
    public float m_77124_() { return malus; }
}
