package com.zalrito.ZAKERShopping.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils
{
    private static SimpleDateFormat dateFormat;
    /**
     * Time parts are separated by dashes, not colons; this is the form formatMillis writes and
     * isStale parses.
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

    public static String formatMillis(long paramLong)
    {
        return dateTimeFormat.format(new Date(paramLong));
    }

    // stale unless the time is today and at most one hour back
    public static boolean isStale(String paramString)
    {
        // Stays true when parsing fails, so unreadable text counts as stale.
        boolean bool = true;
        try
        {
            Date localDate = dateTimeFormat.parse(paramString);
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTime(localDate);
            Calendar localCalendar1 = Calendar.getInstance();
            // Fields 1, 2, 5 and 11 are year, month, day and hour of day. Only the hour is
            // compared: saved 10:05 is fresh up to 11:59 and stale from 12:00. A later time on the
            // same day is also fresh.
            if ((localCalendar1.get(1) == localCalendar.get(1)) && (1 + localCalendar1.get(2) == 1 + localCalendar.get(2)) && (localCalendar1.get(5) == localCalendar.get(5)) && (localCalendar1.get(11) <= 1 + localCalendar.get(11)))
                bool = false;
        }
        catch (ParseException localParseException)
        {
            localParseException.getMessage();
            localParseException.printStackTrace();
        }
        return bool;
    }

}
