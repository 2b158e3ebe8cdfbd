package com.zalrito.ZAKERShopping.Utils;

/**
 * 尺寸缩放工具
 */
public final class DimensionScaler {
	
	
	/**
	 * The reference screen is 800 x 1280 px. A screen whose longer side is 1280 px gets percent
	 * 1.0 and keeps the base values, apart from the float offset.
	 */
	private static int baseWidth = 800;
	private static int baseHeight = 1280;
	/**
	 * Float bases are scaled and then shifted by the density offset. Int bases are only scaled.
	 */
	private static float baseFloat1 = 27.0F;
	private static float baseFloat2 = 30.0F;
	private static float baseFloat3 = 30.0F;
	private static float baseFloat4 = 31.0F;
	private static float baseFloat5 = 29.0F;
	private static float baseFloat6 = 32.0F;
	private static float baseFloat7 = 28.0F;
	private static float baseFloat8 = 30.0F;
	private static float baseFloat9 = 30.0F;
	private static float baseFloat10 = 30.0F;
	private static float baseFloat11 = 32.0F;
	private static float baseFloat12 = 36.0F;
	private static float baseFloat13 = 34.0F;
	private static float baseFloat14 = 28.0F;
	private static float baseFloat15 = 39.0F;
	private static float baseFloat16 = 38.0F;
	private static float baseFloat17 = 28.0F;
	private static float baseFloat18 = 40.0F;
	private static float baseFloat19 = 32.0F;
	private static float baseFloat20 = 36.0F;
	private static float baseFloat21 = 32.0F;
	private static float baseFloat22 = 30.0F;
	private static float baseFloat23 = 32.0F;
	private static float baseFloat24 = 30.0F;
	private static float baseFloat25 = 30.0F;
	private static float baseFloat26 = 40.0F;
	private static float baseFloat27 = 26.0F;
	private static float baseFloat28 = 28.0F;
	private static float baseFloat29 = 28.0F;
	private static float baseFloat30 = 27.0F;
	private static float baseFloat31 = 26.0F;
	private static float baseFloat32 = 28.0F;
	private static float baseFloat33 = 28.0F;
	private static int baseInt1 = 120;
	private static int baseInt2 = 125;
	private static int baseInt3 = 150;
	private static int baseInt4 = 25;
	private static int baseInt5 = 12;
	private static int baseInt6 = 17;
	private static int baseInt7 = 74;
	private static int baseInt8 = 64;
	private static int baseInt9 = 40;
	private static int baseInt10 = 64;
	private static int baseInt11 = 20;
	private static int baseInt12 = 90;
	private static int baseInt13 = 15;
	private static int baseInt14 = 90;
	private static int baseInt15 = 80;
	private static int baseInt16 = 270;
	private static int baseInt17 = 25;
	private static int baseInt18 = 40;
	private static int baseInt19 = 10;
	private static int baseInt20 = 1050;
	private static int baseInt21 = 100;
	private static int baseInt22 = 10;
	private static int baseInt23 = 20;
	private static int baseInt24 = 90;
	private static int baseInt25 = 310;
	private static int baseInt26 = 21;
	private static int baseInt27 = 40;
	private static int baseInt28 = 80;
	private static int baseInt29 = 38;
	private static int baseInt30 = 120;
	private static int baseInt31 = 75;
	private static int baseInt32 = 45;
	private static int baseInt33 = 5;
	private static int baseInt34 = 100;
	private static int baseInt35 = 110;
	private static int baseInt36 = 15;
	private static int baseInt37 = 15;
	private static int baseInt38 = 160;
	private static int baseInt39 = 205;
	private static int baseInt40 = 320;
	private static int baseInt41 = 100;
	private static int baseInt42 = 25;
	private static int baseInt43 = 90;
	private static int baseInt44 = 15;
	private static int baseInt45 = 20;
	private static int baseInt46 = 20;
	private static int baseInt47 = 15;
	private static int baseInt48 = 15;
	private static int baseInt49 = 190;
	private static int baseInt50 = 20;
	private static int baseInt51 = 35;
	private static int baseInt52 = 22;
	private static int baseInt53 = 280;
	private static int baseInt54 = 80;
	private static int baseInt55 = 10;
	private static int baseInt56 = 10;
	private static int baseInt57 = 110;
	private static int baseInt58 = 80;
	private static int baseInt59 = 50;
	private static int baseInt60 = 40;
	private static int baseInt61 = 20;
	private static int baseInt62 = 10;
	private static int baseInt63 = 110;
	private static int baseInt64 = 10;
	private static int baseInt65 = 20;
	private static int baseInt66 = 80;
	private static int baseInt67 = 20;
	private static int baseInt68 = 10;
	private static int baseInt69 = 100;
	private static int baseInt70 = 300;
	private static int baseInt71 = 24;
	private static int baseInt72 = 10;
	private static int baseInt73 = 77;
	private static int baseInt74 = 180;
	private static int baseInt75 = 60;
	private static int baseInt76 = 50;
	private static int baseInt77 = 25;
	private static int baseInt78 = 280;
	private static int baseInt79 = 80;
	private static int baseInt80 = 10;
	private static int baseInt81 = 20;
	/**
	 * Every scaled value stays 0 until applyScale runs. These are shared statics, so each call
	 * overwrites the results for all readers. A scale field does not always take the base of the
	 * same number, for example scaleFloat5 uses baseFloat4, so check the assignment in applyScale
	 * before changing a base value.
	 */
	public static float scaleFloat1 = 0.0F;
	public static float scaleFloat2 = 0.0F;
	public static float scaleFloat3 = 0.0F;
	public static float scaleFloat4 = 0.0F;
	public static float scaleFloat5 = 0.0F;
	public static float scaleFloat6 = 0.0F;
	public static float scaleFloat7 = 0.0F;
	public static float scaleFloat8 = 0.0F;
	public static float scaleFloat9 = 0.0F;
	public static float scaleFloat10 = 0.0F;
	public static float scaleFloat11 = 0.0F;
	public static float scaleFloat12 = 0.0F;
	public static float scaleFloat13 = 0.0F;
	public static float scaleFloat14 = 0.0F;
	public static float scaleFloat15 = 0.0F;
	public static float scaleFloat16 = 0.0F;
	public static float scaleFloat17 = 0.0F;
	public static float scaleFloat18 = 0.0F;
	public static float scaleFloat19 = 0.0F;
	public static float scaleFloat20 = 0.0F;
	public static float scaleFloat21 = 0.0F;
	public static float scaleFloat22 = 0.0F;
	public static float scaleFloat23 = 0.0F;
	public static float scaleFloat24 = 0.0F;
	public static float scaleFloat25 = 0.0F;
	public static float scaleFloat26 = 0.0F;
	public static float scaleFloat27 = 0.0F;
	public static float scaleFloat28 = 0.0F;
	public static float scaleFloat29 = 0.0F;
	public static float scaleFloat30 = 0.0F;
	public static float scaleFloat31 = 0.0F;
	public static float scaleFloat32 = 0.0F;
	public static float scaleFloat33 = 0.0F;
	public static int scaleInt1 = 0;
	public static int scaleInt2 = 0;
	public static int scaleInt3 = 0;
	public static int scaleInt4 = 0;
	public static int scaleInt5 = 0;
	public static int scaleInt6 = 0;
	public static int scaleInt7 = 0;
	public static int scaleInt8 = 0;
	public static int scaleInt9 = 0;
	public static int scaleInt10 = 0;
	public static int scaleInt11 = 0;
	public static int scaleInt12 = 0;
	public static int scaleInt13 = 0;
	public static int scaleInt14 = 0;
	public static int scaleInt15 = 0;
	public static int scaleInt16 = 0;
	public static int scaleInt17 = 0;
	public static int scaleInt18 = 0;
	public static int scaleInt19 = 0;
	public static int scaleInt20 = 0;
	public static int scaleInt21 = 0;
	public static int scaleInt22 = 0;
	public static int scaleInt23 = 0;
	public static int scaleInt24 = 0;
	public static int scaleInt25 = 0;
	public static int scaleInt26 = 0;
	public static int scaleInt27 = 0;
	public static int scaleInt28 = 0;
	public static int scaleInt29 = 0;
	public static int scaleInt30 = 0;
	public static int scaleInt31 = 0;
	public static int scaleInt32 = 0;
	public static int scaleInt33 = 0;
	public static int scaleInt34 = 0;
	public static int scaleInt35 = 0;
	public static int scaleInt36 = 0;
	public static int scaleInt37 = 0;
	public static int scaleInt38 = 0;
	public static int scaleInt39 = 0;
	public static int scaleInt40 = 0;
	public static int scaleInt41 = 0;
	public static int scaleInt42 = 0;
	public static int scaleInt43 = 0;
	public static int scaleInt44 = 0;
	public static int scaleInt45 = 0;
	public static int scaleInt46 = 0;
	public static int scaleInt47 = 0;
	public static int scaleInt48 = 0;
	public static int scaleInt49 = 0;
	public static int scaleInt50 = 0;
	public static int scaleInt51 = 0;
	public static int scaleInt52 = 0;
	public static int scaleInt53 = 0;
	public static int scaleInt54 = 0;
	public static int scaleInt55 = 0;
	public static int scaleInt56 = 0;
	public static int scaleInt57 = 0;
	public static int scaleInt58 = 0;
	public static int scaleInt59 = 0;
	public static int scaleInt60 = 0;
	public static int scaleInt61 = 0;
	public static int scaleInt62 = 0;
	public static int scaleInt63 = 0;
	public static int scaleInt64 = 0;
	public static int scaleInt65 = 0;
	public static int scaleInt66 = 0;
	public static int scaleInt67 = 0;
	public static int scaleInt68 = 0;
	public static int scaleInt69 = 0;
	public static int scaleInt70 = 0;
	public static int scaleInt71 = 0;
	public static int scaleInt72 = 0;
	public static int scaleInt73 = 0;
	public static int scaleInt74 = 0;
	public static int scaleInt75 = 0;
	public static int scaleInt76 = 0;
	public static int scaleInt77 = 0;
	public static int scaleInt78 = 0;
	public static int scaleInt79 = 0;
	public static int scaleInt80 = 0;
	public static int scaleInt81 = 0;
	public static int scaleInt82 = 0;
	public static int scaleInt83 = 0;
	

	
	/**
	 * 根据屏幕尺寸计算并且缩放尺寸
	 * @param screenWidth 屏幕宽度
	 * @param screenHeight 屏幕高度
	 * @param screenDensity 屏幕密度
	 */
	public static void applyScale(int screenWidth, int screenHeight, float screenDensity)
	{
		// Orientation does not affect percent, since min and max are taken. scaleInt15 and
		// scaleInt37 use the raw arguments, so those two do depend on orientation.
		int smallerWidth = Math.min(screenWidth, screenHeight);
		// The percent formula below reduces to the longer side divided by 1280, because 800 /
		// 0.625 = 1280. For example, 720x1280 gives 1.0, 1080x1920 gives 1.5 and 480x800 gives
		// 0.625. A zero width or height gives 0/0, so percent is NaN: the float results become NaN
		// and the int casts give 0.
		int bigger = Math.max(screenWidth, screenHeight);
		//缩放比例：短边相对基准宽度的比例，再按屏幕宽高比修正
		float percent = smallerWidth * 1.0F / baseWidth / (smallerWidth * 1.0F / bigger * 1.0F / 0.625F);
		//按屏幕密度计算的字号偏移量
		float maxBigger = (screenDensity - 1.5F) / 0.5F * 1.0F;
		// The density offset is (density - 1.5) * 2, so 1.5 gives 0, 2.0 gives 1, 3.0 gives 3 and
		// 1.0 gives -1. Screens whose longer side is under 576 px (percent below 0.45, e.g.
		// 320x480 at 0.375) always get +2 whatever their density.
		maxBigger = (percent < 0.45)? 2.0F : maxBigger; 
		// For example, 1080x1920 at density 3.0 gives 27 * 1.5 + 3 = 43.5.
		scaleFloat1 = baseFloat1 * percent + maxBigger;
		scaleFloat2 = baseFloat2 * percent + maxBigger;
		scaleFloat3 = baseFloat3 * percent + maxBigger;
		scaleFloat6 = baseFloat6 * percent + maxBigger;
		scaleFloat7 = baseFloat7 * percent + maxBigger;
		scaleFloat5 = baseFloat4 * percent + maxBigger;
		scaleFloat4 = baseFloat5 * percent + maxBigger;
		scaleFloat8 = baseFloat8 * percent + maxBigger;
		scaleFloat9 = baseFloat9 * percent + maxBigger;
		scaleFloat10 = baseFloat10 * percent + maxBigger;
		scaleFloat22 = baseFloat22 * percent + maxBigger;
		scaleFloat11 = baseFloat11 * percent + maxBigger;
		scaleFloat12 = baseFloat12 * percent + maxBigger;
		scaleFloat13 = baseFloat13 * percent + maxBigger;
		scaleFloat14 = baseFloat14 * percent + maxBigger;
		scaleFloat15 = baseFloat15 * percent + maxBigger;
		scaleFloat16 = baseFloat16 * percent + maxBigger;
		scaleFloat17 = baseFloat17 * percent + maxBigger;
		scaleFloat18 = baseFloat18 * percent + maxBigger;
		scaleFloat19 = baseFloat19 * percent + maxBigger;
		scaleFloat20 = baseFloat20 * percent + maxBigger;
		scaleFloat21 = baseFloat21 * percent + maxBigger;
		scaleFloat23 = baseFloat23 * percent + maxBigger;
		scaleFloat24 = baseFloat24 * percent + maxBigger;
		scaleFloat25 = baseFloat25 * percent + maxBigger;
		scaleFloat26 = baseFloat26 * percent + maxBigger;
		scaleFloat27 = baseFloat27 * percent + maxBigger;
		scaleFloat28 = baseFloat28 * percent + maxBigger;
		scaleFloat29 = baseFloat29 * percent + maxBigger;
		scaleFloat30 = baseFloat31 * percent + maxBigger;
		scaleFloat32 = baseFloat32 * percent + maxBigger;
		scaleFloat31 = baseFloat33 * percent + maxBigger;
		scaleFloat33 = baseFloat30 * percent + maxBigger;
		// Int casts truncate toward zero, so 25 * 0.625 = 15.625 becomes 15, while 120 * 1.5 gives
		// 180.
		scaleInt1 = (int)(baseInt1 * percent);
		scaleInt3 = (int)(baseInt3 * percent);
		scaleInt4 = (int)(baseInt4 * percent);
		scaleInt5 = (int)(baseInt5 * percent);
		scaleInt6 = (int)(baseInt6 * percent);
		scaleInt7 = (int)(baseInt7 * percent);
		scaleInt8 = (int)(baseInt11 * percent);
		scaleInt9 = (int)(baseInt12 * percent);
		scaleInt10 = (int)(baseInt8 * percent);
		scaleInt11 = (int)(baseInt9 * percent);
		scaleInt12 = (int)(baseInt10 * percent);
		scaleInt13 = (int)(baseInt13 * percent);
		// Not scaled: two thirds of the height as passed, with integer division. For example, 1920
		// gives 1280 and 1000 gives 666.
		scaleInt15 = 2 * screenHeight / 3;
		scaleInt14 = (int)(baseInt14 * percent);
		scaleInt16 = (int)(baseInt15 * percent);
		scaleInt17 = (int)(baseInt16 * percent);
		scaleInt18 = (int)(baseInt17 * percent);
		scaleInt19 = (int)(baseInt18 * percent);
		scaleInt20 = (int)(baseInt19 * percent);
		scaleInt2 = (int)(baseInt2 * percent);
		scaleInt21 = (int)(baseInt20 * percent);
		scaleInt23 = (int)(baseInt22 * percent);
		scaleInt22 = (int)(baseInt21 * percent);
		scaleInt24 = (int)(baseInt23 * percent);
		scaleInt25 = (int)(baseInt24 * percent);
		scaleInt26 = (int)(baseInt25 * percent);
		scaleInt27 = (int)(baseInt27 * percent);
		scaleInt28 = (int)(baseInt26 * percent);
		scaleInt30 = (int)(baseInt29 * percent);
		scaleInt29 = (int)(baseInt28 * percent);
		scaleInt31 = (int)(baseInt30 * percent);
		scaleInt32 = (int)(baseInt31 * percent);
		scaleInt33 = (int)(baseInt32 * percent);
		scaleInt34 = (int)(baseInt33 * percent);
		scaleInt35 = (int)(baseInt34 * percent);
		scaleInt36 = (int)(baseInt35 * percent);
		// Not scaled: a fifth of the width as passed, truncated. For example, 1080 gives 216.
		scaleInt37 = screenWidth / 5;
		scaleInt38 = (int)(baseInt36 * percent);
		scaleInt39 = (int)(baseInt37 * percent);
		scaleInt40 = (int)(baseInt38 * percent);
		scaleInt41 = (int)(baseInt39 * percent);
		scaleInt42 = (int)(baseInt40 * percent);
		scaleInt43 = (int)(baseInt41 * percent);
		scaleInt44 = (int)(baseInt42 * percent);
		scaleInt45 = (int)(baseInt43 * percent);
		scaleInt46 = (int)(baseInt44 * percent);
		scaleInt47 = (int)(baseInt45 * percent);
		scaleInt48 = (int)(baseInt46 * percent);
		scaleInt49 = (int)(baseInt47 * percent);
		scaleInt50 = (int)(baseInt49 * percent);
		scaleInt51 = (int)(baseInt50 * percent);
		scaleInt52 = (int)(baseInt48 * percent);
		scaleInt53 = (int)(baseInt51 * percent);
		scaleInt54 = (int)(baseInt52 * percent);
		scaleInt55 = (int)(baseInt53 * percent);
		scaleInt56 = (int)(baseInt54 * percent);
		scaleInt57 = (int)(baseInt55 * percent);
		scaleInt58 = (int)(baseInt56 * percent);
		scaleInt59 = (int)(baseInt57 * percent);
		scaleInt60 = (int)(baseInt60 * percent);
		scaleInt61 = (int)(baseInt59 * percent);
		scaleInt62 = (int)(baseInt58 * percent);
		scaleInt63 = (int)(baseInt61 * percent);
		scaleInt64 = (int)(baseInt62 * percent);
		scaleInt65 = (int)(baseInt63 * percent);
		scaleInt66 = (int)(baseInt64 * percent);
		scaleInt67 = (int)(baseInt65 * percent);
		scaleInt68 = (int)(baseInt66 * percent);
		scaleInt69 = (int)(baseInt67 * percent);
		scaleInt70 = (int)(baseInt68 * percent);
		scaleInt71 = (int)(baseInt69 * percent);
		scaleInt72 = (int)(baseInt70 * percent);
		scaleInt73 = (int)(baseInt71 * percent);
		scaleInt74 = (int)(baseInt72 * percent);
		scaleInt75 = (int)(baseInt73 * percent);
		scaleInt76 = (int)(baseInt74 * percent);
		scaleInt77 = (int)(baseInt75 * percent);
		scaleInt78 = (int)(baseInt76 * percent);
		scaleInt79 = (int)(baseInt77 * percent);
		scaleInt80 = (int)(baseInt78 * percent);
		scaleInt81 = (int)(baseInt79 * percent);
		scaleInt82 = (int)(baseInt80 * percent);
		scaleInt83 = (int)(baseInt81 * percent);
		ScreenDimens.apply();
	}
	

}
