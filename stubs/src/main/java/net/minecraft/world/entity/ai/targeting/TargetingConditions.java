// Stand-in for Minecraft's net.minecraft.world.entity.ai.targeting.TargetingConditions, written for this project.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Rules a would-be target must meet: alive, attackable, in range, seen (unless line of sight is ignored). */
public class TargetingConditions {
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions() {}

    /** forCombat */
    public static TargetingConditions m_148352_() { return new TargetingConditions(); }

    /** range */
    public TargetingConditions m_26883_(double distance) { range = distance; return this; }

    /** ignoreLineOfSight */
    public TargetingConditions m_148355_() { checkLineOfSight = false; return this; }

    /** selector */
    public TargetingConditions m_26888_(Predicate<LivingEntity> predicate) { selector = predicate; return this; }

    /** test(attacker, target); attacker may be null */
    public boolean m_26885_(LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || target.m_5833_()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker == null) return true;
        if (!attacker.m_6779_(target)) return false;
        if (range > 0.0 && attacker.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) > range * range) return false;
        return !checkLineOfSight || !(attacker instanceof Mob mob) || mob.m_21574_().m_148306_(target);
    }
}
