// Stand-in for Minecraft's net.minecraft.client.animation.AnimationChannel, written for this project.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

/** Keyframes for one property (position, rotation or scale) of one bone. */
public record AnimationChannel(Target target, Keyframe... keyframes) {

    public interface Target {
        /** apply: adds the sampled value to the part */
        void m_232247_(ModelPart part, Vector3f value);
    }

    public static class Targets {
        /** POSITION: offsets the pivot (1/16 block units) */
        public static final Target f_232250_ = ModelPart::m_252854_;
        /** ROTATION: adds radians */
        public static final Target f_232251_ = ModelPart::m_253123_;
        /** SCALE: adds to the scale (values are stored as scale - 1) */
        public static final Target f_232252_ = ModelPart::m_252899_;
    }

    public interface Interpolation {
        /** apply: writes into dest the value between keyframes[from] and keyframes[to] at alpha, times scale */
        Vector3f m_232222_(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static class Interpolations {
        /** LINEAR */
        public static final Interpolation f_232229_ = (dest, alpha, k, from, to, scale) ->
                k[from].target().lerp(k[to].target(), alpha, dest).mul(scale);
        /** CATMULLROM: a spline through the neighbouring keyframes */
        public static final Interpolation f_232230_ = (dest, alpha, k, from, to, scale) -> {
            Vector3f p0 = k[Math.max(0, from - 1)].target(), p1 = k[from].target();
            Vector3f p2 = k[to].target(), p3 = k[Math.min(k.length - 1, to + 1)].target();
            return dest.set(catmull(alpha, p0.x(), p1.x(), p2.x(), p3.x()) * scale,
                    catmull(alpha, p0.y(), p1.y(), p2.y(), p3.y()) * scale,
                    catmull(alpha, p0.z(), p1.z(), p2.z(), p3.z()) * scale);
        };

        private static float catmull(float t, float p0, float p1, float p2, float p3) {
            return 0.5f * (2 * p1 + (p2 - p0) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t
                    + (3 * p1 - p0 - 3 * p2 + p3) * t * t * t);
        }
    }
}
