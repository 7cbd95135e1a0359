// Stand-in for Minecraft's net.minecraft.world.Difficulty, written for this project.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL(0, "peaceful"), EASY(1, "easy"), NORMAL(2, "normal"), HARD(3, "hard");
    private final int id;
    private final String key;
    Difficulty(int id, String key) { this.id = id; this.key = key; }
    /** getId */
    public int m_19028_() { return id; }
    /** getKey */
    public String m_19048_() { return key; }
    /** byId */
    public static Difficulty m_19029_(int id) { return values()[Math.floorMod(id, 4)]; }
    /** byName (null when unknown) */
    public static Difficulty m_19031_(String name) { for (Difficulty d : values()) if (d.key.equals(name)) return d; return null; }
}
