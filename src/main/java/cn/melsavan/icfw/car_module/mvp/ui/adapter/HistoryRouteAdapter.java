/*
 * Binds trip-history records to rows of a ListView, one CarTrackData per row. getView builds a
 * ViewClass holder once for each inflated row, including six BadgeViews keyed by the action types
 * in arrays. The private setData overload then fills every text and badge from the record. A
 * missing text value becomes "--" followed by its unit, and the score, fuel, speed, cost, mileage
 * and badge views are filled only when the record's pattern-matching flag equals "1". Because rows
 * are recycled, every branch sets or clears each of these views, so nothing from an earlier record
 * is left showing.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.ui.BadgeView;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryRouteAdapter extends BaseAdapter {

    /**
     * Replaced as a whole by setData(List); a null list is allowed and counts as zero rows in
     * getCount.
     */
    private List<CarTrackData> mList;
    // driving action types, one per map icon
    private final static int[] arrays = {3, 2, 7, 5, 9, 4};

    public HistoryRouteAdapter(List<CarTrackData> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CarTrackData getItem(int position) {
        // Position must lie in 0..getCount()-1; only a null list gives null here.
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewClass viewHolder = null;
        // A null convertView means a new row, so it is inflated and its views are cached in a new
        // holder stored as the row's tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_route_list_item, null);
            viewHolder = new ViewClass();
            viewHolder.HisStartTime = convertView.findViewById(R.id.tv_hisstarttime);
            viewHolder.HisEndTime = convertView.findViewById(R.id.tv_hisendtime);
            viewHolder.HisStartPlace = convertView.findViewById(R.id.tv_hisstartplace);
            viewHolder.HisEndPlace = convertView.findViewById(R.id.tv_hisendplace);
            viewHolder.tv_parkduration = convertView.findViewById(R.id.tv_parking_duration);
            viewHolder.tv_drive_score = convertView.findViewById(R.id.tv_drive_score);
            viewHolder.tv_avg_oil = convertView.findViewById(R.id.tv_avg_oil);
            viewHolder.tv_mileage = convertView.findViewById(R.id.tv_mileage);
            viewHolder.tv_totaloil = convertView.findViewById(R.id.tv_totaloil);
            viewHolder.tv_totaltime = convertView.findViewById(R.id.tv_totaltime);
            viewHolder.tv_avg_speed = convertView.findViewById(R.id.tv_avgspeed);
            viewHolder.tv_coast = convertView.findViewById(R.id.tv_coast);


            // The i-th icon pairs with arrays[i], so icon_map_1 belongs to action type 3 and
            // icon_map_6 to action type 4.
            ImageView mapIcon[] = new ImageView[6];
            mapIcon[0] = convertView.findViewById(R.id.icon_map_1);
            mapIcon[1] = convertView.findViewById(R.id.icon_map_2);
            mapIcon[2] = convertView.findViewById(R.id.icon_map_3);
            mapIcon[3] = convertView.findViewById(R.id.icon_map_4);
            mapIcon[4] = convertView.findViewById(R.id.icon_map_5);
            mapIcon[5] = convertView.findViewById(R.id.icon_map_6);

            // Every badge uses the same circle background; keeping one entry per icon lets the
            // loop index all three arrays together.
            int[] badgeBackgroundResIds = new int[6];
            badgeBackgroundResIds[0] = R.drawable.icon_circle3;
            badgeBackgroundResIds[1] = R.drawable.icon_circle3;
            badgeBackgroundResIds[2] = R.drawable.icon_circle3;
            badgeBackgroundResIds[3] = R.drawable.icon_circle3;
            badgeBackgroundResIds[4] = R.drawable.icon_circle3;
            badgeBackgroundResIds[5] = R.drawable.icon_circle3;

            // The maps are filled only when all three arrays have the same length, six here, so
            // each action type gets exactly one icon and one badge.
            if (arrays.length == mapIcon.length &&
                    badgeBackgroundResIds.length == mapIcon.length) {
                for (int i = 0; i < arrays.length; i++) {
                    int actionType = arrays[i];
                    ImageView targetView = mapIcon[i];
                    // The icon's tag carries the row position, so code reading the icon can tell
                    // which row it sits in.
                    targetView.setTag(position);
                    viewHolder.drivingActionTypeImageViewMap.put(actionType, targetView);
                    // Each badge is 16dp square with 9sp text and sits at its icon's top-end
                    // corner. It starts hidden with a placeholder count of 9 until setData sets
                    // the real count.
                    BadgeView badgeView = new BadgeView(parent.getContext());
                    badgeView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(16), DensityUtil.dip2px(16)));
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    badgeView.setBadgeCount(9);
                    badgeView.setTextColor(parent.getContext().getResources().getColor(R.color.body));
                    badgeView.setBackgroundResource(badgeBackgroundResIds[i]);
                    badgeView.setTargetView(targetView);
                    badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView.setVisibility(View.GONE);
                    viewHolder.drivingActionTypeBadgeViewMap.put(actionType, badgeView);
                }
            }
            // Storing the holder as the tag is what lets the else branch recover it for a recycled
            // row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewClass) convertView.getTag();
            // A recycled row may now stand for a different position, so each icon's tag is
            // refreshed to it.
            for (int i = 0; i < arrays.length; i++) {
                ImageView targetView = viewHolder.drivingActionTypeImageViewMap.get(arrays[i]);
                targetView.setTag(position);
            }
        }
        // getCount returned a size for this call, so mList is non-null here.
        CarTrackData carTrackData = mList.get(position);
        setData(viewHolder, carTrackData);
        return convertView;
    }


    /**
     * Replaces the whole list and notifies the ListView, which then redraws rows through getView.
     */
    public void setData(List<CarTrackData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends units to info, or to "--" when info is null or empty; for example a null score gives
     * "--分", and "12.5" with "L" gives "12.5L".
     */
    private void setDispinfo(TextView tv, String info, String units) {
        if (TextUtils.isEmpty(info)) {
            info = "--";
        }
        tv.setText(info + units);
    }

    /**
     * Like setDispinfo, except that a mileage of exactly "0" is shown as the lesseThanOne string
     * resource plus the unit; other non-empty values, including "0.0", are shown as given.
     */
    private void setMileDispinfo(TextView tv, String mileValue, String unit) {
        if (!TextUtils.isEmpty(mileValue)) {
            if (mileValue.equals("0")) {
                mileValue = ProjectionApplication.getInstance().getString(R.string.lesseThanOne);
            }
        } else {
            mileValue = "--";
        }
        tv.setText(mileValue + unit);
    }

    /**
     * Puts the label before the value rather than after it: label "停留" with stop time "15" gives
     * "停留15", and an empty time gives the label followed by "--".
     */
    private void setStopTime(TextView tv, String stopTime, String order) {
        if (TextUtils.isEmpty(stopTime)) {
            stopTime = "--";
        }
        tv.setText(order + stopTime);
    }


    /**
     * Holds one row's views; the two maps share the action types in arrays as keys, so each type's
     * icon and badge are looked up together.
     */
    private static class ViewClass {
        TextView HisStartTime, HisEndTime, HisStartPlace, HisEndPlace;
        TextView tv_parkduration, tv_drive_score, tv_avg_oil, tv_mileage,
                tv_totaloil, tv_totaltime, tv_avg_speed, tv_coast;
        Map<Integer, ImageView> drivingActionTypeImageViewMap = new HashMap<>();
        Map<Integer, BadgeView> drivingActionTypeBadgeViewMap = new HashMap<>();
    }

    /**
     * Start and end times are reformatted from "yyyy-MM-dd HH:mm:ss" to "HH:mm", and "--" is shown
     * if that conversion returns null or empty. Addresses, stop time and total time are shown for
     * every record.
     */
    private void setData(ViewClass viewHolder, CarTrackData listItem) {
        setDispinfo(viewHolder.HisStartTime, DateTimeUtils.getStringByString(listItem.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"), "");
        setDispinfo(viewHolder.HisEndTime, DateTimeUtils.getStringByString(listItem.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"), "");
        setDispinfo(viewHolder.HisStartPlace, listItem.getBeginAddress(), "");
        setDispinfo(viewHolder.HisEndPlace, listItem.getEndAddress(), "");
        setStopTime(viewHolder.tv_parkduration, listItem.getStopTime(), "停留");
        setDispinfo(viewHolder.tv_totaltime, listItem.getTotalTime(), "h");
        // Only records whose flag equals "1" get their driving metrics; every other record gets
        // "--" in each metric field.
        if (listItem.getPatternMatching().equals("1")) {
            setDispinfo(viewHolder.tv_drive_score, listItem.getScore(), "分");
            setDispinfo(viewHolder.tv_avg_oil, listItem.getAvgOil(), "L");
            setDispinfo(viewHolder.tv_totaloil, listItem.getTotalOil(), "L");
            setDispinfo(viewHolder.tv_avg_speed, listItem.getAvgSpeed(), "km/h");
            setDispinfo(viewHolder.tv_coast, listItem.getOilCost(), "元");
            setMileDispinfo(viewHolder.tv_mileage, listItem.getMileage(), "km");

            Map<Integer, Integer> drivingActionMap = listItem.getDrivingActionMap();

            for (int i = 0; i < arrays.length; i++) {
                int actionType = arrays[i];
                final ImageView imageView = viewHolder.drivingActionTypeImageViewMap.get(actionType);
                BadgeView badgeView = viewHolder.drivingActionTypeBadgeViewMap.get(actionType);
                int mapSize;
                // A null map, or an action type missing from it, counts as zero.
                if (drivingActionMap != null && drivingActionMap.get(actionType) != null) {
                    mapSize = (drivingActionMap.get(actionType));

                } else {
                    mapSize = 0;

                }
                // Example: a map of {3=2} selects the first icon and shows badge 2 on it, while
                // the other five icons are deselected and their badges hidden.
                if (mapSize > 0) {
                    imageView.setSelected(true);
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setBadgeCount(mapSize);
                } else {
                    badgeView.setVisibility(View.GONE);
                    imageView.setSelected(false);
                }
            }
        } else {
            // Mileage also passes through setMileDispinfo, so "--" becomes "--km".
            setDispinfo(viewHolder.tv_drive_score, "--", "分");
            setDispinfo(viewHolder.tv_avg_oil, "--", "L");
            setDispinfo(viewHolder.tv_totaloil, "--", "L");
            setDispinfo(viewHolder.tv_avg_speed, "--", "km/h");
            setDispinfo(viewHolder.tv_coast, "--", "元");
            setMileDispinfo(viewHolder.tv_mileage, "--", "km");
            // Badges are hidden here as well, because a recycled row may still show badges from a
            // previous record.
            for (int i = 0; i < arrays.length; i++) {
                final ImageView imageView = viewHolder.drivingActionTypeImageViewMap.get(arrays[i]);
                BadgeView badgeView = viewHolder.drivingActionTypeBadgeViewMap.get(arrays[i]);
                badgeView.setVisibility(View.GONE);
                imageView.setSelected(false);
            }
        }
    }
}
