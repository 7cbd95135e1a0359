// Stand-in for Minecraft's net.minecraft.world.entity.ai.sensing.Sensing, written for this project.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Line-of-sight checks of a mob, remembered until its next tick. */
public class Sensing {
    private final Mob mob;
    private final Set<Entity> seen = new HashSet<>(), unseen = new HashSet<>();

    public Sensing(Mob mob) { this.mob = mob; }

    /** tick */
    public void m_26789_() {
        seen.clear();
        unseen.clear();
    }

    /** hasLineOfSight */
    public boolean m_148306_(Entity entity) {
        if (seen.contains(entity)) return true;
        if (unseen.contains(entity)) return false;
        boolean sees = mob.m_142582_(entity);
        (sees ? seen : unseen).add(entity);
        return sees;
    }
}
