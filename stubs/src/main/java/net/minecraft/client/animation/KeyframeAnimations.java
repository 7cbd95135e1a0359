// Stand-in for Minecraft's net.minecraft.client.animation.KeyframeAnimations, written for this project.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import org.joml.Vector3f;

public class KeyframeAnimations {
    /**
     * animate: samples every channel at the given time and adds the result to the bone of that
     * name (bones the model lacks are skipped). Looping clips wrap; others hold their last frame.
     */
    public static void m_232319_(HierarchicalModel<?> model, AnimationDefinition definition, long ms, float scale, Vector3f cache) {
        float seconds = elapsedSeconds(definition, ms);
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.boneAnimations().entrySet()) {
            model.m_233393_(bone.getKey()).ifPresent(part -> {
                for (AnimationChannel channel : bone.getValue()) {
                    Keyframe[] frames = channel.keyframes();
                    if (frames.length == 0) continue;
                    int from = 0;
                    while (from + 1 < frames.length && frames[from + 1].timestamp() <= seconds) from++;
                    int to = Math.min(frames.length - 1, from + 1);
                    float span = frames[to].timestamp() - frames[from].timestamp();
                    float alpha = to == from || span <= 0 ? 0 : Math.max(0, Math.min(1, (seconds - frames[from].timestamp()) / span));
                    frames[to].interpolation().m_232222_(cache, alpha, frames, from, to, scale);
                    channel.target().m_232247_(part, cache);
                }
            });
        }
    }

    private static float elapsedSeconds(AnimationDefinition definition, long ms) {
        float seconds = ms / 1000f;
        float length = definition.lengthInSeconds();
        return definition.looping() && length > 0 ? seconds % length : seconds;
    }

    /** posVec: a position keyframe value; y points down in model space, so it is negated */
    public static Vector3f m_253126_(float x, float y, float z) { return new Vector3f(x, -y, z); }

    /** degreeVec: a rotation keyframe value in degrees, stored as radians */
    public static Vector3f m_253186_(float xDeg, float yDeg, float zDeg) {
        return new Vector3f((float) Math.toRadians(xDeg), (float) Math.toRadians(yDeg), (float) Math.toRadians(zDeg));
    }
}
