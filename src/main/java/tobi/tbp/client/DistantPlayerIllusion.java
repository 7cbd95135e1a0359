/*
 * Shows a recorded movement replay as a fake remote player standing near a given anchor block.
 * receive checks the payload, settings and distance, then builds the figure with either the
 * player's own textures or a bundled skin and places it at frame 0. tick ages it, holds still for
 * 40 ticks, then plays the frames at one per 5 ticks with interpolation, and drops it at 160 ticks
 * or when a guard fails. render draws it at the after-entities stage relative to the camera. All
 * state is static and cleared together by reset.
 */
package tobi.tbp.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import tobi.tbp.memory.MemoryConfig;
import tobi.tbp.network.DistantPlayerPayload;

/** Replays recorded player frames as a fake player standing near an anchor position. */
public final class DistantPlayerIllusion {
    private static RemotePlayer figure;
    /**
     * Held only to compare identity with the current level, so a world change drops the figure.
     */
    private static Object level;
    private static BlockPos anchor;
    /**
     * Starts empty; place is only reached after receive has stored a non-empty list.
     */
    private static List<DistantPlayerPayload.Frame> frames = List.of();
    /**
     * Ticks since receive, counted only while the game is not paused.
     */
    private static int age;
    public static long renderedFrames;

    public static RemotePlayer figure() {
        return figure;
    }

    public static void reset() {
        figure = null;
        level = null;
        frames = List.of();
        anchor = null;
        age = 0;
    }

    private static boolean allowed() {
        var c = ShaderSettings.current;
        return c.enabled && c.distantPlayer && c.hallucinations && !c.reduceRapidChanges
                && MemoryConfig.active() && MemoryConfig.DISTANT.get();
    }

    public static void receive(DistantPlayerPayload p) {
        // Resetting first means a rejected payload also removes any earlier figure.
        reset();
        Minecraft mc = Minecraft.m_91087_();
        // The anchor must be loaded and its m_203193_ distance to the player must lie between 144
        // and 2304.
        if (p.frames().isEmpty() || !allowed() || mc.f_91074_ == null || mc.f_91073_ == null
                || !mc.f_91073_.m_46805_(p.anchor())
                || p.anchor().m_203193_(mc.f_91074_.m_20182_()) < 144.0
                || p.anchor().m_203193_(mc.f_91074_.m_20182_()) > 2304.0) {
            return;
        }
        frames = p.frames();
        anchor = p.anchor();
        level = mc.f_91073_;
        // With the own-skin setting the figure reuses the player's texture getters and model type;
        // otherwise it gets the bundled memory skin, no cape or wings, and the "default" model.
        ResourceLocation skin = ShaderSettings.current.fakePlayerOwnSkin
                ? mc.f_91074_.m_108560_()
                : new ResourceLocation("thebrokenprogramm", "textures/entity/memory_skin.png");
        ResourceLocation cape = ShaderSettings.current.fakePlayerOwnSkin ? mc.f_91074_.m_108561_() : null;
        ResourceLocation wings = ShaderSettings.current.fakePlayerOwnSkin ? mc.f_91074_.m_108563_() : null;
        String skinModel = ShaderSettings.current.fakePlayerOwnSkin ? mc.f_91074_.m_108564_() : "default";
        // The UUID is derived from a fixed string, so every figure shares one profile id; its
        // display name is overridden to an empty component.
        figure = new RemotePlayer(mc.f_91073_, new GameProfile(UUID.nameUUIDFromBytes(
                "tsb-delayed-self".getBytes(StandardCharsets.UTF_8)), "Afterimage")) {
            @Override
            public ResourceLocation m_108560_() {
                return skin;
            }

            @Override
            public String m_108564_() {
                return skinModel;
            }

            @Override
            public ResourceLocation m_108561_() {
                return cape;
            }

            @Override
            public ResourceLocation m_108563_() {
                return wings;
            }

            @Override
            public Component m_5446_() {
                return Component.m_237119_();
            }
        };
        place(0, 0.0F);
        figure.m_146867_();
    }

    private static void place(int i, float partial) {
        // The next frame is clamped to the last index, so at the end a and b are the same frame
        // and the figure holds still. Frame positions are offsets from the anchor block, with x
        // and z taken from its center.
        var a = frames.get(i);
        var b = frames.get(Math.min(i + 1, frames.size() - 1));
        figure.m_6034_(anchor.m_123341_() + .5 + Mth.m_14179_(partial, a.x(), b.x()),
                anchor.m_123342_() + Mth.m_14179_(partial, a.y(), b.y()),
                anchor.m_123343_() + .5 + Mth.m_14179_(partial, a.z(), b.z()));
        float yaw = Mth.m_14189_(partial, a.yaw(), b.yaw());
        figure.m_146922_(yaw);
        figure.m_5618_(yaw);
        figure.m_5616_(yaw);
        figure.m_146926_(Mth.m_14179_(partial, a.pitch(), b.pitch()));
        // The extra rotation fields get the same yaw so every rotation value matches.
        figure.f_19859_ = figure.f_20884_ = figure.f_20886_ = yaw;
        // Flag bit 2 marks sneaking, bit 1 marks walking.
        figure.m_20124_((a.flags() & 2) != 0 ? Pose.CROUCHING : Pose.STANDING);
        figure.m_20260_((a.flags() & 2) != 0);
        // Limb motion is set only while age is 40 to 79 and the frame has the walking bit;
        // otherwise it is 0.
        figure.f_267362_.m_267566_(age >= 40 && age < 80 && (a.flags() & 1) != 0 ? 0.35f : 0.0f, 0.35f);
        figure.f_19797_ = age;
    }

    public static void tick() {
        if (figure == null) return;
        Minecraft mc = Minecraft.m_91087_();
        // The figure vanishes on a world change, a player check failing, settings changing, a
        // chase or lying-world event, or the player coming within m_20280_ distance 100.
        if (mc.f_91073_ != level || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || !allowed()
                || ClientChase.active() || LyingWorld.event() != null
                || figure.m_20280_(mc.f_91074_) < 100.0) {
            reset();
            return;
        }
        // Paused ticks neither age nor move the figure.
        if (mc.m_91104_()) return;
        age++;
        if (age >= 160) {
            reset();
            return;
        }
        figure.m_146867_();
        // Playback starts after 40 ticks and advances one frame every 5 ticks.
        int time = Mth.m_14045_(age - 40, 0, (frames.size() - 1) * 5);
        place(time / 5, (time % 5) / 5.0F);
    }

    public static void render(RenderLevelStageEvent e) {
        if (figure == null || e.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.m_91087_();
        // Skipped beyond distance 2304, or if the level has changed since receive.
        if (mc.f_91074_ == null || mc.f_91073_ != level || figure.m_20280_(mc.f_91074_) > 2304) return;
        PoseStack pose = e.getPoseStack();
        Vec3 camera = e.getCamera().m_90583_();
        pose.m_85836_();
        try {
            // The pose stack is camera-relative, so the figure's world position is offset by the
            // camera position.
            pose.m_85837_(figure.m_20185_() - camera.f_82479_, figure.m_20186_() - camera.f_82480_,
                    figure.m_20189_() - camera.f_82481_);
            EntityRenderer<? super RemotePlayer> renderer = mc.m_91290_().m_114382_(figure);
            // Partial tick 0 and the dispatcher's packed light at the figure; the finally block
            // pops the pose even if the renderer throws.
            renderer.m_7392_(figure, figure.m_146908_(), 0f, pose, mc.m_91269_().m_110104_(),
                    mc.m_91290_().m_114394_(figure, 0f));
            renderedFrames++;
        } finally {
            pose.m_85849_();
        }
    }
}
