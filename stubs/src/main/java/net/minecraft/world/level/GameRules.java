// Stand-in for Minecraft's net.minecraft.world.level.GameRules, written for this project.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named game rules with their values; boolean and integer rules. */
public class GameRules {
    /**
     * Only the two rules below are registered, whereas Minecraft's GameRules holds every vanilla
     * rule, such as keepInventory.
     */
    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    /** doMobSpawning */
    public static final Key<BooleanValue> f_46134_ = bool("doMobSpawning", true);
    /** doDaylightCycle */
    public static final Key<BooleanValue> f_46140_ = bool("doDaylightCycle", true);

    private final Map<Key<?>, Value> values = new LinkedHashMap<>();

    public GameRules() {
        for (Key<?> k : KEYS.values()) values.put(k, k.isBoolean ? new BooleanValue((Boolean) k.initial) : new IntegerValue((Integer) k.initial));
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) { return ((BooleanValue) values.get(key)).value; }
    /** The rule by its command name, or null. */
    public static Key<?> key(String name) { return KEYS.get(name); }
    public static Iterable<Key<?>> keys() { return KEYS.values(); }
    /** Sets a rule from command text; false when the text does not fit the rule. */
    public boolean set(String name, String text) {
        // Setting a value here runs no change callback, unlike Minecraft, whose rule values notify
        // the server when they change.
        Key<?> k = KEYS.get(name);
        if (k == null) return false;
        if (k.isBoolean) {
            if (!text.equals("true") && !text.equals("false")) return false;
            ((BooleanValue) values.get(k)).value = Boolean.parseBoolean(text);
        } else {
            try { ((IntegerValue) values.get(k)).value = Integer.parseInt(text); } catch (NumberFormatException e) { return false; }
        }
        return true;
    }
    public String get(String name) { Key<?> k = KEYS.get(name); return k == null ? null : values.get(k).toString(); }

    private static Key<BooleanValue> bool(String name, boolean initial) { Key<BooleanValue> k = new Key<>(name, true, initial); KEYS.put(name, k); return k; }
    private static Key<IntegerValue> integer(String name, int initial) { Key<IntegerValue> k = new Key<>(name, false, initial); KEYS.put(name, k); return k; }

    public static final class Key<T extends Value> {
        private final String id;
        private final boolean isBoolean;
        private final Object initial;

        Key(String id, boolean isBoolean, Object initial) { this.id = id; this.isBoolean = isBoolean; this.initial = initial; }
        @Override public String toString() { return id; }
    }

    public abstract static class Value {}

    public static class BooleanValue extends Value {
        boolean value;
        BooleanValue(boolean value) { this.value = value; }
        @Override public String toString() { return Boolean.toString(value); }
    }

    public static class IntegerValue extends Value {
        int value;
        IntegerValue(int value) { this.value = value; }
        @Override public String toString() { return Integer.toString(value); }
    }
}
