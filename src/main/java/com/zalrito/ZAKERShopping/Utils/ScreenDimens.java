package com.zalrito.ZAKERShopping.Utils;

/**
 * Named screen sizes (pixels) of the about, comment and update-dialog screens. They are the
 * DimensionScaler values that the sibling screens (settings, detail, share editor) use for the
 * same parts, copied by apply() at the end of DimensionScaler.applyScale; 0 until then.
 */
public final class ScreenDimens {

	/** Title bar height and square title buttons (DimensionScaler.topBarHeight). */
	public static int titleBarHeight = 0;
	/** Title text size (topBarTextSize). */
	public static float titleTextSize = 0.0F;
	/** Padding of content and title parts (standardSpacing). */
	public static int contentPadding = 0;
	/** Body text size (bodyTextSize, the settings rows). */
	public static float contentTextSize = 0.0F;
	/** Side margins of the repost row (standardSpacing, the share editor's toolbar margins). */
	public static int repostMargin = 0;
	/** Text size of the comment box (editBoxTextSize, the share editor's text box). */
	public static float editTextSize = 0.0F;
	/** Size of the @ icon (atButtonSize). */
	public static int atIconSize = 0;
	/** Side padding of a dialog (standardSpacing). */
	public static int dialogPadding = 0;
	/** Dialog title and button text size (topBarTextSize). */
	public static float dialogTitleTextSize = 0.0F;
	/** Dialog message text size (bodyTextSize). */
	public static float dialogContentTextSize = 0.0F;
	/** App name text size on the about screen (aboutAppNameTextSize). */
	public static float appNameTextSize = 0.0F;

	static void apply() {
		titleBarHeight = DimensionScaler.topBarHeight;
		titleTextSize = DimensionScaler.topBarTextSize;
		contentPadding = DimensionScaler.standardSpacing;
		contentTextSize = DimensionScaler.bodyTextSize;
		repostMargin = DimensionScaler.standardSpacing;
		editTextSize = DimensionScaler.editBoxTextSize;
		atIconSize = DimensionScaler.atButtonSize;
		dialogPadding = DimensionScaler.standardSpacing;
		dialogTitleTextSize = DimensionScaler.topBarTextSize;
		dialogContentTextSize = DimensionScaler.bodyTextSize;
		appNameTextSize = DimensionScaler.aboutAppNameTextSize;
	}
}
