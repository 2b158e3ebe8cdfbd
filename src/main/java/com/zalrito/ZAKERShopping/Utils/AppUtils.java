package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalrito.ZAKERShopping.R;

import device.id.provider.DeviceIdProvider;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.security.MessageDigest;

public final class AppUtils
{
    public static Context appContext;

    /**
     * Parses "W_H" and scales the given width to a height: "640_320" with 300 gives 150. Integer
     * division truncates. Null, empty or one-part input gives 0. A non-numeric part throws
     * NumberFormatException, and a first part of 0 throws ArithmeticException.
     */
    public static int calcSizeRatio(String paramString, int paramInt)
    {
        int i = 0;
        if ((paramString != null) && (paramString.length() > 0))
        {
            String[] arrayOfString = paramString.split("_");
            if ((arrayOfString != null) && (arrayOfString.length >= 2))
            {
                int j = Integer.parseInt(arrayOfString[0]);
                int k = Integer.parseInt(arrayOfString[1]);
                i = paramInt * k / j;
            }
        }
        return i;
    }

    private static String getChannel(Context paramContext)
    {
        PackageManager localPackageManager = paramContext.getPackageManager();
        ApplicationInfo localApplicationInfo = null;
        try
        {
            // Without GET_META_DATA metaData is not filled.
            localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            localNameNotFoundException.printStackTrace();
        }
        String channel;
        if (localApplicationInfo != null)
        {
            channel = localApplicationInfo.metaData.getString("DEV");
            if ((channel == null) && (localApplicationInfo.metaData.containsKey("DEV")))
                channel = "" + localApplicationInfo.metaData.getInt("DEV");
            if (channel == null)
                channel = "Common";
        }
        else
        {
            channel = "Common";
        }
        return channel;
    }

    private static String getSerialNo()
    {
        String serial;
        try
        {
            // SystemProperties is a hidden class reached by reflection. Any exception or Error
            // yields null so the caller can fall back.
            Class localClass = Class.forName("android.os.SystemProperties");
            Method localMethod = localClass.getMethod("get", new Class[] { String.class });
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = "ro.serialno";
            serial = (String)localMethod.invoke(localClass, arrayOfObject);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            serial = null;
        }
        catch (Error localError)
        {
            localError.printStackTrace();
            serial = null;
        }
        return serial;
    }

    public static String getVersionName(Context paramContext)
    {
        PackageManager localPackageManager = paramContext.getPackageManager();
        PackageInfo localPackageInfo;
        try
        {
            localPackageInfo = localPackageManager.getPackageInfo(paramContext.getApplicationContext().getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            localNameNotFoundException.printStackTrace();
            localPackageInfo = null;
        }
        String versionName;
        if (localPackageInfo != null)
            versionName = localPackageInfo.versionName;
        else
            versionName = null;
        // Falls back to "2.0" when the package info or its version name is missing.
        if (versionName == null)
            return "2.0";
        return versionName;
    }

    private static String getWebCode()
    {
        String webCode;
        // Computed once and cached in AppConstants.webCode; later changes to udid or appVersionName are not
        // reflected. Must run after initDeviceInfo sets udid.
        if ((AppConstants.webCode != null) && (!"".equals(AppConstants.webCode)))
        {
            webCode = AppConstants.webCode;
        }
        else
        {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(AppConstants.udid).append(",");
            localStringBuilder.append(AppConstants.platform).append(",").append(AppConstants.appVersionName).append(",").append("3.1");
            webCode = localStringBuilder.toString().toLowerCase();
            for (int i = 0; i < 3; i++)
            {
                webCode = md5Hex(webCode);
                webCode.toLowerCase();
            }
            // An MD5 hex string is 32 characters; only the first 20 are kept.
            if (webCode.length() > 20)
                webCode = webCode.substring(0, 20);
            AppConstants.webCode = webCode;
        }
        return webCode;
    }

    public static void initAppInfo(Context paramContext)
    {
        // Must run before initDeviceInfo, which reads appVersionName, phoneModel, screenSize and channel
        // set here. appContext must already be set for the theme lookup below.
        AppConstants.testMode = SettingsStore.getInstance(paramContext).getBoolean(R.string.test_toggle_key);
        DisplayMetrics localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
        AppConstants.screenWidth = localDisplayMetrics.widthPixels;
        AppConstants.screenHeight = localDisplayMetrics.heightPixels;
        AppConstants.screenDensity = localDisplayMetrics.density;
        AppConstants.densityDpi = localDisplayMetrics.densityDpi;
        AppConstants.phoneModel = Build.MODEL.replace(" ", "");
        // isMeizu reads manufacturer, so it depends on this value.
        AppConstants.manufacturer = Build.MANUFACTURER;
        AppConstants.sdkInt = "" + Build.VERSION.SDK_INT;
        AppConstants.screenSize = localDisplayMetrics.widthPixels + "_" + localDisplayMetrics.heightPixels;
        AppConstants.appVersionName = getVersionName(paramContext);
        int i = 0;
        try
        {
            // status bar height read from the internal dimen resource
            Class localClass = Class.forName("com.android.internal.R$dimen");
            int j = Integer.parseInt(localClass.getField("status_bar_height").get(localClass.newInstance()).toString());
            // If the reflection fails, the height stays 0.
            i = paramContext.getResources().getDimensionPixelSize(j);
        }
        catch (Exception localException)
        {
            Log.e("", "get status bar height fail");
            localException.printStackTrace();
        }
        AppConstants.statusBarHeight = i;
        AppConstants.channel = getChannel(paramContext);
        ThemeUtils.themeIndex = SettingsStore.getInstance(appContext).getThemeIndex();
        Log.d("utils", " manufacture = " + Build.MANUFACTURER);
    }

    public static void initDeviceInfo(Context paramContext)
    {
        String appVersionName = AppConstants.appVersionName;
        AppConstants.macAddress = ((WifiManager)paramContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        String deviceId = ((TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // Fallback order: telephony device id, then serial number, then model plus "." plus
        // macAddress, then DeviceIdProvider.
        if (TextUtils.isEmpty(deviceId))
            deviceId = getSerialNo();
        if (TextUtils.isEmpty(deviceId))
        {
            deviceId = AppConstants.macAddress;
            if (!TextUtils.isEmpty(deviceId))
                deviceId = AppConstants.phoneModel + "." + deviceId;
        }
        if ((deviceId == null) || (deviceId.trim().equals("")))
        {
            DeviceIdProvider.init(appContext);
            deviceId = DeviceIdProvider.getId();
        }
        AppConstants.udid = deviceId;
        String platform = AppConstants.platform;
        String channel = AppConstants.channel;
        String udid = AppConstants.udid;
        String source = new StringBuffer().append(platform).append(channel).append(udid).append(appVersionName).toString().toLowerCase();
        // triple MD5 over the salted device string
        String firstHash = md5Hex(source + "YOUR_MCODE_SALT");
        String secondHash = md5Hex(firstHash);
        String thirdHash = md5Hex(secondHash);
        String mcode;
        if ((thirdHash != null) && (thirdHash.length() > 0))
            mcode = thirdHash.toUpperCase().substring(0, 8);
        else
            mcode = "";
        AppConstants.mcode = mcode;
        AppConstants.mcode = AppConstants.mcode.substring(0, 8);
        // Query string appended by appendPostfix. _net is captured once here and is not updated
        // when the network changes.
        AppConstants.queryPostfix = ("_udid=" + AppConstants.udid + "&_bsize=" + AppConstants.screenSize + "&_appid=" + AppConstants.platform + "&_dev=" + AppConstants.channel + "&_version=3.1&_v=" + appVersionName + "&_mcode=" + AppConstants.mcode + "&_os=" + AppConstants.phoneModel + "&_mac=" + AppConstants.macAddress + "&_osv=" + Build.VERSION.RELEASE + "&_net=" + NetworkUtils.getNetworkType(paramContext));
    }

    public static boolean isCacheExpired()
    {
        long now = System.currentTimeMillis();
        long lastClearTime = SettingsStore.getInstance(appContext).getLong(R.string.clear_cache_time_key);
        // 604800000 ms is 7 days. -1 means no clear time was recorded, which counts as not
        // expired.
        return (lastClearTime != -1L) && (now - lastClearTime >= 604800000L);
    }

    public static boolean isMeizu()
    {
        return "meizu".equalsIgnoreCase(AppConstants.manufacturer);
    }

    private static String md5Hex(String paramString)
    {
        String str = null;
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try
        {
            // getBytes uses the platform default charset, so non-ASCII input hashes per that
            // charset.
            byte[] arrayOfByte1 = paramString.getBytes();
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(arrayOfByte1);
            byte[] arrayOfByte2 = localMessageDigest.digest();
            int i = arrayOfByte2.length;
            char[] arrayOfChar = new char[i * 2];
            int j = 0;
            for (int k = 0; k < i; k++)
            {
                int m = arrayOfByte2[k];
                int n = j + 1;
                // The byte is sign-extended to int, so the mask keeps only the high nibble. 0xAB
                // gives 'a' then 'b'. Any exception returns null.
                arrayOfChar[j] = hexDigits[(15 & m >>> 4)];
                int next = n + 1;
                arrayOfChar[n] = hexDigits[(m & 0xF)];
                j = next;
            }
            str = new String(arrayOfChar);
        }
        catch (Exception localException)
        {
        }
        return str;
    }

    public static String md5Upper(String paramString)
    {
        String str = null;
        if (paramString != null)
        {
            try
            {
                byte[] arrayOfByte = MessageDigest.getInstance("MD5").digest(paramString.getBytes());
                StringBuffer localStringBuffer = new StringBuffer();
                for (int i = 0; i < arrayOfByte.length; i++)
                {
                    int j = arrayOfByte[i];
                    String[] arrayOfString = new String[16];
                    arrayOfString[0] = "0";
                    arrayOfString[1] = "1";
                    arrayOfString[2] = "2";
                    arrayOfString[3] = "3";
                    arrayOfString[4] = "4";
                    arrayOfString[5] = "5";
                    arrayOfString[6] = "6";
                    arrayOfString[7] = "7";
                    arrayOfString[8] = "8";
                    arrayOfString[9] = "9";
                    arrayOfString[10] = "a";
                    arrayOfString[11] = "b";
                    arrayOfString[12] = "c";
                    arrayOfString[13] = "d";
                    arrayOfString[14] = "e";
                    arrayOfString[15] = "f";
                    // Maps a signed byte to 0-255: -85 becomes 171, written as "ab" and uppercased
                    // to "AB". Null input returns null.
                    if (j < 0)
                        j += 256;
                    localStringBuffer.append(arrayOfString[(j / 16)] + arrayOfString[(j % 16)]);
                }
                str = localStringBuffer.toString();
                str = str.toUpperCase();
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }
        return str;
    }

    public static String urlDecode(String paramString)
    {
        String decoded;
        try
        {
            // Re-reads the string's Latin-1 bytes as UTF-8 before percent-decoding, so text that
            // was decoded as Latin-1 is turned back into UTF-8. Null input throws
            // NullPointerException.
            String str = new String(paramString.getBytes("ISO-8859-1"), "UTF-8");
            decoded = URLDecoder.decode(str, "UTF-8");
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
            localUnsupportedEncodingException.printStackTrace();
            decoded = null;
        }
        return decoded;
    }

    public static String appendPostfix(String paramString)
    {
        String str = null;
        // Null input, or a string starting with "null", returns null.
        if ((paramString != null) && (!paramString.startsWith("null")))
        {
            StringBuffer localStringBuffer = new StringBuffer(paramString);
            if (AppConstants.queryPostfix != null)
            {
                if (paramString.contains("?"))
                    localStringBuffer.append("&").append(AppConstants.queryPostfix);
                else
                    localStringBuffer.append("?").append(AppConstants.queryPostfix);
            }
            else
            {
                // Without a postfix, the stack trace is logged and the URL is returned unchanged.
                try
                {
                    throw new IllegalArgumentException("ShoppingContant.POSTFIX_URL is null");
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
            str = localStringBuffer.toString();
        }
        return str;
    }

    public static String appendQqZoneParams(String paramString, Context paramContext)
    {
        String str = null;
        if ((paramString != null) && (!paramString.startsWith("null")))
        {
            StringBuffer localStringBuffer = new StringBuffer(paramString);
            SettingsStore localSettingsStore = SettingsStore.getInstance(paramContext);
            String suid = localSettingsStore.getString(R.string.qqzone_suid_key);
            String sucode = localSettingsStore.getString(R.string.qqzone_sucode_key);
            // Both suid and sucode must be stored. Otherwise the URL is returned unchanged after
            // the stack trace is logged.
            if ((sucode != null) && (suid != null))
            {
                if (paramString.contains("?"))
                    localStringBuffer.append("&_suid=").append(suid).append("&_sucode=").append(sucode);
                else
                    localStringBuffer.append("?_suid=").append(suid).append("&_sucode=").append(sucode);
            }
            else
            {
                try
                {
                    IllegalArgumentException localIllegalArgumentException = new IllegalArgumentException("ShoppingContant.POSTFIX_URL is null");
                    throw localIllegalArgumentException;
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
            str = localStringBuffer.toString();
        }
        return str;
    }

    public static String appendWebCode(String paramString)
    {
        String str = null;
        // Null or empty input returns null.
        if ((paramString != null) && (!"".equals(paramString)))
        {
            String url = appendPostfix(paramString);
            if (url == null)
                return null;
            if ((!url.endsWith("&")) && (!url.endsWith("?")))
                url = url + "&";
            StringBuilder localStringBuilder = new StringBuilder(url);
            localStringBuilder.append("_webcode=").append(getWebCode());
            str = localStringBuilder.toString();
        }
        return str;
    }

    public static int getFixedDimenPx(Context paramContext)
    {
        // 70 dp in pixels, rounded: density 2.0 gives 140 and density 1.5 gives 105.
        return (int)(0.5F + 70.0F * paramContext.getResources().getDisplayMetrics().density);
    }

    // characters left of 140, counting non-Latin-1 characters as two halves
    public static int getRemainingChars(String paramString)
    {
        int i = 0;
        int j = paramString.length();
        for (int k = 0; k < j; k++)
            if (paramString.charAt(k) > '\u00ff')
                i += 2;
            else
                i++;
        // "abc" plus two CJK characters gives 3 + 4 = 7 halves, and ceil(3.5) = 4, so 136 remains.
        // The result goes negative past 140. Null input throws NullPointerException.
        return (int)(140.0D - Math.ceil(1.0F * i / 2));
    }

    public static void setAdHidden(boolean paramBoolean)
    {
        SettingsStore.getInstance(appContext).putBoolean(R.string.isnot_show_ad_key, Boolean.valueOf(paramBoolean));
        // The timestamp is recorded only when the flag is set false; it is what shouldShowAd
        // measures against.
        if (!paramBoolean)
            SettingsStore.getInstance(appContext).putLong(R.string.show_ad_time_key, System.currentTimeMillis());
    }

    public static void setThemeIndex(int paramInt)
    {
        SettingsStore.getInstance(appContext).setThemeIndex(paramInt);
    }

    public static void showErrorMessage(String paramString, Context paramContext)
    {
        sendToast(paramString, -1, paramContext);
    }

    public static void showErrorToast(int paramInt, Context paramContext)
    {
        sendToast(paramContext.getString(paramInt), -1, paramContext);
    }

    public static void showSuccessToast(String paramString, Context paramContext)
    {
        sendToast(paramString, 1, paramContext);
    }

    public static void showToast(int paramInt, Context paramContext)
    {
        sendToast(paramContext.getString(paramInt), 1, paramContext);
    }

    private static void sendToast(String paramString, int paramInt, Context paramContext)
    {
        Intent localIntent = new Intent();
        localIntent.putExtra("toast", paramString);
        // -1 marks an error toast and 1 a success toast. Delivery depends on a receiver registered
        // for this action.
        localIntent.putExtra("flag", paramInt);
        localIntent.setAction("com.zalrito.ZAKERShop.toastaction");
        paramContext.sendBroadcast(localIntent);
    }

    public static boolean shouldShowAd()
    {
        Context localContext = appContext;
        long now = System.currentTimeMillis();
        long lastShowTime = SettingsStore.getInstance(localContext).getLong(R.string.show_ad_time_key);
        // No recorded time: the ad was never shown (only showing it records the time), so it may show.
        if (lastShowTime == -1L)
            return true;
        // 86400000 ms is 24 hours. The stored flag is returned only once a day has passed since
        // the recorded time.
        if ((lastShowTime != -1L) && (now - lastShowTime >= 86400000L))
            return SettingsStore.getInstance(appContext).getBoolean(R.string.isnot_show_ad_key);
        return false;
    }
}
