// Stand-in for Minecraft's net.minecraft.nbt.ListTag, written for this project.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all share one type. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override public byte m_7060_() { return 9; }
    /** getElementType: 0 while empty */
    public int m_7264_() { return list.isEmpty() ? 0 : type; }
    @Override public ListTag m_6426_() { ListTag copy = new ListTag(); for (Tag t : list) copy.add(t.m_6426_()); return copy; }

    private void check(Tag t) {
        if (t == null) throw new NullPointerException("null NBT list element");
        if (!list.isEmpty() && t.m_7060_() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
        type = t.m_7060_();
    }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * On a one-element list this stub lets set swap in a tag of another type, which retypes the
     * list; the game's ListTag throws UnsupportedOperationException for any type change, even
     * there.
     */
    @Override public Tag set(int i, Tag t) { Tag old = list.get(i); if (list.size() == 1) { list.clear(); check(t); list.add(t); return old; } check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }

    /** getCompound(index): an empty compound when out of range or not a compound */
    public CompoundTag m_128728_(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getDouble(index) */
    public double m_128772_(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n ? n.m_7061_() : 0; }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) b.append(i > 0 ? "," : "").append(list.get(i));
        return b.append(']').toString();
    }
}
