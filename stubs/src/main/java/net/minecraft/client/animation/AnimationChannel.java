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
    }

    public interface Interpolation {
        /** apply: writes into dest the value between keyframes[from] and keyframes[to] at alpha, times scale */
        Vector3f m_232222_(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static class Interpolations {
        /** LINEAR */
        public static final Interpolation f_232229_ = (dest, alpha, k, from, to, scale) ->
                k[from].target().lerp(k[to].target(), alpha, dest).mul(scale);
    }
}
