package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public final class NetworkUtils
{
    /**
     * Preferred APN row of the telephony provider; its "user" column is read to spot ctwap.
     */
    public static Uri proxyUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Codes: 5 when the APN user starts with "ctwap", 4 for extra info cmwap, 3gwap or uniwap, and
     * 6 for everything else, including no network, Wi-Fi and any exception.
     */
    public static int getNetworkMode(Context paramContext)
    {
        int i;
        try
        {
            NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Uses isAvailable, not isConnected, unlike isNetworkConnected below.
            if ((localNetworkInfo == null) || (!localNetworkInfo.isAvailable()))
            {
                Log.e("", "=====================>无网络");
                i = 6;
            }
            else
            {
                int k = localNetworkInfo.getType();
                if (k == 1)
                {
                    Log.e("", "=====================>wifi网络");
                    i = 6;
                }
                else
                {
                    if (k == 0)
                    {
                        // The APN user is checked before extra info, so a ctwap APN wins over a
                        // cmwap extra.
                        Cursor localCursor = paramContext.getContentResolver().query(proxyUri, null, null, null, null);
                        if (localCursor != null)
                        {
                            try
                            {
                                // On an empty APN table getString throws; the catch turns that into
                                // the default.
                                localCursor.moveToFirst();
                                String user = localCursor.getString(localCursor.getColumnIndex("user"));
                                if (!TextUtils.isEmpty(user))
                                {
                                    Log.e("", "=====================>代理：" + localCursor.getString(localCursor.getColumnIndex("proxy")));
                                    if (user.startsWith("ctwap"))
                                    {
                                        Log.e("", "=====================>电信wap网络");
                                        return 5;
                                    }
                                }
                            }
                            finally
                            {
                                localCursor.close();
                            }
                        }
                        String extraInfo = localNetworkInfo.getExtraInfo();
                        Log.e("", "netMode ================== " + extraInfo);
                        if (extraInfo != null)
                        {
                            // Lowercased and matched exactly, so "CMWAP" matches but "cmwap:foo"
                            // does not.
                            String lowerInfo = extraInfo.toLowerCase();
                            if ((lowerInfo.equals("cmwap")) || (lowerInfo.equals("3gwap")) || (lowerInfo.equals("uniwap")))
                            {
                                Log.e("", "=====================>移动联通wap网络");
                                return 4;
                            }
                        }
                    }
                    i = 6;
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            i = 6;
        }
        return i;
    }

    /**
     * Same checks as getNetworkMode, returned as names. "unknow" is the literal value that callers
     * and the _net query parameter get.
     */
    public static String getNetworkType(Context paramContext)
    {
        String type;
        try
        {
            NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if ((localNetworkInfo == null) || (!localNetworkInfo.isAvailable()))
            {
                type = "unknow";
            }
            else
            {
                int i = localNetworkInfo.getType();
                if (i == 1)
                {
                    type = "wifi";
                }
                else
                {
                    if (i == 0)
                    {
                        Cursor localCursor = paramContext.getContentResolver().query(proxyUri, null, null, null, null);
                        if (localCursor != null)
                        {
                            try
                            {
                                localCursor.moveToFirst();
                                String user = localCursor.getString(localCursor.getColumnIndex("user"));
                                if ((!TextUtils.isEmpty(user)) && (user.startsWith("ctwap")))
                                    return "ctwap";
                            }
                            finally
                            {
                                localCursor.close();
                            }
                        }
                        String extraInfo = localNetworkInfo.getExtraInfo();
                        if (extraInfo != null)
                        {
                            String lowerInfo = extraInfo.toLowerCase();
                            if (lowerInfo.equals("cmwap"))
                                return "cmwap";
                            if (lowerInfo.equals("3gwap"))
                                return "3gwap";
                            if (lowerInfo.equals("uniwap"))
                                return "uniwap";
                        }
                    }
                    type = "unknow";
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            type = "unknow";
        }
        return type;
    }

    public static boolean isNetworkConnected(Context paramContext)
    {
        NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as disconnected.
        if (localNetworkInfo == null)
            return false;
        return localNetworkInfo.isConnected();
    }

    public static boolean isWifiConnected(Context paramContext)
    {
        NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only a connected Wi-Fi network counts; a mobile network returns false.
        if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1))
            return localNetworkInfo.isConnected();
        return false;
    }
}
