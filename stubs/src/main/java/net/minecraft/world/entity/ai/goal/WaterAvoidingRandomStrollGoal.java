// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal, written for this project.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

/** Now and then walks to a random spot up to 10 blocks away. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX, wantedY, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(120) != 0 || mob.m_20069_()) return false;
        // This picks a point 3 to 10 blocks away at the mob's own height without checking the
        // ground there, where Minecraft asks LandRandomPos for a land position.
        double angle = Math.PI * 2 * mob.m_217043_().m_188500_(), distance = 3 + mob.m_217043_().m_188500_() * 7;
        wantedX = mob.m_20185_() + Math.sin(angle) * distance;
        wantedY = mob.m_20186_();
        wantedZ = mob.m_20189_() + Math.cos(angle) * distance;
        return true;
    }

    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    @Override public void m_8056_() { mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier); }

    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }
}
