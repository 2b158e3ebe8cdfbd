/*
 * Formats and parses timestamps with static SimpleDateFormat instances that every caller shares,
 * so concurrent use from several threads is not allowed. formatMillis writes the "yyyy-MM-dd
 * HH-mm-ss" form that isStale parses back.
 */
package com.zalrito.ZAKERShopping.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils
{
    private static SimpleDateFormat dateFormat;
    /**
     * Hyphens separate the time fields, so this pattern cannot read "HH:mm:ss" strings;
     * dateTimeSecondFormat is the colon form.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
    private static SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat monthFormat;
    private static SimpleDateFormat timeFormat;

    static
    {
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthFormat = new SimpleDateFormat("yyyy-MM");
    }

    public static String formatMillis(long millis)
    {
        return dateTimeFormat.format(new Date(millis));
    }

    // stale unless the time is today and at most one hour back
    public static boolean isStale(String time)
    {
        boolean stale = true;
        try
        {
            Date date = dateTimeFormat.parse(time);
            Calendar saved = Calendar.getInstance();
            saved.setTime(date);
            Calendar now = Calendar.getInstance();
            // Fields 1, 2, 5 and 11 are YEAR, MONTH, DAY_OF_MONTH and HOUR_OF_DAY, and only whole
            // hours are compared. A time saved at 10:05 stays fresh until 11:59, and one saved at
            // 10:59 goes stale at 12:00.
            if ((now.get(1) == saved.get(1)) && (1 + now.get(2) == 1 + saved.get(2)) && (now.get(5) == saved.get(5)) && (now.get(11) <= 1 + saved.get(11)))
                stale = false;
        }
        catch (ParseException e)
        {
            // A string that does not match the pattern leaves stale true.
            e.getMessage();
            e.printStackTrace();
        }
        return stale;
    }

}
