// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal, written for this project.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Shared part of the targeting goals: keeps the mob's target while it stays valid and in follow range. */
public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_; // mob
    protected final boolean f_26136_; // mustSee
    protected LivingEntity f_26137_; // targetMob
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
    }

    /** getFollowDistance */
    protected double m_7623_() {
        // A missing follow-range instance gives 16 here, whereas Minecraft reads the attribute
        // value directly and fails when it is absent.
        var a = f_26135_.m_21051_(Attributes.f_22277_);
        return a == null ? 16.0 : a.m_22135_();
    }

    @Override public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        // Unlike Minecraft, nothing here drops a target that is on the mob's own team.
        if (target == null || !f_26135_.m_6779_(target)) return false;
        double range = m_7623_();
        if (f_26135_.m_20280_(target) > range * range) return false;
        if (f_26136_) {
            if (f_26135_.m_21574_().m_148306_(target)) unseenTicks = 0;
            else if (++unseenTicks > 60) return false;
        }
        f_26135_.m_6710_(target);
        return true;
    }

    /** canAttack(target, conditions) */
    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.m_26885_(f_26135_, target);
    }

    @Override public void m_8056_() { unseenTicks = 0; }

    @Override public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }
}
