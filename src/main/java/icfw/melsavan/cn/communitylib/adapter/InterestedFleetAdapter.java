/*
 * Backs a ListView of fleets: getView fills each row from the FleetData at its position and wires
 * the join button to the listener set through setOnJoinFleetBtnClickListener, which receives that
 * fleet's id. The list field is only assigned non-null values, in the constructor and in setData,
 * so getCount and getItem need no null check. Avatars load through LMImageLoader from DOWNLOAD_URL
 * plus the fleet's head path.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.FleetData;

import java.util.ArrayList;
import java.util.List;

import utils.LMImageLoader;

/**
 * ListView rows of the fleets the user may join: avatar, name, remark, location, member count
 * and a join button that reports the fleet id.
 */
public class InterestedFleetAdapter extends BaseAdapter {

    private Context context;
    private List<FleetData> list;
    private OnJoinFleetBtnClickListener listener;
    private RequestOptions options;

    public InterestedFleetAdapter(Context context, List<FleetData> list) {
        this.context = context;
        // Kept by reference here, while setData copies its argument.
        this.list = list != null ? list : new ArrayList<FleetData>();
        // Built once and reused for every row's avatar: circle crop, with the default image while
        // loading, on error and for a null source.
        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FleetData getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not follow a fleet across setData calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.recycler_item_interested_fleet, viewGroup, false);
        }
        final FleetData data = getItem(i);
        ((TextView) view.findViewById(R.id.name)).setText(data.getName());
        TextView message = view.findViewById(R.id.message);
        if (!TextUtils.isEmpty(data.getRemark())) {
            message.setVisibility(View.VISIBLE);
            message.setText(data.getRemark());
        } else {
            // Visibility is set in both branches because a recycled row may still show a previous
            // fleet's remark.
            message.setVisibility(View.GONE);
        }
        TextView location = view.findViewById(R.id.tv_location);
        // Icon and text share one visibility, so a missing location hides both.
        int locationVisibility = TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE;
        view.findViewById(R.id.iv_location).setVisibility(locationVisibility);
        location.setVisibility(locationVisibility);
        location.setText(data.getLocation());
        ((TextView) view.findViewById(R.id.memberCount)).setText(TextUtils.isEmpty(data.getMemberCount()) ? "0" : data.getMemberCount());
        LMImageLoader.loadImage(context, Constant.DOWNLOAD_URL + data.getHead(), options, (ImageView) view.findViewById(R.id.avatar));
        // A new listener is bound on every call, so a recycled button reports the fleet it shows
        // now and not the one it was created for.
        view.findViewById(R.id.btn_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onJoinFleetBtnClick(data.getId());
                }
            }
        });
        return view;
    }

    /** Shows these fleets instead of the current ones; null shows none. */
    public void setData(List<FleetData> list) {
        // Copied, so later edits by the caller leave the shown rows alone until the next setData.
        this.list = list != null ? new ArrayList<FleetData>(list) : new ArrayList<FleetData>();
        notifyDataSetChanged();
    }

    public void setOnJoinFleetBtnClickListener(OnJoinFleetBtnClickListener listener) {
        this.listener = listener;
    }

    /** Receives the id of the fleet whose join button was tapped. */
    public interface OnJoinFleetBtnClickListener {
        void onJoinFleetBtnClick(String id);
    }
}
