/*
 * Runs legacy night encounters for each server player and keeps their schedule in the player's
 * persistent data. tbpNextEncounter holds the next attempt time, tbpHorrorRestUntil a quiet
 * window, and tbpLastHorrorEvent the name of the last kind. tick hands over to RealityDirector
 * when that system is enabled or active; otherwise it calls attemptLegacy when an attempt is due.
 * attemptLegacy chooses between a pause, a tension event, an expansion encounter and a stalker
 * from trySpawnStalker. Times are level ticks, with seconds converted at 20 per second.
 */
package tobi.tbp;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;

import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.reality.RealityConfig;
import tobi.tbp.reality.RealityDirector;

/**
 * Server-side natural encounter scheduler.
 */
public final class HorrorDirector {

    public static boolean resting(ServerPlayer player) {
        // A player with no stored key reads 0 here and is never resting.
        return player.m_284548_().m_46467_() < player.getPersistentData().m_128454_("tbpHorrorRestUntil");
    }

    /**
     * Taking the max means a rest can only be extended, never shortened. At time 1000, a 60-second
     * rest ends at 2200, but a stored end of 3000 stays. The 20L factor keeps the arithmetic in
     * long.
     */
    public static void rest(ServerPlayer player, int seconds) {
        CompoundTag data = player.getPersistentData();
        data.m_128356_("tbpHorrorRestUntil", Math.max(
                data.m_128454_("tbpHorrorRestUntil"),
                player.m_284548_().m_46467_() + seconds * 20L));
    }

    /**
     * Stores the kind for avoidRepeat and pauses for 45 to 120 seconds, because the bound of 76
     * adds 0 to 75.
     */
    public static void recordEvent(ServerPlayer player, HorrorEvents.Kind kind) {
        player.getPersistentData().m_128359_("tbpLastHorrorEvent", kind.name());
        rest(player, 45 + player.m_217043_().m_188503_(76));
    }

    /**
     * An absent key reads as an empty string and never matches. The substitute always differs from
     * the stored kind: a repeated WHISPER becomes FOOTSTEPS, and any other repeat becomes WHISPER.
     */
    public static HorrorEvents.Kind avoidRepeat(ServerPlayer player, HorrorEvents.Kind candidate) {
        if (!candidate.name().equals(player.getPersistentData().m_128461_("tbpLastHorrorEvent"))) {
            return candidate;
        }
        return candidate == HorrorEvents.Kind.WHISPER
                ? HorrorEvents.Kind.FOOTSTEPS
                : HorrorEvents.Kind.WHISPER;
    }

    /**
     * The random part runs from 0 to twice the minimum. With 180, the attempt lands 180 to 540
     * seconds after now.
     */
    public static long nextAttempt(ServerPlayer player, int minimumSeconds) {
        return player.m_284548_().m_46467_() + (minimumSeconds
                + player.m_217043_().m_188503_(minimumSeconds * 2 + 1)) * 20L;
    }

    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Only one call in twenty per player gets past this line, so the checks below run about
        // once a second.
        if (player.f_19797_ % 20 != 0) return;
        // Reality events take over while enabled or already running; otherwise
        // the legacy player-targeting director runs.
        if (RealityConfig.ENABLED.get() || RealityDirector.active(player)) {
            RealityDirector.tick(player);
            return;
        }
        if (!HorrorConfig.ENCOUNTERS.get() || !HorrorConfig.NATURAL_SPAWNS.get()) return;
        ServerLevel level = player.m_284548_();
        if (player.m_7500_() || player.m_5833_() || !player.m_6084_()
                || player.m_5803_() || level.m_46472_() != Level.f_46428_) return;

        long now = level.m_46467_();
        CompoundTag data = player.getPersistentData();
        // A player seen for the first time is only given a schedule, which delays the first
        // attempt by at least one interval.
        if (!data.m_128441_("tbpNextEncounter")) {
            data.m_128356_("tbpNextEncounter", nextAttempt(player, HorrorConfig.ENCOUNTER_SECONDS.get()));
            return;
        }
        if (now < data.m_128454_("tbpNextEncounter") || resting(player)) return;
        // The next time is written before the attempt, so an attempt that stops at any of its own
        // checks still waits a full interval.
        data.m_128356_("tbpNextEncounter", nextAttempt(player, HorrorConfig.ENCOUNTER_SECONDS.get()));
        attemptLegacy(player);
    }

    public static void attemptLegacy(ServerPlayer player) {
        if (!HorrorConfig.ENCOUNTERS.get() || !HorrorConfig.NATURAL_SPAWNS.get()) return;
        ServerLevel level = player.m_284548_();
        CompoundTag data = player.getPersistentData();
        if (!level.m_46462_() || level.m_46791_() == Difficulty.PEACEFUL
                || !level.m_46469_().m_46207_(GameRules.f_46134_)) return;
        if (ChaseCoordinator.isChasing(player.m_20148_())) return;
        if (level.m_45517_(LightLayer.BLOCK, player.m_20183_()) > 7) return;

        AABB volume = player.m_20191_().m_82400_(96.0);
        if (!level.m_45976_(WiresentityEntity.class, volume).isEmpty()
                || !level.m_45976_(AnomalyEntity.class, volume).isEmpty()) return;
        if (level.m_6907_().stream().anyMatch(other -> other != player && !other.m_5833_()
                && other.m_20280_(player) < 24.0 * 24.0)) return;
        // A roll of 0 to 19 rests and 20 to 44 tries tension, resting instead if tension was the
        // last event. From 45 to 69 an expansion encounter is tried first. Anything below 80 that
        // reaches the stalker uses the distant range; 80 to 99 use the near range. For example, 62
        // with no expansion taken becomes a distant stalker.
        int roll = player.m_217043_().m_188503_(100);
        if (roll < 45) {
            // A fifth of attempts rest without any event, creating uncertainty
            // without spawning anything.
            if (roll < 20) {
                rest(player, 60);
                return;
            }
            if (HorrorEvents.Kind.TENSION.name().equals(data.m_128461_("tbpLastHorrorEvent"))) {
                rest(player, 60);
                return;
            }
            HorrorEvents.trigger(player, HorrorEvents.Kind.TENSION);
            return;
        }
        // Otherwise try an expansion encounter before falling back to a Wires stalker.
        if (roll < 70 && ExpansionDirector.chooseEncounter(player)) return;
        // Only a successful spawn adds a pause, of 90 to 180 seconds.
        if (trySpawnStalker(player, roll < 80)) rest(player, 90 + player.m_217043_().m_188503_(91));
    }

    public static boolean trySpawnStalker(ServerPlayer player) { return trySpawnStalker(player, false); }

    /**
     * Makes up to eight tries. Adding the sine and subtracting the cosine of the facing angle puts
     * the spot behind the player, spread by up to 0.45 radians either side. The distance is 40 to
     * 56 blocks for a distant sighting and 28 to 44 otherwise. A failed check moves on to the next
     * try, but a null entity ends the search.
     */
    public static boolean trySpawnStalker(ServerPlayer player, boolean requireDistantSighting) {
        ServerLevel level = player.m_284548_();
        if (level.m_46791_() == Difficulty.PEACEFUL || !level.m_46462_()
                || !HorrorConfig.ENCOUNTERS.get() || !HorrorConfig.NATURAL_SPAWNS.get()
                || !level.m_46469_().m_46207_(GameRules.f_46134_)) return false;

        RandomSource random = player.m_217043_();
        double facing = Math.toRadians(player.m_146908_());
        for (int tries = 0; tries < 8; tries++) {
            double angle = facing + (random.m_188500_() - 0.5) * 0.9;
            double distance = requireDistantSighting ? 40.0 + random.m_188500_() * 16.0
                    : 28.0 + random.m_188500_() * 16.0;
            int x = (int) Math.floor(player.m_20185_() + Math.sin(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() - Math.cos(angle) * distance);
            if (!level.m_46805_(new BlockPos(x, 0, z))) continue;
            BlockPos top = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, 0, z));
            if (!level.m_6857_().m_61937_(top) || Math.abs(top.m_123342_() - player.m_20186_()) > 12.0) {
                continue;
            }
            BlockPos below = top.m_7495_();
            if (!level.m_8055_(below).m_60643_(level, below, TheBrokenProgramm.WIRES.get())
                    || level.m_45517_(LightLayer.BLOCK, top) > 7
                    || !level.m_6425_(top).m_76178_()) continue;

            WiresentityEntity wires = TheBrokenProgramm.WIRES.get().m_20615_(level);
            if (wires == null) return false;
            wires.m_7678_(top.m_123341_() + 0.5, top.m_123342_(), top.m_123343_() + 0.5,
                    player.m_146908_() + 180.0F, 0.0F);
            if (!level.m_45786_(wires)) continue;
            wires.m_6710_(player);
            if (requireDistantSighting) wires.markDistantSighting();
            // Only a true result ends the loop; otherwise the next try runs.
            if (level.m_7967_(wires)) return true;
        }
        return false;
    }
}
