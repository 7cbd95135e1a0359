// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet, written for this project.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The registered layer definitions, baked into fresh part trees on request. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();

    /** Adds or replaces a layer (what the layer-definition registration feeds in). */
    public void register(ModelLayerLocation location, LayerDefinition definition) { roots.put(location, definition); }
    public Map<ModelLayerLocation, LayerDefinition> roots() { return roots; }

    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.m_171564_();
    }
}
