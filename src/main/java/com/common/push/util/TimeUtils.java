/*
 * Formats dates for display with Chinese month, day and weekday labels, and converts between
 * "yyyy-MM-dd HH:mm:ss" text and epoch milliseconds. Each method creates its own SimpleDateFormat
 * or Calendar on every call, using the default time zone and locale. Bad input gives an empty
 * string or 0 rather than an exception.
 */
package com.common.push.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 根据电影的上映日期，拼接显示时间
     */
    public static String parseReleaseTime(String time) {
        // Example: for "2030-05-01", if the current year is below 2030 the result is "30.05.01";
        // otherwise it is the month and day with Chinese markers, such as 05月01日.
        String rel = "";
        try {
            if (!Tools.isEmpty(time)) {
                String[] filmDate = time.split("-");

                if (null != filmDate && filmDate.length == 3) {
                    rel = filmDate[1] + "月" + filmDate[2] + "日";
                }

                Calendar c = Calendar.getInstance();
                c.setTime(new Date());

                // This check runs even when the split did not give three parts, and any exception
                // it throws ends the method with rel as built so far.
                if (c.get(Calendar.YEAR) < Tools.strToInt(filmDate[0])) {
                    rel = filmDate[0] + "." + filmDate[1] + "." + filmDate[2];
                    rel = rel.substring(2);
                }
            }
        } catch (Exception e) {
        }
        return rel;
    }

    /**
     * 将系统时间解析成时间戳
     */
    public static long parseSystemTime(String time) {
        // Stays 0 for empty or unparseable input.
        long timeStamp = 0;
        if (!Tools.isEmpty(time)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                timeStamp = dateFormat.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeStamp;
    }

    /**
     * 获取列表中电影的上映日期
     */
    public static String getReleaseDateInList(String releaseDate) {
        String result = "";
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());

        int curYear = today.get(Calendar.YEAR);
        int curWeek = today.get(Calendar.WEEK_OF_YEAR);

        Date parse = null;
        // Uses a two-digit year pattern; if parsing fails, parse stays null and the method returns
        // an empty string.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
        try {
            parse = format.parse(releaseDate);
        } catch (ParseException e) {

        }
        if (null != parse) {
            today.setTime(parse);
            int year = today.get(Calendar.YEAR);
            int week = today.get(Calendar.WEEK_OF_YEAR);

            // Same week of the current year gives a weekday label, another week of this year gives
            // month and day, and any other year gives year and month. Week numbers follow the
            // default locale's first day of the week.
            if (curYear == year) {
                if (curWeek == week) {
                    result = "本" + getCNLabelOfWeek(today.get(Calendar.DAY_OF_WEEK)) + "上映";
                } else {
                    result = (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日上映";
                }
            } else {
                result = year + "年" + (today.get(Calendar.MONTH) + 1) + "月上映";
            }
        }
        return result;
    }

    /**
     * Formats in the default time zone.
     */
    public static String getFullDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar now = Calendar.getInstance();

        now.setTimeInMillis(time);
        return format.format(now.getTime());
    }

    /**
     * Expects Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday; any other value
     * returns an empty string.
     */
    public static String getCNLabelOfWeek(int dayOfWeek) {
        String result = "";
        switch (dayOfWeek) {
            case 1:
                result = "周日";
                break;
            case 2:
                result = "周一";
                break;
            case 3:
                result = "周二";
                break;
            case 4:
                result = "周三";
                break;
            case 5:
                result = "周四";
                break;
            case 6:
                result = "周五";
                break;
            case 7:
                result = "周六";
                break;
        }
        return result;
    }
}
