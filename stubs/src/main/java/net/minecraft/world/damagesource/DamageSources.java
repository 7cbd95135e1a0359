// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, written for this project.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Makes the common damage sources. */
public class DamageSources {
    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    /** generic */
    public DamageSource m_269264_() { return new DamageSource("generic", null, null); }
    /** A source of the given kind caused by an entity. */
    public DamageSource source(String msgId, Entity causing) { return new DamageSource(msgId, causing, causing); }
}
