/*
 * Turns maintenance entries into rows built in code, with a date column and a mileage column. For
 * StickyListHeaders it also supplies month headers, each keyed by the hash of the entry's
 * "yyyy-MM" text. Row taps build an intent for the detail screen and hand it to the listener,
 * which decides how to start it. The list is never null.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarAccountBookDetailActivity;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The car account book: one row per maintenance entry (date and mileage), under sticky headers
 * that group the entries by month ("yyyy-MM" of the happen date). Tapping a row asks the listener
 * to open the entry's detail page.
 */
public class CarAccountBookAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context mContext;
    /**
     * Pixel width used to size the date column; zero or less falls back to wrap content.
     */
    private final int mScreenWidth;
    /**
     * Never null: the constructor keeps this empty list when given null, and setData swaps null
     * for a new empty list.
     */
    private List<CarMaintainData> mList = new ArrayList<CarMaintainData>();
    private CarAccountBookClick mListener;

    public interface CarAccountBookClick {
        void OnCarAccountBookClick(Intent intent);
    }

    public CarAccountBookAdapter(Context context, List<CarMaintainData> list, int screenWidth) {
        mContext = context;
        mScreenWidth = screenWidth;
        if (list != null) {
            mList = list;
        }
    }

    public void setData(List<CarMaintainData> list) {
        mList = list != null ? list : new ArrayList<CarMaintainData>();
        notifyDataSetChanged();
    }

    public void setListenser(CarAccountBookClick listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // 12dp in pixels on each side; at density 2.0 that is 24 px.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.date = new TextView(mContext);
            holder.range = new TextView(mContext);
            // With a width of 1080 the date column is 360 px wide.
            row.addView(holder.date, new LinearLayout.LayoutParams(mScreenWidth > 0 ? mScreenWidth / 3
                    : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Zero width with weight 1 lets the mileage fill what the date column leaves.
            row.addView(holder.range, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final CarMaintainData data = mList.get(position);
        holder.date.setText(data.getHappenDate());
        // A null or empty mileage shows nothing; otherwise "km" is appended, so "12000" becomes
        // "12000km".
        holder.range.setText(TextUtils.isEmpty(data.getDrivingRange()) ? "" : data.getDrivingRange() + "km");
        // Rebound on each bind so a recycled row opens the entry it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // With no listener set, a tap does nothing; the entry travels in the intent
                    // under "data".
                    Intent intent = new Intent(mContext, CarAccountBookDetailActivity.class);
                    intent.putExtra("data", data);
                    mListener.OnCarAccountBookClick(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Takes the first seven characters, the year and month of a "yyyy-MM-dd" date. Shorter strings
     * are kept whole and null becomes "".
     */
    private static String monthOf(CarMaintainData data) {
        String date = data.getHappenDate();
        if (date == null) {
            return "";
        }
        return date.length() >= 7 ? date.substring(0, 7) : date;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_account_book_head_item, parent, false);
        }
        // The header shows the month of the entry at this position.
        ItemViews.text(convertView, R.id.account_book_date_tv).setText(monthOf(mList.get(position)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same month text get the same id, and StickyListHeaders starts a new header
        // where the id changes. Entries of one month therefore share a header only when they sit
        // next to each other in the list.
        return monthOf(mList.get(position)).hashCode();
    }

    private static class Holder {
        TextView date;
        TextView range;
    }
}
