// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource, written for this project.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurt an entity: a kind name, the direct entity (e.g. an arrow) and the causing entity. */
public class DamageSource {
    private final String msgId;
    private final Entity direct, causing;

    public DamageSource(String msgId, Entity direct, Entity causing) { this.msgId = msgId; this.direct = direct; this.causing = causing; }

    /** getEntity: the entity responsible */
    public Entity m_7639_() { return causing; }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
