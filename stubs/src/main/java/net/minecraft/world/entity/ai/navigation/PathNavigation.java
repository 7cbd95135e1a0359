// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation, written for this project.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Straight-line navigation: heads for the target point through the mob's move control and ends on
 * arrival, or when the mob makes no progress for 60 ticks.
 */
public class PathNavigation {
    protected final Mob f_26494_; // mob
    protected final Level f_26495_; // level
    private Vec3 target;
    private double speedModifier;
    private boolean canFloat;
    private int stuckTicks;
    private Vec3 lastProgressPos = Vec3.f_82478_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** moveTo(x, y, z, speedModifier) */
    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        speedModifier = speed;
        stuckTicks = 0;
        lastProgressPos = f_26494_.m_20182_();
        return true;
    }

    /** moveTo(entity, speedModifier): toward where the entity stands now */
    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    /** stop */
    public void m_26573_() {
        target = null;
    }

    /** isDone */
    public boolean m_26571_() { return target == null; }

    /** setCanFloat */
    public void m_7008_(boolean value) { canFloat = value; }

    /** The point being walked to, or null (plain: for the host and tests). */
    public Vec3 target() { return target; }

    /** tick */
    public void m_7638_() {
        if (target == null) return;
        Vec3 pos = f_26494_.m_20182_();
        double dx = target.f_82479_ - pos.f_82479_, dz = target.f_82481_ - pos.f_82481_;
        double reach = Math.max(0.5, f_26494_.m_20205_() / 2.0);
        if (dx * dx + dz * dz < reach * reach && Math.abs(target.f_82480_ - pos.f_82480_) < 2.0) {
            m_26573_();
            return;
        }
        if (pos.m_82557_(lastProgressPos) > 0.25) {
            lastProgressPos = pos;
            stuckTicks = 0;
        } else if (++stuckTicks > 60) {
            m_26573_();
            return;
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }
}
