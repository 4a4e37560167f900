/*
 * Holds one list row and, only when the row has an R.id.icon view, builds a hidden BadgeView aimed
 * at that icon, square in density-scaled pixels and with top-end gravity; callers fetch it through
 * getBadgeView.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.viewHolder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.BadgeView;
import cn.melsavan.icfw.utils.DensityUtil;

import com.chad.library.adapter.base.BaseViewHolder;

public class DriveBehaviourViewHolder extends BaseViewHolder {

    /**
     * Stays null when the row has no R.id.icon view, so getBadgeView can return null.
     */
    BadgeView mBadgeView;

    public DriveBehaviourViewHolder(View view) {
        super(view);
        View back  = view.findViewById(R.id.icon);
        if(back != null){
            mBadgeView = new BadgeView(view.getContext());
            mBadgeView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(17),DensityUtil.dip2px(17)));
            mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);//文字大小,可变更格式
            mBadgeView.setBackgroundResource(R.drawable.icon_circle3);
            mBadgeView.setTextColor(view.getContext().getResources().getColor(R.color.body));
            mBadgeView.setTargetView(back);
            mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
            // Starts GONE, so it shows only after a caller changes its visibility.
            mBadgeView.setVisibility(View.GONE);
        }
    }

    public BadgeView getBadgeView() {
        return mBadgeView;
    }
}
