// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher, written for this project.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Finds the renderer of an entity. Types without a registered renderer (the vanilla mobs and
 * players the stand-in does not model) get a plain renderer that only notes the entity as drawn.
 */
public class EntityRenderDispatcher implements ResourceManagerReloadListener {
    private final EntityModelSet entityModels;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private EntityRenderer<Entity> fallback;
    private final List<String> rendered = new ArrayList<>();

    public EntityRenderDispatcher(EntityModelSet entityModels) { this.entityModels = entityModels; }

    /** onResourceManagerReload: builds every registered renderer */
    public void m_6213_(ResourceManager resources) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, entityModels, resources);
        renderers = EntityRenderers.m_174049_(context);
        fallback = new EntityRenderer<>(context) {
            @Override public ResourceLocation m_5478_(Entity entity) {
                // A player wears its skin, as the player renderer draws it.
                if (entity instanceof net.minecraft.client.player.AbstractClientPlayer player) return player.m_108560_();
                return new ResourceLocation("minecraft", "textures/entity/" + net.minecraft.core.registries.BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).m_135815_() + ".png");
            }
        };
    }

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityRenderer<?> renderer = renderers.get(entity.m_6095_());
        if (renderer != null) return (EntityRenderer<? super T>) renderer;
        if (fallback == null) throw new IllegalStateException("Entity renderers are not built yet");
        return fallback;
    }

    /** getPackedLightCoords: the light at the entity's block */
    public <E extends Entity> int m_114394_(E entity, float partialTick) {
        return LevelRenderer.m_109541_(entity.m_9236_(), entity.m_20183_());
    }

    void noteRendered(Entity entity, ResourceLocation texture) {
        rendered.add((entity.getClass().getSimpleName().isEmpty() ? entity.m_6095_().toString() : entity.getClass().getSimpleName()) + " texture " + texture
                + " (" + net.minecraft.client.Minecraft.m_91087_().m_91097_().status(texture) + ")");
    }
    /** Entities drawn since the last call ("type texture id"); clears them. */
    public List<String> takeRendered() {
        List<String> out = new ArrayList<>(rendered);
        rendered.clear();
        return out;
    }
    public EntityModelSet modelSet() { return entityModels; }
}
