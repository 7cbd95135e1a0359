/*
 * Places AnomalyEntity encounters around server players and turns what a player stands on or sees
 * into journal unlocks. tick runs on END-phase player ticks when f_19797_ is a multiple of 40. It
 * checks the floor block and nearby anomalies, and may try an enclosed MIMIC spawn.
 * chooseEncounter picks a Kind from a 0–99 roll, the lunar stage and a per-player pressure
 * counter, then calls trySpawn. trySpawn applies config, player-state, difficulty, game-rule and
 * dimension gates and a cap of two anomalies within range, then tries ten directions with up to
 * ten heights each. A successful spawn starts a HorrorDirector rest for the player.
 */
package tobi.tbp;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;

import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.lunar.LunarConfig;
import tobi.tbp.lunar.LunarSystem;
import tobi.tbp.lunar.WorldMemories;

public final class ExpansionDirector {

    public static boolean trySpawn(ServerPlayer p, AnomalyEntity.Kind k) {
        return trySpawn(p, k, false);
    }

    /**
     * enclosed changes the time gate. When m_46462_ is false, a plain spawn is always refused,
     * while an enclosed one is refused only if m_45527_ holds at the player's position.
     */
    public static boolean trySpawn(ServerPlayer p, AnomalyEntity.Kind k, boolean enclosed) {
        ServerLevel level = p.m_284548_();
        if (!HorrorConfig.EXPANSION_ENCOUNTERS.get()
                || !HorrorConfig.NATURAL_SPAWNS.get()
                || p.m_7500_()
                || p.m_5833_()
                || !p.m_6084_()
                || level.m_46791_() == Difficulty.PEACEFUL
                || !level.m_46469_().m_46207_(GameRules.f_46134_)
                || (!level.m_46462_() && (!enclosed || level.m_45527_(p.m_20183_())))
                || level.m_46472_() != Level.f_46428_)
            return false;
        // Spawn budget: at most two expansion entities near a player.
        if (level.m_45976_(AnomalyEntity.class, p.m_20191_().m_82400_(128)).size() >= 2)
            return false;
        // Angles start from the player's yaw. Each of the ten tries jitters it by (m_188500_() -
        // .5) * 2.2 radians. For a non-enclosed MIMIC, the even-numbered tries instead aim behind
        // the player, offset to one side by at least 42 degrees.
        double facing = Math.toRadians(p.m_146908_());
        for (int i = 0; i < 10; i++) {
            double angle = facing + (p.m_217043_().m_188500_() - .5) * 2.2;
            if (!enclosed && k == AnomalyEntity.Kind.MIMIC && i % 2 == 0)
                angle = facing + Math.PI + (p.m_217043_().m_188499_() ? 1 : -1)
                        * Math.toRadians(42 + p.m_217043_().m_188503_(21));
            // Enclosed spawns use 5 plus a random term. Otherwise the base is 32 for WATCHER, 24
            // for BROKEN_ONE and 14 for the other kinds, each plus its own random term.
            double distance = enclosed ? 5 + p.m_217043_().m_188503_(5)
                    : k == AnomalyEntity.Kind.WATCHER ? 32 + p.m_217043_().m_188503_(17)
                            : k == AnomalyEntity.Kind.BROKEN_ONE ? 24 + p.m_217043_().m_188503_(9)
                                    : 14 + p.m_217043_().m_188503_(13);
            // Uses sin for x and minus cos for z to convert the angle into a horizontal offset.
            // For example, angle 0 with distance 20 and player z 100.3 keeps x at floor of the
            // player's x and gives z = floor(80.3) = 80.
            int x = (int) Math.floor(p.m_20185_() + Math.sin(angle) * distance);
            int z = (int) Math.floor(p.m_20189_() - Math.cos(angle) * distance);
            // Scans ten heights, from four above to five below the player's block y, and uses the
            // first one that passes every check.
            for (int dy = 4; dy >= -5; dy--) {
                BlockPos pos = new BlockPos(x, (int) Math.floor(p.m_20186_()) + dy, z);
                // A failed check only moves on to the next lower dy. A new angle is tried only
                // after all ten heights fail.
                if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)
                        || level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                        || !level.m_6425_(pos).m_76178_() || level.m_45517_(LightLayer.BLOCK, pos) > 7)
                    continue;
                AnomalyEntity anomaly = ExpansionContent.type(k).m_20615_(level);
                // A null entity ends the whole call with false instead of trying the remaining
                // positions.
                if (anomaly == null)
                    return false;
                anomaly.m_7678_(x + .5, pos.m_123342_(), z + .5,
                        p.m_146908_() + 180, 0);
                // The spawn is rejected if any WiresentityEntity lies within 12 blocks of the
                // candidate box. The scan then continues with the next dy.
                if (level.m_45786_(anomaly) && level.m_45976_(WiresentityEntity.class,
                        anomaly.m_20191_().m_82400_(12)).size() <= 0) {
                    anomaly.m_6710_(p);
                    anomaly.markEncounter();
                    // The watcher memory and the rest of 120 plus a random term happen only after
                    // m_7967_ succeeds, so a failed add leaves both untouched.
                    if (level.m_7967_(anomaly)) {
                        if (k == AnomalyEntity.Kind.WATCHER)
                            WorldMemories.remember(p, "watcher");
                        HorrorDirector.rest(p, 120 + p.m_217043_().m_188503_(121));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean chooseEncounter(ServerPlayer p) {
        // Pressure is stored in the player's persistent data and counts successful spawns other
        // than BROKEN_ONE, capped at 8. A successful BROKEN_ONE resets it to 0.
        int pressure = p.getPersistentData().m_128451_("tbpExpansionPressure");
        int roll = p.m_217043_().m_188503_(100);
        int stage = LunarConfig.EVENTS.get() ? LunarSystem.stage(p.m_284548_().m_7654_()) : 0;
        // The branches are tried in order. Stage 13 or more with roll under 5 gives BROKEN_ONE.
        // Stages 5–8 with roll under 20 give CRAWLER below 10 and MIMIC from 10. Next, pressure 3
        // or more with roll under 8 gives BROKEN_ONE. Otherwise the result is WATCHER below 45,
        // CRAWLER below 75, and MIMIC above that. For example, stage 6, pressure 4 and roll 7 give
        // CRAWLER, not BROKEN_ONE.
        AnomalyEntity.Kind kind = stage >= 13 && roll < 5 ? AnomalyEntity.Kind.BROKEN_ONE
                : stage >= 5 && stage <= 8 && roll < 20
                        ? (roll < 10 ? AnomalyEntity.Kind.CRAWLER : AnomalyEntity.Kind.MIMIC)
                        : pressure >= 3 && roll < 8 ? AnomalyEntity.Kind.BROKEN_ONE
                                : roll < 45 ? AnomalyEntity.Kind.WATCHER
                                        : roll < 75 ? AnomalyEntity.Kind.CRAWLER
                                                : AnomalyEntity.Kind.MIMIC;

        // Pressure is left unchanged when the spawn fails.
        if (!trySpawn(p, kind))
            return false;
        p.getPersistentData().m_128405_("tbpExpansionPressure",
                kind == AnomalyEntity.Kind.BROKEN_ONE ? 0 : Math.min(8, pressure + 1));
        return true;
    }

    public static void tick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END)
            return;
        if (!(e.player instanceof ServerPlayer p) || p.f_19797_ % 40 != 0 || !p.m_6084_())
            return;

        BlockState floor = p.m_284548_().m_8055_(p.m_20183_().m_7495_());
        // entry is 1 for RESEARCH_PANEL, 2 for CORRUPTED_TILES and -1 for any other block. The
        // same value is passed to JournalProgress.unlock as the entry index.
        int entry = floor.m_60713_(ExpansionContent.RESEARCH_PANEL.get()) ? 1
                : (floor.m_60713_(ExpansionContent.CORRUPTED_TILES.get()) ? 2 : -1);
        if (entry >= 0)
            WorldMemories.remember(p, "location");
        // The tension event fires only when unlock returns true and the player is not resting.
        // Then, when m_188503_(4) returns 0, an enclosed MIMIC spawn is attempted near the player.
        if (entry >= 0 && JournalProgress.unlock(p, entry)
                && !HorrorDirector.resting(p)
                && HorrorConfig.EXPANSION_ENCOUNTERS.get()) {
            HorrorEvents.trigger(p, HorrorEvents.Kind.TENSION);
            if (p.m_217043_().m_188503_(4) == 0)
                trySpawn(p, AnomalyEntity.Kind.MIMIC, true);
        }
        // Anomalies within 32 blocks that pass both checks unlock entry 3 plus their Kind's
        // ordinal. Reordering the Kind constants would change which entry each kind unlocks.
        for (AnomalyEntity anomaly : p.m_284548_().m_45976_(AnomalyEntity.class,
                p.m_20191_().m_82400_(32)))
            if (anomaly.m_6084_() && p.m_142582_(anomaly))
                JournalProgress.unlock(p, 3 + anomaly.kind().ordinal());
        // Entry 7 unlocks on each check while the stored tbpNextNightmare value is greater than
        // the level's m_46467_ value. An absent key reads as 0 and never passes.
        if (p.getPersistentData().m_128454_("tbpNextNightmare") > p.m_284548_().m_46467_())
            JournalProgress.unlock(p, 7);
    }
}
