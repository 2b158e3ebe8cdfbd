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
		// Orientation does not affect scale, since min and max are taken. scaleInt15 and
		// scaleInt37 use the raw arguments, so those two do depend on orientation.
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
		// For example, 1080x1920 at density 3.0 gives 27 * 1.5 + 3 = 43.5.
		scaleFloat1 = baseFloat1 * scale + densityOffset;
		scaleFloat2 = baseFloat2 * scale + densityOffset;
		scaleFloat3 = baseFloat3 * scale + densityOffset;
		scaleFloat6 = baseFloat6 * scale + densityOffset;
		scaleFloat7 = baseFloat7 * scale + densityOffset;
		scaleFloat5 = baseFloat4 * scale + densityOffset;
		scaleFloat4 = baseFloat5 * scale + densityOffset;
		scaleFloat8 = baseFloat8 * scale + densityOffset;
		scaleFloat9 = baseFloat9 * scale + densityOffset;
		scaleFloat10 = baseFloat10 * scale + densityOffset;
		scaleFloat22 = baseFloat22 * scale + densityOffset;
		scaleFloat11 = baseFloat11 * scale + densityOffset;
		scaleFloat12 = baseFloat12 * scale + densityOffset;
		scaleFloat13 = baseFloat13 * scale + densityOffset;
		scaleFloat14 = baseFloat14 * scale + densityOffset;
		scaleFloat15 = baseFloat15 * scale + densityOffset;
		scaleFloat16 = baseFloat16 * scale + densityOffset;
		scaleFloat17 = baseFloat17 * scale + densityOffset;
		scaleFloat18 = baseFloat18 * scale + densityOffset;
		scaleFloat19 = baseFloat19 * scale + densityOffset;
		scaleFloat20 = baseFloat20 * scale + densityOffset;
		scaleFloat21 = baseFloat21 * scale + densityOffset;
		scaleFloat23 = baseFloat23 * scale + densityOffset;
		scaleFloat24 = baseFloat24 * scale + densityOffset;
		scaleFloat25 = baseFloat25 * scale + densityOffset;
		scaleFloat26 = baseFloat26 * scale + densityOffset;
		scaleFloat27 = baseFloat27 * scale + densityOffset;
		scaleFloat28 = baseFloat28 * scale + densityOffset;
		scaleFloat29 = baseFloat29 * scale + densityOffset;
		scaleFloat30 = baseFloat31 * scale + densityOffset;
		scaleFloat32 = baseFloat32 * scale + densityOffset;
		scaleFloat31 = baseFloat33 * scale + densityOffset;
		scaleFloat33 = baseFloat30 * scale + densityOffset;
		// Int casts truncate toward zero, so 25 * 0.625 = 15.625 becomes 15, while 120 * 1.5 gives
		// 180.
		scaleInt1 = (int)(baseInt1 * scale);
		scaleInt3 = (int)(baseInt3 * scale);
		scaleInt4 = (int)(baseInt4 * scale);
		scaleInt5 = (int)(baseInt5 * scale);
		scaleInt6 = (int)(baseInt6 * scale);
		scaleInt7 = (int)(baseInt7 * scale);
		scaleInt8 = (int)(baseInt11 * scale);
		scaleInt9 = (int)(baseInt12 * scale);
		scaleInt10 = (int)(baseInt8 * scale);
		scaleInt11 = (int)(baseInt9 * scale);
		scaleInt12 = (int)(baseInt10 * scale);
		scaleInt13 = (int)(baseInt13 * scale);
		// Not scaled: two thirds of the height as passed, with integer division. For example, 1920
		// gives 1280 and 1000 gives 666.
		scaleInt15 = 2 * screenHeight / 3;
		scaleInt14 = (int)(baseInt14 * scale);
		scaleInt16 = (int)(baseInt15 * scale);
		scaleInt17 = (int)(baseInt16 * scale);
		scaleInt18 = (int)(baseInt17 * scale);
		scaleInt19 = (int)(baseInt18 * scale);
		scaleInt20 = (int)(baseInt19 * scale);
		scaleInt2 = (int)(baseInt2 * scale);
		scaleInt21 = (int)(baseInt20 * scale);
		scaleInt23 = (int)(baseInt22 * scale);
		scaleInt22 = (int)(baseInt21 * scale);
		scaleInt24 = (int)(baseInt23 * scale);
		scaleInt25 = (int)(baseInt24 * scale);
		scaleInt26 = (int)(baseInt25 * scale);
		scaleInt27 = (int)(baseInt27 * scale);
		scaleInt28 = (int)(baseInt26 * scale);
		scaleInt30 = (int)(baseInt29 * scale);
		scaleInt29 = (int)(baseInt28 * scale);
		scaleInt31 = (int)(baseInt30 * scale);
		scaleInt32 = (int)(baseInt31 * scale);
		scaleInt33 = (int)(baseInt32 * scale);
		scaleInt34 = (int)(baseInt33 * scale);
		scaleInt35 = (int)(baseInt34 * scale);
		scaleInt36 = (int)(baseInt35 * scale);
		// Not scaled: a fifth of the width as passed, truncated. For example, 1080 gives 216.
		scaleInt37 = screenWidth / 5;
		scaleInt38 = (int)(baseInt36 * scale);
		scaleInt39 = (int)(baseInt37 * scale);
		scaleInt40 = (int)(baseInt38 * scale);
		scaleInt41 = (int)(baseInt39 * scale);
		scaleInt42 = (int)(baseInt40 * scale);
		scaleInt43 = (int)(baseInt41 * scale);
		scaleInt44 = (int)(baseInt42 * scale);
		scaleInt45 = (int)(baseInt43 * scale);
		scaleInt46 = (int)(baseInt44 * scale);
		scaleInt47 = (int)(baseInt45 * scale);
		scaleInt48 = (int)(baseInt46 * scale);
		scaleInt49 = (int)(baseInt47 * scale);
		scaleInt50 = (int)(baseInt49 * scale);
		scaleInt51 = (int)(baseInt50 * scale);
		scaleInt52 = (int)(baseInt48 * scale);
		scaleInt53 = (int)(baseInt51 * scale);
		scaleInt54 = (int)(baseInt52 * scale);
		scaleInt55 = (int)(baseInt53 * scale);
		scaleInt56 = (int)(baseInt54 * scale);
		scaleInt57 = (int)(baseInt55 * scale);
		scaleInt58 = (int)(baseInt56 * scale);
		scaleInt59 = (int)(baseInt57 * scale);
		scaleInt60 = (int)(baseInt60 * scale);
		scaleInt61 = (int)(baseInt59 * scale);
		scaleInt62 = (int)(baseInt58 * scale);
		scaleInt63 = (int)(baseInt61 * scale);
		scaleInt64 = (int)(baseInt62 * scale);
		scaleInt65 = (int)(baseInt63 * scale);
		scaleInt66 = (int)(baseInt64 * scale);
		scaleInt67 = (int)(baseInt65 * scale);
		scaleInt68 = (int)(baseInt66 * scale);
		scaleInt69 = (int)(baseInt67 * scale);
		scaleInt70 = (int)(baseInt68 * scale);
		scaleInt71 = (int)(baseInt69 * scale);
		scaleInt72 = (int)(baseInt70 * scale);
		scaleInt73 = (int)(baseInt71 * scale);
		scaleInt74 = (int)(baseInt72 * scale);
		scaleInt75 = (int)(baseInt73 * scale);
		scaleInt76 = (int)(baseInt74 * scale);
		scaleInt77 = (int)(baseInt75 * scale);
		scaleInt78 = (int)(baseInt76 * scale);
		scaleInt79 = (int)(baseInt77 * scale);
		scaleInt80 = (int)(baseInt78 * scale);
		scaleInt81 = (int)(baseInt79 * scale);
		scaleInt82 = (int)(baseInt80 * scale);
		scaleInt83 = (int)(baseInt81 * scale);
		ScreenDimens.apply();
	}
	

}
