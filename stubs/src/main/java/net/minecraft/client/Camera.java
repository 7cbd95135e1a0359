// Stand-in for Minecraft's net.minecraft.client.Camera, written for this project.
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The eye the world is seen from: position and the three axes from yaw and pitch. */
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0, 0, 1), up = new Vector3f(0, 1, 0), left = new Vector3f(1, 0, 0);

    /** Puts the camera at the entity's eyes, looking where it looks. */
    public void setup(Entity entity) {
        position = entity.m_146892_();
        setRotation(entity.m_146908_(), entity.m_146909_());
    }

    /** Yaw 0 looks south (+z), 90 west; positive pitch looks down. */
    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot; this.xRot = xRot;
        rotation.rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0F);
        forwards.set(0, 0, 1).rotate(rotation);
        up.set(0, 1, 0).rotate(rotation);
        left.set(1, 0, 0).rotate(rotation);
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    /** getPosition */
    public Vec3 m_90583_() { return position; }
    /** getLookVector */
    public Vector3f m_253058_() { return forwards; }
    /** getUpVector */
    public Vector3f m_253028_() { return up; }
    /** getLeftVector */
    public Vector3f m_252775_() { return left; }
}
