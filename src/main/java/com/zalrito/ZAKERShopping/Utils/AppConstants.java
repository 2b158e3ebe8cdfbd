package com.zalrito.ZAKERShopping.Utils;

import java.io.File;

/**
 * 常量数据
 *
 */
public final class AppConstants {
	
	/**
	 * 是否正在调试模式中
	 */
	public static boolean debugMode =false;
	
	/**
	 * 是否在测试当中
	 */
	public static boolean testMode = false;
	
	/**
	 * 是否由微信打开、选取内容发回微信（WXGetData设置，发送成功后清除）
	 */
	public static boolean weixinPickMode = false;
	
	/**
	 * 设备唯一标识（设备ID，无则序列号、型号.MAC或DeviceIdProvider）
	 */
	public static String udid = "";
	
	/**
	 * 客户端手机平台类型
	 */
	public static String platform = "AndroidPhone";
	
	/**
	 * 渠道（清单meta-data中的DEV，无则Common）
	 */
	public static String channel = "";
	
	/**
	 * The device fields here are mutable statics. They keep their empty or zero
	 * defaults until something assigns them.
	 */
	public static String mcode = "";
	
	/**
	 * 设备的序列号
	 */
	public static String deviceToken = "";
	
	/**
	 * 手机型号（Build.MODEL，去掉空格）
	 */
	public static String phoneModel = "";
	
	/**
	 * 手机厂商（Build.MANUFACTURER）
	 */
	public static String manufacturer = "";
	
	/**
	 * 设备Android的SDK版本
	 */
	public static String sdkInt = "";
	
	/**
	 * 应用的版本号
	 */
	public static String appVersionName = "";
	
	/**
	 * WLAN的MAC地址
	 */
	public static String macAddress = "";
	
	/**
	 * 终端用户所在位置
	 */
	public static String userLocation = "";

	/**
	 * 终端屏幕宽度
	 */
	public static int screenWidth = 0;
	/**
	 * 终端屏幕高度
	 */
	public static int screenHeight = 0;
	
	/**
	 * 手机屏幕密度
	 */
	public static float screenDensity;
	
	/**
	 * 手机dpi
	 */
	public static int densityDpi;
	
	/**
	 * AppUtils.getWebCode算出后缓存的webCode
	 */
	public static String webCode;
	
	/**
	 * 屏幕尺寸（宽_高，像素）
	 */
	public static String screenSize;
	
	/**
	 * 终端设备状态栏高度
	 */
	public static int statusBarHeight = 0;

	/**
	 * The query postfix (_udid, _bsize, ... _net) built by AppUtils.initDeviceInfo and appended by
	 * AppUtils.appendPostfix; null until then.
	 */
	public static String queryPostfix = null;

	/**
	 * Every path below is relative, starts at MallApp and has no leading separator, so it must be
	 * resolved against a storage root. The .nomedia files keep Android's media scanner from
	 * listing the cached images in galleries.
	 */
	public static final String fileSeparator = File.separator;
	
	/**
	 * 缓存目录
	 */
	public static final String cacheDirPath = "MallApp" +fileSeparator + "cache";
	
	/**
	 * 日志文件目录
	 */
	public static final String logDirPath = "MallApp" + fileSeparator + "log";
	
	/**
	 * app目录
	 */
	public static final String appDirPath = "MallApp" + fileSeparator +  "MallApp";
	
	/**
	 * 图标缓存文件目录
	 */
	public static final String iconDirPath = "MallApp" + fileSeparator +"icons";
	
	//图标目录下的 .nomedia 文件
	public static final String iconNoMediaPath = iconDirPath + fileSeparator + ".nomedia";
	
	/**
	 *  媒体缓存文件目录（cache/CacheMedia）
	 */
	public static final String cacheMediaDirPath = cacheDirPath + fileSeparator + "CacheMedia";
	
	/**
	 * 缓存文件目录不可见文件位置
	 */
	public static final String cacheMediaNoMediaPath = cacheMediaDirPath + fileSeparator + ".nomedia";
	
	/**
	 * 应用程序部分数据文件存放路径
	 */
	public static final String dataStrDirPath = "MallApp" + fileSeparator + "DataStr";
	
	/**
	 * 所有频道列表文件路径
	 */
	public static final String allChannelPath = dataStrDirPath + fileSeparator + "allChannel";
	
	
	//APK目录
	public static final String apkDirPath = "MallApp"+ fileSeparator +"Apk";
	
	
	/**
	 * 不再使用的文件地址  
	 */
	public static final String unusedPath = null;
	
}
