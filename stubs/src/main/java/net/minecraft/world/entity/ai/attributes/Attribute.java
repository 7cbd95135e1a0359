// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute, written for this project.
package net.minecraft.world.entity.ai.attributes;

/** A named number an entity may carry, with its default value. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** getDefaultValue */
    public double m_22082_() { return defaultValue; }

    /** sanitizeValue */
    public double m_6740_(double value) { return value; }

    @Override public String toString() { return descriptionId; }
}
