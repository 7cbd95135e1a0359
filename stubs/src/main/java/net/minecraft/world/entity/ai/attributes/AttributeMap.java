// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap, written for this project.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/** An entity's live attribute instances, made from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
        supplier.values().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    /** getInstance: null when the entity's type has no such attribute */
    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }

    /** getValue */
    public double m_22181_(Attribute attribute) {
        AttributeInstance i = instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return i.m_22135_();
    }
}
