// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData, written for this project.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/** An entity's synced values by slot; setting a changed value marks it dirty and tells the entity. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Item<?>> items = new HashMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: the next slot id for this entity class (after its superclasses' slots) */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(type)) id = LAST_ID.get(type) + 1;
        else {
            id = 0;
            for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass())
                if (LAST_ID.containsKey(c)) { id = LAST_ID.get(c) + 1; break; }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        LAST_ID.put(type, id);
        return serializer.m_135021_(id);
    }

    /** define: gives a slot its starting value */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        items.put(key.m_135015_(), new Item<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> Item<T> item(EntityDataAccessor<T> key) {
        Item<T> item = (Item<T>) items.get(key.m_135015_());
        if (item == null) throw new IllegalArgumentException("Unknown synced data key " + key + " for " + entity);
        return item;
    }

    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> key) { return item(key).value; }

    /** set: a changed value marks the slot dirty and calls the entity's onSyncedDataUpdated */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Item<T> item = item(key);
        if (!java.util.Objects.equals(value, item.value)) {
            item.value = value; item.dirty = true; dirty = true;
            entity.m_7350_(key);
        }
    }

    private static final class Item<T> {
        final EntityDataAccessor<T> accessor; T value; boolean dirty;
        Item(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.value = value; }
    }
}
