/*
 * Classifies the active connection from ConnectivityManager. For mobile data it also checks the
 * preferred APN's user column and the network's extra info for wap access points. getNetworkMode
 * gives 5 for an APN user starting "ctwap", 4 for extra info equal to cmwap, 3gwap or uniwap, and
 * 6 otherwise, including wifi, no network and any exception. getNetworkType gives the matching
 * labels, plus "wifi" for wifi and "unknow" for the rest. isNetworkConnected and isWifiConnected
 * report the connected state of the active network.
 */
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
     * Content URI of the preferred APN row in the telephony provider. If a query on it is refused,
     * the exception lands in the callers' catch blocks.
     */
    public static Uri proxyUri = Uri.parse("content://telephony/carriers/preferapn");

    public static int getNetworkMode(Context context)
    {
        int mode;
        try
        {
            NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if ((networkInfo == null) || (!networkInfo.isAvailable()))
            {
                Log.e("", "=====================>无网络");
                mode = 6;
            }
            else
            {
                int networkType = networkInfo.getType();
                // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; wifi gets the same
                // 6 as no network.
                if (networkType == 1)
                {
                    Log.e("", "=====================>wifi网络");
                    mode = 6;
                }
                else
                {
                    if (networkType == 0)
                    {
                        // Only the first row is read. An empty cursor or a missing column makes
                        // getString throw, and the outer catch turns that into 6.
                        Cursor cursor = context.getContentResolver().query(proxyUri, null, null, null, null);
                        if (cursor != null)
                        {
                            try
                            {
                                cursor.moveToFirst();
                                String user = cursor.getString(cursor.getColumnIndex("user"));
                                if (!TextUtils.isEmpty(user))
                                {
                                    Log.e("", "=====================>代理：" + cursor.getString(cursor.getColumnIndex("proxy")));
                                    if (user.startsWith("ctwap"))
                                    {
                                        Log.e("", "=====================>电信wap网络");
                                        // The finally block still closes the cursor on this early
                                        // return.
                                        return 5;
                                    }
                                }
                            }
                            finally
                            {
                                cursor.close();
                            }
                        }
                        // Reached when the APN user is empty or does not start with "ctwap". After
                        // lowercasing the match is exact, so "CMWAP" matches but "cmwap:x" does
                        // not.
                        String extraInfo = networkInfo.getExtraInfo();
                        Log.e("", "netMode ================== " + extraInfo);
                        if (extraInfo != null)
                        {
                            String lowerInfo = extraInfo.toLowerCase();
                            if ((lowerInfo.equals("cmwap")) || (lowerInfo.equals("3gwap")) || (lowerInfo.equals("uniwap")))
                            {
                                Log.e("", "=====================>移动联通wap网络");
                                return 4;
                            }
                        }
                    }
                    mode = 6;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mode = 6;
        }
        return mode;
    }

    public static String getNetworkType(Context context)
    {
        String type;
        try
        {
            NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if ((networkInfo == null) || (!networkInfo.isAvailable()))
            {
                // initDeviceInfo sends this exact string as the _net value.
                type = "unknow";
            }
            else
            {
                int networkType = networkInfo.getType();
                if (networkType == 1)
                {
                    type = "wifi";
                }
                else
                {
                    if (networkType == 0)
                    {
                        // Same APN check as getNetworkMode, but without logging.
                        Cursor cursor = context.getContentResolver().query(proxyUri, null, null, null, null);
                        if (cursor != null)
                        {
                            try
                            {
                                cursor.moveToFirst();
                                String user = cursor.getString(cursor.getColumnIndex("user"));
                                if ((!TextUtils.isEmpty(user)) && (user.startsWith("ctwap")))
                                    return "ctwap";
                            }
                            finally
                            {
                                cursor.close();
                            }
                        }
                        String extraInfo = networkInfo.getExtraInfo();
                        if (extraInfo != null)
                        {
                            String lowerInfo = extraInfo.toLowerCase();
                            // Each wap name is returned as its own label, whereas getNetworkMode
                            // maps all three to 4.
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
        catch (Exception e)
        {
            e.printStackTrace();
            type = "unknow";
        }
        return type;
    }

    /**
     * False when there is no active network; otherwise returns whether the active network is
     * connected.
     */
    public static boolean isNetworkConnected(Context context)
    {
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null)
            return false;
        return networkInfo.isConnected();
    }

    /**
     * True only when the active network is wifi (type 1) and connected.
     */
    public static boolean isWifiConnected(Context context)
    {
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.getType() == 1))
            return networkInfo.isConnected();
        return false;
    }
}
