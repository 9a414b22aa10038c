/*
 * Static helpers that format the current time or a given time as strings, parse strings back to
 * milliseconds or Unix seconds, and compute month boundaries, all in the default time zone and
 * locale. The yyyyMM strings from timeMillisToMonthString feed getStartDate and getLastDate, whose
 * yyyyMMddHHmmss results match getReceiptMessageForm and the one-argument
 * dateStringToUnixTimeStamp. The parsing helpers return 0 when a string does not parse.
 */
package kr.co.braretro.technology.clock.widget.free.util;

import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils extends DateUtils {

    public static final String TAG = DateTimeUtils.class.getSimpleName();

    private static final int NOW_MONTH = 0;
    private static final int ONE_MONTH_AGO = 1;
    private static final int TWO_MONTH_AGO = 2;
    private static final int THREE_MONTH_AGO = 3;
    private static final int SIX_MONTH_AGO = 4;
    private static final int ONE_YEAR_AGO = 5;

    /**
     * Any type other than the two PreferHelper constants keeps the 24-hour default. At 13:05,
     * TIME_FORMAT_12 gives 01:05 and TIME_FORMAT_24 gives 13:05.
     */
    public static String getTimeString(int type) {
        // Get the string indicating the time format.
        String format = "HH:mm";

        Date date = new Date(getCurrentTimeMillis());

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        if (type == PreferHelper.TIME_FORMAT_12) {
            sdf = new SimpleDateFormat("hh:mm");
        } else if (type == PreferHelper.TIME_FORMAT_24) {
            sdf = new SimpleDateFormat("HH:mm");
        }

        return sdf.format(date);

    }

    /**
     * Returns the locale's AM/PM marker only for the 12-hour type, and an empty string for any
     * other type.
     */
    public static String getNoonString(int type) {

        String format = "a";

        Date date = new Date(getCurrentTimeMillis());

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        if (type == PreferHelper.TIME_FORMAT_12) {
            return sdf.format(date);
        } else {
            return "";
        }
    }

    public static String getDateString() {

        String date = DateFormat.format("EEE, MMMM dd", System.currentTimeMillis()).toString();
        Log.d(TAG, "getDate date: " + date );
        return date;
    }


    public static String timeMillisToYearString(long time) {

        String format = "yyyy";

        Date date = new Date(time);

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }

    public static String timeMillisDateString(long time) {
        Date dateTime = new Date(time);
        return new SimpleDateFormat("yyyy MM/dd HH:mm").format(dateTime);
    }

    public static String timeMillisToMonthString(long time) {

        String format = "yyyyMM";

        Date date = new Date(time);

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }

    public static String timeMillisToDateString(long time, String format) {

        Date date = new Date(time);

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }

    public static String getReceiptMessageForm(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }


    public static long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Calendar.add keeps the month and day, moving the day back when it does not exist in the
     * target year.
     */
    public static long getYearsAgoTimeMillis(int year) {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.YEAR, -year);
        return calendar.getTimeInMillis();
    }

    /**
     * month is 1-based and is converted for Calendar. Milliseconds are cleared, so the result is a
     * whole second. The calendar is lenient, so month 13 rolls into January of the next year.
     */
    public static long getTimeInMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Keeps today's date and replaces only the time of day.
     */
    public static long getTimeInMillis(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Integer division truncates toward zero: 1999 ms gives 1, and -1500 ms gives -1.
     */
    public static long timeMillisToUnixTimeStamp(long time) {
        return time / 1000;
    }

    /**
     * A parse failure returns 0, the same value the epoch itself yields.
     */
    public static long dateStringToUnixTimeStamp(String format, String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long t = 0;
        try {
            Date d = sdf.parse(dateString);
            t = d.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static long dateStringToUnixTimeStamp(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        long t = 0;
        try {
            Date d = sdf.parse(dateString);
            t = d.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static long dateStringToTimeMillis(String dateForm, String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateForm);
        long l = 0;
        try {
            Date d = sdf.parse(dateString);
            l = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }



    /**
     * Appends day 01 and time 000000 to a yyyyMM string, giving the month's first second in
     * yyyyMMddHHmmss form.
     */
    public static String getStartDate(String yearMonth) {

        return "" + yearMonth + "010000" + "00";
    }

    /**
     * Expects at least six leading digits, year then month, and throws NumberFormatException
     * otherwise. For month 02 in a leap year the maximum day is 29, so the result ends in
     * 29235959.
     */
    public static String getLastDate(String yearMonth) {

        int month = Integer.parseInt(yearMonth.substring(4, 6));

        Calendar cal = Calendar.getInstance();
        // Setting the day to 1 stops the current day of month, such as a 31st, from rolling a
        // 30-day month into the next one before the maximum is read.
        cal.set(Integer.parseInt(yearMonth.substring(0, 4)), month - 1, 1);
        String date = String.valueOf(cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        return "" + yearMonth + date + "235959";

    }

    /**
     * month is an offset from the current month: 0 is this month and -1 the previous one. Only the
     * day is formatted, so the result is that month's length as two digits, such as 30.
     */
    public static String getDayOfMonth(int month) {
        Date curDate = new Date(System.currentTimeMillis());

        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        // Calendar.add clamps the day to the target month, so a 31st moved into a 30-day month
        // lands on the 30th. The next line then moves to the last day.
        cal.add(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        return timeMillisToDateString(cal.getTimeInMillis(), "dd");
    }

    public static long getTimeDiff(long timeMillis) {
        return Math.abs(getCurrentTimeMillis() - timeMillis);
    }


    public static long getTimeDiff(long time1, long time2) {
        return Math.abs(time1 - time2);
    }

    public static long unixTimeStampToTimeMillis(long time) {
        return time * 1000;
    }

}
