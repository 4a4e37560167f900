/*
 * Offers a fixed list of three refusal reasons from string resources, each with a check box. The
 * checked state lives in a boolean array indexed by position rather than in the views, so recycled
 * rows show the right state. getReasons reads that array in order.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.melsavan.icfw.R;

/**
 * The reasons a rescue worker can give for refusing a task, each with a check box. Tapping a row
 * flips its box; getReasons joins the checked reasons.
 */
public class CancleCauseSelectAdapter extends BaseAdapter {
    /**
     * The order here is both the row order and the order in which reasons appear in getReasons.
     */
    private static final int[] CAUSES = {R.string.refuse_tooFarAway, R.string.refuse_roadBlocked,
            R.string.refuse_otherRescueTask};

    private final Context mContext;
    /**
     * One flag per reason, all false at start, kept for the adapter's whole life.
     */
    private final boolean[] mSelected = new boolean[CAUSES.length];

    public CancleCauseSelectAdapter(Context context) {
        mContext = context;
    }

    /** The checked reasons in list order, joined with "、"; "" when none is checked. */
    public String getReasons() {
        // A separator goes in only after something has been written, so there is never a leading
        // or trailing "、". For example, with the first and third reasons checked, the result is
        // the first text, then "、", then the third text.
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < CAUSES.length; i++) {
            if (mSelected[i]) {
                if (buffer.length() != 0) {
                    buffer.append("、");
                }
                buffer.append(mContext.getString(CAUSES[i]));
            }
        }
        return buffer.toString();
    }

    @Override
    public int getCount() {
        return CAUSES.length;
    }

    @Override
    public Object getItem(int position) {
        return mContext.getString(CAUSES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_cancle_cause_adapter_item, parent, false);
        }
        final CheckBox check = ItemViews.check(convertView, R.id.selected_ck);
        // The int overload of setText takes this as a string resource id.
        ItemViews.text(convertView, R.id.valueText).setText(CAUSES[position]);
        check.setChecked(mSelected[position]);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row flips the stored flag and then sets the box to match.
                mSelected[position] = !mSelected[position];
                check.setChecked(mSelected[position]);
            }
        };
        convertView.setOnClickListener(toggle);
        // A direct tap on the box has already toggled it, so the flag copies the box's new state
        // instead of flipping a second time.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected[position] = check.isChecked();
            }
        });
        return convertView;
    }
}
