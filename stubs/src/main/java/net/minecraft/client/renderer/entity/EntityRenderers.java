// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers, written for this project.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** The registered renderer providers per entity type. */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    /** register */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** createEntityRenderers */
    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> out = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> {
            try {
                out.put(type, provider.m_174009_(context));
            } catch (RuntimeException e) {
                // Minecraft catches any Exception and throws IllegalArgumentException; this stub
                // catches only runtime ones and throws IllegalStateException.
                throw new IllegalStateException("Failed to create model for " + type, e);
            }
        });
        return out;
    }
}
