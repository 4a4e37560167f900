/*
 * Binds FleetData items into one card layout showing name, optional remark and location, member
 * count and a circular avatar loaded from Constant.DOWNLOAD_URL. The join button passes the tapped
 * fleet's id to the listener set through setOnJoinFleetBtnClickListener; with no listener set,
 * taps do nothing.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.FleetData;

import utils.LMImageLoader;

public class FleetInterestedAdapter extends BaseQuickAdapter<FleetData, BaseViewHolder> {
    /**
     * Circle crop, with default_user shown while loading, on error and for a null source.
     */
    RequestOptions options;
    OnJoinFleetBtnClickListener listener;
    public FleetInterestedAdapter() {
        super(R.layout.recycler_item_interested_fleet);
        options=new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, final FleetData item) {
        ((TextView)helper.getView(R.id.name)).setText(item.getName());
        // An empty or null remark hides the message line instead of leaving it blank.
        if (!TextUtils.isEmpty(item.getRemark())) {
            ((TextView)helper.getView(R.id.message)).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.message)).setText(item.getRemark());
        } else {
            ((TextView)helper.getView(R.id.message)).setVisibility(View.GONE);
        }
        // The location icon and text are shown or hidden together.
        if (!TextUtils.isEmpty(item.getLocation())) {
            helper.getView(R.id.iv_location).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.tv_location)).setVisibility(View.VISIBLE);

            ((TextView)helper.getView(R.id.tv_location)).setText(item.getLocation());
        } else {
            helper.getView(R.id.iv_location).setVisibility(View.GONE);
            ((TextView)helper.getView(R.id.tv_location)).setVisibility(View.GONE);
        }
        ((TextView)helper.getView(R.id.memberCount)).setText(item.getMemberCount());
        LMImageLoader.loadImage(mContext,Constant.DOWNLOAD_URL+item.getHead(),options, (ImageView)helper.getView(R.id.avatar));
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks.
        helper.getView(R.id.btn_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (listener != null) {
                        listener.onJoinFleetBtnClick(item.getId());
                    }
            }
        });

    }
    /**
     * Returns true for a logged-in user. For a visitor it sends an implicit "login" intent and
     * returns false.
     */
    private boolean checkRole() {
        boolean result = false;
        if (!Constant.isVistor) {
            result = true;
        } else {
            Intent intent = new Intent();
            intent.setAction("login");
            mContext.startActivity(intent);
        }
        return result;
    }

    public void setOnJoinFleetBtnClickListener(OnJoinFleetBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of the fleet whose join button was tapped.
     */
    public interface OnJoinFleetBtnClickListener {
        void onJoinFleetBtnClick(String id);
    }
}
