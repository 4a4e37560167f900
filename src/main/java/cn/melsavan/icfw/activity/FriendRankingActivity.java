/*
 * Drives a ranking screen that lets the user pick a reporting period by day, by week or by month,
 * and shows a list filled with four fixed entries. The three radio buttons set dateType, and the
 * previous/next arrows and the date label then read that mode to move or re-pick the period held
 * in showDateStr or weekBegin/weekEnd. Each change is turned into a start/end time range by one of
 * the updateDateData methods. A TextWatcher on the label raises needLoad whenever the shown text
 * changes. onCreate must find the views in initImageViews before setDataBar installs listeners on
 * them.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.FriendRankingListAdapter;
import cn.melsavan.icfw.domain.response.IcarStoreMessageDate;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendRankingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Current period mode; it always holds one of DAY_RADIOBUTTON, WEEK_RADIOBUTTON or
	 * MONTH_RADIOBUTTON and selects the branch in every click handler.
	 */
	private int dateType = 1;
	/**
	 * Handlers reset this to 0 right before changing the label text, so the TextWatcher lifts it
	 * to 1 only for a change that really alters the text.
	 */
	private int needLoad = 0;
	private RadioButton dayRB, weekRB, monthRB;
	private ImageView preMonth, nextMonth;
	private TextView monthTextView;
	/**
	 * Weekday of today with Monday as 1 and Sunday as 7, set when week mode is chosen.
	 */
	public int dayOfWeek = 0;
	private int dayNow = 0;
	/**
	 * Day count of the month last passed to updateDateDataByMonth.
	 */
	private int perMonthdayNum = 0;

	// beforeMonthStr用于判断onTextChanged中是否是编辑引起的文本变化
	private String showDateStr, beforeMonthStr = "", weekBegin, weekEnd;
	/**
	 * Result of isCurMonth for the period last shown in day or month mode.
	 */
	private boolean isTodayflag = false;

	private static final int DAY_RADIOBUTTON = 1;
	private static final int WEEK_RADIOBUTTON = 2;
	private static final int MONTH_RADIOBUTTON = 3;
	private  ListView  friend_ranking_mListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_ranking);
		// Runs before setDataBar because it looks up preMonth, nextMonth and monthTextView, which
		// setDataBar uses at once; its performClick on dayRB already shows today before the
		// TextWatcher exists.
		initImageViews();
		// 设置Bar显示内容
		setDataBar();
		
		initListViews();
	}
	
	
	

	private FriendRankingListAdapter adapter;
	private List<IcarStoreMessageDate> listData = new ArrayList<IcarStoreMessageDate>();
	/**
	 * The adapter is built on the same list object that is filled afterwards, and setData then
	 * hands that list over again so the four rows appear.
	 */
	private void initListViews(){
		
		friend_ranking_mListView=(ListView) findViewById(R.id.friend_ranking_mListView);
		adapter = new FriendRankingListAdapter(mContext,listData);
		friend_ranking_mListView.setAdapter(adapter);
		
		IcarStoreMessageDate data1 = new IcarStoreMessageDate();
		data1.title = "森林人2016款 2.5L尊贵导航版";
		data1.content = "22.98";
		data1.sendTime = "22.98";
		listData.add(data1);
		
		IcarStoreMessageDate data2 = new IcarStoreMessageDate();
		data2.title = "牧马人2015款";
		data2.content = "44.98";
		data2.sendTime = "44.98";
		listData.add(data2);
		
		IcarStoreMessageDate data3 = new IcarStoreMessageDate();
		data3.title = "自由光2016款 2.5L尊贵导航版";
		data3.content = "18.98";
		data3.sendTime = "18.98";
		listData.add(data3);
		
		IcarStoreMessageDate data4 = new IcarStoreMessageDate();
		data4.title = "力狮2014款 2.5L舒适版";
		data4.content = "21.98";
		data4.sendTime = "21.98";
		listData.add(data4);
		
		adapter.setData(listData);
		
	}
	
	

	private void initImageViews() {
		// 设置Bar按钮
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.carRanking));

		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_right1.setVisibility(View.GONE);
		preMonth = (ImageView) findViewById(R.id.preMonth);
		monthTextView = (TextView) findViewById(R.id.month);
		nextMonth = (ImageView) findViewById(R.id.nextMonth);
		dayRB = (RadioButton) findViewById(R.id.dayRB);
		weekRB = (RadioButton) findViewById(R.id.weekRB);
		monthRB = (RadioButton) findViewById(R.id.monthRB);
		// 添加RadioButton的点击事件
		dayRB.setOnClickListener(this);
		weekRB.setOnClickListener(this);
		monthRB.setOnClickListener(this);
		// Calls onClick below to start in day mode with today's date.
		dayRB.performClick();
	}

	private void setDataBar() {

		// Offsets of zero give today's date as yyyy-MM-dd.
		showDateStr = AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0);
		
		monthTextView.setText(showDateStr);
		isTodayflag = isCurMonth(showDateStr);
		dayRB.setChecked(true);
		
		// 操作日期按钮前一天、后一天
		preMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moves the shown period one step back in whichever mode is active; no lower limit
				// is checked.
				switch (dateType) {
				
				case DAY_RADIOBUTTON:
					needLoad = 0;
					
					showDateStr = getLastDay(showDateStr, "yyyy-MM-dd", -1);
					
					monthTextView.setText(showDateStr);
					updateDateDataByDay(showDateStr);
					break;
				case WEEK_RADIOBUTTON:
					// weekEnd is taken from the old weekBegin before weekBegin is overwritten:
					// from a Monday start, the new end is the Sunday before and the new start the
					// Monday before that, a full seven-day span.
					weekEnd = getLastWeek(weekBegin, "yyyy/MM/dd", -1);
					weekBegin = getLastWeek(weekBegin, "yyyy/MM/dd", -7);
					monthTextView.setText(weekBegin + "--" + weekEnd);

					// Week strings are kept as yyyy/MM/dd for display and reformatted as
					// yyyy-MM-dd for the range update.
					SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
					Date weekBeginDate;
					Date weekEndDate;
					try {
						weekBeginDate = df2.parse(weekBegin);
					} catch (ParseException e) {
						weekBeginDate = null;
						e.printStackTrace();
					}

					try {
						weekEndDate = df2.parse(weekEnd);
					} catch (ParseException e) {
						weekEndDate = null;
						e.printStackTrace();
					}
					monthTextView.setText(weekBegin + "--" + weekEnd);
					updateDateDataByDaytoDay(df.format(weekBeginDate), df.format(weekEndDate));
					break;
				case MONTH_RADIOBUTTON:
					needLoad = 0;
					// Calendar clamps the day when the month is shorter, so day 31 moved back into
					// a 30-day month becomes day 30.
					showDateStr = getLastMonth(showDateStr, "yyyy-MM-dd", -1);
					// Only yyyy-MM is shown in month mode, while showDateStr keeps the full date.
					String showDateStrTmp = showDateStr.substring(0, 7);

					monthTextView.setText(showDateStrTmp);

					isTodayflag = isCurMonth(showDateStr);

					updateDateDataByMonth(showDateStr);
					break;
				}

			}

		});

		nextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (dateType) {
				case DAY_RADIOBUTTON:
					// Moving forward is refused with a toast when whoEarly, given today and the
					// next day, returns 1; otherwise the next day becomes the shown date.
					String todayStr = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
					String selectedLastdayStr = getLastDay(showDateStr, "yyyy-MM-dd", 1);
					int res = DateTimeUtils.whoEarly(todayStr, selectedLastdayStr, "yyyy-MM-dd");
					if (res == 1) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.new_day_current_warning));
					} else {
						showDateStr = selectedLastdayStr;
						monthTextView.setText(showDateStr);

						updateDateDataByDay(showDateStr);
					}
					
					break;
				case WEEK_RADIOBUTTON:
					String today = DateTimeUtils.getStringByDate(new Date(), "yyyy/MM/dd");
					// A result of 0 for today against the current weekEnd shows the warning and
					// leaves the week unchanged.
					int resTmp = DateTimeUtils.whoEarly(today, weekEnd, "yyyy/MM/dd");
					if (resTmp == 0) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.new_day_current_warning));
					} else {
						// The next week starts the day after weekEnd; its end is weekEnd plus
						// seven days, or today when whoEarly returns 1 for today against that
						// candidate end, so the last week can be shorter than seven days.
						String nextWeekEnd = getLastWeek(weekEnd, "yyyy/MM/dd", 7);
						int resTmp2 = DateTimeUtils.whoEarly(today, nextWeekEnd, "yyyy/MM/dd");
						if (resTmp2 == 1) {
							weekBegin = getLastWeek(weekEnd, "yyyy/MM/dd", 1);
							weekEnd = today;
						} else {
							weekBegin = getLastWeek(weekEnd, "yyyy/MM/dd", 1);
							weekEnd = getLastWeek(weekEnd, "yyyy/MM/dd", 7);
						}

						SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
						Date weekBeginDate;
						Date weekEndDate;
						try {

							weekBeginDate = df2.parse(weekBegin);
						} catch (ParseException e) {
							weekBeginDate = null;
							e.printStackTrace();
						}

						try {
							weekEndDate = df2.parse(weekEnd);
						} catch (ParseException e) {
							weekEndDate = null;
							e.printStackTrace();
						}
						monthTextView.setText(weekBegin + "--" + weekEnd);
						updateDateDataByDaytoDay(df.format(weekBeginDate), df.format(weekEndDate));
						
					}
					break;
				case MONTH_RADIOBUTTON:
					needLoad = 0;
					String todayStrTmp = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
					String lastselectMonthStr = getLastMonth(showDateStr, "yyyy-MM-dd", 1);
					// Compared by yyyy-MM only, so the day inside the month does not matter;
					// result 1 shows the warning and keeps the current month.
					int resTmp3 = DateTimeUtils.whoEarly(todayStrTmp, lastselectMonthStr, "yyyy-MM");
					if (resTmp3 == 1) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.new_month_current_warning));
					} else {
						showDateStr = lastselectMonthStr;
						String showDateStrTmp = showDateStr.substring(0, 7);
						monthTextView.setText(showDateStrTmp);
						isTodayflag = isCurMonth(showDateStr);
						updateDateDataByMonth(showDateStr);
					}
					
					break;
				}
			}

		});

		// 设置日期选择点击事件
		monthTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String[] tmpStr = showDateStr.split("-");
				// Calendar months count from 0, hence the minus one before seeding the picker. The
				// day part is cut at a space because month mode may have appended a time to
				// showDateStr.
				int year = (Integer.parseInt(tmpStr[0]));
				int month = (Integer.parseInt(tmpStr[1]) - 1);
				// 月报模式下showDateStr可能带有时间部分，只取日期
				int day = (Integer.parseInt(tmpStr[2].split(" ")[0]));
				switch (dateType) {
				case DAY_RADIOBUTTON:

					new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int mDay, int mhour, int mEnd) {
							// The picker gives an unpadded yyyy-M-d string; a result of 2 from
							// whoEarly against today shows a toast and keeps the old date,
							// otherwise it is normalized to yyyy-MM-dd.
							String showDateStrMonth = year + "-" + (monthOfYear + 1) + "-" + mDay;
							int cmp = DateTimeUtils.whoEarly(showDateStrMonth, DateTimeUtils.getStringByDate(new Date(), "yyyy-M-d"), "yyyy-MM-dd");
							if (cmp == 2) {
								AbToastUtil.showToast(mContext, mContext.getString(R.string.late_than_now_warning));
								return;
							} else {
								needLoad = 0;
								showDateStr = DateTimeUtils.getStringByString(showDateStrMonth, "yyyy-M-d", "yyyy-MM-dd");
								monthTextView.setText(showDateStr);
								updateDateDataByDay(showDateStr);
							}
							
						}
					}, year, month, day, 1, true, 0, 0, "选择日期").myShow();
					break;
				case MONTH_RADIOBUTTON:
					new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int mDay, int mHour, int mEnd) {
							String showDateStrMonth = year + "-" + (monthOfYear + 1) + "-" + mDay;
							int cmp = DateTimeUtils.whoEarly(showDateStrMonth, DateTimeUtils.getStringByDate(new Date(), "yyyy-M-d"), "yyyy-MM-dd");
							if (cmp == 2) {
								AbToastUtil.showToast(mContext, mContext.getString(R.string.late_than_now_warning));
								return;
							} else {
								needLoad = 0;
								showDateStr = DateTimeUtils.getStringByString(showDateStrMonth, "yyyy-M-d", "yyyy-MM-dd");
								String showDateStrTmp = showDateStr.substring(0, 7);
								// Adds mHour and mEnd as a time suffix; later parsing with
								// yyyy-MM-dd reads only the leading date, so previous/next month
								// drops this suffix.
								showDateStr += " " + mHour + ":" + mEnd + ":" + "00";
								monthTextView.setText(showDateStrTmp);
								isTodayflag = isCurMonth(showDateStr);
								updateDateDataByMonth(showDateStr);
							}
						
						}
					}, year, month, day, 3, false, 0, 0, "选择日期").myShow();
					break;
				}
			}
		});

		// Records the text before each change and compares it afterwards; only a real difference
		// moves needLoad from 0 to 1, and a value already at 1 stays there.
		monthTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!beforeMonthStr.equals(s.toString())) {
					if (needLoad == 0)
						needLoad = 1;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeMonthStr = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Parses date with pattern, shifts it by offset days and formats it back in the same pattern;
	 * adding to DAY_OF_WEEK moves whole days, so offset 7 is one week.
	 */
	public String getLastWeek(String date, String pattern, int offset) {
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
		Date time1;
		try {
			time1 = df.parse(date);
		} catch (ParseException e) {
			time1 = null;
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time1);
		calendar.add(Calendar.DAY_OF_WEEK, offset);
		return df.format(calendar.getTime());
	}

	/**
	 * Same parse, shift and format steps as getLastWeek, with offset counted in calendar days.
	 */
	public String getLastDay(String date, String pattern, int offset) {
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
		Date time1;
		try {
			time1 = df.parse(date);
		} catch (ParseException e) {
			time1 = null;
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time1);
		calendar.add(Calendar.DATE, offset);
		return df.format(calendar.getTime());
	}
	/**
	 * Shifts by offset months; a trailing time after the date is ignored by parse and absent from
	 * the result.
	 */
	public String getLastMonth(String date, String pattern, int offset) {
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
		Date time1;
		try {
			time1 = df.parse(date);
		} catch (ParseException e) {
			time1 = null;
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time1);
		calendar.add(Calendar.MONTH, offset);
		return df.format(calendar.getTime());
	}


	/**
	 * 检测数值是否在合理范围内
	 */
	private int checkValid(int checkVal) {
		// Clamps into 0 to 999: 1200 gives 999, -5 gives 0, and 500 is returned unchanged.
		int clampedValue = checkVal;
		if (checkVal > 999) {
			clampedValue = 999;
		} else if (checkVal < 0) {
			clampedValue = 0;
		}
		return clampedValue;
	}

	

	/**
	 * 获取每个月的天数
	 */
	private int getMonthDateNum(int year, int month) {
		// clear() removes the current day and time so only year and month decide the result;
		// February of a leap year gives 29.
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, year);
		// 月份是从1月开始排列的
		time.set(Calendar.MONTH, month - 1);
		return time.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	// 更改日报
	private void updateDateDataByDay(String showDateStr) {
		// Builds a whole-day range from 00:00:00 to 23:59:59 for the yyyy-MM-dd day given.
		String sEventTime = showDateStr + " 00:00:00";
		String eEventTime = showDateStr + " 23:59:59";
		
		
	}

	// 更改周报
	private void updateDateDataByDaytoDay(String sEventTime, String eEventTime) {
		// Extends the two yyyy-MM-dd bounds to cover both end days fully.
		sEventTime = sEventTime + " 00:00:00";
		eEventTime = eEventTime + " 23:59:59";

		
	}

	// 更改月报
	private void updateDateDataByMonth(String showDateStr) {

		// Reads year and month from fixed positions, so showDateStr must begin with yyyy-MM; any
		// time suffix is ignored.
		String yearStr = showDateStr.substring(0, 4);
		String monthStr = showDateStr.substring(5, 7);

		int yearVal = Integer.valueOf(yearStr);
		int monthVal = Integer.valueOf(monthStr);

		// The month's last day closes the range: February of a leap year yields yyyy-02-01
		// 00:00:00 to yyyy-02-29 23:59:59.
		int dayVal = getMonthDateNum(yearVal, monthVal);

		String dayStr;
		if (dayVal < 10) {
			dayStr = "0" + Integer.toString(dayVal);
		} else {
			dayStr = Integer.toString(dayVal);
		}
		String dateYearMonthStr = showDateStr.substring(0, 7);

		String sEventTime = dateYearMonthStr + "-" + "01" + " 00:00:00";
		String eEventTime = dateYearMonthStr + "-" + dayStr + " 23:59:59";

		
		perMonthdayNum = dayVal;

	}

	// 判断是否为本月
	private boolean isCurMonth(String dateStr) {
		// Adds one month to dateStr and compares it with today at yyyy-MM level; when whoEarly
		// returns 1 it also stores the day of dateStr in dayNow and returns true, otherwise false.
		boolean res = true;
		String todayStr = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
		String lastMonthStr = getLastMonth(dateStr, "yyyy-MM-dd", 1);
		int tmp = DateTimeUtils.whoEarly(todayStr, lastMonthStr, "yyyy-MM");
		if (tmp == 1) {
			String dayStr = dateStr.substring(8, 10);
			dayNow = Integer.valueOf(dayStr);
		} else {
			res = false;
		}
		return res;
	}

	/**
	 * Resets the period to the one containing today each time a mode button is pressed, discarding
	 * any earlier navigation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dayRB:
			dateType = DAY_RADIOBUTTON;

			showDateStr = AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0);
			monthTextView.setText(showDateStr);
			isTodayflag = isCurMonth(showDateStr);

			dayRB.setChecked(true);
			updateDateDataByDay(showDateStr);
			break;
		case R.id.weekRB:
			dateType = WEEK_RADIOBUTTON;
			Calendar mCalendar = Calendar.getInstance();
			dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
			// 转换为周一为1、周日为7
			if (dayOfWeek == 1) {
				// Calendar gives Sunday as 1 and Monday as 2, so Sunday maps to 7 and the rest
				// shift down by one; a Wednesday (4) becomes 3.
				dayOfWeek = 7;
			} else {
				dayOfWeek = dayOfWeek - 1;
			}
			Date dt = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
			weekEnd = sf.format(dt);
			mCalendar.setTime(dt);
			// Steps back dayOfWeek - 1 days, so the week starts on Monday and ends today; on a
			// Wednesday this goes back two days.
			mCalendar.add(Calendar.DAY_OF_WEEK, -(dayOfWeek - 1));
			Date weekBeginDate = mCalendar.getTime();
			weekBegin = sf.format(weekBeginDate);
			monthTextView.setText(weekBegin + "--" + weekEnd);
			weekRB.setChecked(true);
			updateDateDataByDaytoDay(df.format(weekBeginDate), df.format(dt));
		break;
		case R.id.monthRB:
			// Shows only yyyy-MM while showDateStr holds today's full date.
			dateType = MONTH_RADIOBUTTON;
			showDateStr = AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0);
			String showDateStrTmp = showDateStr.substring(0, 7);
			monthTextView.setText(showDateStrTmp);
			isTodayflag = isCurMonth(showDateStr);
			monthRB.setChecked(true);
			updateDateDataByMonth(showDateStr);

			break;
		}
	}

}
