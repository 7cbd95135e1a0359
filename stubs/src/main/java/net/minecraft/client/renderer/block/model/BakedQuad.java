// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.BakedQuad, written for this project.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

/** One textured face: four corners as x, y, z, u, v (block units, texture 0..1). */
public class BakedQuad {
    private final float[] vertices;
    private final int tintIndex;
    private final Direction direction;
    private final ResourceLocation texture;
    private final boolean shade;
    private final Vector3f normal;

    public BakedQuad(float[] vertices, int tintIndex, Direction direction, ResourceLocation texture, boolean shade) {
        // Minecraft's BakedQuad holds packed int vertex data and checks no length; this stub takes
        // five floats per corner (x, y, z, u, v).
        if (vertices.length != 20) throw new IllegalArgumentException("a quad has 4 vertices of 5 floats");
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.texture = texture;
        this.shade = shade;
        Vector3f a = new Vector3f(vertices[5] - vertices[0], vertices[6] - vertices[1], vertices[7] - vertices[2]);
        Vector3f b = new Vector3f(vertices[10] - vertices[0], vertices[11] - vertices[1], vertices[12] - vertices[2]);
        this.normal = a.cross(b).normalize();
    }
    public float[] vertices() { return vertices; }
    public Vector3f normal() { return new Vector3f(normal); }
    public ResourceLocation texture() { return texture; }
}
