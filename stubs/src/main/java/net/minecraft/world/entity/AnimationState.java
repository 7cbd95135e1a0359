// Stand-in for Minecraft's net.minecraft.world.entity.AnimationState, written for this project.
package net.minecraft.world.entity;

import java.util.function.Consumer;

/** Start tick of a running animation (Long.MIN_VALUE when stopped) and the time played so far. */
public class AnimationState {
    private long lastTime = Long.MAX_VALUE;
    private long accumulatedTime;

    /** start */
    public void m_216977_(int tick) { lastTime = tick * 1000L / 20L; accumulatedTime = 0; }

    /** startIfStopped */
    public void m_216982_(int tick) { if (!m_216984_()) m_216977_(tick); }

    /** animateWhen: runs while the condition holds, stops otherwise */
    public void m_246184_(boolean condition, int tick) { if (condition) m_216982_(tick); else m_216973_(); }

    /** stop */
    public void m_216973_() { lastTime = Long.MAX_VALUE; }

    /** ifStarted */
    public void m_216979_(Consumer<AnimationState> action) { if (m_216984_()) action.accept(this); }

    /** updateTime: ageInTicks with partial tick, speed factor */
    public void m_216974_(float ageInTicks, float speed) {
        if (!m_216984_()) return;
        long now = (long) (ageInTicks * 1000.0F / 20.0F);
        accumulatedTime += (long) ((now - lastTime) * speed);
        lastTime = now;
    }

    /** getAccumulatedTime in milliseconds */
    public long m_216981_() { return accumulatedTime; }

    /** isStarted */
    public boolean m_216984_() { return lastTime != Long.MAX_VALUE; }
}
