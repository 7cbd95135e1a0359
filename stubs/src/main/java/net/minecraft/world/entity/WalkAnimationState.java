// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState, written for this project.
package net.minecraft.world.entity;

/** Limb swing of a walking entity: speed eases toward a target, position advances by speed. */
public class WalkAnimationState {
    private float speed, position;

    /** update(targetSpeed, easing) */
    public void m_267566_(float target, float easing) {
        speed += (target - speed) * easing;
        position += speed;
    }
}
