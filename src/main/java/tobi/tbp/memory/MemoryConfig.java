/*
 * Declares the worldKnowsYou section of a Forge config and exposes its values as static fields
 * that the memory classes read. add must run on the builder before any field is read, because
 * every field stays null until then; active and intensity combine these values with RealityConfig.
 */
package tobi.tbp.memory;

import net.minecraftforge.common.ForgeConfigSpec;

import tobi.tbp.reality.RealityConfig;

public final class MemoryConfig {
    public static ForgeConfigSpec.BooleanValue ENABLED, FOOTSTEPS, WINDOW, MOON, SLEEP, DISTANT, HOME, FLOOR;
    public static ForgeConfigSpec.IntValue COOLDOWN, WINDOW_COOLDOWN, SLEEP_COOLDOWN, DISTANT_COOLDOWN,
            HOME_REGIONS, HOME_CHANGES, HOME_RETENTION, HOME_BYTES, HOME_COOLDOWN, FLOOR_RARITY;
    public static ForgeConfigSpec.DoubleValue SLEEP_CHANCE, INTENSITY;

    /**
     * Active only when the section is enabled and both this intensity and RealityConfig's
     * intensity are above zero.
     */
    public static boolean active() { return ENABLED.get() && INTENSITY.get() > 0 && RealityConfig.INTENSITY.get() > 0; }
    /**
     * The two intensities multiply, so 0.5 here and 0.8 in RealityConfig give 0.4.
     */
    public static double intensity() { return INTENSITY.get() * RealityConfig.INTENSITY.get(); }

    public static void add(ForgeConfigSpec.Builder b) {
        b.push("worldKnowsYou");
        ENABLED = b.define("enabled", true); INTENSITY = b.defineInRange("horrorIntensity", 1.0D, 0, 1);
        FOOTSTEPS = b.define("thirdFootstep", true); FLOOR = b.define("floorMinusOne", true);
        FLOOR_RARITY = b.defineInRange("floorStructureRarity", 1, 1, 16);
        // HouseRemembers limits: 1 to 4 home regions, 16 to 128 changes, 1 to 30 retention days, a
        // byte budget of 4096 to 65536, and a cooldown of 60 to 7200 seconds.
        HOME = b.define("houseRemembers", true); HOME_REGIONS = b.defineInRange("trackedHomeRegions", 2, 1, 4);
        HOME_CHANGES = b.defineInRange("recordedHomeChanges", 64, 16, 128);
        HOME_RETENTION = b.defineInRange("homeRetentionMinecraftDays", 7, 1, 30);
        HOME_BYTES = b.defineInRange("homeHistoryByteBudget", 32768, 4096, 65536);
        HOME_COOLDOWN = b.defineInRange("homeMemoryCooldownSeconds", 1200, 60, 7200);
        DISTANT = b.define("distantPlayer", true); DISTANT_COOLDOWN = b.defineInRange("distantPlayerCooldownSeconds", 1200, 60, 7200);
        SLEEP = b.define("sleepAnomalies", true); SLEEP_CHANCE = b.defineInRange("sleepAnomalyChance", 0.18D, 0, 1);
        SLEEP_COOLDOWN = b.defineInRange("sleepAnomalyCooldownSeconds", 1800, 60, 7200);
        MOON = b.define("moonObservation", true); WINDOW = b.define("windowSilhouettes", true);
        COOLDOWN = b.defineInRange("thirdFootstepCooldownSeconds", 900, 60, 7200);
        WINDOW_COOLDOWN = b.defineInRange("windowCooldownSeconds", 900, 60, 7200);
        b.pop();
    }
}
