package cn.melsavan.icfw.constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomDateUtils {

	/**
	 * Whole days from fromDate to today, truncated toward zero; negative when today is earlier, -1
	 * when either date is null.
	 */
	public static int getIntervalDays(Date fromDate, Date today) {

		if (fromDate == null || today == null) {
			return -1;
		}

		long intervalMilli = today.getTime() - fromDate.getTime();
		return (int) (intervalMilli / (24 * 60 * 60 * 1000));
	}

	public static int getIntervalHours(Date fromDate, Date today) {

		if (fromDate == null || today == null) {
			return -1;
		}

		long intervalMilli = today.getTime() - fromDate.getTime();
		// Hours left over after whole days: 26.5 hours gives 2.
		return (int) (intervalMilli % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
	}

	public static int getIntervalMinute(Date fromDate, Date today) {

		if (fromDate == null || today == null) {
			return -1;
		}

		long intervalMilli = today.getTime() - fromDate.getTime();
		// Minutes left over after whole hours: 90 minutes gives 30.
		return (int) (intervalMilli % (60 * 60 * 1000)) / (60 * 1000);
	}

	/**
	 * Only the largest nonzero unit is reported, so 26 hours gives 1天. Under one minute still
	 * shows 1分钟. Null for a null date or when today precedes fromDate.
	 */
	public static String getIntervalDate(Date fromDate, Date today) {

		if (fromDate == null || today == null) {
			return null;
		}

		long intervalMilli = today.getTime() - fromDate.getTime();

		// 时间发生错误
		if (intervalMilli < 0) {
			return null;
		}

		int iDay = (int) (intervalMilli / (24 * 60 * 60 * 1000));
		if (iDay != 0) {
			return iDay + "天";
		}

		int iHour = (int) (intervalMilli % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
		if (iHour != 0) {
			return iHour + "小时";
		}

		int iMinute = (int) (intervalMilli % (60 * 60 * 1000)) / (60 * 1000);
		if (iMinute == 0) {
			return "1" + "分钟";
		} else {
			return iMinute + "分钟";
		}
	}

	/**
	 * 获取月份第一天
	 */
	public static String getFirstDayOfMonth(int year, int month, String pattern) {
		// month is 1-based here; Calendar months start at 0. Only year, month and day are set, so
		// the current time of day shows if pattern includes hours.
		Calendar cal = Calendar.getInstance();
		// 设置年份
		cal.set(Calendar.YEAR, year);
		// 设置月份
		cal.set(Calendar.MONTH, month - 1);
		// 获取某月最小天数
		int firstDay = cal.getMinimum(Calendar.DATE);
		// 设置日历中月份的最小天数
		cal.set(Calendar.DAY_OF_MONTH, firstDay);

		SimpleDateFormat myFormatter = new SimpleDateFormat(pattern);
		return myFormatter.format(cal.getTime());
	}

	/**
	 * 获取月份最后一天
	 */
	public static String getLastDayOfMonth(int year, int month, String pattern) {

		Calendar cal = Calendar.getInstance();
		// 设置年份
		cal.set(Calendar.YEAR, year);
		// 设置月份
		cal.set(Calendar.MONTH, month - 1);
		// 设置日历中月份的第一天
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Day 1 is set first because this call resolves the fields. With today being the 31st and
		// a 30-day target month, the month would otherwise roll forward.
		int lastDay = cal.getActualMaximum(Calendar.DATE);
		cal.set(Calendar.DAY_OF_MONTH, lastDay);

		SimpleDateFormat myFormatter = new SimpleDateFormat(pattern);
		return myFormatter.format(cal.getTime());
	}
}
