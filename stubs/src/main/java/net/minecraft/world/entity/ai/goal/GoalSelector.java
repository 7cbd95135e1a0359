// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector, written for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs goals by priority (lower number first). Each tick: running goals that can no longer continue
 * stop; then every idle goal whose flags are free, or held only by interruptable goals of a later
 * priority, starts if it can be used (taking over those flags); then running goals tick.
 */
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public GoalSelector() {}

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        WrappedGoal w = new WrappedGoal(priority, goal);
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, w);
    }

    /** tick */
    public void m_25373_() {
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.m_8045_()) stop(w);
        }
        for (WrappedGoal w : goals) {
            if (w.running || !canReplace(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.m_7684_()) {
                WrappedGoal held = locks.get(f);
                if (held != null && held.running) stop(held);
                locks.put(f, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (WrappedGoal w : goals) {
            if (w.running) w.goal.m_8037_();
        }
    }

    private boolean canReplace(WrappedGoal w) {
        for (Goal.Flag f : w.goal.m_7684_()) {
            WrappedGoal held = locks.get(f);
            if (held != null && held.running && (held.priority <= w.priority || !held.goal.m_6767_())) return false;
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.m_8041_();
        locks.values().removeIf(h -> h == w);
    }

    /** Goals running now, in priority order (for the host and tests). */
    public List<Goal> running() {
        List<Goal> out = new ArrayList<>();
        for (WrappedGoal w : goals) if (w.running) out.add(w.goal);
        return out;
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }
}
