/*
 * Draws blocks from a server payload as if they still stood there, only at positions that are
 * currently air on the client, for up to 120 unpaused ticks. receive filters the payload and
 * pre-builds each block's quads, render type and light into Visual records. tick counts down and
 * drops the whole illusion once any position is filled or unloaded, or the world, player or
 * settings change. render draws the stored quads each frame after entities, and reset is the one
 * way every path clears the state.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import tobi.tbp.memory.HomeHistory;
import tobi.tbp.memory.MemoryConfig;
import tobi.tbp.network.HouseMemoryPayload;

/** Temporary stale blocks drawn where real blocks are now air. */
public final class HouseMemoryIllusion {
    /**
     * Quads, render type and light are computed once in receive, so render only has to translate
     * and submit them; light holds one value repeated four times.
     */
    private record Visual(BlockPos pos, BlockState state, BakedQuad[] quads, RenderType type, int[] light) {}

    private static final float[] WHITE = {1F, 1F, 1F, 1F};
    private static Visual[] visuals = new Visual[0];
    /**
     * The world the visuals were built for; a different world in tick or render means the stored
     * positions no longer apply.
     */
    private static Object level;
    private static int remaining;
    private static boolean floor;
    /**
     * Incremented once per block drawn, so a single frame with three visuals adds 3.
     */
    public static long renderedFrames;

    public static int blocks() {
        return visuals.length;
    }

    public static void reset() {
        visuals = new Visual[0];
        level = null;
        remaining = 0;
        floor = false;
    }

    /**
     * Floor memories skip the MemoryConfig.HOME check and use floorMinusOne, while house memories
     * need HOME and houseMemory; both need shaders enabled, hallucinations on and
     * reduceRapidChanges off.
     */
    private static boolean allowed() {
        var settings = ShaderSettings.current;
        return MemoryConfig.active() && (floor || MemoryConfig.HOME.get()) && settings.enabled &&
                settings.hallucinations && !settings.reduceRapidChanges &&
                (floor ? settings.floorMinusOne : settings.houseMemory);
    }

    public static void receive(HouseMemoryPayload packet) {
        // Clearing first means a rejected or empty payload still ends any illusion already
        // showing.
        reset();
        Minecraft mc = Minecraft.m_91087_();
        // Must be set before allowed(), which reads it.
        floor = packet.floor();
        if (!allowed() || mc.f_91073_ == null || mc.f_91074_ == null || packet.blocks().isEmpty()) {
            return;
        }
        ArrayList<Visual> list = new ArrayList<>(6);
        RandomSource random = RandomSource.m_216335_(42);
        for (HouseMemoryPayload.MemoryBlock block : packet.blocks()) {
            BlockPos pos = block.pos();
            // Positions where m_203193_ from the player exceeds 256, that are unloaded, or whose
            // current state fails m_60795_ are left out.
            if (pos.m_203193_(mc.f_91074_.m_20182_()) > 256 || !mc.f_91073_.m_46805_(pos) ||
                    !mc.f_91073_.m_8055_(pos).m_60795_()) {
                continue; // The player's current reality wins any spatial conflict.
            }
            BlockState state = Block.m_49803_(block.state());
            if (!HomeHistory.supported(state)) {
                continue; // Only block types the home history supports.
            }
            BakedModel model = mc.m_91289_().m_110910_(state);
            ArrayList<BakedQuad> quads = new ArrayList<>();
            for (Direction side : Direction.values()) {
                // Reseeding with 42 before every face query makes the model's random picks repeat
                // identically for each block and each payload.
                random.m_188584_(42);
                quads.addAll(model.m_213637_(state, side, random));
            }
            random.m_188584_(42);
            quads.addAll(model.m_213637_(state, null, random));
            // Light is sampled once here, so later lighting changes at the spot are not reflected.
            int light = LevelRenderer.m_109541_(mc.f_91073_, pos);
            list.add(new Visual(pos, state, quads.toArray(BakedQuad[]::new),
                    ItemBlockRenderTypes.m_109284_(state, false), new int[] {light, light, light, light}));
        }
        visuals = list.toArray(Visual[]::new);
        level = mc.f_91073_;
        // 3 * 20 * 2 = 120 ticks of countdown.
        remaining = 3 * 20 * 2;
    }

    public static void tick() {
        if (remaining == 0) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // A LyingWorld event or an active chase takes precedence and ends the illusion.
        if (mc.f_91074_ == null || mc.f_91073_ != level || !mc.f_91074_.m_6084_() || !allowed() || ClientChase.active() ||
                LyingWorld.event() != null) {
            reset();
            return;
        }
        if (mc.m_91104_()) {
            return;
        }
        // A single filled or unloaded position clears every visual, not just that block.
        for (var v : visuals) {
            if (!mc.f_91073_.m_46805_(v.pos()) || !mc.f_91073_.m_8055_(v.pos()).m_60795_()) {
                reset();
                return;
            }
        }
        if (--remaining <= 0) {
            reset();
        }
    }

    public static void render(RenderLevelStageEvent event) {
        // There is no pause check here; while paused, tick stops counting but the stored visuals
        // keep being drawn.
        if (remaining == 0 || event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ != level) {
            return;
        }
        PoseStack pose = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();
        for (var v : visuals) {
            // Visuals beyond 256 from the camera by m_203193_ are skipped for this frame but kept.
            if (v.pos().m_203193_(camera) > 256) {
                continue;
            }
            pose.m_85836_();
            try {
                // The pose is relative to the camera, so each block is translated by its position
                // minus the camera position.
                pose.m_85837_(v.pos().m_123341_() - camera.f_82479_, v.pos().m_123342_() - camera.f_82480_,
                        v.pos().m_123343_() - camera.f_82481_);
                VertexConsumer buffer = mc.m_91269_().m_110104_().m_6299_(v.type());
                for (var quad : v.quads()) {
                    buffer.putBulkData(pose.m_85850_(), quad, WHITE, 1, 1, 1, 1, v.light(),
                            OverlayTexture.f_118083_, false);
                }
                renderedFrames++;
            } finally {
                pose.m_85849_();
            }
        }
    }
}
