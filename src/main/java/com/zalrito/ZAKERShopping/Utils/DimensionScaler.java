/*
 * Turns a screen's pixel size and density into shared static text sizes and pixel dimensions. Each
 * private base value is a size laid out for an 800 x 1280 px screen. applyScale multiplies it by
 * one scale factor and writes the result into a matching public static field, which other code
 * reads directly. Text sizes are floats and also receive a density-based offset; dimensions are
 * ints truncated toward zero and get no offset. applyScale must run before any public value is
 * read, and it finishes by calling ScreenDimens.apply.
 */
package com.zalrito.ZAKERShopping.Utils;

/**
 * 尺寸缩放工具
 */
public final class DimensionScaler {
	
	
	/**
	 * The reference screen is 800 x 1280 px. A screen whose longer side is 1280 px gets scale
	 * 1.0 and keeps the base values, apart from the float offset.
	 */
	private static int baseWidth = 800;
	private static int baseHeight = 1280;
	/**
	 * Each text base becomes base * scale + densityOffset. For example, on a 720x1280 screen at
	 * density 2.0 the scale is 1.0 and the offset is 1, so 27 becomes 28 for brandSmallTextSize.
	 */
	private static float brandSmallTextSizeBase = 27.0F;
	private static float brandLargeTextSizeBase = 30.0F;
	private static float homeCategoryTitleTextSizeBase = 30.0F;
	private static float categoryGroupTitleTextSizeBase = 31.0F;
	private static float categoryChildMaxTextSizeBase = 29.0F;
	private static float categoryTitleTextSizeBase = 32.0F;
	/**
	 * Read only by scaleFloat7. On a 480x800 screen at density 1.5, the scale is 0.625 and the
	 * offset is 0, so 28 gives 17.5.
	 */
	private static float baseFloat7 = 28.0F;
	private static float tabLabelTextSizeBase = 30.0F;
	private static float settingSectionTitleTextSizeBase = 30.0F;
	private static float bodyTextSizeBase = 30.0F;
	private static float topBarTextSizeBase = 32.0F;
	private static float aboutAppNameTextSizeBase = 36.0F;
	/**
	 * Read only by scaleFloat13. At 480x800 and density 1.5, 34 gives 34 * 0.625 = 21.25.
	 */
	private static float baseFloat13 = 34.0F;
	private static float pageNumberTextSizeBase = 28.0F;
	private static float listTitleTextSizeBase = 39.0F;
	private static float galleryTitleTextSizeBase = 38.0F;
	private static float gallerySmallTextSizeBase = 28.0F;
	private static float detailPriceTextSizeBase = 40.0F;
	private static float detailTextSizeBase = 32.0F;
	private static float pictureTitleTextSizeBase = 36.0F;
	private static float pictureSubtitleTextSizeBase = 32.0F;
	private static float editBoxTextSizeBase = 30.0F;
	private static float friendCountTextSizeBase = 32.0F;
	private static float friendSearchTextSizeBase = 30.0F;
	private static float friendLetterTextSizeBase = 30.0F;
	private static float friendNameTextSizeBase = 40.0F;
	private static float shareGridTextSizeBase = 26.0F;
	private static float shareOriginTextSizeBase = 28.0F;
	/**
	 * Read only by scaleFloat29. At 720x1280 and density 3.0, the offset is 3, so 28 gives 31.
	 */
	private static float baseFloat29 = 28.0F;
	private static float loadingTextSizeBase = 27.0F;
	/**
	 * At 480x800 and density 1.0, the offset is -1, so 26 gives 26 * 0.625 - 1 = 15.25. Any
	 * density under 1.5 makes the offset negative and shrinks text below its plain scaled size,
	 * unless the scale is under 0.45 and the offset is forced to 2.
	 */
	private static float toastTextSizeBase = 26.0F;
	private static float shopDialogContentTextSizeBase = 28.0F;
	private static float shopDialogTitleTextSizeBase = 28.0F;
	/**
	 * Dimension bases from here on are scaled without the density offset, and the int cast drops
	 * the fraction. For example, 120 at scale 0.625 gives exactly 75, and detailMargin's 25 gives
	 * 15.625, stored as 15.
	 */
	private static int toolbarHeightBase = 120;
	/**
	 * Read by scaleInt2. At scale 0.625, 125 gives 78.125, stored as 78.
	 */
	private static int baseInt2 = 125;
	private static int baseInt3 = 150;
	private static int detailMarginBase = 25;
	/**
	 * Read by scaleInt5. At scale 0.625, 12 gives 7.5, which truncates to 7, so small bases lose
	 * proportionally more on small screens.
	 */
	private static int baseInt5 = 12;
	private static int toolbarMarginBase = 17;
	private static int sliderTrackAreaHeightBase = 74;
	private static int sliderThumbWidthBase = 64;
	private static int baseInt9 = 40;
	private static int sliderDragLabelSizeBase = 64;
	private static int sliderThumbPaddingBase = 20;
	private static int sliderCurrentLabelHeightBase = 90;
	private static int galleryBottomMarginBase = 15;
	private static int detailBarHeightBase = 90;
	private static int detailPriceHeightBase = 80;
	private static int detailPriceWidthBase = 270;
	private static int detailPricePaddingBase = 25;
	private static int detailSideSpacingBase = 40;
	private static int detailContentVerticalPaddingBase = 10;
	private static int categoryPanelHeightBase = 1050;
	private static int categoryGroupRowHeightBase = 100;
	private static int categoryGroupTitlePaddingBase = 10;
	private static int categoryIndicatorRightMarginBase = 20;
	/**
	 * Read by scaleInt25, not by a field numbered 24.
	 */
	private static int baseInt24 = 90;
	private static int categoryRoundRectWidthBase = 310;
	/**
	 * Read by scaleInt28, while baseInt27 is read by scaleInt27. Editing either value changes a
	 * field whose number differs from the base's number.
	 */
	private static int baseInt26 = 21;
	private static int baseInt27 = 40;
	private static int categoryRoundRectHeightBase = 80;
	private static int categoryCornerRadiusBase = 38;
	private static int categoryStrapWidthBase = 120;
	/**
	 * Read by scaleInt32.
	 */
	private static int baseInt31 = 75;
	private static int categoryStrapBottomMarginBase = 45;
	/**
	 * The smallest base. At scale 0.625, 5 gives 3.125, stored as 3, and any scale below 0.2
	 * truncates it to 0.
	 */
	private static int categoryStrapRightMarginBase = 5;
	private static int homeBottomBarHeightBase = 100;
	private static int categoryTopBarHeightBase = 110;
	private static int homePageSidePaddingBase = 15;
	private static int homePageVerticalPaddingBase = 15;
	private static int brandSmallImageHeightBase = 160;
	private static int brandImageHeightBase = 205;
	private static int specialImageHeightBase = 320;
	private static int topBarHeightBase = 100;
	private static int standardSpacingBase = 25;
	private static int settingRowHeightBase = 90;
	private static int settingRowVerticalMarginBase = 15;
	private static int settingLeftPaddingBase = 20;
	private static int settingButtonRightPaddingBase = 20;
	private static int settingNameLeftPaddingBase = 15;
	private static int settingButtonRightMarginBase = 15;
	private static int settingButtonWidthBase = 190;
	private static int settingExtraButtonTopMarginBase = 20;
	private static int settingContentPaddingBase = 35;
	private static int settingLogoLeftMarginBase = 22;
	private static int shareContentHeightBase = 280;
	private static int atButtonSizeBase = 80;
	private static int friendRowInsetBase = 10;
	private static int friendTopBarRightMarginBase = 10;
	private static int friendRowHeightBase = 110;
	private static int friendSelectWidthBase = 80;
	private static int friendSelectBottomMarginBase = 50;
	private static int baseInt60 = 40;
	private static int friendSearchSideMarginBase = 20;
	private static int friendSearchSpacingBase = 10;
	private static int friendSearchHeightBase = 110;
	private static int shareGridSpacingBase = 10;
	private static int shareEditMarginBase = 20;
	private static int shareOriginHeightBase = 80;
	private static int shareOriginSidePaddingBase = 20;
	private static int shareOriginTopPaddingBase = 10;
	/**
	 * baseInt69, baseInt70 and baseInt71 are read by scaleInt71, scaleInt72 and scaleInt73, in
	 * that order.
	 */
	private static int baseInt69 = 100;
	private static int baseInt70 = 300;
	private static int baseInt71 = 24;
	private static int toastLeftMarginBase = 10;
	private static int toastDefaultHeightBase = 77;
	private static int shopDialogSidePaddingBase = 180;
	private static int shopProgressSidePaddingBase = 60;
	private static int shopProgressVerticalPaddingBase = 50;
	private static int shopProgressTextPaddingBase = 25;
	/**
	 * Read by scaleInt80.
	 */
	private static int baseInt78 = 280;
	private static int loadingSpinnerSizeBase = 80;
	private static int loadingTextPaddingBase = 10;
	private static int copyrightBottomMarginBase = 20;
	/**
	 * Every scaled value stays 0 until applyScale runs. These are shared statics, so each call
	 * overwrites the results for all readers. A numbered scale field does not always take the base
	 * of the same number, for example scaleInt11 uses baseInt9, so check the assignment in
	 * applyScale before changing a base value.
	 */
	public static float brandSmallTextSize = 0.0F;
	public static float brandLargeTextSize = 0.0F;
	public static float homeCategoryTitleTextSize = 0.0F;
	public static float categoryChildMaxTextSize = 0.0F;
	public static float categoryGroupTitleTextSize = 0.0F;
	public static float categoryTitleTextSize = 0.0F;
	public static float scaleFloat7 = 0.0F;
	public static float tabLabelTextSize = 0.0F;
	public static float settingSectionTitleTextSize = 0.0F;
	public static float bodyTextSize = 0.0F;
	public static float topBarTextSize = 0.0F;
	public static float aboutAppNameTextSize = 0.0F;
	public static float scaleFloat13 = 0.0F;
	public static float pageNumberTextSize = 0.0F;
	public static float listTitleTextSize = 0.0F;
	public static float galleryTitleTextSize = 0.0F;
	public static float gallerySmallTextSize = 0.0F;
	public static float detailPriceTextSize = 0.0F;
	public static float detailTextSize = 0.0F;
	public static float pictureTitleTextSize = 0.0F;
	public static float pictureSubtitleTextSize = 0.0F;
	public static float editBoxTextSize = 0.0F;
	public static float friendCountTextSize = 0.0F;
	public static float friendSearchTextSize = 0.0F;
	public static float friendLetterTextSize = 0.0F;
	public static float friendNameTextSize = 0.0F;
	public static float shareGridTextSize = 0.0F;
	public static float shareOriginTextSize = 0.0F;
	public static float scaleFloat29 = 0.0F;
	public static float toastTextSize = 0.0F;
	public static float shopDialogTitleTextSize = 0.0F;
	public static float shopDialogContentTextSize = 0.0F;
	public static float loadingTextSize = 0.0F;
	public static int toolbarHeight = 0;
	public static int scaleInt2 = 0;
	public static int scaleInt3 = 0;
	public static int detailMargin = 0;
	public static int scaleInt5 = 0;
	public static int toolbarMargin = 0;
	public static int sliderTrackAreaHeight = 0;
	public static int sliderThumbPadding = 0;
	public static int sliderCurrentLabelHeight = 0;
	public static int sliderThumbWidth = 0;
	public static int scaleInt11 = 0;
	public static int sliderDragLabelSize = 0;
	public static int galleryBottomMargin = 0;
	public static int detailBarHeight = 0;
	public static int detailCoverHeight = 0;
	public static int detailPriceHeight = 0;
	public static int detailPriceWidth = 0;
	public static int detailPricePadding = 0;
	public static int detailSideSpacing = 0;
	public static int detailContentVerticalPadding = 0;
	public static int categoryPanelHeight = 0;
	public static int categoryGroupRowHeight = 0;
	public static int categoryGroupTitlePadding = 0;
	public static int categoryIndicatorRightMargin = 0;
	public static int scaleInt25 = 0;
	public static int categoryRoundRectWidth = 0;
	public static int scaleInt27 = 0;
	public static int scaleInt28 = 0;
	public static int categoryRoundRectHeight = 0;
	public static int categoryCornerRadius = 0;
	public static int categoryStrapWidth = 0;
	public static int scaleInt32 = 0;
	public static int categoryStrapBottomMargin = 0;
	public static int categoryStrapRightMargin = 0;
	public static int homeBottomBarHeight = 0;
	public static int categoryTopBarHeight = 0;
	public static int homeSettingButtonWidth = 0;
	public static int homePageSidePadding = 0;
	public static int homePageVerticalPadding = 0;
	public static int brandSmallImageHeight = 0;
	public static int brandImageHeight = 0;
	public static int specialImageHeight = 0;
	public static int topBarHeight = 0;
	public static int standardSpacing = 0;
	public static int settingRowHeight = 0;
	public static int settingRowVerticalMargin = 0;
	public static int settingLeftPadding = 0;
	public static int settingButtonRightPadding = 0;
	public static int settingNameLeftPadding = 0;
	public static int settingButtonWidth = 0;
	public static int settingExtraButtonTopMargin = 0;
	public static int settingButtonRightMargin = 0;
	public static int settingContentPadding = 0;
	public static int settingLogoLeftMargin = 0;
	public static int shareContentHeight = 0;
	public static int atButtonSize = 0;
	public static int friendRowInset = 0;
	public static int friendTopBarRightMargin = 0;
	public static int friendRowHeight = 0;
	public static int scaleInt60 = 0;
	public static int friendSelectBottomMargin = 0;
	public static int friendSelectWidth = 0;
	public static int friendSearchSideMargin = 0;
	public static int friendSearchSpacing = 0;
	public static int friendSearchHeight = 0;
	public static int shareGridSpacing = 0;
	public static int shareEditMargin = 0;
	public static int shareOriginHeight = 0;
	public static int shareOriginSidePadding = 0;
	public static int shareOriginTopPadding = 0;
	public static int scaleInt71 = 0;
	public static int scaleInt72 = 0;
	public static int scaleInt73 = 0;
	public static int toastLeftMargin = 0;
	public static int toastDefaultHeight = 0;
	public static int shopDialogSidePadding = 0;
	public static int shopProgressSidePadding = 0;
	public static int shopProgressVerticalPadding = 0;
	public static int shopProgressTextPadding = 0;
	public static int scaleInt80 = 0;
	public static int loadingSpinnerSize = 0;
	public static int loadingTextPadding = 0;
	public static int copyrightBottomMargin = 0;
	

	
	/**
	 * 根据屏幕尺寸计算并且缩放尺寸
	 * @param screenWidth 屏幕宽度
	 * @param screenHeight 屏幕高度
	 * @param screenDensity 屏幕密度
	 */
	public static void applyScale(int screenWidth, int screenHeight, float screenDensity)
	{
		// Orientation does not affect scale, since min and max are taken. detailCoverHeight and
		// homeSettingButtonWidth use the raw arguments, so those two do depend on orientation.
		int shorterSide = Math.min(screenWidth, screenHeight);
		// The scale formula below reduces to the longer side divided by 1280, because 800 /
		// 0.625 = 1280. For example, 720x1280 gives 1.0, 1080x1920 gives 1.5 and 480x800 gives
		// 0.625. A zero width or height gives 0/0, so scale is NaN: the float results become NaN
		// and the int casts give 0.
		int longerSide = Math.max(screenWidth, screenHeight);
		//缩放比例：短边相对基准宽度的比例，再按屏幕宽高比修正
		float scale = shorterSide * 1.0F / baseWidth / (shorterSide * 1.0F / longerSide * 1.0F / 0.625F);
		//按屏幕密度计算的字号偏移量
		float densityOffset = (screenDensity - 1.5F) / 0.5F * 1.0F;
		// The density offset is (density - 1.5) * 2, so 1.5 gives 0, 2.0 gives 1, 3.0 gives 3 and
		// 1.0 gives -1. Screens whose longer side is under 576 px (scale below 0.45, e.g.
		// 320x480 at 0.375) always get +2 whatever their density.
		densityOffset = (scale < 0.45)? 2.0F : densityOffset; 
		// At 1080x1920 and density 3.0, the scale is about 1.5 and the offset is 3, so this gives
		// about 27 * 1.5 + 3 = 43.5. At 320x480 and density 1.0, the offset is forced to 2, giving
		// about 27 * 0.375 + 2 = 12.1.
		brandSmallTextSize = brandSmallTextSizeBase * scale + densityOffset;
		brandLargeTextSize = brandLargeTextSizeBase * scale + densityOffset;
		homeCategoryTitleTextSize = homeCategoryTitleTextSizeBase * scale + densityOffset;
		// Each assignment reads only its own base, scale and densityOffset, so the order of these
		// lines can change freely. The one ordering that matters is ScreenDimens.apply at the very
		// end.
		categoryTitleTextSize = categoryTitleTextSizeBase * scale + densityOffset;
		scaleFloat7 = baseFloat7 * scale + densityOffset;
		categoryGroupTitleTextSize = categoryGroupTitleTextSizeBase * scale + densityOffset;
		categoryChildMaxTextSize = categoryChildMaxTextSizeBase * scale + densityOffset;
		tabLabelTextSize = tabLabelTextSizeBase * scale + densityOffset;
		settingSectionTitleTextSize = settingSectionTitleTextSizeBase * scale + densityOffset;
		bodyTextSize = bodyTextSizeBase * scale + densityOffset;
		editBoxTextSize = editBoxTextSizeBase * scale + densityOffset;
		topBarTextSize = topBarTextSizeBase * scale + densityOffset;
		aboutAppNameTextSize = aboutAppNameTextSizeBase * scale + densityOffset;
		scaleFloat13 = baseFloat13 * scale + densityOffset;
		pageNumberTextSize = pageNumberTextSizeBase * scale + densityOffset;
		listTitleTextSize = listTitleTextSizeBase * scale + densityOffset;
		galleryTitleTextSize = galleryTitleTextSizeBase * scale + densityOffset;
		gallerySmallTextSize = gallerySmallTextSizeBase * scale + densityOffset;
		detailPriceTextSize = detailPriceTextSizeBase * scale + densityOffset;
		detailTextSize = detailTextSizeBase * scale + densityOffset;
		pictureTitleTextSize = pictureTitleTextSizeBase * scale + densityOffset;
		pictureSubtitleTextSize = pictureSubtitleTextSizeBase * scale + densityOffset;
		friendCountTextSize = friendCountTextSizeBase * scale + densityOffset;
		friendSearchTextSize = friendSearchTextSizeBase * scale + densityOffset;
		friendLetterTextSize = friendLetterTextSizeBase * scale + densityOffset;
		friendNameTextSize = friendNameTextSizeBase * scale + densityOffset;
		shareGridTextSize = shareGridTextSizeBase * scale + densityOffset;
		shareOriginTextSize = shareOriginTextSizeBase * scale + densityOffset;
		scaleFloat29 = baseFloat29 * scale + densityOffset;
		toastTextSize = toastTextSizeBase * scale + densityOffset;
		shopDialogContentTextSize = shopDialogContentTextSizeBase * scale + densityOffset;
		shopDialogTitleTextSize = shopDialogTitleTextSizeBase * scale + densityOffset;
		loadingTextSize = loadingTextSizeBase * scale + densityOffset;
		// Int results start here. At 1080x1920, where the scale is about 1.5, 120 becomes 180.
		toolbarHeight = (int)(toolbarHeightBase * scale);
		scaleInt3 = (int)(baseInt3 * scale);
		detailMargin = (int)(detailMarginBase * scale);
		scaleInt5 = (int)(baseInt5 * scale);
		toolbarMargin = (int)(toolbarMarginBase * scale);
		sliderTrackAreaHeight = (int)(sliderTrackAreaHeightBase * scale);
		sliderThumbPadding = (int)(sliderThumbPaddingBase * scale);
		sliderCurrentLabelHeight = (int)(sliderCurrentLabelHeightBase * scale);
		sliderThumbWidth = (int)(sliderThumbWidthBase * scale);
		scaleInt11 = (int)(baseInt9 * scale);
		sliderDragLabelSize = (int)(sliderDragLabelSizeBase * scale);
		galleryBottomMargin = (int)(galleryBottomMarginBase * scale);
		// This reads the raw height argument, so a portrait 720x1280 call gives 2 * 1280 / 3 =
		// 853, while a landscape 1280x720 call gives 2 * 720 / 3 = 480.
		detailCoverHeight = 2 * screenHeight / 3;
		detailBarHeight = (int)(detailBarHeightBase * scale);
		detailPriceHeight = (int)(detailPriceHeightBase * scale);
		detailPriceWidth = (int)(detailPriceWidthBase * scale);
		detailPricePadding = (int)(detailPricePaddingBase * scale);
		detailSideSpacing = (int)(detailSideSpacingBase * scale);
		detailContentVerticalPadding = (int)(detailContentVerticalPaddingBase * scale);
		scaleInt2 = (int)(baseInt2 * scale);
		// The largest base, 1050, becomes 656 at scale 0.625 (656.25 truncated) and about 1575 at
		// 1080x1920.
		categoryPanelHeight = (int)(categoryPanelHeightBase * scale);
		categoryGroupTitlePadding = (int)(categoryGroupTitlePaddingBase * scale);
		categoryGroupRowHeight = (int)(categoryGroupRowHeightBase * scale);
		categoryIndicatorRightMargin = (int)(categoryIndicatorRightMarginBase * scale);
		// 90 at scale 0.625 is 56.25, stored as 56.
		scaleInt25 = (int)(baseInt24 * scale);
		categoryRoundRectWidth = (int)(categoryRoundRectWidthBase * scale);
		scaleInt27 = (int)(baseInt27 * scale);
		// 21 at scale 0.625 is 13.125, stored as 13.
		scaleInt28 = (int)(baseInt26 * scale);
		categoryCornerRadius = (int)(categoryCornerRadiusBase * scale);
		categoryRoundRectHeight = (int)(categoryRoundRectHeightBase * scale);
		categoryStrapWidth = (int)(categoryStrapWidthBase * scale);
		// 75 stays 75 at 720x1280 and becomes 46 at 480x800, truncated from 46.875.
		scaleInt32 = (int)(baseInt31 * scale);
		categoryStrapBottomMargin = (int)(categoryStrapBottomMarginBase * scale);
		categoryStrapRightMargin = (int)(categoryStrapRightMarginBase * scale);
		homeBottomBarHeight = (int)(homeBottomBarHeightBase * scale);
		categoryTopBarHeight = (int)(categoryTopBarHeightBase * scale);
		// Integer division of the raw width argument, so 1080 gives 216 and 1079 gives 215. In
		// landscape, 1920x1080 gives 384 because the longer side arrives as the width.
		homeSettingButtonWidth = screenWidth / 5;
		homePageSidePadding = (int)(homePageSidePaddingBase * scale);
		homePageVerticalPadding = (int)(homePageVerticalPaddingBase * scale);
		brandSmallImageHeight = (int)(brandSmallImageHeightBase * scale);
		brandImageHeight = (int)(brandImageHeightBase * scale);
		// 320 gives 200 at 480x800 and about 480 at 1080x1920.
		specialImageHeight = (int)(specialImageHeightBase * scale);
		topBarHeight = (int)(topBarHeightBase * scale);
		standardSpacing = (int)(standardSpacingBase * scale);
		settingRowHeight = (int)(settingRowHeightBase * scale);
		settingRowVerticalMargin = (int)(settingRowVerticalMarginBase * scale);
		settingLeftPadding = (int)(settingLeftPaddingBase * scale);
		settingButtonRightPadding = (int)(settingButtonRightPaddingBase * scale);
		settingNameLeftPadding = (int)(settingNameLeftPaddingBase * scale);
		settingButtonWidth = (int)(settingButtonWidthBase * scale);
		settingExtraButtonTopMargin = (int)(settingExtraButtonTopMarginBase * scale);
		settingButtonRightMargin = (int)(settingButtonRightMarginBase * scale);
		settingContentPadding = (int)(settingContentPaddingBase * scale);
		settingLogoLeftMargin = (int)(settingLogoLeftMarginBase * scale);
		shareContentHeight = (int)(shareContentHeightBase * scale);
		atButtonSize = (int)(atButtonSizeBase * scale);
		friendRowInset = (int)(friendRowInsetBase * scale);
		friendTopBarRightMargin = (int)(friendTopBarRightMarginBase * scale);
		friendRowHeight = (int)(friendRowHeightBase * scale);
		scaleInt60 = (int)(baseInt60 * scale);
		friendSelectBottomMargin = (int)(friendSelectBottomMarginBase * scale);
		friendSelectWidth = (int)(friendSelectWidthBase * scale);
		friendSearchSideMargin = (int)(friendSearchSideMarginBase * scale);
		friendSearchSpacing = (int)(friendSearchSpacingBase * scale);
		friendSearchHeight = (int)(friendSearchHeightBase * scale);
		shareGridSpacing = (int)(shareGridSpacingBase * scale);
		shareEditMargin = (int)(shareEditMarginBase * scale);
		shareOriginHeight = (int)(shareOriginHeightBase * scale);
		shareOriginSidePadding = (int)(shareOriginSidePaddingBase * scale);
		shareOriginTopPadding = (int)(shareOriginTopPaddingBase * scale);
		// At 480x800, these three lines produce 62, 187 and 15, truncated from 62.5, 187.5 and
		// 15.0.
		scaleInt71 = (int)(baseInt69 * scale);
		scaleInt72 = (int)(baseInt70 * scale);
		scaleInt73 = (int)(baseInt71 * scale);
		toastLeftMargin = (int)(toastLeftMarginBase * scale);
		toastDefaultHeight = (int)(toastDefaultHeightBase * scale);
		shopDialogSidePadding = (int)(shopDialogSidePaddingBase * scale);
		shopProgressSidePadding = (int)(shopProgressSidePaddingBase * scale);
		shopProgressVerticalPadding = (int)(shopProgressVerticalPaddingBase * scale);
		shopProgressTextPadding = (int)(shopProgressTextPaddingBase * scale);
		// 280 gives 175 at 480x800 and about 420 at 1080x1920.
		scaleInt80 = (int)(baseInt78 * scale);
		loadingSpinnerSize = (int)(loadingSpinnerSizeBase * scale);
		loadingTextPadding = (int)(loadingTextPaddingBase * scale);
		copyrightBottomMargin = (int)(copyrightBottomMarginBase * scale);
		// Called last, after every field above is assigned, so anything it reads from this class
		// sees this call's values rather than older ones.
		ScreenDimens.apply();
	}
	

}
