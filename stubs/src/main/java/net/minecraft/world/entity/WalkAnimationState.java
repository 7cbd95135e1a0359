// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState, written for this project.
package net.minecraft.world.entity;

/** Limb swing of a walking entity: speed eases toward a target, position advances by speed. */
public class WalkAnimationState {
    private float speedOld, speed, position;

    /** update(targetSpeed, easing) */
    public void m_267566_(float target, float easing) {
        speedOld = speed;
        speed += (target - speed) * easing;
        position += speed;
    }

    /** speed(partialTick) */
    public float m_267711_(float partial) { return speedOld + (speed - speedOld) * partial; }

    /** position(partialTick) */
    public float m_267590_(float partial) { return position - speed * (1.0F - partial); }
}
