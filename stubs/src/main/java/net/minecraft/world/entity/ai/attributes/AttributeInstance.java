// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance, written for this project.
package net.minecraft.world.entity.ai.attributes;

/** One attribute on one entity: its base value (modifiers are not used by the mod). */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) { baseValue = value; }

    /** getValue */
    public double m_22135_() { return attribute.m_6740_(baseValue); }
}
