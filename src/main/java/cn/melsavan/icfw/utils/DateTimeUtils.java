/*
 * Date and time helpers that parse and format strings with caller-supplied patterns, compute
 * minute and day intervals, find month boundaries relative to now, and build chat-style
 * timestamps. Most methods build a fresh SimpleDateFormat per call, while the month-boundary
 * methods share the static yyyy-MM-dd format. Day and month ranges come back as TimeInfo start and
 * end milliseconds, which isSameDay and isYesterday use to classify a time for getTimestampString.
 * Parse failures are handled three ways: getDateByString returns null, getStringByString falls
 * back to the current time, and the interval, offset and comparison methods throw
 * IllegalArgumentException wrapping the ParseException.
 */
package cn.melsavan.icfw.utils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;

import com.hyphenate.util.TimeInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    // 默认日期格式
    private static DateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA);
    /**
     * Threshold for isCloseEnough: 30 seconds in milliseconds.
     */
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;



    public static Date getDateByString(String dateStr, String op) {
        // dateStr must match the caller's pattern op; a mismatch gives null rather than an
        // exception.
        SimpleDateFormat df = new SimpleDateFormat(op, Locale.CHINA);
        Date date1 = null;
        try {
            date1 = df.parse(dateStr);
        } catch (ParseException e1) {
            return null;
        }
        return date1;
    }

    /**
     * 获取两个日期的时间间隔
     */
    public static long getInterval(Date date1, Date date2) {
        // Whole minutes from date1 to date2, truncated toward zero; 90 seconds gives 1, and the
        // result is negative when date2 is earlier.
        return (date2.getTime() - date1.getTime()) / 60000;
    }

    /**
     * 获取两个日期的时间天数
     */
    public static long getIntervalDay(String dateStr1, String dateStr2, String op) {
        SimpleDateFormat df = new SimpleDateFormat(op, Locale.CHINA);
        Date date1 = null, date2 = null;
        try {
            date1 = df.parse(dateStr1);
            date2 = df.parse(dateStr2);
            // Whole days when dateStr2 is not earlier than dateStr1.
            if (date2.getTime() - date1.getTime() >= 0) {
                return (date2.getTime() - date1.getTime()) / (60 * 24 * 60 * 1000);
            }
        } catch (ParseException e1) {
            throw new IllegalArgumentException(e1);
        }
        // Reached when dateStr2 is earlier: 3 days earlier gives -3 + 365 = 362.
        return (date2.getTime() - date1.getTime()) / (60 * 24 * 60 * 1000) + 365;
    }


    public static long getIntervalMinutes(String startTime, String endTime, String op) {
        SimpleDateFormat sdf = new SimpleDateFormat(op,
                Locale.CHINA);
        Date date1 = null, date2 = null;
        try {
            date1 = sdf.parse(startTime);
            date2 = sdf.parse(endTime);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // Whole minutes from startTime to endTime, truncated toward zero and negative when endTime
        // is earlier: 10:00 to 11:30 gives 90.
        return (date2.getTime() - date1.getTime()) / (60 * 1000);
    }


    /**
     * 前后几个月的格式 时间格式
     */
    public static String getLastMonth(int monthOffset) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM",
                Locale.CHINA);
        Calendar c = Calendar.getInstance();
        // A negative monthOffset moves back. Calendar.add clamps the day of month, so the formatted
        // yyyy-MM is always now plus monthOffset months.
        c.add(Calendar.MONTH, monthOffset);
        Date m = c.getTime();
        return sdf.format(m);
    }

    /**
     * 前后几个天数的格式 时间格式
     */
    public static String getLastMonth(String time, String op, int day) {
        // Parses time with op, moves it by day days (negative goes back) and formats it with the
        // same op; with yyyy-MM-dd and day 3, the 30th of a 31-day month becomes the 2nd of the
        // next month.
        SimpleDateFormat sdf = new SimpleDateFormat(op,
                Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, day);// 日期加减day天
        Date m = c.getTime();
        return sdf.format(m);
    }

    /**
     * 上个月第一天
     */
    public static String getLastMonthFirstDay() {
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期 
        // The month is moved back before day 1 is set, so on the 31st of a month the result is
        // still the 1st of the previous month.
        cal_1.add(Calendar.MONTH, -1);
        cal_1.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        return format.format(cal_1.getTime());
    }

    /**
     * 上个月最后一天
     */
    public static String getLastMonthLastDay() {
        Calendar cale = Calendar.getInstance();
        cale.add(Calendar.MONTH, -1);
        // getActualMaximum is read after moving back a month, so it gives that month's own length,
        // 28 or 29 for February.
        cale.set(Calendar.DAY_OF_MONTH,
                cale.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(cale.getTime());

    }

    /**
     * 获得昨天
     */
    public static Calendar getNeedDate() {
        Calendar calendar = Calendar.getInstance();
        // One day earlier at the current time of day, not at midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    /**
     * 下个月第一天
     */
    public static String getNextMonthFirstDay() {
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期 
        cal_1.add(Calendar.MONTH, 1);
        cal_1.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        return format.format(cal_1.getTime());
    }

    /**
     * 下个月最后一天
     */
    public static String getNextMonthLastDay() {
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, 1);
        // The maximum is taken after the move, so it is the next month's own length.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(ca.getTime());
    }

    /**
     * 获取某时间 n分钟前的时间
     */
    public static String getSomeMinuteAgoTime(Date date, int minutes, String op) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // minutes is added, so pass a negative count for an earlier time: -15 gives 15 minutes
        // before date.
        now.add(Calendar.MINUTE, minutes);
        Date tickAgoTime = now.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(op, Locale.CHINA);
        return sdf.format(tickAgoTime);
    }

    /**
     * 获取时间 转换成 格式
     */
    public static String getStringByDate(Date date, String op) {
        SimpleDateFormat sdf = new SimpleDateFormat(op, Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 获取时间 转换成 格式
     */
    public static String getStringByString(String time, String op1, String op2) {
        // If time does not match op1, the parse fails and date keeps this current time, so the
        // current time is formatted with op2.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(op1, Locale.CHINA);
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getStringByDate(date, op2);
    }

    /**
     * 前后几个月的格式 时间格式
     */
    public static String getThisMonthFirstDay(int monthOffset) {

        Calendar cal_1 = Calendar.getInstance();// 获取当前日期 
        // monthOffset 0 gives the 1st of this month and -1 the 1st of last month.
        cal_1.add(Calendar.MONTH, monthOffset);
        cal_1.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        return format.format(cal_1.getTime());
    }

    public static String getThisMonthLastDay(int monthOffset) {
        Calendar cale = Calendar.getInstance();
        // The last day of the month monthOffset months from now, using that month's own length.
        cale.add(Calendar.MONTH, monthOffset);
        cale.set(Calendar.DAY_OF_MONTH,
                cale.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(cale.getTime());

    }

    public static String getYearBefore(int count, String op) {
        SimpleDateFormat sdf = new SimpleDateFormat(op, Locale.CHINA);
        Calendar c = Calendar.getInstance();
        // count is added to the year, so a negative count gives an earlier year, formatted with
        // op.
        c.add(Calendar.YEAR, count);
        return sdf.format(c.getTime());
    }

    /**
     * 比较谁大谁小
     *
     * @return return 0  相同 1 dateStr1早 2 dateStr2早
     */
    public static int whoEarly(String dateStr1, String dateStr2, String op) {
        SimpleDateFormat df = new SimpleDateFormat(op, Locale.CHINA);
        Date date1 = null, date2 = null;
        try {
            date1 = df.parse(dateStr1);
            date2 = df.parse(dateStr2);
        } catch (ParseException e1) {
            throw new IllegalArgumentException(e1);
        }
        // Returns 0 for equal times, 1 when dateStr1 is earlier and 2 when dateStr2 is earlier.
        if (date1.getTime() - date2.getTime() > 0) {
            return 2;
        } else if (date1.getTime() - date2.getTime() < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    //是否是昨天
    public static String isYeaterday(Date date) {

        // Today is formatted and re-parsed to get today's midnight; this method uses the default
        // locale, the others mostly CHINA.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = df.format(new Date());
        Date dateToday;
        try {
            dateToday = df.parse(today);

            // With d as today's midnight minus date: 0 < d <= 24 hours gives the yesterday string,
            // d <= 0 (today or later) gives HH:mm, and anything older gives MM-dd; 23:00 yesterday
            // has d of one hour and counts as yesterday.
            if (dateToday.getTime() - date.getTime() > 0 && dateToday.getTime() - date.getTime() <= 24 * 60 * 60 * 1000) {
                return ProjectionApplication.getInstance().getString(R.string.yestoday);
            } else if (dateToday.getTime() - date.getTime() <= 0) {

                df = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return df.format(date);
            }
            df = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return df.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only if today's own formatted string fails to parse.
        return "";
    }

    public static String getTimestampString(Date date) {
       // Chinese text and locale when the default language starts with zh, English otherwise.
       boolean isZh = Locale.getDefault().getLanguage().startsWith("zh");
        String messageDate = "";
        SimpleDateFormat dateFormat;
        long msgTime = date.getTime();

        // today
        if (isSameDay(msgTime)) {
            if(isZh){
            // Today shows only the 12-hour time with its am/pm marker.
            dateFormat = new SimpleDateFormat("aa hh:mm",Locale.CHINESE);
            }else
                dateFormat = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
            messageDate = dateFormat.format(date);
        } else if (isYesterday(msgTime)) {// yesterday
            if(isZh){
                dateFormat = new SimpleDateFormat("昨天aa hh:mm",Locale.CHINESE);
                messageDate = dateFormat.format(date);
            }else {
                dateFormat = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
                messageDate = "Yesterday "+dateFormat.format(date);
            }
        } else {// before yesterday
            // Older times add month and day: "M月d日" in Chinese and "MMM dd" in English.
            if(isZh){
                dateFormat = new SimpleDateFormat("M月d日aa hh:mm",Locale.CHINESE);
            }
            else dateFormat = new SimpleDateFormat("MMM dd hh:mm aa",Locale.ENGLISH);
            messageDate = dateFormat.format(date);
        }
        return messageDate;
    }

    /**
     * Both bounds are exclusive, so only a time strictly between today's 00:00:00.000 and
     * 23:59:59.999 counts.
     */
    private static boolean isSameDay(long time) {
        TimeInfo timeInfo = getTodayStartAndEndTime();
        return time > timeInfo.getStartTime() && time < timeInfo.getEndTime();
    }

    public static boolean isYesterday(long time) {
        TimeInfo timeInfo = getYesterdayStartAndEndTime();
        return time > timeInfo.getStartTime() && time < timeInfo.getEndTime();
    }

    public static String toTime(int time) {
        // Milliseconds become hours and minutes with seconds dropped; hours are not wrapped, so
        // 5,400,000 gives "01:30" and 90,000,000 gives "25:00".
        time = time / 1000 / 60;
        int minute = time % 60;
        time = time / 60;
        return String.format("%02d:%02d", time, minute);
    }

    public static TimeInfo getYesterdayStartAndEndTime() {
        TimeInfo timeInfo = new TimeInfo();
        Calendar todayStart = Calendar.getInstance();
        // Moved back one day first, then set to that day's first and, below, last millisecond.
        todayStart.add(Calendar.DAY_OF_MONTH,-1);
        todayStart.set(Calendar.MILLISECOND, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        timeInfo.setStartTime(todayStart.getTime().getTime());
        todayStart.set(Calendar.MILLISECOND, 999);
        todayStart.set(Calendar.SECOND, 59);
        todayStart.set(Calendar.MINUTE, 59);
        todayStart.set(Calendar.HOUR_OF_DAY, 23);
        timeInfo.setEndTime(todayStart.getTime().getTime());
        return timeInfo;
    }

    public static TimeInfo getTodayStartAndEndTime() {
        TimeInfo timeInfo = new TimeInfo();
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.MILLISECOND, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        timeInfo.setStartTime(todayStart.getTime().getTime());
        todayStart.set(Calendar.MILLISECOND, 999);
        todayStart.set(Calendar.SECOND, 59);
        todayStart.set(Calendar.MINUTE, 59);
        todayStart.set(Calendar.HOUR_OF_DAY, 23);
        timeInfo.setEndTime(todayStart.getTime().getTime());
        return timeInfo;
    }

    public static TimeInfo getBeforeYesterdayStartAndEndTime() {
        Calendar beforeYesterdayStart = Calendar.getInstance();
        // Two separate calendars are each moved back two days, one set to the first millisecond of
        // that day and one to the last.
        beforeYesterdayStart.add(Calendar.DAY_OF_MONTH, -2);
        beforeYesterdayStart.set(Calendar.MILLISECOND, 0);
        beforeYesterdayStart.set(Calendar.SECOND, 0);
        beforeYesterdayStart.set(Calendar.MINUTE, 0);
        beforeYesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        Calendar beforeYesterdayEnd = Calendar.getInstance();
        beforeYesterdayEnd.add(Calendar.DAY_OF_MONTH, -2);
        beforeYesterdayEnd.set(Calendar.MILLISECOND, 999);
        beforeYesterdayEnd.set(Calendar.SECOND, 59);
        beforeYesterdayEnd.set(Calendar.MINUTE, 59);
        beforeYesterdayEnd.set(Calendar.HOUR_OF_DAY, 23);
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(beforeYesterdayStart.getTime().getTime());
        timeInfo.setEndTime(beforeYesterdayEnd.getTime().getTime());
        return timeInfo;
    }

    public static TimeInfo getCurrentMonthStartAndEndTime() {
        TimeInfo timeInfo = new TimeInfo();
        Calendar currentMonthStart = Calendar.getInstance();
        // Time of day is zeroed before the date is moved to the first of the month.
        currentMonthStart.set(currentMonthStart.get(Calendar.YEAR), currentMonthStart.get(Calendar.MONTH),
                currentMonthStart.get(Calendar.DATE), 0, 0, 0);
        currentMonthStart.set(Calendar.MILLISECOND, 0);
        currentMonthStart.set(Calendar.DATE, currentMonthStart.getActualMinimum(Calendar.DATE));
        timeInfo.setStartTime(currentMonthStart.getTime().getTime());
        // Seven days past the 1st stays in the same month; the date is then set to the month's
        // last day, and HOUR_OF_DAY 24 rolls the lenient calendar to the midnight that starts the
        // next month, so a 30-day month ends at the 1st of the next month, 00:00.
        currentMonthStart.add(Calendar.DATE, 7);
        currentMonthStart.set(Calendar.DATE, currentMonthStart.getActualMaximum(Calendar.DATE));
        currentMonthStart.set(Calendar.HOUR_OF_DAY, 24);
        timeInfo.setEndTime(currentMonthStart.getTime().getTime());
        return timeInfo;
    }

    public static TimeInfo getLastMonthStartAndEndTime() {
        TimeInfo timeInfo = new TimeInfo();
        Calendar currentMonthStart = Calendar.getInstance();
        currentMonthStart.set(currentMonthStart.get(Calendar.YEAR), currentMonthStart.get(Calendar.MONTH),
                currentMonthStart.get(Calendar.DATE), 0, 0, 0);
        currentMonthStart.set(Calendar.MILLISECOND, 0);
        // Moving back a month may clamp the day of month, but the next line sets day 1 regardless.
        currentMonthStart.add(Calendar.MONTH, -1);
        currentMonthStart.set(Calendar.DATE, currentMonthStart.getActualMinimum(Calendar.DATE));
        timeInfo.setStartTime(currentMonthStart.getTime().getTime());
        // Same end rule as the current month, so the end is the midnight that starts the current
        // month.
        currentMonthStart.add(Calendar.DATE, 7);
        currentMonthStart.set(Calendar.DATE, currentMonthStart.getActualMaximum(Calendar.DATE));
        currentMonthStart.set(Calendar.HOUR_OF_DAY, 24);
        timeInfo.setEndTime(currentMonthStart.getTime().getTime());
        return timeInfo;
    }

    public static String getTimestampStr() {
        // Milliseconds since the epoch as a decimal string.
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * check if time difference is close enough based on predefined value
     *
     * @param time1 time1
     * @param time2 time2
     * @return true if the difference is close enough
     */
    public static boolean isCloseEnough(long time1, long time2) {
        // The absolute difference must be under 30000, so times exactly 30 seconds apart are not
        // close enough.
        long absDiff = time1 - time2;
        if (absDiff < 0) {
            absDiff = -absDiff;
        }
        return absDiff < INTERVAL_IN_MILLISECONDS;
    }
}
