// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, written for this project.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes the common damage sources. */
public class DamageSources {
    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    /** playerAttack */
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }
    /** generic */
    public DamageSource m_269264_() { return new DamageSource("generic", null, null); }
    /** fellOutOfWorld */
    public DamageSource m_269341_() { return new DamageSource("outOfWorld", null, null); }
    /** A source of the given kind caused by an entity. */
    public DamageSource source(String msgId, Entity causing) { return new DamageSource(msgId, causing, causing); }
}
