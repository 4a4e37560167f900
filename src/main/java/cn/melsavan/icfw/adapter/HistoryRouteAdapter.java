/*
 * Fills a list of recorded car trips: each row shows start and end times and places, stop time and
 * total time, and, for trips whose pattern-matching flag is "1", score, fuel, mileage, speed and
 * cost figures plus six driving-action icons with count badges. Rows come from a CarTrackData list
 * given at construction or through setData. getView inflates each row once and caches its views in
 * a ViewClass holder stored as the row's tag. Tapping one of the six icons calls
 * enterCarTrackActivity with that icon's index and the row position, which opens
 * CarTrackOnMapActivity for that trip. The context is shared state: a constructor may supply it,
 * or the first getView takes it from the list's parent, and the activity launch depends on it.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarTrackOnMapActivity;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.ui.BadgeView;
import cn.melsavan.icfw.utils.DateTimeUtils;

import java.util.List;

public class HistoryRouteAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<CarTrackData> historyList;
	private Context mContext;
	/**
	 * Holder for one row's views, stored as the row view's tag so a recycled row skips
	 * findViewById and badge setup; icons and badges pair by number, so icon n carries badge bv n.
	 */
	static class ViewClass {
		TextView HisStartTime;
		TextView HisEndTime;
		TextView Hisdistance;
		TextView Histime;
		TextView HisStartPlace;
		TextView HisEndPlace;
		ImageView iv_icon_map_1;
		ImageView iv_icon_map_2;
		ImageView iv_icon_map_3;
		ImageView iv_icon_map_4;
		ImageView iv_icon_map_5;
		ImageView iv_icon_map_6;
		TextView tv_drive_score;
		TextView tv_avg_oil;
		TextView tv_mileage;
		TextView tv_totaloil;
		TextView tv_totaltime;
		TextView tv_avg_speed;
		TextView tv_coast;
		TextView tv_parkduration;
		BadgeView bv1;
		BadgeView bv2;
		BadgeView bv3;
		BadgeView bv4;
		BadgeView bv5;
		BadgeView bv6;
	}

	/**
	 * Keeps only the context; the three strings are not stored, so rows must be supplied later
	 * through setData before the list draws any row.
	 */
	public HistoryRouteAdapter(Context context, String StartTime, String EndTime,
                               String Distance) {
		mContext = context;
	}
	/**
	 * With only a context, getCount is 0 until setData is called, so the list asks for no rows.
	 */
	public HistoryRouteAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Starts with the given rows; the context is taken from the list view when rows are drawn.
	 */
	public HistoryRouteAdapter(List<CarTrackData> list) {
		historyList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter built without rows shows nothing instead of
		// failing.
		return historyList != null ? historyList.size() : 0;
	}

	@Override
	public CarTrackData getItem(int position) {
		return historyList != null ? historyList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift whenever setData replaces or reorders
		// the rows.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Set once from the list's parent when no constructor supplied a context; later calls and
		// enterCarTrackActivity reuse it.
		if (mContext == null) {
			mContext = parent.getContext();
		}
		listContainer = LayoutInflater.from(mContext);
		final ViewClass vc;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// the holder, click listeners and badges are built once for this view.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.history_route_list_item, null);
			vc = new ViewClass();
			vc.HisStartTime = (TextView) convertView.findViewById(R.id.tv_hisstarttime);
			vc.HisEndTime = (TextView) convertView.findViewById(R.id.tv_hisendtime);
			vc.HisStartPlace = (TextView) convertView.findViewById(R.id.tv_hisstartplace);
			vc.HisEndPlace = (TextView) convertView.findViewById(R.id.tv_hisendplace);
			vc.iv_icon_map_1 = (ImageView) convertView.findViewById(R.id.icon_map_1);
			vc.tv_parkduration = (TextView) convertView.findViewById(R.id.tv_parking_duration);
			// Each icon's tag holds the row position; the listener reads the tag at click time
			// instead of the captured position, because the same view is later rebound to other
			// rows.
			vc.iv_icon_map_1.setTag(Integer.valueOf(position));
			vc.iv_icon_map_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) vc.iv_icon_map_1.getTag();
					enterCarTrackActivity(0, position);
				}
			});
			vc.iv_icon_map_2 = (ImageView) convertView.findViewById(R.id.icon_map_2);
			vc.iv_icon_map_2.setTag(Integer.valueOf(position));
			vc.iv_icon_map_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) vc.iv_icon_map_2.getTag();
					enterCarTrackActivity(1, position);
				}
			});
			vc.iv_icon_map_3 = (ImageView) convertView.findViewById(R.id.icon_map_3);
			vc.iv_icon_map_3.setTag(Integer.valueOf(position));
			vc.iv_icon_map_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) vc.iv_icon_map_3.getTag();
					enterCarTrackActivity(2, position);
				}
			});
			vc.iv_icon_map_4 = (ImageView) convertView.findViewById(R.id.icon_map_4);
			vc.iv_icon_map_4.setTag(Integer.valueOf(position));
			vc.iv_icon_map_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) vc.iv_icon_map_4.getTag();
					enterCarTrackActivity(3, position);
				}
			});
			vc.iv_icon_map_5 = (ImageView) convertView.findViewById(R.id.icon_map_5);
			vc.iv_icon_map_5.setTag(Integer.valueOf(position));
			vc.iv_icon_map_5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) vc.iv_icon_map_5.getTag();
					enterCarTrackActivity(4, position);
				}
			});
			vc.iv_icon_map_6 = (ImageView) convertView.findViewById(R.id.icon_map_6);
			vc.iv_icon_map_6.setTag(Integer.valueOf(position));
			vc.iv_icon_map_6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) vc.iv_icon_map_6.getTag();
					enterCarTrackActivity(5, position);
				}
			});
			vc.tv_drive_score = (TextView) convertView.findViewById(R.id.tv_drive_score);
			vc.tv_avg_oil = (TextView) convertView.findViewById(R.id.tv_avg_oil);
			vc.tv_mileage = (TextView) convertView.findViewById(R.id.tv_mileage);
			vc.tv_totaloil = (TextView) convertView.findViewById(R.id.tv_totaloil);
			vc.tv_totaltime = (TextView) convertView.findViewById(R.id.tv_totaltime);
			vc.tv_avg_speed = (TextView) convertView.findViewById(R.id.tv_avgspeed);
			vc.tv_coast = (TextView) convertView.findViewById(R.id.tv_coast);

			// Each badge is attached to the top-right corner of its icon and starts hidden; it is
			// shown below only when the trip has a positive count for the matching action code.
			// The six badges differ only in background drawable and target icon.
			vc.bv1 = new BadgeView(mContext);
			vc.bv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			vc.bv1.setBadgeCount(9);
			vc.bv1.setTextColor(mContext.getResources().getColor(R.color.body));
			vc.bv1.setBackgroundResource(R.drawable.icon_circle1);
			vc.bv1.setTargetView(vc.iv_icon_map_1);
			vc.bv1.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
			vc.bv1.setVisibility(View.GONE);

			vc.bv2 = new BadgeView(mContext);
			vc.bv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			vc.bv2.setBadgeCount(9);
			vc.bv2.setTextColor(mContext.getResources().getColor(R.color.body));
			vc.bv2.setBackgroundResource(R.drawable.icon_circle2);
			vc.bv2.setTargetView(vc.iv_icon_map_2);
			vc.bv2.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
			vc.bv2.setVisibility(View.GONE);

			vc.bv3 = new BadgeView(mContext);
			vc.bv3.setBadgeCount(9);
			vc.bv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			vc.bv3.setTextColor(mContext.getResources().getColor(R.color.body));
			vc.bv3.setBackgroundResource(R.drawable.icon_circle3);
			vc.bv3.setTargetView(vc.iv_icon_map_3);
			vc.bv3.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
			vc.bv3.setVisibility(View.GONE);

			vc.bv4 = new BadgeView(mContext);
			vc.bv4.setBadgeCount(9);
			vc.bv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			vc.bv4.setTextColor(mContext.getResources().getColor(R.color.body));
			vc.bv4.setBackgroundResource(R.drawable.icon_circle4);
			vc.bv4.setTargetView(vc.iv_icon_map_4);
			vc.bv4.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
			vc.bv4.setVisibility(View.GONE);

			vc.bv5 = new BadgeView(mContext);
			vc.bv5.setBadgeCount(9);
			vc.bv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			vc.bv5.setTextColor(mContext.getResources().getColor(R.color.body));
			vc.bv5.setBackgroundResource(R.drawable.icon_circle5);
			vc.bv5.setTargetView(vc.iv_icon_map_5);
			vc.bv5.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
			vc.bv5.setVisibility(View.GONE);

			vc.bv6 = new BadgeView(mContext);
			vc.bv6.setBadgeCount(9);
			vc.bv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			vc.bv6.setTextColor(mContext.getResources().getColor(R.color.body));
			vc.bv6.setBackgroundResource(R.drawable.icon_circle6);
			vc.bv6.setTargetView(vc.iv_icon_map_6);
			vc.bv6.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
			vc.bv6.setVisibility(View.GONE);

			// Stored so the else branch can recover the holder when this view is recycled for
			// another row.
			convertView.setTag(vc);
		} else {
			vc = (ViewClass) convertView.getTag();
			// Rebinds every icon tag to the new position; without this, a tap on a recycled row
			// would open the trip of the row the view was first built for.
			vc.iv_icon_map_1.setTag(Integer.valueOf(position));
			vc.iv_icon_map_2.setTag(Integer.valueOf(position));
			vc.iv_icon_map_3.setTag(Integer.valueOf(position));
			vc.iv_icon_map_4.setTag(Integer.valueOf(position));
			vc.iv_icon_map_5.setTag(Integer.valueOf(position));
			vc.iv_icon_map_6.setTag(Integer.valueOf(position));
		}
		CarTrackData mCarTrackData = historyList.get(position);
		// Begin and end times are reformatted from full timestamps to hour and minute, so a clock
		// part of 08:15:30 shows as 08:15.
		final String startTime = DateTimeUtils.getStringByString(mCarTrackData.getBeginTime(),"yyyy-MM-dd HH:mm:ss","HH:mm");
		final String endTime = DateTimeUtils.getStringByString(mCarTrackData.getEndTime(),"yyyy-MM-dd HH:mm:ss","HH:mm");
		final String startAddress = mCarTrackData.getBeginAddress();
		final String endAddress =  mCarTrackData.getEndAddress();

		vc.HisStartTime.setText(startTime);
		vc.HisEndTime.setText(endTime);
		vc.HisStartPlace.setText(startAddress);
		vc.HisEndPlace.setText(endAddress);
		// Stop time is prefixed with the stayStr string resource; total time gets an h suffix, so
		// a total of 1.5 shows as 1.5h.
		vc.tv_parkduration.setText(new StringBuilder().append(mContext.getString(R.string.stayStr)).append(mCarTrackData.getStopTime()).toString());
		vc.tv_totaltime.setText(new StringBuilder().append(mCarTrackData.getTotalTime()).append("h").toString());

		// Only a flag equal to "1" fills the score, fuel, mileage, speed and cost fields and
		// evaluates the driving-action badges; any other value greys all six icons and hides their
		// badges.
		if(mCarTrackData.getPatternMatching().equals("1")) {
			// Each figure is the raw value with its unit appended: score, litres, kilometres, km/h
			// and currency.
			vc.tv_drive_score.setText(new StringBuilder().append(mCarTrackData.getScore()).append("分").toString());
			vc.tv_avg_oil.setText(new StringBuilder().append(mCarTrackData.getAvgOil()).append("L").toString());
			vc.tv_mileage.setText(new StringBuilder().append(mCarTrackData.getMileage()).append("km").toString());
			vc.tv_totaloil.setText(new StringBuilder().append(mCarTrackData.getTotalOil()).append("L").toString());
			vc.tv_avg_speed.setText(new StringBuilder().append(mCarTrackData.getAvgSpeed()).append("km/h").toString());
			vc.tv_coast.setText(new StringBuilder().append(mCarTrackData.getOilCost()).append("元").toString());
			// Keys of the driving action map are driving action type codes
			if (mCarTrackData.getDrivingActionMap().size() > 0) {

				// Icon slots map to action codes out of numeric order: icon 1 reads key 3, icon 2
				// key 2, icon 3 key 7, icon 4 key 5, icon 5 key 9 and icon 6 key 4. For example, a
				// count of 4 under key 3 shows badge 1 with 4 and swaps icon 1 to its normal
				// drawable; a count of 0 hides the badge and greys the icon.
				if (mCarTrackData.getDrivingActionMap().get(3) > 0) {
					vc.bv1.setVisibility(View.VISIBLE);
					vc.bv1.setBadgeCount(mCarTrackData.getDrivingActionMap().get(3));
					vc.iv_icon_map_1.setImageResource(R.drawable.icon1_nor);
				} else {
					vc.bv1.setVisibility(View.GONE);
					vc.iv_icon_map_1.setImageResource(R.drawable.icon1_grey);
				}

				if (mCarTrackData.getDrivingActionMap().get(2) > 0) {
					vc.bv2.setVisibility(View.VISIBLE);
					vc.bv2.setBadgeCount(mCarTrackData.getDrivingActionMap().get(2));
					vc.iv_icon_map_2.setImageResource(R.drawable.icon2_nor);
				} else {
					vc.bv2.setVisibility(View.GONE);
					vc.iv_icon_map_2.setImageResource(R.drawable.icon2_grey);
				}

				if (mCarTrackData.getDrivingActionMap().get(7) > 0) {
					vc.bv3.setVisibility(View.VISIBLE);
					vc.bv3.setBadgeCount(mCarTrackData.getDrivingActionMap().get(7));
					vc.iv_icon_map_3.setImageResource(R.drawable.icon3_nor);
				} else {
					vc.bv3.setVisibility(View.GONE);
					vc.iv_icon_map_3.setImageResource(R.drawable.icon3_grey);
				}
				if(mCarTrackData.getDrivingActionMap().get(5) > 0) {
					vc.bv4.setVisibility(View.VISIBLE);
					vc.bv4.setBadgeCount(mCarTrackData.getDrivingActionMap().get(5));
					vc.iv_icon_map_4.setImageResource(R.drawable.icon4_nor);
				} else {
					vc.bv4.setVisibility(View.GONE);
					vc.iv_icon_map_4.setImageResource(R.drawable.icon4_grey);
				}

				if (mCarTrackData.getDrivingActionMap().get(9) > 0) {
					vc.bv5.setVisibility(View.VISIBLE);
					vc.bv5.setBadgeCount(mCarTrackData.getDrivingActionMap().get(9));
					vc.iv_icon_map_5.setImageResource(R.drawable.icon5_nor);
				} else {
					vc.bv5.setVisibility(View.GONE);
					vc.iv_icon_map_5.setImageResource(R.drawable.icon5_grey);
				}

				if (mCarTrackData.getDrivingActionMap().get(4) > 0) {
					vc.bv6.setVisibility(View.VISIBLE);
					vc.bv6.setBadgeCount(mCarTrackData.getDrivingActionMap().get(4));
					vc.iv_icon_map_6.setImageResource(R.drawable.icon6_nor);
				} else {
					vc.bv6.setVisibility(View.GONE);
					vc.iv_icon_map_6.setImageResource(R.drawable.icon6_grey);
				}
			} else {
				// An empty action map greys every icon and hides every badge, which also clears
				// badges left over from a recycled row.
				vc.bv1.setVisibility(View.GONE);
				vc.iv_icon_map_1.setImageResource(R.drawable.icon1_grey);
				vc.bv2.setVisibility(View.GONE);
				vc.iv_icon_map_2.setImageResource(R.drawable.icon2_grey);
				vc.bv3.setVisibility(View.GONE);
				vc.iv_icon_map_3.setImageResource(R.drawable.icon3_grey);
				vc.bv4.setVisibility(View.GONE);
				vc.iv_icon_map_4.setImageResource(R.drawable.icon4_grey);
				vc.bv5.setVisibility(View.GONE);
				vc.iv_icon_map_5.setImageResource(R.drawable.icon5_grey);
				vc.bv6.setVisibility(View.GONE);
				vc.iv_icon_map_6.setImageResource(R.drawable.icon6_grey);
			}
		}else{
			// This is the same reset as the empty-map case, so a recycled row from a matched trip
			// does not keep its badges.
			vc.bv1.setVisibility(View.GONE);
			vc.iv_icon_map_1.setImageResource(R.drawable.icon1_grey);
			vc.bv2.setVisibility(View.GONE);
			vc.iv_icon_map_2.setImageResource(R.drawable.icon2_grey);
			vc.bv3.setVisibility(View.GONE);
			vc.iv_icon_map_3.setImageResource(R.drawable.icon3_grey);
			vc.bv4.setVisibility(View.GONE);
			vc.iv_icon_map_4.setImageResource(R.drawable.icon4_grey);
			vc.bv5.setVisibility(View.GONE);
			vc.iv_icon_map_5.setImageResource(R.drawable.icon5_grey);
			vc.bv6.setVisibility(View.GONE);
			vc.iv_icon_map_6.setImageResource(R.drawable.icon6_grey);
		}
		return convertView;
	}

	/**
	 * Replaces the list reference and tells the attached list to redraw, which calls getCount and
	 * getView again for the new rows.
	 */
	public void setData(List< CarTrackData> list) {
		historyList = list;
		notifyDataSetChanged();
	}
	/**
	 * type is the icon index 0 to 5 from the click listeners and position is the row; the trip is
	 * fetched through getItem. mContext is non-null here because clicks only come from rows built
	 * by getView, which sets it.
	 */
	public void enterCarTrackActivity(int type,int position){
		Log.d(getClass().toString(), "enterCarTrackActivity  position= " + position);
		Intent intent = new Intent(mContext, CarTrackOnMapActivity.class);
		intent.putExtra("PatternMatching",getItem(position).getPatternMatching());
		// The extra named position carries the icon index, not the row; the row reaches the map
		// screen as the carTrackData extra, and the type extra marks the launch as icontrack.
		intent.putExtra("position",type);
		intent.putExtra("type","icontrack");
		intent.putExtra("carTrackData",getItem(position));
		mContext.startActivity(intent);
	}


}
