/*
 * Builds the settings screen as one column: a toggle, five decimal sliders, four integer sliders,
 * then Reset and Done buttons. Each widget writes straight into the shared StarfallConfig
 * instance, so new bursts use the values at once, and closing saves that instance before returning
 * to the parent screen. render paints a framed panel with a swatch of the current color beneath
 * the widgets.
 */
package dev.codex.starfall.client;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class StarfallConfigScreen extends class_437 {
	private final class_437 parent;
	private final StarfallConfig config;

	protected StarfallConfigScreen(class_437 parent) {
		super(class_2561.method_43470("Starfall Settings"));
		this.parent = parent;
		// The screen keeps the shared instance rather than a copy, so slider moves take effect
		// before Done is pressed.
		this.config = StarfallConfig.get();
	}

	@Override
	protected void method_25426() {
		int centerX = this.field_22789 / 2;
		int buttonWidth = 340;
		int rowHeight = 24;
		// Centres a 414-pixel block but keeps it at least 20 pixels from the top; render positions
		// its panel separately from 448 and 12, so layout changes must be made in both places.
		int panelTop = Math.max(20, (this.field_22790 - 414) / 2);
		int contentLeft = centerX - (buttonWidth / 2);
		int y = panelTop + 48;

		this.method_37063(createSettingButton(contentLeft, y, buttonWidth, () ->
			"3D Rotation: " + onOff(this.config.use3dRotation),
			button -> {
				this.config.use3dRotation = !this.config.use3dRotation;
				// The handler rebuilds the label itself, because createSettingButton reads the
				// text supplier only once.
				button.method_25355(class_2561.method_43470("3D Rotation: " + onOff(this.config.use3dRotation)));
			}
		));
		// The toggle row takes 28 pixels and each slider row after it takes 24, leaving a 4-pixel
		// gap under each 20-pixel widget.
		y += 28;

		// Slider ranges repeat those in StarfallConfig.clamp; if the two differ, saving clamps a
		// value away from what the slider showed.
		this.method_37063(new DoubleSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Size"), this.config.sizeMultiplier, 0.1, 4.0) {
			@Override
			protected void applyValue(double value) {
				StarfallConfigScreen.this.config.sizeMultiplier = value;
			}
		});
		y += rowHeight;

		this.method_37063(new DoubleSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Speed"), this.config.speedMultiplier, 0.1, 4.0) {
			@Override
			protected void applyValue(double value) {
				StarfallConfigScreen.this.config.speedMultiplier = value;
			}
		});
		y += rowHeight;

		this.method_37063(new DoubleSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Radius"), this.config.radiusMultiplier, 0.05, 3.0) {
			@Override
			protected void applyValue(double value) {
				StarfallConfigScreen.this.config.radiusMultiplier = value;
			}
		});
		y += rowHeight;

		this.method_37063(new DoubleSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Glow"), this.config.glowMultiplier, 0.1, 4.0) {
			@Override
			protected void applyValue(double value) {
				StarfallConfigScreen.this.config.glowMultiplier = value;
			}
		});
		y += rowHeight;

		this.method_37063(new DoubleSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Height Cap"), this.config.maxRiseAboveEntity, 0.0, 1.2) {
			@Override
			protected void applyValue(double value) {
				StarfallConfigScreen.this.config.maxRiseAboveEntity = value;
			}
		});
		y += rowHeight;

		// Color channels are edited as integers from 0 to 255 and stored as fractions: 227 is
		// stored as 227/255, about 0.890.
		this.method_37063(new IntSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Red"), toColorInt(this.config.colorRed), 0, 255) {
			@Override
			protected void applyValue(int value) {
				StarfallConfigScreen.this.config.colorRed = toColorDouble(value);
			}
		});
		y += rowHeight;

		this.method_37063(new IntSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Green"), toColorInt(this.config.colorGreen), 0, 255) {
			@Override
			protected void applyValue(int value) {
				StarfallConfigScreen.this.config.colorGreen = toColorDouble(value);
			}
		});
		y += rowHeight;

		this.method_37063(new IntSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Blue"), toColorInt(this.config.colorBlue), 0, 255) {
			@Override
			protected void applyValue(int value) {
				StarfallConfigScreen.this.config.colorBlue = toColorDouble(value);
			}
		});
		y += rowHeight;

		this.method_37063(new IntSettingSlider(contentLeft, y, buttonWidth, class_2561.method_43470("Star Count"), this.config.starCount, 1, 80) {
			@Override
			protected void applyValue(int value) {
				StarfallConfigScreen.this.config.starCount = value;
			}
		});
		// Two 166-pixel buttons are placed 174 apart, leaving an 8-pixel gap, so together they
		// fill the 340-pixel column.
		y += 30;

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
			// Defaults are copied into the existing instance rather than replacing it, so this
			// screen and StarfallConfig.get() keep sharing one object. Nothing reaches disk until
			// the screen closes.
			StarfallConfig defaults = StarfallConfig.defaults();
			this.config.use3dRotation = defaults.use3dRotation;
			this.config.sizeMultiplier = defaults.sizeMultiplier;
			this.config.speedMultiplier = defaults.speedMultiplier;
			this.config.radiusMultiplier = defaults.radiusMultiplier;
			this.config.glowMultiplier = defaults.glowMultiplier;
			this.config.maxRiseAboveEntity = defaults.maxRiseAboveEntity;
			this.config.colorRed = defaults.colorRed;
			this.config.colorGreen = defaults.colorGreen;
			this.config.colorBlue = defaults.colorBlue;
			this.config.starCount = defaults.starCount;
			this.method_41843();
		}).method_46434(contentLeft, y, 166, 22).method_46431());

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
			StarfallConfig.save();
			this.method_25419();
		}).method_46434(contentLeft + 174, y, 166, 22).method_46431());
	}

	@Override
	public void method_25419() {
		// Closing saves before handing back to the parent screen, so edits also reach disk when
		// the screen is left without Done.
		StarfallConfig.save();
		assert this.field_22787 != null;
		this.field_22787.method_1507(this.parent);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		int panelWidth = 372;
		int panelHeight = 448;
		int panelLeft = (this.field_22789 - panelWidth) / 2;
		int panelTop = Math.max(12, (this.field_22790 - panelHeight) / 2);
		int panelRight = panelLeft + panelWidth;
		int panelBottom = panelTop + panelHeight;

		// Fills are drawn back to front: a full-screen gradient, a shadow 6 pixels wider on each
		// side, the panel body, then one-pixel border lines over them.
		context.method_25296(0, 0, this.field_22789, this.field_22790, 0xD70B0D12, 0xE3101318);
		context.method_25294(panelLeft - 6, panelTop - 6, panelRight + 6, panelBottom + 6, 0x22000000);
		context.method_25294(panelLeft, panelTop, panelRight, panelBottom, 0xF4171A20);
		context.method_25294(panelLeft, panelTop, panelRight, panelTop + 1, 0x30FFFFFF);
		int borderColor = 0x553A404A;
		context.method_25294(panelLeft, panelTop, panelRight, panelTop + 1, borderColor);
		context.method_25294(panelLeft, panelBottom - 1, panelRight, panelBottom, borderColor);
		context.method_25294(panelLeft, panelTop, panelLeft + 1, panelBottom, borderColor);
		context.method_25294(panelRight - 1, panelTop, panelRight, panelBottom, borderColor);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelTop + 14, 0xFFF5F6F8);
		context.method_27534(this.field_22793, class_2561.method_43470("simple controls for the hit-star effect"), this.field_22789 / 2, panelTop + 28, 0xFF9DA7B3);

		int previewLeft = panelLeft + 16;
		int previewTop = panelBottom - 54;
		// Packs the channels into an opaque ARGB value: the defaults 1.0, 0.89 and 0.58 become
		// 255, 227 and 148, giving 0xFFFFE394.
		int previewColor = 0xFF000000
			| (toColorInt(this.config.colorRed) << 16)
			| (toColorInt(this.config.colorGreen) << 8)
			| toColorInt(this.config.colorBlue);
		context.method_27535(this.field_22793, class_2561.method_43470("Color Preview"), previewLeft, previewTop - 12, 0xFFB7C1CD);
		context.method_25294(previewLeft, previewTop, previewLeft + 340, previewTop + 18, 0x22101010);
		context.method_25294(previewLeft + 2, previewTop + 2, previewLeft + 338, previewTop + 16, previewColor);
		// The base call comes after the panel fills, so whatever it draws lands on top of them.
		super.method_25394(context, mouseX, mouseY, delta);
	}

	private class_4185 createSettingButton(int x, int y, int width, TextSupplier supplier, class_4185.class_4241 onPress) {
		return class_4185.method_46430(class_2561.method_43470(supplier.get()), onPress)
			.method_46434(x, y, width, 20)
			.method_46431();
	}

	private static String onOff(boolean value) {
		return value ? "On" : "Off";
	}

	@FunctionalInterface
	private interface TextSupplier {
		String get();
	}

	/**
	 * Maps the base slider's fraction, field_22753, linearly onto min..max: Size at 1.0 starts at
	 * (1.0 − 0.1) / 3.9, about 0.231.
	 */
	private abstract static class DoubleSettingSlider extends class_357 {
		private final class_2561 label;
		private final double min;
		private final double max;

		protected DoubleSettingSlider(int x, int y, int width, class_2561 label, double currentValue, double min, double max) {
			super(x, y, width, 20, class_2561.method_43473(), toProgress(currentValue, min, max));
			this.label = label;
			this.min = min;
			this.max = max;
			// The label is written only after min and max are set, because it reads
			// getCurrentValue; the base constructor receives a placeholder text.
			this.method_25346();
		}

		@Override
		protected void method_25346() {
			// Locale.ROOT keeps a dot as the decimal mark in any locale.
			this.method_25355(class_2561.method_43470(this.label.getString() + "  " + String.format(Locale.ROOT, "%.2f", this.getCurrentValue())));
		}

		@Override
		protected void method_25344() {
			// Stored values are rounded to hundredths to match the label: halfway on Size gives
			// 0.1 + 3.9 × 0.5 = 2.05.
			this.applyValue(roundToHundredths(this.getCurrentValue()));
		}

		protected abstract void applyValue(double value);

		private double getCurrentValue() {
			return this.min + ((this.max - this.min) * this.field_22753);
		}
	}

	private abstract static class IntSettingSlider extends class_357 {
		private final class_2561 label;
		private final int min;
		private final int max;

		protected IntSettingSlider(int x, int y, int width, class_2561 label, int currentValue, int min, int max) {
			super(x, y, width, 20, class_2561.method_43473(), toProgress(currentValue, min, max));
			this.label = label;
			this.min = min;
			this.max = max;
			this.method_25346();
		}

		@Override
		protected void method_25346() {
			this.method_25355(class_2561.method_43470(this.label.getString() + "  " + this.getCurrentValue()));
		}

		@Override
		protected void method_25344() {
			this.applyValue(this.getCurrentValue());
		}

		protected abstract void applyValue(int value);

		private int getCurrentValue() {
			// Rounds to the nearest step: halfway on Red gives 127.5, which becomes 128, and
			// halfway on Star Count gives 40.5, which becomes 41.
			return (int) Math.round(this.min + ((this.max - this.min) * this.field_22753));
		}
	}

	private static double toProgress(double currentValue, double min, double max) {
		// A value outside min..max gives a fraction outside 0..1; clamping on load keeps config
		// values inside their ranges.
		return (currentValue - min) / (max - min);
	}

	private static double roundToHundredths(double value) {
		return Math.round(value * 100.0) / 100.0;
	}

	static int toColorInt(double value) {
		return (int) Math.round(Math.max(0.0, Math.min(1.0, value)) * 255.0);
	}

	private static double toColorDouble(int value) {
		return Math.max(0.0, Math.min(255.0, value)) / 255.0;
	}
}
