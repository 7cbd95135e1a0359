/*
 * Client-side scripted scares keyed by an encounter type: a still figure placed to one side of the
 * player's view, a short trail of footsteps walking up from behind, or a 40-tick blackout paired
 * with footsteps. start only sets static state, tick advances the timers and plays the sounds, and
 * render draws the figure by hand after entities, since the created entity is only held in a field
 * here. The figure vanishes once the player looks straight at it for two ticks, and that in turn
 * starts footsteps. All state is shared and static, cleared whenever the player, level or a chase
 * is missing, and partly cleared when the matching settings are off.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import tobi.tbp.TheBrokenProgramm;
import tobi.tbp.entity.WiresentityEntity;

public final class HorrorEncounters {
	private static WiresentityEntity figure;
	private static int figureTicks, watchedTicks;
	private static int footstepTicks;
	private static int blackoutTicks;
	/**
	 * Both are fixed when footsteps begin, so the trail keeps its path even if the player turns
	 * afterwards.
	 */
	private static Vec3 soundOrigin = Vec3.f_82478_, soundForward = Vec3.f_82478_;
	private static long renderedFrames, footstepsPlayed, figuresStarted;

	public static long renderedFrames() { return renderedFrames; }
	public static long footstepsPlayed() { return footstepsPlayed; }
	public static long figuresStarted() { return figuresStarted; }
	public static boolean hasFigure() { return figure != null; }
	public static Vec3 figurePosition() {
		return figure == null ? Vec3.f_82478_ : figure.m_20182_();
	}
	// Fades in and out over the 40-tick blackout, fully dark in the middle
	public static float blackout() {
		// Ramps over 8 ticks at each end: with 36 ticks left it gives min(36, 4) / 8 = 0.5, and
		// from 32 down to 8 it is capped at 1.
		return blackoutTicks <= 0 ? 0 : Math.min(1, Math.min(blackoutTicks, 40 - blackoutTicks) / 8F);
	}

	public static void reset() {
		figure = null;
		blackoutTicks = footstepTicks = watchedTicks = figureTicks = 0;
	}

	/**
	 * Type 4 tries to place the figure, 5 starts footsteps and 6 starts a blackout plus footsteps;
	 * any type that passes the guard disturbs reality corruption, more strongly for 6.
	 */
	public static void start(int type) {
		var minecraft = Minecraft.m_91087_();

		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || !minecraft.f_91074_.m_6084_()
				|| ClientChase.active()) return;
		RealityCorruption.disturb(type == 6 ? 0.85F : 0.6F);

		if (type == 4 && ShaderSettings.current.hallucinations && RealityCorruption.rapidAllowed()) appear();
		if (type == 5 && ShaderSettings.current.ambience) footsteps();

		if (type == 6 && ShaderSettings.current.hallucinations && RealityCorruption.rapidAllowed()) {
			blackoutTicks = 40;
			if (ShaderSettings.current.ambience) footsteps();
		}
	}

	private static void footsteps() {
		var player = Minecraft.m_91087_().f_91074_;

		// Zeroing y before normalising keeps the trail level even when the player looks up or
		// down.
		soundForward = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
		soundOrigin = player.m_20182_().m_82546_(soundForward.m_82490_(6));
		footstepTicks = 36;
	}

	private static void appear() {
		var minecraft = Minecraft.m_91087_();
		var player = minecraft.f_91074_;
		var level = minecraft.f_91073_;

		var forward = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
		// Looking nearly straight up or down leaves almost no horizontal direction (squared length
		// below .5), so no sideways position can be worked out.
		if (forward.m_82556_() < .5) return;

		var entity = TheBrokenProgramm.WIRES.get().m_20615_(level);
		if (entity == null) return;

		// Alternate sides of the view direction, a little further out on each attempt
		for (int attempt = 0; attempt < 6; attempt++) {
			// Attempts rotate the view direction by +42, -44, +46, -48, +50 and -52 degrees at 18
			// to 23 blocks, well outside the narrow cone that tick treats as looking at the
			// figure.
			double angle = Math.toRadians((attempt % 2 == 0 ? 1 : -1) * (42 + attempt * 2));
			double distance = 18 + attempt;
			double x = player.m_20185_() + (forward.f_82479_ * Math.cos(angle) - forward.f_82481_ * Math.sin(angle)) * distance;
			double z = player.m_20189_() + (forward.f_82479_ * Math.sin(angle) + forward.f_82481_ * Math.cos(angle)) * distance;
			var probe = BlockPos.m_274561_(x, player.m_20186_(), z);
			if (!level.m_46805_(probe)) continue;

			// Scans from 6 blocks above to 8 below for the first solid floor whose space above
			// fits the entity and has a clear line from the player's eyes to the figure's eyes.
			for (int dy = 6; dy >= -8; dy--) {
				var floor = probe.m_7918_(0, dy - 1, 0);
				var feet = floor.m_7494_();
				if (level.m_8055_(floor).m_60812_(level, floor).m_83281_()) continue;

				entity.m_7678_(x, feet.m_123342_(), z, 0, 0);
				if (!level.m_45756_(entity, entity.m_20191_())) continue;
				if (level.m_45547_(new ClipContext(player.m_146892_(), entity.m_146892_(),
						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_6662_()
						!= HitResult.Type.MISS) continue;

				// atan2 gives the angle towards the player, and subtracting 90 turns it into a yaw
				// facing the player; current and previous angles are set together so no turn is
				// interpolated.
				float yaw = (float) Math.toDegrees(Math.atan2(player.m_20189_() - z, player.m_20185_() - x)) - 90F;
				entity.m_146922_(yaw); entity.f_19859_ = yaw; entity.m_5616_(yaw); entity.f_20886_ = yaw;
				entity.m_5618_(yaw); entity.f_20884_ = yaw;
				figure = entity; figureTicks = 100; watchedTicks = 0; figuresStarted++;
				return;
			}
		}
	}

	public static void tick() {
		var minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || !minecraft.f_91074_.m_6084_()
				|| ClientChase.active()) {
			reset();
			return;
		}

		// While paused, every timer holds its value instead of being cleared.
		if (minecraft.m_91104_()) return;
		var settings = ShaderSettings.current;
		if (!settings.hallucinations || !RealityCorruption.rapidAllowed()) {
			figure = null;
			blackoutTicks = 0;
		}
		if (!settings.ambience) footstepTicks = 0;
		if (blackoutTicks > 0) blackoutTicks--;

		if (footstepTicks > 0) {
			// Starting from 36, this fires at 30, 20 and 10, placing steps 0.72, 1.92 and 3.12
			// blocks along the trail; the closing sound at 0 sits 4 blocks in and one block
			// higher.
			if (footstepTicks % 10 == 0) {
				var p = soundOrigin.m_82549_(soundForward.m_82490_((36 - footstepTicks) * .12));
				minecraft.f_91073_.m_7785_(p.f_82479_, p.f_82480_, p.f_82481_, SoundEvents.f_12638_,
						SoundSource.HOSTILE,
						settings.audioVolume * .65F, .7F, false);
				footstepsPlayed++;
			}
			if (--footstepTicks == 0) {
				var p = soundOrigin.m_82549_(soundForward.m_82490_(4));
				minecraft.f_91073_.m_7785_(p.f_82479_, p.f_82480_ + 1, p.f_82481_, SoundEvents.f_215766_,
						SoundSource.HOSTILE,
						settings.audioVolume * .22F, .7F, false);
			}
		}

		if (figure == null) return;
		// A level change or the 100-tick lifetime running out drops the figure without footsteps.
		if (figure.m_9236_() != minecraft.f_91073_ || --figureTicks <= 0) {
			figure = null;
			return;
		}

		var direction = figure.m_146892_().m_82546_(minecraft.f_91074_.m_146892_()).m_82541_();
		// A dot product above .97 means within about 14 degrees of the look direction, and the
		// eye-to-eye ray must also be unobstructed.
		boolean visible = minecraft.f_91074_.m_20154_().m_82526_(direction) > .97 && minecraft.f_91073_.m_45547_(
				new ClipContext(minecraft.f_91074_.m_146892_(), figure.m_146892_(),
						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, minecraft.f_91074_)).m_6662_()
				== HitResult.Type.MISS;
		// Needs two watched ticks in a row, so a single passing glance does not trigger.
		watchedTicks = visible ? watchedTicks + 1 : 0;
		if (watchedTicks < 2) return;

		figure = null;
		if (settings.ambience) footsteps();
	}

	public static void render(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || figure == null) return;
		var minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || !minecraft.f_91074_.m_6084_() || ClientChase.active()
				|| !ShaderSettings.current.hallucinations) return;

		var poseStack = event.getPoseStack();
		var cam = event.getCamera().m_90583_();
		// The pose stack here is camera-relative, so the figure is offset by the camera position.
		var pos = figure.m_20182_().m_82546_(cam);

		// Push and pop in try/finally keep the shared pose stack balanced even if the renderer
		// throws.
		poseStack.m_85836_();
		try {
			poseStack.m_85837_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
			EntityRenderer<? super WiresentityEntity> renderer = minecraft.m_91290_()
					.m_114382_(figure);
			renderer.m_7392_(figure, figure.m_146908_(), 0F, poseStack, minecraft.m_91269_().m_110104_(),
					minecraft.m_91290_().m_114394_(figure, 0F));
			renderedFrames++;
		} finally {
			poseStack.m_85849_();
		}
	}
}
