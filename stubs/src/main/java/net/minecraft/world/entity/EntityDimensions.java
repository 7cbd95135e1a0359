// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions, written for this project.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/** Width and height of an entity's box. */
public class EntityDimensions {
    public final float f_20377_; // width
    public final float f_20378_; // height

    public EntityDimensions(float width, float height) { f_20377_ = width; f_20378_ = height; }

    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }

    /** makeBoundingBox: box centred on x/z with its base at y */
    public AABB m_20384_(double x, double y, double z) {
        double r = f_20377_ / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + f_20378_, z + r);
    }
}
