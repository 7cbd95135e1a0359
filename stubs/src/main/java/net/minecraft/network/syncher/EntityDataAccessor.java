// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor, written for this project.
package net.minecraft.network.syncher;

/** A synced entity data slot: its id within the entity class tree and its value type. */
public class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> serializer;
    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) { this.id = id; this.serializer = serializer; }
    /** getId */
    public int m_135015_() { return id; }
    @Override public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == id; }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
