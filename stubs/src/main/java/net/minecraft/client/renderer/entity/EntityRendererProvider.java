// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider, written for this project.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    /** What a renderer is built with. */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final EntityModelSet modelSet;
        private final ResourceManager resourceManager;

        /**
         * Minecraft's Context also carries item, block and in-hand renderers and a font; this stub
         * keeps only these three.
         */
        public Context(EntityRenderDispatcher dispatcher, EntityModelSet modelSet, ResourceManager resourceManager) {
            this.dispatcher = dispatcher;
            this.modelSet = modelSet;
            this.resourceManager = resourceManager;
        }
        /** getEntityRenderDispatcher */
        public EntityRenderDispatcher m_174022_() { return dispatcher; }
        /** bakeLayer */
        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.m_171103_(layer); }
    }
}
