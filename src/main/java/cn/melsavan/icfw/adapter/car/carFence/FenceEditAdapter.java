/*
 * Backs a list of fence edit rows from a list of display records, drawing each row as one of three
 * kinds by the record's type: an on/off switch row, a delete button row, or a row with title,
 * subtitle and arrow. A Holder is built once per inflated row, kept in the row's tag, and
 * registered as its click and slide listener. Each bind stores the current record in the holder,
 * so later taps and slides act on that record. Every user action is reported by calling the
 * record's own action with the record.
 */
package cn.melsavan.icfw.adapter.car.carFence;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceDispLayData;
import cn.melsavan.icfw.ui.SlideSwitch;

import java.util.List;

import utils.LogUtils;

public class FenceEditAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports an empty list; updateData replaces the reference
     * rather than copying it.
     */
    private List<FenceDispLayData> mFenceDatas;

    public FenceEditAdapter(List<FenceDispLayData> fenceDatas) {
        mFenceDatas = fenceDatas;
    }

    /**
     * Swapping the list alone would not redraw, so notifyDataSetChanged makes the view ask again
     * for count and rows.
     */
    public void updateData(List<FenceDispLayData> fenceDatas) {
        mFenceDatas = fenceDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFenceDatas != null ? mFenceDatas.size() : 0;
    }

    @Override
    public FenceDispLayData getItem(int position) {
        // No bounds check; positions are expected to stay below getCount.
        return mFenceDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are inflated once and then reused through the tag, so listeners are attached only
        // here.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.fence_edit_list_item, parent, false);
            holder.titleView = (TextView)convertView.findViewById(R.id.titileView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.rightArrow);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.swithcView = (SlideSwitch) convertView.findViewById(R.id.switchView);
            holder.deleteBtn = (Button) convertView.findViewById(R.id.deleteFence);
            // The holder reads mHolderData when an event fires, so a reused row reports the record
            // it was last bound to.
            holder.deleteBtn.setOnClickListener(holder);
            holder.swithcView.setSlideListener(holder);
            convertView.setOnClickListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.displayInfo(convertView, holder, getItem(position));
        return convertView;
    }

    class Holder implements View.OnClickListener, SlideSwitch.SlideListener {
        public TextView titleView;
        public ImageView imageView;
        public TextView subtitleView;
        public SlideSwitch swithcView;
        public Button deleteBtn;
        /**
         * Replaced on every bind; open, close and onClick all act on this record.
         */
        private FenceDispLayData mHolderData;

        public void displayInfo(final View convertView, Holder holder, final FenceDispLayData data) {
            mHolderData = data;
            // The default case swaps in its own row listener, so this reset stops a reused row
            // from firing an earlier record's action.
            convertView.setOnClickListener(holder);

            switch (data.type) {
                case FenceSwitch:
                    holder.deleteBtn.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.swithcView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(data.title);
                    // Only the exact value "0" shows the switch off; any other value, such as "1",
                    // shows it on.
                    if (data.subTitle.equals("0")) {
                        holder.swithcView.update(false);
                        holder.subtitleView.setText(R.string.switchOff);
                    } else {
                        holder.swithcView.update(true);
                        holder.subtitleView.setText(R.string.switchOn);
                    }
                    break;
                case DeleteFence:
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                    holder.titleView.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.swithcView.setVisibility(View.GONE);
                    holder.titleView.setText(data.title);
                    break;
                default:
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.swithcView.setVisibility(View.GONE);
                    holder.deleteBtn.setVisibility(View.GONE);
                    holder.titleView.setText(data.title);
                    holder.subtitleView.setText(data.subTitle);
                    // For plain rows a tap goes straight to the action, since the holder's onClick
                    // forwards only delete rows.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            data.action.onClick(data);
                        }
                    });
                    break;
            }
        }

        @Override
        public void open() {
            // Sliding stores "1" or "0" in the record's subtitle, matching the check in
            // displayInfo, and then reports the record; other row types ignore slides.
            if (mHolderData.type == FenceCommonDataDefine.FenceEditType.FenceSwitch) {
                mHolderData.subTitle = "1";
                mHolderData.action.onClick(mHolderData);
            }
        }

        @Override
        public void close() {
            if (mHolderData.type == FenceCommonDataDefine.FenceEditType.FenceSwitch) {
                mHolderData.subTitle = "0";
                mHolderData.action.onClick(mHolderData);
            }
        }

        @Override
        public void onClick(View v) {
            LogUtils.d("FenceEditAdapter", "viewID = " + v.getId());
            // Taps on switch rows are only logged; for delete rows both the button and the row
            // itself reach this line.
            if (mHolderData.type != FenceCommonDataDefine.FenceEditType.DeleteFence) return;
            mHolderData.action.onClick(mHolderData);
        }
    }
}
