/*
 * Three-page options screen that edits ShaderSettings.current in place. Every toggle flips its
 * field, saves at once and relabels itself, while sliders only write their field; closing the
 * screen saves and returns to the parent. Picking a tab or flipping the reduced-changes toggle
 * rebuilds all widgets, so page is the only layout state kept across rebuilds. Some toggles also
 * reset the effect they switch off, and the preview and death-scare footer buttons are enabled
 * only while their conditions hold.
 */
package tobi.tbp.client;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class HorrorSettingsScreen extends Screen {
	private static final Component TAGLINE = Component.m_237115_("tbp.brand.secondary");
	private final Screen parent;
	private int page;
	public HorrorSettingsScreen(Screen parent) { super(Component.m_237115_("tbp.settings")); this.parent = parent; }

	/**
	 * Builds "Name: ON/OFF" from the translated key and the game's own on/off strings.
	 */
	private Component label(String key, boolean value) {
		return Component.m_237115_(key).m_130946_(": ")
				.m_7220_(Component.m_237115_(value ? "options.on" : "options.off"));
	}

	/**
	 * The getter is read again after the setter runs, so the label shows what is stored even when
	 * the getter combines several fields, as the death-scare toggle does; the tooltip key is the
	 * label key plus ".tip".
	 */
	private Button toggle(int x, int y, int width, String key, BooleanSupplier get,
	                      Consumer<Boolean> set) {
		var button = Button.m_253074_(label(key, get.getAsBoolean()), b -> {
			set.accept(!get.getAsBoolean()); ShaderSettings.current.save();
			b.m_93666_(label(key, get.getAsBoolean()));
		}).m_252987_(x, y, width, 20).m_253136_();
		button.m_257544_(Tooltip.m_257550_(Component.m_237115_(key + ".tip")));
		m_142416_(button); return button;
	}

	@Override protected void m_7856_() {
		var settings = ShaderSettings.current;
		// Content is at most 340 wide and centred, with a 10 pixel margin on narrow screens; at
		// 340, each column is 168 wide, the right column starts 172 in, and each tab is 110 wide
		// with 4 pixel gaps.
		int width = Math.min(340, f_96543_ - 20), left = (f_96543_ - width) / 2;
		int half = (width - 4) / 2, right = left + half + 4, tab = (width - 8) / 3;
		String[] tabs = {"tbp.tab.image", "tbp.tab.atmosphere", "tbp.tab.effects"};
		for (int i = 0; i < 3; i++) {
			int index = i;
			// Storing the page and rebuilding recreates every widget for the chosen tab.
			m_142416_(Button.m_253074_(Component.m_237115_(tabs[i]), b -> {
				page = index; m_232761_();
			}).m_252987_(left + i * (tab + 4), 34, tab, 20).m_253136_());
		}
		if (page == 0) {
			toggle(left, 60, half, "tbp.enabled", () -> settings.enabled, v -> {
				settings.enabled = v; HorrorShader.reset();
			});
			var preset = Button.m_253074_(Component.m_237113_("Preset: " + settings.preset), b -> {
				// Advances by ordinal and wraps after index 4, so only the first five presets can
				// be reached; this button bypasses toggle, so it saves itself.
				settings.preset = ShaderSettings.Preset.values()[
						(settings.preset.ordinal() + 1) % 5];
				HorrorShader.reset(); settings.save();
				b.m_93666_(Component.m_237113_("Preset: " + settings.preset));
			}).m_252987_(right, 60, half, 20).m_253136_();
			preset.m_257544_(Tooltip.m_257550_(Component.m_237115_("tbp.presets.tip")));
			m_142416_(preset);
			toggle(left, 84, half, "tbp.fog", () -> settings.fog, v -> settings.fog = v);
			toggle(right, 84, half, "tbp.bloom", () -> settings.bloom, v -> settings.bloom = v);
			toggle(left, 108, half, "tbp.grain", () -> settings.grain, v -> settings.grain = v);
			toggle(right, 108, half, "tbp.distortion", () -> settings.distortion,
					v -> settings.distortion = v);
			m_142416_(new SettingSlider(left, 132, width, "tbp.brightness",
					settings.brightness, .6F, 1.8F, v -> settings.brightness = v));
			m_142416_(new SettingSlider(left, 156, width, "tbp.intensity",
					settings.intensity, 0F, 1F, v -> settings.intensity = v));
		} else if (page == 1) {
			// Switching either of these off also resets the matching effect.
			toggle(right, 180, half, "tbp.window_silhouettes", () -> settings.windowSilhouettes, v -> {
				settings.windowSilhouettes = v; if (!v) WindowIllusion.reset(); });
			toggle(left, 180, half, "tbp.third_footstep", () -> settings.thirdFootstep, v -> {
				settings.thirdFootstep = v; if (!v) ThirdFootstep.reset(); });
			toggle(left, 60, half, "tbp.ambience", () -> settings.ambience, v -> settings.ambience = v);
			toggle(right, 60, half, "tbp.heartbeat", () -> settings.heartbeat, v -> settings.heartbeat = v);
			toggle(left, 84, half, "tbp.hallucinations", () -> settings.hallucinations,
					v -> settings.hallucinations = v);
			toggle(right, 84, half, "tbp.hud", () -> settings.nerveHud, v -> settings.nerveHud = v);
			toggle(left, 108, half, "tbp.flicker", () -> settings.flicker, v -> settings.flicker = v);
			toggle(right, 108, half, "tbp.camera", () -> settings.cameraMotion, v -> settings.cameraMotion = v);
			m_142416_(new SettingSlider(left, 132, width, "tbp.fog_density",
					settings.fogDensity, 0F, 1.5F, v -> settings.fogDensity = v));
			m_142416_(new SettingSlider(left, 156, width, "tbp.volume",
					settings.audioVolume, 0F, 1F, v -> settings.audioVolume = v));
		}
		if (page == 2) {
			m_142416_(Button.m_253074_(Component.m_237115_("tbp.memory.settings"), b ->
					f_96541_.m_91152_(new MemorySettingsScreen(this)))
					.m_252987_(left, 180, width, 20).m_253136_());
			toggle(left, 60, width, "tbp.corruption", () -> settings.corruption,
					v -> settings.corruption = v);
			toggle(left, 84, width, "tbp.reduced_changes", () -> settings.reduceRapidChanges, v -> {
				// Rebuilding refreshes the death-scare footer button, whose label and enabled
				// state depend on this flag.
				settings.reduceRapidChanges = v; m_232761_();
			});
			toggle(left, 108, width, "tbp.signal_overlays", () -> settings.signalOverlays,
					v -> settings.signalOverlays = v);
			m_142416_(new SettingSlider(left, 132, width, "tbp.corruption_intensity",
					settings.corruptionIntensity, 0F, 1F, v -> settings.corruptionIntensity = v));
			m_142416_(Button.m_253074_(Component.m_237115_("tbp.lying.settings"), b ->
					f_96541_.m_91152_(new LyingSettingsScreen(this)))
					.m_252987_(left, 156, width, 20).m_253136_());
		}
		int footer = (width - 8) / 3;
		// Runs the preview and then closes the screen, which saves; it is enabled only with a
		// loaded level and the shader enabled.
		var preview = Button.m_253074_(Component.m_237115_("tbp.preview"), b -> {
			ClientHorror.preview(); m_7379_();
		}).m_252987_(left, f_96544_ - 28, footer, 20).m_253136_();
		preview.f_93623_ = f_96541_.f_91073_ != null && settings.enabled;
		m_142416_(preview);
		// While rapid changes are reduced, this reads off and is greyed out, but the stored
		// deathJumpscare value is left as it was.
		var death = toggle(left + footer + 4, f_96544_ - 28, footer, "tbp.death_scare",
				() -> settings.deathJumpscare && !settings.reduceRapidChanges,
				value -> settings.deathJumpscare = value);
		death.f_93623_ = !settings.reduceRapidChanges;
		m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
				.m_252987_(left + footer * 2 + 8, f_96544_ - 28, footer, 20).m_253136_());
	}

	@Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 15, 0xDDE9E4);
		// A failed shader takes priority over disabled, then active versus waiting.
		String status = HorrorShader.failed() ? "tbp.status.error" : !ShaderSettings.current.enabled
				? "tbp.status.off" : HorrorShader.active() ? "tbp.status.active" : "tbp.status.waiting";
		// The status line shows on the image page only: the other pages place buttons at y 180.
		if (page == 0) graphics.m_280653_(f_96547_, Component.m_237115_(status), f_96543_ / 2, 184,
				HorrorShader.failed() ? 0xFF8877 : 0x8EAAA3);
		// Only tall screens leave room for the tagline above the footer row at height - 28.
		if (f_96544_ > 260) graphics.m_280653_(f_96547_, TAGLINE, f_96543_ / 2, f_96544_ - 44, 0x718E80);
		// Hovering the status line's rows, 181 to 198, shows the shader's error text.
		if (page == 0 && HorrorShader.failed() && mouseY >= 181 && mouseY <= 198)
			graphics.m_280557_(f_96547_, Component.m_237113_(HorrorShader.error()), mouseX, mouseY);
	}

	/**
	 * Saving here also covers slider moves, which are not saved as they happen.
	 */
	@Override public void m_7379_() { ShaderSettings.current.save(); f_96541_.m_91152_(parent); }

	/**
	 * Stores a normalised 0 to 1 position, maps it linearly onto min to max and shows the mapped
	 * value times 100 as a percent; brightness 1.2 in .6 to 1.8 gives position .5 and a label of
	 * 120%.
	 */
	private static class SettingSlider extends AbstractSliderButton {
		private final String key; private final float min, max;
		private final Consumer<Float> setter;

		SettingSlider(int x, int y, int width, String key, float value, float min, float max,
		              Consumer<Float> setter) {
			super(x, y, width, 20, Component.m_237119_(),
					(value - min) / (max - min)); this.key = key; this.min = min;
			// Fills in the empty message passed to super, so the label shows from the first frame.
			this.max = max; this.setter = setter; m_5695_();
		}

		@Override protected void m_5695_() {
			m_93666_(Component.m_237115_(key)
					.m_130946_(": " + Math.round((min + f_93577_ * (max - min)) * 100) + "%"));
		}

		/**
		 * Writes the mapped value back on every move.
		 */
		@Override protected void m_5697_() { setter.accept(min + (float) f_93577_ * (max - min)); }
	}
}
