/*
 * Formats and parses times. Durations in seconds become Chinese day/hour/minute text, and second
 * counts become clock strings. Millisecond timestamps become date text or localized relative
 * phrases via StringUtils.getString2, and isToday compares calendar fields. Each method creates
 * its own formatter or calendars, so calls share no formatter state.
 */
package com.dalrivex.utils;

import com.dalrivex.baseui.R;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 转换时长
     */
    public static String formatDuration(long duration) {
        StringBuilder durationFormated = new StringBuilder();

        // Input is in seconds; 86400 seconds make one day.
        if (duration >= 24 * 60 * 60) {
            int dams = (int) (duration / (24 * 60 * 60));

            // More than one day shows whole days only, capped at "999+"; for example, 200000 s
            // gives 2天. Exactly one whole day (86400–172799 s) also shows the leftover hours:
            // 90000 s gives 1天1小时.
            if (dams > 1) {
                if (dams > 999) {
                    durationFormated.append("999+");
                } else {
                    durationFormated.append(dams);
                }

                durationFormated.append("天");
            } else {
                durationFormated.append(dams).append("天");
                int hams = (int) (duration % (24 * 60 * 60) / (60 * 60));

                if (hams > 0) {
                    durationFormated.append(hams).append("小时");
                }
            }
        } else if (duration >= 60 * 60) {
            durationFormated.append(duration / (60 * 60)).append("小时");
            // Leftover minutes round up. For example, 3661 s gives 1小时2分.
            int mams = (int) Math.ceil(((duration % (60 * 60)) * 1.0d / 60));

            if (mams > 0) {
                durationFormated.append(mams).append("分");
            }

        } else {

            // Under an hour, minutes round up, and anything that rounds to zero or below (0 s or
            // negative input) shows as 1分钟. For example, 61 s gives 2分钟.
            int mams = (int) Math.ceil((duration) * 1.0d / 60);

            if (mams > 0) {
                durationFormated.append(mams).append("分钟");
            } else {
                durationFormated.append("1分钟");
            }
        }
        return durationFormated.toString();
    }

    /**
     * 格式化时间
     */
    public static String formatDate(long time, String strFormat) {
        // Uses the default locale and time zone; time is epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        return sdf.format(time);
    }

    /**
     * 按 GMT 时区格式化时间
     */
    public static String formatDateGmt(long time, String strFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        // TimeZone.getTimeZone falls back to GMT for ids it does not recognize, so the result is
        // in GMT either way.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT00:00:00"));
        return sdf.format(time);
    }

    /**
     * 格式化钟表，如 00:00:12
     *
     * @param alwayShowHours 是否始终显示小时数
     * @param seconds        格式化的秒数
     * @return 返回"HH:mm:ss"
     */
    public static String formatClock(boolean alwayShowHours, long seconds) {
        // For example, 3725 s gives hours 1, minutes 2 and seconds 5, so 01:02:05. With hours
        // hidden, 125 s gives 02:05.
        int mints = (int) (seconds / 60 % 60);
        int hours = (int) (seconds / 60 / 60);

        StringBuffer tmp = new StringBuffer();

        // Hours appear when requested or when nonzero, and they do not wrap at 24, so 90000 s
        // gives 25:00:00.
        if (alwayShowHours || hours > 0) {
            if (hours < 10) {
                tmp.append("0");
            }

            tmp.append(hours).append(":");
        }

        if (mints < 10) {
            tmp.append("0");
        }

        tmp.append(mints).append(":");

        int ss = (int) (seconds % 60);

        if (ss < 10) {
            tmp.append("0");
        }

        tmp.append(ss);

        return tmp.toString();
    }

    /**
     * 转换为时间文案
     *
     * @param unixTime    单位毫秒
     * @param currentTime 单位毫秒
     * @return 文案
     */
    public static String formatRelativeTime(long unixTime, long currentTime) {
        // diff is positive for past times.
        long diff = currentTime - unixTime;
        long diffSeconds = diff / 1000;

        // Under 10 s, including 0, is "just now"; 10–59 s show the seconds count.
        if (diffSeconds < 10 && diffSeconds >= 0) {
            return StringUtils.getString2(R.string.time_just_now);
        } else if (diffSeconds < 60 && diffSeconds > 0) {
            int second = (int) (diff % (1000 * 60) / 1000);
            return StringUtils.getString2(R.string.time_seconds_ago, second);
        }

        // 1–59 minutes show whole minutes; for example, a diff of 150000 ms gives 2.
        long diffMins = diff / (1000 * 60);

        if (diffMins < 60 && diffMins > 0) {
            int mins = (int) (diff % (1000 * 60 * 60) / (1000 * 60));
            return StringUtils.getString2(R.string.time_minutes_ago, mins);
        }

        long diffHours = diff / (1000 * 60 * 60);

        // 1–23 hours show the truncated hour count; from 24 hours on, a full date is shown.
        if (diffHours < 24 && diffHours >= 0) {
            return StringUtils.getString2(R.string.time_hours_ago, (int) diffHours);
        }

        String strFormat = "yyyy-MM-dd HH:mm";
        DateFormat sdf = new SimpleDateFormat(strFormat);
        ParsePosition pPos = new ParsePosition(0);

        // A zero timestamp is treated as missing, and the date of currentTime is shown instead.
        if (unixTime == 0) {
            return sdf.format(new Date(currentTime));
        } else {
            return sdf.format(new Date(unixTime));
        }
    }

    public static long parseTime(String timeStamp, String strFormat) {
        DateFormat sdf = new SimpleDateFormat(strFormat);
        try{
            // Any parse failure, including null input, returns 0 instead of throwing.
            return sdf.parse(timeStamp).getTime();
        }catch(Exception e) {
            return 0;
        }
    }

    /**判断是否是今天*/
    public static boolean isToday(long messageTime){
        // Both calendars use the default time zone, so "today" follows the device's local date.
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(messageTime);

        return isSameDay(nowCal,messageCal);
    }

    /**判断是否在同一天*/
    private static boolean isSameDay(Calendar nowCal, Calendar messageCal){
        // All three fields must match, because the same day of the month recurs in other months
        // and years.
        return messageCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && messageCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)
                && messageCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH);
    }
}
