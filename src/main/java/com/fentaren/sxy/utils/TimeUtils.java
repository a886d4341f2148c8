/*
 * Turns timestamps into display strings in two ways. The getYearMonthDay* methods and
 * getHourMinute take epoch milliseconds and compute a UTC+8 date by hand: shift eight hours, split
 * off the time of day, estimate the year, correct it year by year, then find the month in a
 * cumulative day table; they differ only in output. The dateFormat, dateFormatter and
 * getHourFromTimeString methods take epoch seconds, scale them to milliseconds and format through
 * SimpleDateFormat or Calendar in the device's default time zone. formatTime renders a duration
 * and timestamp returns current epoch seconds.
 */
package com.fentaren.sxy.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public final static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public final static String DATE_TIME_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 将毫秒时间戳格式化为 年.月.日（东八区）
     * @param timeMillis 时间戳
     */
    public static String getYearMonthDayHour(long timeMillis) {
        // Adding 28,800 seconds moves UTC to UTC+8 before any splitting, so the date turns at
        // midnight in that zone whatever the device setting; timeMillis 0 gives secondTotal 28800
        // and days 0.
        long secondTotal = timeMillis / 1000L + 8 * 60 * 60; // 东八区
        int seconds = (int) (secondTotal % 60L);
        int minutes = (int) (secondTotal / 60L % 60L);
        int hours = (int) (secondTotal / 60L / 60L % 24L);
        // Whole days since 1970-01-01 counted in UTC+8.
        int days = (int) (secondTotal / 60L / 60L / 24L); // 一共有多少天
        // 先估算年份，再逐年修正
        int year = days / 366 + 1970;
        // No year has more than 366 days, so days / 366 never overshoots the true year and the
        // loop only steps forward; e.g. days 11017 gives 30 years, so year 2000. Each pass
        // subtracts 365 per year from 1970 plus leap days from the /4, /100 and /400 rule, minus
        // 492, 19 and 4, which are those counts at 1969, so only leap years from 1970 on add a
        // day.
        while (true) {
            // 当年已过去的天数
            int dayOfYear = days - ((year - 1970) * 365 + ((year - 1) / 4 - 492) - ((year - 1) / 100 - 19) + ((year - 1) / 400 - 4));
            // The year is accepted once dayOfYear fits inside it, otherwise the loop moves to the
            // next year; days 11017 in 2000 gives 11017 - (10950 + 7 - 0 + 0) = 60, which is below
            // 366.
            boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
            if (!isLeapYear && dayOfYear < 365 || isLeapYear && dayOfYear < 366) {
                int[] daysOfMonths;
                // The leap table is used only from dayOfYear 59 on, which is Feb 29 in a leap
                // year; earlier days have the same offsets in both tables. Each entry is the
                // zero-based day on which that month starts, with the -1 at index 0 so indexes
                // match month numbers.
                if (dayOfYear >= 59 && isLeapYear) {
                    daysOfMonths = new int[]{-1, 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
                } else {
                    daysOfMonths = new int[]{-1, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
                }
                int month = daysOfMonths.length - 1;
                // Walking down from December stops at the first month that starts on or before
                // dayOfYear: 60 in 2000 stops at March (60) giving day 1, and 59 stops at February
                // (31) giving day 29.
                while (month >= 1 && dayOfYear < daysOfMonths[month]) {
                    month--;
                }
                int day;
                // month reaches 0 only when dayOfYear is negative, and the date then falls back to
                // January 1.
                if (month >= 1) {
                    day = dayOfYear - daysOfMonths[month] + 1;
                } else {
                    day = 1;
                    month = 1;
                }
                StringBuilder sb = new StringBuilder();
                // The year is padded to at least two digits and fields are joined by dots, e.g.
                // timeMillis 0 gives "1970.01.01".
                sb.append(String.format("%02d", year)).append(".");
                sb.append(String.format("%02d", month)).append(".");
                sb.append(String.format("%02d", day));
                return sb.toString();
            }
            year++;
        }
    }
    
    /**
     * 将毫秒时间戳格式化为 yyyy/MM/dd（东八区）
     * @param timeMillis 时间戳
     */
    public static String getYearMonthDay(long timeMillis) {
        // Uses the same UTC+8 date arithmetic as getYearMonthDayHour and differs only in output, a
        // four-digit year with slashes such as "2000/03/01".
        long secondTotal = timeMillis / 1000L + 8 * 60 * 60; // 东八区
        int seconds = (int) (secondTotal % 60L);
        int minutes = (int) (secondTotal / 60L % 60L);
        int hours = (int) (secondTotal / 60L / 60L % 24L);
        int days = (int) (secondTotal / 60L / 60L / 24L); // 一共有多少天
        // 先估算年份，再逐年修正
        int year = days / 366 + 1970;
        while (true) {
            // 当年已过去的天数
            int dayOfYear = days - ((year - 1970) * 365 + ((year - 1) / 4 - 492) - ((year - 1) / 100 - 19) + ((year - 1) / 400 - 4));
            boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
            if (!isLeapYear && dayOfYear < 365 || isLeapYear && dayOfYear < 366) {
                int[] daysOfMonths;
                if (dayOfYear >= 59 && isLeapYear) {
                    daysOfMonths = new int[]{-1, 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
                } else {
                    daysOfMonths = new int[]{-1, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
                }
                int month = daysOfMonths.length - 1;
                while (month >= 1 && dayOfYear < daysOfMonths[month]) {
                    month--;
                }
                int day;
                if (month >= 1) {
                    day = dayOfYear - daysOfMonths[month] + 1;
                } else {
                    day = 1;
                    month = 1;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("%04d", year)).append("/");
                sb.append(String.format("%02d", month)).append("/");
                sb.append(String.format("%02d", day));
                return sb.toString();
            }
            year++;
        }
    }

    public static String getYearMonthDayHourMinute(long timeMillis) {
        long secondTotal = timeMillis / 1000L + 8 * 60 * 60; // 东八区
        int seconds = (int) (secondTotal % 60L);
        int minutes = (int) (secondTotal / 60L % 60L);
        String minuteStr = String.format("%02d", minutes);
        int hours = (int) (secondTotal / 60L / 60L % 24L); // 小时
        String hourStr = String.format("%02d", hours);
        int days = (int) (secondTotal / 60L / 60L / 24L); // 一共有多少天
        // 先估算年份，再逐年修正
        int year = days / 366 + 1970;
        while (true) {
            // 当年已过去的天数
            int dayOfYear = days - ((year - 1970) * 365 + ((year - 1) / 4 - 492) - ((year - 1) / 100 - 19) + ((year - 1) / 400 - 4));
            boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
            if (!isLeapYear && dayOfYear < 365 || isLeapYear && dayOfYear < 366) {
                int[] daysOfMonths;
                if (dayOfYear >= 59 && isLeapYear) {
                    daysOfMonths = new int[]{-1, 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
                } else {
                    daysOfMonths = new int[]{-1, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
                }
                int month = daysOfMonths.length - 1;
                while (month >= 1 && dayOfYear < daysOfMonths[month]) {
                    month--;
                }
                int day;
                if (month >= 1) {
                    day = dayOfYear - daysOfMonths[month] + 1;
                } else {
                    day = 1;
                    month = 1;
                }
                // Month and day are unpadded while hour and minute have two digits, e.g. "3月1日
                // 09:05" with two spaces before the time.
                return month + "月" + day + "日" + "  " + hourStr + ":" + minuteStr;
            }
            year++;
        }
    }
    
    public static String getHourMinute(long timeMillis) {
        long secondTotal = timeMillis / 1000L + 8 * 60 * 60; // 东八区
        int seconds = (int) (secondTotal % 60L);
        int minutes = (int) (secondTotal / 60L % 60L);
        String minuteStr = String.format("%02d", minutes);
        int hours = (int) (secondTotal / 60L / 60L % 24L); // 小时
        String hourStr = String.format("%02d", hours);
        int days = (int) (secondTotal / 60L / 60L / 24L); // 一共有多少天
        // 先估算年份，再逐年修正
        int year = days / 366 + 1970;
        while (true) {
            // 当年已过去的天数
            int dayOfYear = days - ((year - 1970) * 365 + ((year - 1) / 4 - 492) - ((year - 1) / 100 - 19) + ((year - 1) / 400 - 4));
            boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
            if (!isLeapYear && dayOfYear < 365 || isLeapYear && dayOfYear < 366) {
                int[] daysOfMonths;
                if (dayOfYear >= 59 && isLeapYear) {
                    daysOfMonths = new int[]{-1, 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
                } else {
                    daysOfMonths = new int[]{-1, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
                }
                int month = daysOfMonths.length - 1;
                while (month >= 1 && dayOfYear < daysOfMonths[month]) {
                    month--;
                }
                int day;
                if (month >= 1) {
                    day = dayOfYear - daysOfMonths[month] + 1;
                } else {
                    day = 1;
                    month = 1;
                }
                // Year, month and day are unpadded, giving e.g. "2000-3-1  09:05".
                return year + "-" + month + "-" + day + "  " + hourStr + ":" + minuteStr;
            }
            year++;
        }
    }

    /**
     * 将毫秒时间戳格式化为 yyyyMMddHHmmss（东八区）
     * @param timeMillis 时间戳
     */
    public static String getYearMonthDayHourMinuteSecond(long timeMillis) {
        long secondTotal = timeMillis / 1000L + 8 * 60 * 60; // 东八区
        int seconds = (int) (secondTotal % 60L);
        String secondStr = String.format("%02d", seconds);
        int minutes = (int) (secondTotal / 60L % 60L);
        String minuteStr = String.format("%02d", minutes);
        int hours = (int) (secondTotal / 60L / 60L % 24L); // 小时
        String hourStr = String.format("%02d", hours);
        int days = (int) (secondTotal / 60L / 60L / 24L); // 一共有多少天
        // 先估算年份，再逐年修正
        int year = days / 366 + 1970;
        while (true) {
            // 当年已过去的天数
            int dayOfYear = days - ((year - 1970) * 365 + ((year - 1) / 4 - 492) - ((year - 1) / 100 - 19) + ((year - 1) / 400 - 4));
            boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
            if (!isLeapYear && dayOfYear < 365 || isLeapYear && dayOfYear < 366) {
                int[] daysOfMonths;
                if (dayOfYear >= 59 && isLeapYear) {
                    daysOfMonths = new int[]{-1, 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
                } else {
                    daysOfMonths = new int[]{-1, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
                }
                int month = daysOfMonths.length - 1;
                while (month >= 1 && dayOfYear < daysOfMonths[month]) {
                    month--;
                }
                int day;
                if (month >= 1) {
                    day = dayOfYear - daysOfMonths[month] + 1;
                } else {
                    day = 1;
                    month = 1;
                }
                // Fourteen digits with no separators: 2000-03-01 09:05:07 in UTC+8 gives
                // "20000301090507".
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("%04d", year));
                sb.append(String.format("%02d", month));
                sb.append(String.format("%02d", day));
                sb.append(String.format("%02d", hours));
                sb.append(String.format("%02d", minutes));
                sb.append(String.format("%02d", seconds));
                return sb.toString();
            }
            year++;
        }
    }

    /**
     * Current time in whole epoch seconds, truncated, as a decimal string.
     */
    public static String timestamp() {
        long timeMillis = System.currentTimeMillis();
        long timestamp = timeMillis / 1000;
        return String.valueOf(timestamp);
    }

    /**
     * Both calendars use the device's default time zone, since the Locale argument does not set
     * the zone, unlike the fixed UTC+8 arithmetic above; the result is true only when year, month
     * and day all match.
     */
    public static boolean isSameDay(long startTime, long endTime) {
        // 把Long类型的开始时间转换为Calendar类型
        Calendar sCal = Calendar.getInstance(Locale.CHINA);
        sCal.setTimeInMillis(startTime);
        int sYear = sCal.get(Calendar.YEAR);
        int sMonth = sCal.get(Calendar.MONTH) + 1;
        int sDay = sCal.get(Calendar.DAY_OF_MONTH);
        Log.d("TimeUtils", "start:" + sYear + "-" + sMonth + "-" + sDay);

        Calendar eCal = Calendar.getInstance();
        eCal.setTimeInMillis(endTime);
        int eYear = eCal.get(Calendar.YEAR);
        int eMonth = eCal.get(Calendar.MONTH) + 1;
        int eDay = eCal.get(Calendar.DAY_OF_MONTH);
        Log.d("TimeUtils", "end:" + eYear + "-" + eMonth + "-" + eDay);

        if (eYear != sYear) {
            return false;
        }
        if (eMonth != sMonth) {
            return false;
        }
        if (eDay != sDay) {
            return false;
        }
        return true;
    }

    /**
     * Two-digit year with a trailing space, e.g. "00.03.01 ".
     */
    private final static String DATE_YEAR_DAY_FORMAT = "yy.MM.dd ";

    public static String dateFormat(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_YEAR_DAY_FORMAT, Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * The string holds epoch seconds and is multiplied by 1000 for Date; a null or non-numeric
     * value is caught and the result stays empty.
     */
    public static String dateFormat(String timestamp) {
        String dateString = "";
        try {
            long temp = Long.valueOf(timestamp);
            long l = temp * 1000;
            Date date = new Date(l);
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_YEAR_DAY_FORMAT, Locale.CHINA);
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }
    
    /**
     * Same as above with a caller-supplied pattern; an invalid pattern throws
     * IllegalArgumentException, which is also caught.
     */
    public static String dateFormat(String timestamp, String DATE_FORMAT) {
        String dateString = "";
        try {
            long temp = Long.valueOf(timestamp);
            long l = temp * 1000;
            Date date = new Date(l);
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }

    private final static String DATE_MONTH_DAY_HOUR_MINUTE_FORMAT = "MM.dd HH:mm";
    private final static String DATE_MONTH_DAY_FORMAT = "MM.dd ";

    /**
     * "MM.dd " ends in a space so a time can follow it directly.
     */
    public static String dateFormatter(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_MONTH_DAY_FORMAT, Locale.CHINA);
        return sdf.format(date);
    }

    public static String dateFormatter(String timestamp) {
        String dateString = "";
        try {
            long temp = Long.valueOf(timestamp);
            long l = temp * 1000;
            Date date = new Date(l);
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_MONTH_DAY_FORMAT, Locale.CHINA);
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }

    /**
     * Inputs are epoch seconds as strings, and either being empty gives an empty result. On the
     * same day the output is "MM.dd " plus start and end times, e.g. "03.01 19:30-21:30";
     * otherwise it is two dateFormat results, e.g. "00.03.01 -00.03.02 ". Non-numeric input is
     * caught and the result stays empty.
     */
    public static String getHourFromTimeString(String startTime, String endTime) {
        String timeTip = "";
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return timeTip;
        }
        try {
            if (isSameDay(Long.valueOf(startTime) * 1000, Long.valueOf(endTime) * 1000)) {
                String temp = dateFormatter(startTime);
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_MONTH_DAY_HOUR_MINUTE_FORMAT, Locale.CHINA);
                String startString = sdf.format(new Date(Long.valueOf(startTime) * 1000));
                // The last five characters of "MM.dd HH:mm" are the HH:mm part.
                String startHour = startString.substring(startString.length() - 5, startString.length());// 19:30
                String endString = sdf.format(new Date(Long.valueOf(endTime) * 1000));
                String endHour = endString.substring(endString.length() - 5 , endString.length());// 21:30
                timeTip = temp + startHour + "-" + endHour;
            }else {
                timeTip =  dateFormat(startTime) + "-" + dateFormat(endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeTip;
    }

    /**
     * A zero for either time gives an empty result; otherwise the output matches the string
     * version, built from the two Date objects.
     */
    public static String getHourFromTimeString(long startTime, long endTime) {
        String timeTip = "";
        if (startTime == 0 || endTime == 0) {
            return timeTip;
        }
        long startTimeL = startTime * 1000;
        long endTimeL = endTime * 1000;
        try {
            Date startDate = new Date(startTimeL);
            Date endDate = new Date(endTimeL);
            if (isSameDay(startTimeL, endTimeL)) {
                String temp = dateFormatter(startDate);
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_MONTH_DAY_HOUR_MINUTE_FORMAT, Locale.CHINA);
                String startString = sdf.format(startDate);
                String startHour = startString.substring(startString.length() - 5, startString.length());// 19:30
                String endString = sdf.format(endDate);
                String endHour = endString.substring(endString.length() - 5 , endString.length());// 21:30
                timeTip = temp + startHour + "-" + endHour;
            }else {
                timeTip =  dateFormat(startDate) + "-" + dateFormat(endDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeTip;
    }

    /**
     * 将毫秒时长格式化为 时:分:秒（不足一小时时为 分:秒）
     */
    public static String formatTime(int millis) {
        // Integer division drops leftover milliseconds, and hours are not wrapped at 24.
        int second = millis / 1000;
        int sec = second % 60;
        int min = second / 60 % 60;
        int hour = second / 60 / 60;
        String str = "";
        // Hours are left out when zero, while minutes and seconds always have two digits:
        // 3,725,000 ms gives "01:02:05" and 65,000 ms gives "01:05"; more than 99 hours prints
        // every digit.
        if (hour > 9) {
            str += hour + ":";
        } else if (hour > 0) {
            str += "0" + hour + ":";
        }
        if (min > 9) {
            str += min + ":";
        } else if (min > 0) {
            str += "0" + min + ":";
        } else {
            str += "00:";
        }
        if (sec > 9) {
            str += sec;
        } else if (sec > 0) {
            str += "0" + sec;
        } else {
            str += "00";
        }
        return str;
    }

}
