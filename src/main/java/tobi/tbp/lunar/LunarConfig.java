/*
 * Declares the five config values for the lunar anomaly inside a lunarCorruption section. add must
 * run on a spec builder before anything reads the static holders, because they stay null until
 * then. LunarData and LunarSystem call get on each holder at every check, so a changed value takes
 * effect on their next check.
 */
package tobi.tbp.lunar;

import net.minecraftforge.common.ForgeConfigSpec;

/** Config entries for the lunar anomaly. */
public final class LunarConfig
{
    public static ForgeConfigSpec.BooleanValue ENABLED;
    public static ForgeConfigSpec.BooleanValue EVENTS;
    public static ForgeConfigSpec.IntValue GRACE;
    public static ForgeConfigSpec.IntValue NIGHTS;
    public static ForgeConfigSpec.DoubleValue CHANCE;

    public static void add(ForgeConfigSpec.Builder b)
    {
        // The push/pop pair places every key below under lunarCorruption, so keys are looked up as
        // lunarCorruption.enabled and so on.
        b.push("lunarCorruption");
        ENABLED = b.comment("Persistent original 16-stage moon anomaly. Disabling pauses progress and restores the ordinary moon.").define("enabled", true);
        EVENTS = b.comment("Allow restrained lunar weighting and contextual memories in the shared horror director.").define("events", true);
        // Both night counts reject zero: minimumNights takes 1 to 10000, nightsPerStage takes 1 to
        // 1000, and activationChance is kept between 0.0 and 1.0.
        GRACE = b.comment("Experienced Overworld nights before activation can begin; empty-server/time jumps do not advance stages.").defineInRange("minimumNights", 8, 1, 10_000);
        NIGHTS = b.comment("Experienced nights per stage. Sleep counts a night once; /time skips count at most one and never rewind progress.").defineInRange("nightsPerStage", 3, 1, 1_000);
        CHANCE = b.comment("Activation chance per eligible experienced night after the grace period.").defineInRange("activationChance", 0.06, 0.0, 1.0);
        b.pop();
    }
}
