// Stand-in for Minecraft's net.minecraft.world.entity.AnimationState, written for this project.
package net.minecraft.world.entity;

/** Start tick of a running animation (Long.MAX_VALUE when stopped). */
public class AnimationState {
    private long lastTime = Long.MAX_VALUE;

    /** start */
    public void m_216977_(int tick) { lastTime = tick * 1000L / 20L; }

    /** startIfStopped */
    public void m_216982_(int tick) { if (!m_216984_()) m_216977_(tick); }

    /** animateWhen: runs while the condition holds, stops otherwise */
    public void m_246184_(boolean condition, int tick) { if (condition) m_216982_(tick); else m_216973_(); }

    /** stop */
    public void m_216973_() { lastTime = Long.MAX_VALUE; }

    /** isStarted */
    public boolean m_216984_() { return lastTime != Long.MAX_VALUE; }
}
