// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl, written for this project.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head (and pitch) toward a point or entity, a limited number of degrees per tick. */
public class LookControl {
    protected final Mob f_24937_; // mob
    protected float f_24938_, f_24939_; // yMaxRotSpeed, xMaxRotAngle
    protected int f_186068_; // lookAtCooldown
    protected double f_24941_, f_24942_, f_24943_; // wantedX, wantedY, wantedZ

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    /** setLookAt(entity, yMaxRotSpeed, xMaxRotAngle): at the entity's eyes */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMax, xMax);
    }

    /** setLookAt(x, y, z) with the mob's own turn speeds */
    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, 10.0F, 40.0F); }

    /** setLookAt(x, y, z, yMaxRotSpeed, xMaxRotAngle) */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        f_24941_ = x; f_24942_ = y; f_24943_ = z;
        f_24938_ = yMax; f_24939_ = xMax;
        f_186068_ = 2;
    }

    /** tick */
    public void m_8128_() {
        if (f_186068_ > 0) {
            f_186068_--;
            double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
            float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            f_24937_.m_5616_(turn(f_24937_.m_6080_(), yaw, f_24938_));
            f_24937_.m_146926_(turn(f_24937_.m_146909_(), pitch, f_24939_));
        } else {
            f_24937_.m_5616_(turn(f_24937_.m_6080_(), f_24937_.f_20883_, 10.0F));
        }
    }

    private static float turn(float from, float to, float max) {
        return from + Math.max(-max, Math.min(max, MoveControl.wrap(to - from)));
    }
}
