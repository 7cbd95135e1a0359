// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent, written for this project.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: each new living entity type gets its default attribute set here. */
public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map = new LinkedHashMap<>();

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier attributes) {
        if (DefaultAttributes.m_22301_(entity) || map.put(entity, attributes) != null) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
    }

    /** Hands every set put here to the game's default attribute table. */
    public void apply() { map.forEach(DefaultAttributes::put); }
}
