/*
 * Binds each FleetActivityData to a recycler_item_activity row, filling title, time range,
 * address, fleet name, publish date, attendee count, fleet avatar, cover image and a sign-up
 * marker. Image paths from the item are relative and are prefixed with the downUrl given at
 * construction. Two Glide option sets are built once and shared by every row: a circle-cropped one
 * for the small fleet avatar and an uncropped one for the cover.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.entity.FleetActivityData;

import java.util.List;

import utils.LMImageLoader;

public class ActivityAdapter extends BaseQuickAdapter<FleetActivityData, BaseViewHolder> {

    /**
     * Plain string prefix: it is concatenated directly before each relative image path with no
     * separator added, so it must carry any trailing slash itself.
     */
    private String downUrl;
    RequestOptions options,optionsBig;

    public ActivityAdapter(String downUrl, List<FleetActivityData> fleetActivityDataList) {
        super(R.layout.recycler_item_activity, fleetActivityDataList);
        this.downUrl = downUrl;
        // default_user serves as placeholder while loading, as error image on failure and as
        // fallback for a null model; circleCrop makes the avatar round.
        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
        optionsBig = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user);
    }

    /**
     * Reads item.getFleet() twice and calls equals on getHasAttend(), so both must be non-null for
     * a row to bind; begin and end dates are joined as "begin--end".
     */
    @Override
    protected void convert(BaseViewHolder helper, FleetActivityData item) {
        ((TextView) helper.getView(R.id.title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.text_time)).setText(item.getBeginDate() + "--" + item.getEndDate());
        ((TextView) helper.getView(R.id.text_address)).setText(item.getAddress());
        ((TextView) helper.getView(R.id.groupName)).setText(item.getFleet().getName());
        ((TextView) helper.getView(R.id.date)).setText(item.getPublishDate());
        ((TextView) helper.getView(R.id.text_collectionCount)).setText(item.getAttendNumber());
        LMImageLoader.loadImage(mContext, downUrl + item.getFleet().getHead(), options
                , ((ImageView) helper.getView(R.id.icon_group)));
        LMImageLoader.loadImage(mContext,downUrl+item.getCover(),optionsBig,
                (ImageView)(helper.getView(R.id.singleImg)));
        // Only the exact string "1" shows the signed-up marker; setting visibility in both
        // branches keeps a recycled row from keeping the previous item's state.
        if (item.getHasAttend().equals("1")) {
            helper.getView(R.id.rl_sign_up_state).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_sign_up_state).setVisibility(View.GONE);
        }
    }

    /**
     * A marquee only scrolls on a single-line TextView that is selected, so ellipsize, single line
     * and selection are set together; null is ignored.
     */
    public void setTextMarquee(TextView tv) {
        if (tv != null) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
        }
    }

    /**
     * Delegates to the base adapter; the Nullable annotation tells callers to check the result
     * before use.
     */
    @Nullable
    @Override
    public FleetActivityData getItem(int position) {
        return super.getItem(position);
    }
}
