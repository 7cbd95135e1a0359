/*
 * Builds one ForgeConfigSpec in a static initializer. Each define call registers a key with its
 * comment, its default and, for numbers, an allowed range, and returns the handle that callers
 * read with get(). The reality, lunar, memory and false-memory settings are appended to the same
 * builder, so all of their options end up in this single spec.
 */
package tobi.tbp;

import net.minecraftforge.common.ForgeConfigSpec;

import tobi.tbp.falsememory.FalseMemoryConfig;
import tobi.tbp.lunar.LunarConfig;
import tobi.tbp.memory.MemoryConfig;
import tobi.tbp.reality.RealityConfig;

public final class HorrorConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue NATURAL_SPAWNS;
    public static final ForgeConfigSpec.BooleanValue ENCOUNTERS;
    public static final ForgeConfigSpec.BooleanValue WATER_BRIDGE;
    public static final ForgeConfigSpec.BooleanValue DEATH_SCARE;
    public static final ForgeConfigSpec.BooleanValue ARTIFACT_EVENTS;
    public static final ForgeConfigSpec.BooleanValue KICK_EVENTS;
    public static final ForgeConfigSpec.BooleanValue TEMPORARY_LOCKOUTS;
    public static final ForgeConfigSpec.BooleanValue DOOR_KNOCKS;
    public static final ForgeConfigSpec.BooleanValue NIGHTMARES;
    public static final ForgeConfigSpec.BooleanValue HUNT_DOORS;
    public static final ForgeConfigSpec.BooleanValue EXPANSION_ENCOUNTERS;
    public static final ForgeConfigSpec.DoubleValue DAMAGE;
    public static final ForgeConfigSpec.DoubleValue NIGHTMARE_CHANCE;
    public static final ForgeConfigSpec.IntValue SPAWN_ROLL;
    public static final ForgeConfigSpec.IntValue ENCOUNTER_SECONDS;
    public static final ForgeConfigSpec.IntValue STALK_SECONDS;
    public static final ForgeConfigSpec.IntValue ARTIFACT_INTERVAL;
    public static final ForgeConfigSpec.IntValue LOCKOUT_SECONDS;
    public static final ForgeConfigSpec.IntValue NIGHTMARE_COOLDOWN;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        NATURAL_SPAWNS = b.comment("Allow rare Wires natural spawns at night.").define("naturalSpawns", true);
        ENCOUNTERS = b.comment("Allow the director to place one stalker behind isolated survival players at night. Respects doMobSpawning.").define("stalkerEncounters", true);
        // HorrorDirector passes this to nextAttempt, so the default of 180 gives a wait of 180 to
        // 540 seconds, and the cap of 3600 allows up to 10800.
        ENCOUNTER_SECONDS = b.comment("Minimum seconds between encounter attempts per player; first attempt is delayed too.").defineInRange("encounterIntervalSeconds", 180, 60, 3600);
        // The default of 8.0 is four hearts.
        DAMAGE = b.comment("Two damage points equal one heart.").defineInRange("attackDamage", 8.0D, 0.0D, 1000.0D);
        // At the default of 24, about 4.2 percent of eligible attempts succeed; at the floor of 1,
        // every one does.
        SPAWN_ROLL = b.comment("One in N eligible natural spawn attempts succeeds.").defineInRange("spawnRoll", 24, 1, 10000);
        WATER_BRIDGE = b.comment("Place persistent cobblestone below Wires on water contact. Respects mobGriefing and entity griefing events.").define("waterBridge", true);
        DEATH_SCARE = b.comment("Send a short Wires jumpscare only when Wires directly causes the actual player death. Environmental deaths do not qualify.").define("deathJumpscare", true);
        // At the default of 35, a hunt can begin after 35 to 45 unobserved seconds.
        STALK_SECONDS = b.comment("Unobserved stalking seconds before a possible hunt, plus 0-10 seconds random delay. Close approach or hitting Wires provokes immediately.").defineInRange("stalkDurationSeconds", 35, 10, 300);
        ARTIFACT_EVENTS = b.comment("Rare nighttime signals, whispers, apparitions, footsteps and blackouts for survival players.").define("artifactEvents", true);
        ARTIFACT_INTERVAL = b.comment("Minimum seconds between random signal-event attempts; the first one is delayed too.").defineInRange("artifactEventIntervalSeconds", 180, 30, 3600);
        // The two disconnect options are the only ones here that default to false, so a server
        // must turn them on deliberately.
        KICK_EVENTS = b.comment("Allow rare signal-loss disconnects and the /tbp event kick command. No inventory/progress deletion.").define("kickEvents", false);
        TEMPORARY_LOCKOUTS = b.comment("Allow timed access-denied disconnects and /tbp event lock. Disable to bypass existing locks.").define("temporaryLockouts", false);
        LOCKOUT_SECONDS = b.comment("Real-time seconds before a locked player can reconnect; also expires while the world is closed.").defineInRange("lockoutDurationSeconds", 60, 5, 600);
        DOOR_KNOCKS = b.comment("Allow positional knocking at nearby closed wooden doors. Does not change blocks.").define("doorKnocks", true);
        NIGHTMARES = b.comment("Occasionally interrupt sleep at night with a nightmare. No damage or monster spawn.").define("nightmares", true);
        // At the default of 0.25, about one qualifying sleep attempt in four turns into a
        // nightmare.
        NIGHTMARE_CHANCE = b.comment("Chance per sleep attempt after 35 ticks, outside a nightmare cooldown.").defineInRange("nightmareChance", 0.25D, 0.0D, 1.0D);
        // The default of 600 seconds is half a Minecraft day of world time.
        NIGHTMARE_COOLDOWN = b.comment("Minimum world-time seconds between nightmares per player.").defineInRange("nightmareCooldownSeconds", 600, 60, 7200);
        HUNT_DOORS = b.comment("Wires may open reachable, unpowered wooden doors while hunting. Respects mobGriefing and entity griefing hooks. Doors are not broken.").define("wiresOpensDoors", true);
        EXPANSION_ENCOUNTERS = b.comment("Allow bounded Watcher/Crawler/Mimic encounters and rare major Broken One events. Wires remains independent.").define("expandedEncounters", true);
        // Each add call receives this same builder and registers its own entries on it, which is
        // how those subsystems' settings become part of SPEC.
        RealityConfig.add(b);
        LunarConfig.add(b);
        MemoryConfig.add(b);
        FalseMemoryConfig.add(b);
        // Must come after every define and add call, because the spec is fixed when it is built
        // and later entries would not belong to it.
        SPEC = b.build();
    }
}
