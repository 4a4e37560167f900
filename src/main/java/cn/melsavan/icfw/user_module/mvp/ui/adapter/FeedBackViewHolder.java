/*
 * Sizes a feedback grid cell when its view holder is created. The picture becomes a square one
 * third of the usable screen width, and the delete view is scaled from that size.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melsavan.icfw.R;

import com.melsavan.frame.utils.DeviceUtils;
import com.chad.library.adapter.base.BaseViewHolder;

public class FeedBackViewHolder extends BaseViewHolder {
    final int columnNum = 3;

    public FeedBackViewHolder( View view) {
        super(view);

        ImageView imageView = getView(R.id.iv_user_img);
        ImageView delView = getView(R.id.imageEdit);
        ConstraintLayout.LayoutParams params =
                new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        final int decorationMargin = view.getContext().getResources()
                .getDimensionPixelSize(R.dimen.friendCircleSpacing4);
        final int padding = view.getContext().getResources()
                .getDimensionPixelSize(R.dimen.friendCirclePadding);
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(view.getContext());
        // Usable width is the screen width minus padding on both sides and two gaps between the
        // three columns, e.g. 1080 px with 30 px padding and 15 px gaps gives (1080 - 60 - 30) / 3
        // = 330 px.
        int halfScreenWith = (dm.widthPixels - padding * 2 - decorationMargin * 2) / columnNum;

        params.width = halfScreenWith;
        params.height = halfScreenWith;
        imageView.setLayoutParams(params);

        // With a 330 px cell this gives 330 / 5 + 5 = 71, so the delete view is 81 px square with
        // 10 px padding on its left and bottom.
        int target = halfScreenWith / 5 + 5;

        ConstraintLayout.LayoutParams delParams = (ConstraintLayout.LayoutParams) delView.getLayoutParams();
        int delMar = 10;
        delParams.width = (target + delMar);
        delParams.height =  (target + delMar);
        delView.setLayoutParams(delParams);
        delView.setPadding(delMar, 0, 0, delMar);
    }
}
