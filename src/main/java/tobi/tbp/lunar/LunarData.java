/*
 * Holds the anomaly's world-wide progress: the current stage from 0 to 16, the counted nights, the
 * nights within the current stage, and a revision counter that rises whenever the visible state
 * should be resent. LunarSystem calls observe once per second with the level clock, and observe
 * decides whether a night has passed. A counted night can start the anomaly at stage 0 by a random
 * roll, or move a running stage forward. Every change marks the data dirty so it is saved under
 * tsb_lunar_v1.
 */
package tobi.tbp.lunar;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved state for the 16-stage lunar anomaly. */
public final class LunarData extends SavedData
{
    public int stage;
    public int nights;
    public int within;
    public int revision;
    public boolean stopped;
    public long lastTime = Long.MIN_VALUE;
    public long elapsed;
    public boolean nightSeen;

    public static LunarData get(MinecraftServer server)
    {
        // Loads the saved data from the server's level storage, or creates it with load or the
        // no-argument constructor.
        return server.m_129783_().m_8895_().m_164861_(LunarData::load, LunarData::new, "tsb_lunar_v1");
    }

    public static LunarData load(CompoundTag tag)
    {
        LunarData data = new LunarData();
        // Loaded values are clamped, so hand-edited or damaged saves cannot put stage or within
        // out of range.
        data.stage = Mth.m_14045_(tag.m_128451_("stage"), 0, 16);
        data.nights = Mth.m_14045_(tag.m_128451_("nights"), 0, 1_000_000);
        data.within = Mth.m_14045_(tag.m_128451_("within"), 0, 1_000);
        data.revision = Math.max(0, tag.m_128451_("revision"));
        data.stopped = tag.m_128471_("stopped");
        // A missing lastTime brings back the sentinel, and the next observe then only sets a new
        // baseline instead of counting a jump.
        data.lastTime = tag.m_128441_("lastTime") ? tag.m_128454_("lastTime") : Long.MIN_VALUE;
        data.elapsed = Mth.m_14045_((int) Math.min(24_000L, Math.max(0L, tag.m_128454_("elapsed"))), 0, 24_000);
        data.nightSeen = tag.m_128471_("nightSeen");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag)
    {
        tag.m_128405_("version", 1);
        tag.m_128405_("stage", stage);
        tag.m_128405_("nights", nights);
        tag.m_128405_("within", within);
        tag.m_128405_("revision", revision);
        tag.m_128379_("stopped", stopped);
        tag.m_128356_("lastTime", lastTime);
        tag.m_128356_("elapsed", elapsed);
        tag.m_128379_("nightSeen", nightSeen);
        return tag;
    }

    /**
     * Used for every direct stage change; resetting within starts the new stage's night count
     * afresh, and the revision bump makes LunarSystem broadcast again.
     */
    public void stage(int value)
    {
        stage = Mth.m_14045_(value, 0, 16);
        within = 0;
        revision++;
        m_77762_();
    }

    /**
     * Returns true only when this call counted a night.
     */
    public boolean observe(long time, boolean occupied, double roll)
    {
        // With no baseline, no present player, a pause or the feature disabled, the time is only
        // recorded and the partial night is dropped, so time that passes in these states never
        // advances anything.
        if (lastTime == Long.MIN_VALUE || !occupied || stopped || !LunarConfig.ENABLED.get())
        {
            lastTime = time;
            nightSeen = false;
            elapsed = 0;
            m_77762_();
            return false;
        }
        long delta = time - lastTime;
        // Night is the window from tick 13000 to 22999 of each 24000-tick day.
        boolean nowNight = Math.floorMod(time, 24_000L) >= 13_000L && Math.floorMod(time, 24_000L) < 23_000L;
        // A counted night needs night to have been seen first, then a change of day index or the
        // first sample after night ends; for example, lastTime 22990 (night) and time 23010 (not
        // night) mark a boundary.
        boolean boundary = nightSeen && (Math.floorDiv(time, 24_000L) != Math.floorDiv(lastTime, 24_000L)
            || !nowNight && Math.floorMod(lastTime, 24_000L) >= 13_000L);
        // Only small forward steps add elapsed time; larger jumps count through the day boundary alone
        if (delta >= 0 && delta <= 40) elapsed = Math.min(24_000L, elapsed + delta);
        // Time going backwards clears all partial progress, so rewinding never counts or undoes a
        // night.
        if (delta < 0)
        {
            elapsed = 0;
            nightSeen = false;
            boundary = false;
        }
        // The second condition counts a night after 24000 ticks of small steps even if no boundary
        // was seen.
        boolean count = boundary || elapsed >= 24_000L;
        lastTime = time;
        nightSeen = nowNight || nightSeen;
        if (count)
        {
            nights = Math.min(1_000_000, nights + 1);
            elapsed = 0;
            // If the count happened during night, that night is already marked as seen for the
            // next count.
            nightSeen = nowNight;
            if (stage == 0)
            {
                // roll is only used here: with the default chance of 0.06, a roll of 0.05 starts
                // stage 1 once at least the grace number of nights has been counted.
                if (nights >= LunarConfig.GRACE.get() && roll < LunarConfig.CHANCE.get())
                {
                    stage = 1;
                    within = 0;
                    revision++;
                }
            }
            else if (stage < 16 && ++within >= LunarConfig.NIGHTS.get())
            {
                // within is raised before the comparison, so with nightsPerStage 3 the stage moves
                // up on the third counted night and stops at 16.
                within = 0;
                stage++;
                revision++;
            }
        }
        m_77762_();
        return count;
    }
}
