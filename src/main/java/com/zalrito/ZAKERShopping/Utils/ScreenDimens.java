package com.zalrito.ZAKERShopping.Utils;

/**
 * Named screen sizes (pixels) of the about, comment and update-dialog screens. They are the
 * DimensionScaler values that the sibling screens (settings, detail, share editor) use for the
 * same parts, copied by apply() at the end of DimensionScaler.applyScale; 0 until then.
 */
public final class ScreenDimens {

	/** Title bar height and square title buttons (DimensionScaler.scaleInt43). */
	public static int titleBarHeight = 0;
	/** Title text size (scaleFloat11). */
	public static float titleTextSize = 0.0F;
	/** Padding of content and title parts (scaleInt44). */
	public static int contentPadding = 0;
	/** Body text size (scaleFloat10, the settings rows). */
	public static float contentTextSize = 0.0F;
	/** Side margins of the repost row (scaleInt44, the share editor's toolbar margins). */
	public static int repostMargin = 0;
	/** Text size of the comment box (scaleFloat22, the share editor's text box). */
	public static float editTextSize = 0.0F;
	/** Size of the @ icon (scaleInt56). */
	public static int atIconSize = 0;
	/** Side padding of a dialog (scaleInt44). */
	public static int dialogPadding = 0;
	/** Dialog title and button text size (scaleFloat11). */
	public static float dialogTitleTextSize = 0.0F;
	/** Dialog message text size (scaleFloat10). */
	public static float dialogContentTextSize = 0.0F;
	/** App name text size on the about screen (scaleFloat12). */
	public static float appNameTextSize = 0.0F;

	static void apply() {
		titleBarHeight = DimensionScaler.scaleInt43;
		titleTextSize = DimensionScaler.scaleFloat11;
		contentPadding = DimensionScaler.scaleInt44;
		contentTextSize = DimensionScaler.scaleFloat10;
		repostMargin = DimensionScaler.scaleInt44;
		editTextSize = DimensionScaler.scaleFloat22;
		atIconSize = DimensionScaler.scaleInt56;
		dialogPadding = DimensionScaler.scaleInt44;
		dialogTitleTextSize = DimensionScaler.scaleFloat11;
		dialogContentTextSize = DimensionScaler.scaleFloat10;
		appNameTextSize = DimensionScaler.scaleFloat12;
	}
}
