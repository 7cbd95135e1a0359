// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl, written for this project.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Turns the mob toward a wanted position and sets its forward speed; jumps when the spot is higher. */
public class MoveControl {
    protected final Mob f_24974_; // mob
    protected double f_24975_, f_24976_, f_24977_; // wantedX, wantedY, wantedZ
    protected double f_24978_; // speedModifier
    private boolean wanted;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x; f_24976_ = y; f_24977_ = z; f_24978_ = speed;
        wanted = true;
    }

    /** tick */
    public void m_8126_() {
        if (!wanted) {
            f_24974_.m_21564_(0.0F);
            return;
        }
        wanted = false;
        double dx = f_24975_ - f_24974_.m_20185_(), dy = f_24976_ - f_24974_.m_20186_(), dz = f_24977_ - f_24974_.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            f_24974_.m_21564_(0.0F);
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), yaw, 90.0F));
        var speed = f_24974_.m_21051_(Attributes.f_22279_);
        f_24974_.m_7910_((float) (f_24978_ * (speed == null ? 0.25 : speed.m_22135_())));
        if (dy > 0.6 && dx * dx + dz * dz < Math.max(1.0F, f_24974_.m_20205_()) && f_24974_.m_20096_()) f_24974_.m_21569_().m_24901_();
    }

    /** rotlerp: moves angle from toward to by at most max degrees */
    protected float m_24991_(float from, float to, float max) {
        return from + Math.max(-max, Math.min(max, wrap(to - from)));
    }

    static float wrap(float degrees) {
        float d = degrees % 360.0F;
        return d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d;
    }
}
