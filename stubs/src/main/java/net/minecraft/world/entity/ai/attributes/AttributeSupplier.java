// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier, written for this project.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes (and their base values) an entity type starts with. */
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

    /** builder */
    public static Builder m_22244_() { return new Builder(); }

    Map<Attribute, Double> values() { return values; }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** add(attribute, base) */
        public Builder m_22268_(Attribute attribute, double base) { values.put(attribute, base); return this; }

        /** add(attribute) with its default value */
        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }

        /** build */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
