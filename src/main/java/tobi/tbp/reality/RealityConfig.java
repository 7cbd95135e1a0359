/*
 * Declares the worldIsLying config section on a builder passed in by the caller and keeps static
 * handles to its values; add must run before any handle or enabled is read, because the fields
 * stay null until then.
 */
package tobi.tbp.reality;

import java.util.EnumMap;

import net.minecraftforge.common.ForgeConfigSpec;

public final class RealityConfig {
    public static ForgeConfigSpec.BooleanValue ENABLED, DEBUG;
    public static ForgeConfigSpec.IntValue FREQUENCY, RARITY;
    public static ForgeConfigSpec.DoubleValue INTENSITY;
    public static final EnumMap<RealityEvent, ForgeConfigSpec.BooleanValue> FEATURES = new EnumMap<>(RealityEvent.class);
    public static void add(ForgeConfigSpec.Builder b) {
        b.push("worldIsLying");
        ENABLED = b.comment("Unified 0.8 director. Disabling restores legacy scheduling.").define("enabled", true);
        INTENSITY = b.defineInRange("globalIntensity", 1.0, 0, 1);
        FREQUENCY = b.comment("Minimum seconds; randomized up to three times this interval. No events at login.").defineInRange("eventIntervalSeconds", 180, 30, 7200);
        // At the floor of 1 every candidate is kept; a value of 4 keeps roughly one in four.
        RARITY = b.comment("Keep one in N new hallway/basement placement candidates; affects newly generated chunks only.").defineInRange("structureRarity", 1, 1, 16);
        DEBUG = b.define("debugLogging", false);
        for (RealityEvent kind : RealityEvent.values()) FEATURES.put(kind, b.define(kind.id(), true));
        b.pop();
    }
    /**
     * The loop in add gives every RealityEvent constant an entry, so after add this lookup always
     * finds its key.
     */
    public static boolean enabled(RealityEvent kind) { return FEATURES.get(kind).get(); }
}
