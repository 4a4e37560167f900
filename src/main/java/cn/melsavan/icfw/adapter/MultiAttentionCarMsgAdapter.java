/*
 * Shows a plate-sorted list of cars, each with a checkbox. Tick state lives in a map from car id
 * to Boolean that the caller hands in and this adapter writes to directly. Each click flips that
 * car's entry, recomputes the owning activity's select-all box from every value in the map, and
 * redraws. The context must be a MultiAttentionCarMsgActivity, because click handling and filter
 * results call into it through a cast. MyFilter narrows rows by a case-insensitive plate substring
 * over a snapshot that setData resets.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.MultiAttentionCarMsgActivity;
import cn.melsavan.icfw.domain.response.AttentionCarMsgData;
import cn.melsavan.icfw.utils.pinyin.PinyinComparatorMsgCarByCarPlate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * selected car adapter
 */
public class MultiAttentionCarMsgAdapter extends BaseAdapter implements Filterable{
    private Context mContext;
    /**
     * Tick state keyed by car id; an id with no entry counts as unselected. The map is shared with
     * whoever passed it in, so writes made here are seen there.
     */
    private Map<String,Boolean> isSelected;
    public List<AttentionCarMsgData> deviceDataList;

    public MultiAttentionCarMsgAdapter(Context context, Map<String, Boolean> map , List<AttentionCarMsgData> beSelectedList) {
        mContext = context;
        isSelected = map;

        // Sorted in place, so the caller's list is reordered as well.
        deviceDataList = beSelectedList;

        //pinyin sort by car plate
        Collections.sort(deviceDataList, new PinyinComparatorMsgCarByCarPlate());
    }

    @Override
    public int getCount() {
        return deviceDataList != null ? deviceDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return deviceDataList != null ? deviceDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final int getPosition(int position) {
        int result = position;

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;

        // Inflate and look up the child views only for a new row; recycled rows take the Holder
        // from the tag.
        if (convertView == null) {
            // hold in tag
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.multi_car_selected_list_item, null);

            // fill into holder
            holder = new Holder();
            holder.carHeader = (ImageView) convertView.findViewById(R.id.multi_carImage);
            holder.carPlate = (TextView) convertView.findViewById(R.id.multi_carPlate);
            holder.ckBox = (CheckBox)convertView.findViewById(R.id.multi_device_selected_CK);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.carPlate.setText(deviceDataList.get(position).getPlateNumber());

        // Load brand logo
        if (deviceDataList.get(position).getBrandLogo() != null && !"".equals(deviceDataList.get(position).getBrandLogo()))
        {
            // The logo value is a path appended to a fixed server prefix. The image is cached in
            // memory and on disk and decoded as RGB_565 to halve pixel memory, with the default
            // logo shown while loading and on failure.
            String url = "http://203.0.113.10" + deviceDataList.get(position).getBrandLogo();
            DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_car_logo)
                    .showImageForEmptyUri(R.drawable.default_car_logo)
                    .showImageOnFail(R.drawable.default_car_logo)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();

            ImageLoader.getInstance().displayImage(url, holder.carHeader, mDisplayImageOptions);
        } else {
            // Cancelling any pending load for this recycled ImageView keeps an earlier request
            // from replacing the default logo later.
            ImageLoader.getInstance().cancelDisplayTask(holder.carHeader);
            holder.carHeader.setImageResource(R.drawable.default_car_logo);
        }

        // The position is captured on each bind, and each bind installs a fresh listener, so a
        // recycled checkbox acts on the row it currently shows.
        final int index = position;

        holder.ckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("carSelected ", deviceDataList.get(index).getId());

                // Flips the stored state, reading a missing entry as false, so the first click on
                // an unseen id stores true. The box's own toggle is then overwritten by the redraw
                // from the map.
                boolean selectStatus = !Boolean.TRUE.equals(isSelected.get(deviceDataList.get(index).getId()));
                isSelected.put(deviceDataList.get(index).getId(), selectStatus);

                //refresh the all checked button
                changeAllSelectedBtn();

                notifyDataSetChanged();
            }
        });

        //for selected button
        boolean temp = false;
        // The check state is read from the map rather than the view; a missing entry leaves the
        // box unchecked.
        if (deviceDataList != null && isSelected.get(deviceDataList.get(index).getId()) != null) {
            temp = isSelected.get(deviceDataList.get(index).getId());
        }

        holder.ckBox.setChecked(temp);



        return convertView;
    }



    /**
     * set new data
     * @param list refresh new data
     */
    public void setData(List<AttentionCarMsgData> list){
        // Clearing the snapshot makes the next filter run copy this new list instead of filtering
        // the old one.
        deviceDataList = list;
        mOriginalValues = null;

        //pinyin sort by car plate
        Collections.sort(deviceDataList, new PinyinComparatorMsgCarByCarPlate());

        notifyDataSetChanged();
    }

    /**
     * set selected data
     * @param selectedMap updae car selected map
     */
    public void setSelectedData(Map<String, Boolean> selectedMap){
        // Replaces the whole map reference, so later clicks write into the new map.
        isSelected = selectedMap;
        notifyDataSetChanged();
    }





    /**
     * The "select all" button is set to the common selected/unselected state of the items
     * only when all items share the same state; otherwise it is unchecked.
     */
    private void changeAllSelectedBtn() {
        if(isSelected != null) {
            boolean flagSelected = true;//auxiliary variable to determine whether all items share one state
            // Considers every value in the map, including cars the current filter hides. For
            // example, true and true give a checked box; true and false give unchecked; false and
            // false also give unchecked, through tempValue.
            List<Boolean> flagGroupSelected = new ArrayList<>(isSelected.values());
            if(flagGroupSelected.size() != 0) {
                boolean tempValue = flagGroupSelected.get(0);
                //stop at the first item whose state differs from the first one
                for(int j = 1; j < flagGroupSelected.size(); j++) {
                    if(flagGroupSelected.get(j) == tempValue) {
                        flagSelected = true;
                    } else {
                        flagSelected = false;
                        break;
                    }
                }
                if(flagSelected) {
                    ((MultiAttentionCarMsgActivity) mContext).setAllSelectedChecked(tempValue);
                } else {
                    ((MultiAttentionCarMsgActivity) mContext).setAllSelectedChecked(false);
                }
            } else {
                ((MultiAttentionCarMsgActivity) mContext).setAllSelectedChecked(false);
            }
        }
    }



    public static class Holder {
        public ImageView carHeader;

        /**
         * check box
         */
        public CheckBox ckBox;
        public TextView carPlate;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    private MyFilter mFilter;
    private final Object mLock = new Object();
    private List<AttentionCarMsgData> mOriginalValues;




    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // Runs on a Filter worker thread; the snapshot copy is guarded by mLock.
            FilterResults results = new FilterResults();
            //save data
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    // The unfiltered snapshot is taken on the first filter run after construction or
                    // setData. Later runs filter that snapshot until setData passes a new list.
                    mOriginalValues = new ArrayList<>(deviceDataList);
                }
            }
            //do filter
            if (prefix == null || prefix.length() == 0) {
                ArrayList<AttentionCarMsgData> list;

                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }

            } else {
                // A case-insensitive substring test on the plate number only, lower-cased in the
                // default locale; for example, a1 matches the plate XA123. Walking the snapshot
                // keeps the plate-sorted order.
                String prefixString = prefix.toString().toLowerCase();

                final List<AttentionCarMsgData> values = mOriginalValues;
                final int count = values.size();

                final List<AttentionCarMsgData> newValues = new ArrayList<>(count);


                    for (final AttentionCarMsgData value : values) {
                        //get plate

                        final String valueText = value.getPlateNumber().toLowerCase();
                        if (valueText.indexOf(prefixString) != -1) {
                            newValues.add(value);
                        }

                    }


                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            deviceDataList = (ArrayList<AttentionCarMsgData>) results.values;

            // When there are matches, the activity's select-all button is shown and the rows
            // redraw; when there are none, the button is hidden and the data set is invalidated.
            if (results.count > 0) {
                ((MultiAttentionCarMsgActivity) mContext).setAllSelectedBtnVisable(true);
                notifyDataSetChanged();
            } else {
                ((MultiAttentionCarMsgActivity) mContext).setAllSelectedBtnVisable(false);
                notifyDataSetInvalidated();
            }
        }
    }

}
