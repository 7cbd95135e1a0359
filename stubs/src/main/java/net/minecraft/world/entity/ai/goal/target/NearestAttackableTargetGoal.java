// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, written for this project.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/** Every few ticks looks for the nearest entity of the class that passes the targeting conditions. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_; // targetType
    protected final int f_26049_; // randomInterval
    protected LivingEntity f_26050_; // target
    protected TargetingConditions f_26051_; // targetConditions

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        // mustReach is ignored here; in Minecraft it is passed on to TargetGoal, which then also
        // requires a path to the target.
        super(mob, mustSee);
        this.f_26048_ = targetType;
        // Halving truncates here, where Minecraft's reducedTickDelay rounds up: an interval of 3
        // gives 1 here, so the check runs every tick, but gives 2 in Minecraft.
        this.f_26049_ = randomInterval / 2;
        m_7021_(EnumSet.of(Flag.TARGET));
        this.f_26051_ = TargetingConditions.m_148352_().m_26883_(m_7623_()).m_26888_(selector);
    }

    @Override public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        m_26073_();
        return f_26050_ != null;
    }

    /** getTargetSearchArea */
    protected AABB m_7255_(double distance) { return f_26135_.m_20191_().m_82400_(distance); }

    /** findTarget: nearest candidate (players from the level's player list) that passes the conditions */
    protected void m_26073_() {
        f_26051_.m_26883_(m_7623_());
        List<? extends LivingEntity> candidates = Player.class.isAssignableFrom(f_26048_)
                ? f_26135_.m_9236_().m_6907_()
                : f_26135_.m_9236_().m_45976_(f_26048_, m_7255_(m_7623_()));
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity e : candidates) {
            if (!f_26048_.isInstance(e) || !f_26051_.m_26885_(f_26135_, e)) continue;
            double d = f_26135_.m_20280_(e);
            if (d < bestDistance) { bestDistance = d; best = e; }
        }
        f_26050_ = best;
    }

    @Override public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        super.m_8056_();
    }

}
