// Stand-in for Minecraft's net.minecraft.world.Difficulty, written for this project.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL(0, "peaceful"), EASY(1, "easy"), NORMAL(2, "normal"), HARD(3, "hard");
    private final int id;
    private final String key;
    Difficulty(int id, String key) { this.id = id; this.key = key; }
    /** getKey */
    public String m_19048_() { return key; }
    /** byName (null when unknown) */
    public static Difficulty m_19031_(String name) { for (Difficulty d : values()) if (d.key.equals(name)) return d; return null; }
}
