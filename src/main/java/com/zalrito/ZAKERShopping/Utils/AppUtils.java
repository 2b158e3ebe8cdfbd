/*
 * Static helpers that collect app and device details into AppConstants, build request URLs from
 * them, compute MD5 hex strings, and read or write settings through SettingsStore. initAppInfo
 * fills the screen, model, version and channel values, and initDeviceInfo then derives udid, mcode
 * and queryPostfix from them. appendPostfix and appendWebCode later add those values to URLs.
 * appContext is shared static state and must be set before initAppInfo, isCacheExpired,
 * shouldShowAd, setAdHidden or setThemeIndex run. The toast helpers send a broadcast rather than
 * showing a toast themselves.
 */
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
    /**
     * Set from outside and null until assigned; every method here that takes no Context argument
     * reaches SettingsStore through it.
     */
    public static Context appContext;

    /**
     * Scales a height to the given width from a "width_height" string: for "640_320" and width
     * 320, the result is 320*320/640 = 160. Returns 0 for null, for empty input or for input with
     * no underscore-separated pair. A non-numeric part throws NumberFormatException, and a base
     * width of 0 throws ArithmeticException.
     */
    public static int calcSizeRatio(String size, int width)
    {
        int height = 0;
        if ((size != null) && (size.length() > 0))
        {
            String[] parts = size.split("_");
            if ((parts != null) && (parts.length >= 2))
            {
                int baseWidth = Integer.parseInt(parts[0]);
                int baseHeight = Integer.parseInt(parts[1]);
                // Multiplying before dividing keeps integer precision; dividing first would give
                // 320*(320/640) = 0.
                height = width * baseHeight / baseWidth;
            }
        }
        return height;
    }

    /**
     * Reads the "DEV" application meta-data entry as the channel. Falls back to "Common" when the
     * package lookup fails or the key is absent.
     */
    private static String getChannel(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try
        {
            // Without GET_META_DATA metaData is not filled.
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        String channel;
        if (appInfo != null)
        {
            channel = appInfo.metaData.getString("DEV");
            // Bundle.getString returns null for a value stored as a number, so the int is read and
            // turned into text instead, e.g. 1001 becomes "1001".
            if ((channel == null) && (appInfo.metaData.containsKey("DEV")))
                channel = "" + appInfo.metaData.getInt("DEV");
            if (channel == null)
                channel = "Common";
        }
        else
        {
            channel = "Common";
        }
        return channel;
    }

    /**
     * Reads the "ro.serialno" system property by reflection on the hidden SystemProperties class.
     * Returns null when the class or method cannot be reached or the call throws.
     */
    private static String getSerialNo()
    {
        String serial;
        try
        {
            Class propertiesClass = Class.forName("android.os.SystemProperties");
            Method getter = propertiesClass.getMethod("get", new Class[] { String.class });
            Object[] args = new Object[1];
            args[0] = "ro.serialno";
            // get is static, so the receiver passed to invoke is ignored.
            serial = (String)getter.invoke(propertiesClass, args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            serial = null;
        }
        catch (Error error)
        {
            // Errors such as linkage failures are swallowed too, so the caller only ever sees a
            // string or null.
            error.printStackTrace();
            serial = null;
        }
        return serial;
    }

    /**
     * Returns the installed package's versionName, or "2.0" when the lookup fails or the manifest
     * declares no version name.
     */
    public static String getVersionName(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try
        {
            packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            packageInfo = null;
        }
        String versionName;
        if (packageInfo != null)
            versionName = packageInfo.versionName;
        else
            versionName = null;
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
            // Builds "udid,platform,version,3.1", lowercases it, and hashes it with MD5 three
            // times, each time hashing the previous hex output.
            StringBuilder builder = new StringBuilder();
            builder.append(AppConstants.udid).append(",");
            builder.append(AppConstants.platform).append(",").append(AppConstants.appVersionName).append(",").append("3.1");
            webCode = builder.toString().toLowerCase();
            for (int i = 0; i < 3; i++)
            {
                webCode = md5Hex(webCode);
                webCode.toLowerCase();
            }
            // An MD5 hex string is 32 characters long, so the cached code is its first 20.
            if (webCode.length() > 20)
                webCode = webCode.substring(0, 20);
            AppConstants.webCode = webCode;
        }
        return webCode;
    }

    public static void initAppInfo(Context context)
    {
        // Must run before initDeviceInfo, which reads appVersionName, phoneModel, screenSize and channel
        // set here. appContext must already be set for the theme lookup below.
        AppConstants.testMode = SettingsStore.getInstance(context).getBoolean(R.string.test_toggle_key);
        // Width and height come from the current display metrics, so they reflect the orientation
        // at the time of the call.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
        AppConstants.screenDensity = metrics.density;
        AppConstants.densityDpi = metrics.densityDpi;
        // phoneModel goes into queryPostfix and into the fallback device id without URL encoding;
        // removing spaces turns "Nexus 5" into "Nexus5".
        AppConstants.phoneModel = Build.MODEL.replace(" ", "");
        // isMeizu reads manufacturer, so it depends on this value.
        AppConstants.manufacturer = Build.MANUFACTURER;
        AppConstants.sdkInt = "" + Build.VERSION.SDK_INT;
        // Stored in the same "width_height" form that calcSizeRatio parses, e.g. "1080_1920".
        AppConstants.screenSize = metrics.widthPixels + "_" + metrics.heightPixels;
        AppConstants.appVersionName = getVersionName(context);
        int statusBarHeight = 0;
        try
        {
            // status bar height read from the internal dimen resource
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            // Reflection on the internal dimen class yields the resource id of status_bar_height.
            // Any failure in this block leaves statusBarHeight at 0.
            int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenClass.newInstance()).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        catch (Exception e)
        {
            Log.e("", "get status bar height fail");
            e.printStackTrace();
        }
        AppConstants.statusBarHeight = statusBarHeight;
        AppConstants.channel = getChannel(context);
        ThemeUtils.themeIndex = SettingsStore.getInstance(appContext).getThemeIndex();
        Log.d("utils", " manufacture = " + Build.MANUFACTURER);
    }

    /**
     * Chooses a device id and stores it as udid, derives the 8-character mcode from it, and
     * assembles queryPostfix, the parameter string that appendPostfix adds to URLs.
     */
    public static void initDeviceInfo(Context context)
    {
        String appVersionName = AppConstants.appVersionName;
        AppConstants.macAddress = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // Without the phone-state permission getDeviceId throws SecurityException, and this method
        // does not catch it.
        String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // Fallback order: telephony device id, then serial number, then model plus "." plus
        // macAddress, then DeviceIdProvider.
        if (TextUtils.isEmpty(deviceId))
            deviceId = getSerialNo();
        if (TextUtils.isEmpty(deviceId))
        {
            deviceId = AppConstants.macAddress;
            // The model prefix is added only when a MAC address exists, giving the model, a dot,
            // then the address.
            if (!TextUtils.isEmpty(deviceId))
                deviceId = AppConstants.phoneModel + "." + deviceId;
        }
        // Unlike the isEmpty checks above, this check also treats an id made only of whitespace as
        // missing.
        if ((deviceId == null) || (deviceId.trim().equals("")))
        {
            DeviceIdProvider.init(appContext);
            deviceId = DeviceIdProvider.getId();
        }
        AppConstants.udid = deviceId;
        String platform = AppConstants.platform;
        String channel = AppConstants.channel;
        String udid = AppConstants.udid;
        // The hash input is platform, channel, udid and version, joined with no separator and
        // lowercased.
        String source = new StringBuffer().append(platform).append(channel).append(udid).append(appVersionName).toString().toLowerCase();
        // triple MD5 over the salted device string
        String firstHash = md5Hex(source + "YOUR_MCODE_SALT");
        String secondHash = md5Hex(firstHash);
        String thirdHash = md5Hex(secondHash);
        String mcode;
        // The third hash is uppercased and cut to its first 8 characters, so mcode is 8 uppercase
        // hex characters.
        if ((thirdHash != null) && (thirdHash.length() > 0))
            mcode = thirdHash.toUpperCase().substring(0, 8);
        else
            mcode = "";
        AppConstants.mcode = mcode;
        AppConstants.mcode = AppConstants.mcode.substring(0, 8);
        // queryPostfix has no leading "?" or "&", because appendPostfix supplies the separator.
        // Values are joined without URL encoding, and _net is the label from
        // NetworkUtils.getNetworkType.
        AppConstants.queryPostfix = ("_udid=" + AppConstants.udid + "&_bsize=" + AppConstants.screenSize + "&_appid=" + AppConstants.platform + "&_dev=" + AppConstants.channel + "&_version=3.1&_v=" + appVersionName + "&_mcode=" + AppConstants.mcode + "&_os=" + AppConstants.phoneModel + "&_mac=" + AppConstants.macAddress + "&_osv=" + Build.VERSION.RELEASE + "&_net=" + NetworkUtils.getNetworkType(context));
    }

    /**
     * True only when a clear time is stored (a stored -1 is treated as no record) and at least
     * 604800000 ms, which is seven days, have passed since it. With no record it returns false.
     */
    public static boolean isCacheExpired()
    {
        long now = System.currentTimeMillis();
        long lastClearTime = SettingsStore.getInstance(appContext).getLong(R.string.clear_cache_time_key);
        return (lastClearTime != -1L) && (now - lastClearTime >= 604800000L);
    }

    /**
     * The comparison ignores case, so any capitalization matches. It returns false while
     * manufacturer is still null before initAppInfo runs.
     */
    public static boolean isMeizu()
    {
        return "meizu".equalsIgnoreCase(AppConstants.manufacturer);
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the text's bytes in the platform default
     * charset. Returns null when hashing throws; null text also yields null because the exception
     * is swallowed.
     */
    private static String md5Hex(String text)
    {
        String hex = null;
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try
        {
            byte[] bytes = text.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] hash = digest.digest();
            int byteCount = hash.length;
            char[] hexChars = new char[byteCount * 2];
            int pos = 0;
            for (int k = 0; k < byteCount; k++)
            {
                // The byte is sign-extended, and >>> 4 followed by & 15 keeps only its high
                // nibble; byte 0xAB (-85) gives 'a' and then 'b'.
                int value = hash[k];
                int lowPos = pos + 1;
                hexChars[pos] = hexDigits[(15 & value >>> 4)];
                int next = lowPos + 1;
                hexChars[lowPos] = hexDigits[(value & 0xF)];
                pos = next;
            }
            hex = new String(hexChars);
        }
        catch (Exception e)
        {
        }
        return hex;
    }

    /**
     * Gives the same digest as md5Hex, but in uppercase. Returns null for null text or when
     * hashing fails.
     */
    public static String md5Upper(String text)
    {
        String result = null;
        if (text != null)
        {
            try
            {
                byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes());
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < hash.length; i++)
                {
                    int value = hash[i];
                    String[] hexDigits = new String[16];
                    hexDigits[0] = "0";
                    hexDigits[1] = "1";
                    hexDigits[2] = "2";
                    hexDigits[3] = "3";
                    hexDigits[4] = "4";
                    hexDigits[5] = "5";
                    hexDigits[6] = "6";
                    hexDigits[7] = "7";
                    hexDigits[8] = "8";
                    hexDigits[9] = "9";
                    hexDigits[10] = "a";
                    hexDigits[11] = "b";
                    hexDigits[12] = "c";
                    hexDigits[13] = "d";
                    hexDigits[14] = "e";
                    hexDigits[15] = "f";
                    // Adding 256 maps a negative byte into 0 to 255. For example, -85 becomes 171,
                    // whose digits 171/16 = 10 and 171%16 = 11 give "ab".
                    if (value < 0)
                        value += 256;
                    buffer.append(hexDigits[(value / 16)] + hexDigits[(value % 16)]);
                }
                result = buffer.toString();
                result = result.toUpperCase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reinterprets text whose characters each hold one raw byte (ISO-8859-1 maps each char to one
     * byte) as UTF-8, then percent-decodes it. Returns null only for an unsupported charset; null
     * text throws NullPointerException, and malformed escapes make URLDecoder throw
     * IllegalArgumentException.
     */
    public static String urlDecode(String text)
    {
        String decoded;
        try
        {
            String utf8Text = new String(text.getBytes("ISO-8859-1"), "UTF-8");
            decoded = URLDecoder.decode(utf8Text, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            decoded = null;
        }
        return decoded;
    }

    /**
     * Adds queryPostfix with "&" when the URL already contains "?" and with "?" otherwise, so
     * "a/b?x=1" becomes "a/b?x=1&_udid=...". Returns null for null input or input starting with
     * "null". When queryPostfix is null, the URL comes back unchanged.
     */
    public static String appendPostfix(String url)
    {
        String result = null;
        if ((url != null) && (!url.startsWith("null")))
        {
            StringBuffer buffer = new StringBuffer(url);
            if (AppConstants.queryPostfix != null)
            {
                if (url.contains("?"))
                    buffer.append("&").append(AppConstants.queryPostfix);
                else
                    buffer.append("?").append(AppConstants.queryPostfix);
            }
            else
            {
                try
                {
                    // The exception is thrown and caught at once, which only prints a stack trace;
                    // nothing reaches the caller.
                    throw new IllegalArgumentException("ShoppingContant.POSTFIX_URL is null");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Appends the stored _suid and _sucode, choosing "?" or "&" the same way appendPostfix does.
     * If either stored value is null, the URL is returned unchanged after a stack trace is
     * printed.
     */
    public static String appendQqZoneParams(String url, Context context)
    {
        String result = null;
        if ((url != null) && (!url.startsWith("null")))
        {
            StringBuffer buffer = new StringBuffer(url);
            SettingsStore settings = SettingsStore.getInstance(context);
            String suid = settings.getString(R.string.qqzone_suid_key);
            String sucode = settings.getString(R.string.qqzone_sucode_key);
            if ((sucode != null) && (suid != null))
            {
                if (url.contains("?"))
                    buffer.append("&_suid=").append(suid).append("&_sucode=").append(sucode);
                else
                    buffer.append("?_suid=").append(suid).append("&_sucode=").append(sucode);
            }
            else
            {
                try
                {
                    IllegalArgumentException exception = new IllegalArgumentException("ShoppingContant.POSTFIX_URL is null");
                    throw exception;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Adds queryPostfix and then _webcode, so a normal result ends "...&_net=wifi&_webcode="
     * followed by 20 hex characters. Returns null for null, empty or "null"-prefixed input.
     */
    public static String appendWebCode(String baseUrl)
    {
        String result = null;
        if ((baseUrl != null) && (!"".equals(baseUrl)))
        {
            String url = appendPostfix(baseUrl);
            if (url == null)
                return null;
            // With queryPostfix set, the URL ends in the _net value, so "&" is always added in
            // that case. The check matters only when queryPostfix was null and the input already
            // ended with "?" or "&".
            if ((!url.endsWith("&")) && (!url.endsWith("?")))
                url = url + "&";
            StringBuilder builder = new StringBuilder(url);
            builder.append("_webcode=").append(getWebCode());
            result = builder.toString();
        }
        return result;
    }

    /**
     * Converts 70 dp to pixels, rounding to nearest: at density 1.5, 70*1.5+0.5 = 105.5, which the
     * cast turns into 105.
     */
    public static int getFixedDimenPx(Context context)
    {
        return (int)(0.5F + 70.0F * context.getResources().getDisplayMetrics().density);
    }

    // characters left of 140, counting non-Latin-1 characters as two halves
    public static int getRemainingChars(String text)
    {
        int halves = 0;
        int length = text.length();
        for (int k = 0; k < length; k++)
            if (text.charAt(k) > '\u00ff')
                halves += 2;
            else
                halves++;
        // Halves are rounded up to whole characters: "abc" gives 3 halves, ceil(1.5) = 2, so 138
        // remain, and one character above U+00FF gives 139. The result is negative once the text
        // passes the limit, and null text throws.
        return (int)(140.0D - Math.ceil(1.0F * halves / 2));
    }

    /**
     * Stores the flag. Only clearing it (hidden false) also records the current time as the show
     * time that shouldShowAd measures its 24 hours from.
     */
    public static void setAdHidden(boolean hidden)
    {
        SettingsStore.getInstance(appContext).putBoolean(R.string.isnot_show_ad_key, Boolean.valueOf(hidden));
        if (!hidden)
            SettingsStore.getInstance(appContext).putLong(R.string.show_ad_time_key, System.currentTimeMillis());
    }

    /**
     * Only persists the index. ThemeUtils.themeIndex, which the theme getters read, is loaded from
     * settings in initAppInfo and is not changed here.
     */
    public static void setThemeIndex(int index)
    {
        SettingsStore.getInstance(appContext).setThemeIndex(index);
    }

    public static void showErrorMessage(String message, Context context)
    {
        sendToast(message, -1, context);
    }

    public static void showErrorToast(int messageRes, Context context)
    {
        sendToast(context.getString(messageRes), -1, context);
    }

    public static void showSuccessToast(String message, Context context)
    {
        sendToast(message, 1, context);
    }

    public static void showToast(int messageRes, Context context)
    {
        sendToast(context.getString(messageRes), 1, context);
    }

    /**
     * Broadcasts the message under the "toast" extra and a flag under "flag" (-1 from the error
     * helpers, 1 from the others) with a fixed action. Nothing is shown unless a receiver
     * registered for that action handles it.
     */
    private static void sendToast(String message, int flag, Context context)
    {
        Intent intent = new Intent();
        intent.putExtra("toast", message);
        intent.putExtra("flag", flag);
        intent.setAction("com.zalrito.ZAKERShop.toastaction");
        context.sendBroadcast(intent);
    }

    public static boolean shouldShowAd()
    {
        Context context = appContext;
        long now = System.currentTimeMillis();
        long lastShowTime = SettingsStore.getInstance(context).getLong(R.string.show_ad_time_key);
        // No recorded time: the ad was never shown (only showing it records the time), so it may show.
        if (lastShowTime == -1L)
            return true;
        // 86400000 ms is 24 hours. The stored flag is returned only once a day has passed since
        // the recorded time.
        if ((lastShowTime != -1L) && (now - lastShowTime >= 86400000L))
            return SettingsStore.getInstance(appContext).getBoolean(R.string.isnot_show_ad_key);
        // Within 24 hours of the recorded time the result is false, whatever the stored flag says.
        return false;
    }
}
