/*
 * Declares the options of the falseMemories config section and exposes them as static handles. add
 * must run on the builder before any handle is read, because the fields stay null until then.
 * Callers check active as the master gate, along with the specific feature flag they need, such as
 * LOCKS or THIN_AIR.
 */
package tobi.tbp.falsememory;

import net.minecraftforge.common.ForgeConfigSpec;

import tobi.tbp.reality.RealityConfig;

public final class FalseMemoryConfig {
    public static ForgeConfigSpec.BooleanValue ENABLED;
    public static ForgeConfigSpec.BooleanValue ACOUSTICS;
    public static ForgeConfigSpec.BooleanValue ADVANCED_AUDIO;
    public static ForgeConfigSpec.BooleanValue VANILLA_AUDIO;
    public static ForgeConfigSpec.BooleanValue PHANTOMS;
    public static ForgeConfigSpec.BooleanValue FALSE_MEMORIES;
    public static ForgeConfigSpec.BooleanValue MISPLACED;
    public static ForgeConfigSpec.BooleanValue VILLAGERS;
    public static ForgeConfigSpec.BooleanValue WARNINGS;
    public static ForgeConfigSpec.BooleanValue LOCKS;
    public static ForgeConfigSpec.BooleanValue THIN_AIR;
    public static ForgeConfigSpec.BooleanValue HOLLOW;
    public static ForgeConfigSpec.BooleanValue ONE_ABOVE;
    public static ForgeConfigSpec.IntValue INTERVAL;

    public static void add(ForgeConfigSpec.Builder b) {
        b.push("falseMemories");
        ENABLED = b.define("enabled", true);
        ACOUSTICS = b.define("acoustics", true);
        // Only this option carries a description; all the others are plain booleans that default
        // to true except this one.
        ADVANCED_AUDIO = b.comment("Optional OpenAL EFX low-pass/reverb. Disable with other acoustic mods; unsupported devices retain spatial fallback.")
                .define("advancedAudio", false);
        VANILLA_AUDIO = b.define("processVanillaPositionalAudio", true);
        PHANTOMS = b.define("phantomAudio", true);
        FALSE_MEMORIES = b.define("visualFalseMemories", true);
        MISPLACED = b.define("misplaced", true);
        VILLAGERS = b.define("villagerAnomalies", true);
        WARNINGS = b.define("inGameWarnings", true);
        LOCKS = b.define("doorLocks", true);
        THIN_AIR = b.define("thinAir", true);
        HOLLOW = b.define("hollowBelow", true);
        ONE_ABOVE = b.define("oneAbove", true);
        // Value in seconds: it defaults to 600 and is limited to the range 120 to 7200.
        INTERVAL = b.defineInRange("minimumEncounterSeconds", 600, 120, 7200);
        b.pop();
    }

    public static boolean active() {
        // Both conditions must hold, so the features stay off when intensity is 0 even with
        // enabled set to true.
        return ENABLED.get() && RealityConfig.INTENSITY.get() > 0;
    }
}
