// Stand-in for Minecraft's net.minecraft.core.IdMapper, written for this project.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Objects <-> dense int ids (block states use it). */
public class IdMapper<T> implements Iterable<T> {
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    /** addMapping */
    public void m_122664_(T value, int id) {
        ids.put(value, id);
        while (byId.size() <= id) byId.add(null);
        byId.set(id, value);
    }
    /** add: next free id */
    public void m_122667_(T value) { m_122664_(value, byId.size()); }
    /** getId, -1 when unknown */
    public int m_7447_(T value) { Integer i = ids.get(value); return i == null ? -1 : i; }
    /** byId */
    public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    /** size */
    public int m_13562_() { return ids.size(); }
    @Override public Iterator<T> iterator() { return byId.stream().filter(v -> v != null).iterator(); }
}
