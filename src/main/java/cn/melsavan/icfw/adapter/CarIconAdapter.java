/*
 * Shows one row per car name, each with up to four round car logos taken from a map whose keys are
 * those names. getView inflates a row once and gives its four icons click handlers. On every call
 * it binds the row's name, visibility and images. Tapping a logo hands that logo's id and path
 * back to the hosting Activity as RESULT_OK and closes it. refresh swaps in a new map and redraws
 * the list.
 */
package cn.melsavan.icfw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

import utils.LMImageLoader;

public class CarIconAdapter extends BaseAdapter {
    Context mContext;
    Map<String, List<CarImgData>> dataList;
    List<String> names;
    /**
     * Shared by every image load: the default car logo stands in while loading, on error and for a
     * null URL, and each result is cropped to a circle.
     */
    RequestOptions options;

    public CarIconAdapter(Context mContext, Map<String, List<CarImgData>> dataList, List<String> names) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.names = names;

        options = new RequestOptions()
                .error(R.drawable.default_car_logo)
                .placeholder(R.drawable.default_car_logo)
                .fallback(R.drawable.default_car_logo)
                .circleCrop();
    }

    @Override
    public int getCount() {
        // A null map gives an empty list. Otherwise the row count is the number of map keys, so
        // names must hold at least that many entries, each a key of the map.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public List<CarImgData> getItem(int position) {
        // Row order comes from names, not from the map's own iteration order: row n shows the list
        // stored under names.get(n).
        return dataList.get(names.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // When tapped, the click listeners below read slot 0 to 3 from the holder's list, which
        // every bind sets to this row's list.
        final List<CarImgData> mCarImgDatas = dataList.get(names.get(position));
        final ViewHolder holder;
        // Only a freshly inflated row gets click listeners. A recycled row reuses the ones already
        // set, which is why they read the holder rather than the captured list.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_icon_item, null);

            holder.iv_1 = convertView.findViewById(R.id.iv_1);
            holder.iv_2 = convertView.findViewById(R.id.iv_2);
            holder.iv_3 = convertView.findViewById(R.id.iv_3);
            holder.iv_4 = convertView.findViewById(R.id.iv_4);
            holder.tv_name = convertView.findViewById(R.id.tv_name);

            holder.iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("carIconId", holder.mCarImgDatas.get(0).getId());
                    mIntent.putExtra("carPath", holder.mCarImgDatas.get(0).getPath());
                    ((Activity) mContext).setResult(Activity.RESULT_OK, mIntent);
                    ((Activity) mContext).finish();
                }
            });
            holder.iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("carIconId", holder.mCarImgDatas.get(1).getId());
                    mIntent.putExtra("carPath", holder.mCarImgDatas.get(1).getPath());
                    ((Activity) mContext).setResult(Activity.RESULT_OK, mIntent);
                    ((Activity) mContext).finish();
                }
            });
            holder.iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("carIconId", holder.mCarImgDatas.get(2).getId());
                    mIntent.putExtra("carPath", holder.mCarImgDatas.get(2).getPath());
                    ((Activity) mContext).setResult(Activity.RESULT_OK, mIntent);
                    ((Activity) mContext).finish();
                }
            });
            holder.iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("carIconId", holder.mCarImgDatas.get(3).getId());
                    mIntent.putExtra("carPath", holder.mCarImgDatas.get(3).getPath());
                    ((Activity) mContext).setResult(Activity.RESULT_OK, mIntent);
                    ((Activity) mContext).finish();
                }
            });
            // Storing the holder on the view lets the else branch find the same child views and
            // listeners when the row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mCarImgDatas = mCarImgDatas;
        holder.tv_name.setText(names.get(position));

        // The list size picks how many icon slots show. For a list of 2, iv_1 and iv_2 become
        // visible, iv_3 and iv_4 are GONE, and two images load. Each URL is Common.DOWNLOAD_URL,
        // then the entry's path, then "/white.png".
        switch (mCarImgDatas.size()) {
            case 1:
                holder.iv_1.setVisibility(View.VISIBLE);
                holder.iv_2.setVisibility(View.GONE);
                holder.iv_3.setVisibility(View.GONE);
                holder.iv_4.setVisibility(View.GONE);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(0).getPath() + "/white.png", options, holder.iv_1);
                break;
            case 2:
                holder.iv_1.setVisibility(View.VISIBLE);
                holder.iv_2.setVisibility(View.VISIBLE);
                holder.iv_3.setVisibility(View.GONE);
                holder.iv_4.setVisibility(View.GONE);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(0).getPath() + "/white.png", options, holder.iv_1);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(1).getPath() + "/white.png", options, holder.iv_2);
                break;
            case 3:
                holder.iv_1.setVisibility(View.VISIBLE);
                holder.iv_2.setVisibility(View.VISIBLE);
                holder.iv_3.setVisibility(View.VISIBLE);
                holder.iv_4.setVisibility(View.GONE);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(0).getPath() + "/white.png", options, holder.iv_1);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(1).getPath() + "/white.png", options, holder.iv_2);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(2).getPath() + "/white.png", options, holder.iv_3);
                break;
            case 4:
                holder.iv_1.setVisibility(View.VISIBLE);
                holder.iv_2.setVisibility(View.VISIBLE);
                holder.iv_3.setVisibility(View.VISIBLE);
                holder.iv_4.setVisibility(View.VISIBLE);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(0).getPath() + "/white.png", options, holder.iv_1);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(1).getPath() + "/white.png", options, holder.iv_2);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(2).getPath() + "/white.png", options, holder.iv_3);
                LMImageLoader.loadImage(mContext, Common.DOWNLOAD_URL + mCarImgDatas.get(3).getPath() + "/white.png", options, holder.iv_4);
                break;
        }
        return convertView;
    }

    /**
     * Only the map is replaced. The names list stays as it was, so the new map's keys must still
     * match it for getItem and getView to find their lists.
     */
    public void refresh(Map<String, List<CarImgData>> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's four icons and name label. It also keeps the list last bound to the row, for
     * the click handlers.
     */
    class ViewHolder {
        ImageView iv_1, iv_2, iv_3, iv_4;
        TextView tv_name;
        List<CarImgData> mCarImgDatas;
    }
}
