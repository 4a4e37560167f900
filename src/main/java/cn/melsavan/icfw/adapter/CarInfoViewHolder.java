/*
 * Holds the views of both car-info row layouts in one holder type, so group rows (title, arrow,
 * prompt, default-car checkbox) and child rows (value, images, licence slots) share it. The
 * constructor looks up every id in whichever layout was inflated, and ids absent from that layout
 * stay null. Any view the binding code touches therefore has to exist in the layout of the row
 * kind that binds it.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import drawthink.expandablerecyclerview.holder.BaseViewHolder;

public class CarInfoViewHolder extends BaseViewHolder {
    RelativeLayout normalLayout, checkBoxLayout;
    TextView title, value, promptInfo;
    ImageView rightImage, image, arrow, titleInfo;

    ConstraintLayout rl_back, rl_front;

    CheckBox default_car_selected_CK;
    ImageView iv_front, iv_back;
    TextView tv_front, tv_back;
    ImageView if_back_add, if_front_add;

    public CarInfoViewHolder(Context context, View itemView, int innerPosition) {
        super(context, itemView, innerPosition);
        normalLayout = (RelativeLayout) itemView.findViewById(R.id.normalLayout);
        checkBoxLayout = (RelativeLayout) itemView.findViewById(R.id.checkBoxLayout);
        title = (TextView) itemView.findViewById(R.id.title);
        titleInfo = (ImageView) itemView.findViewById(R.id.titleInfo);
        value = (TextView) itemView.findViewById(R.id.value);
        rightImage = (ImageView) itemView.findViewById(R.id.rightImage);
        image = (ImageView) itemView.findViewById(R.id.image);
        arrow = (ImageView) itemView.findViewById(R.id.arrow);
        promptInfo = (TextView) itemView.findViewById(R.id.promptInfo);

        rl_back = itemView.findViewById(R.id.rl_back);
        rl_front = itemView.findViewById(R.id.rl_front);
        default_car_selected_CK = itemView.findViewById(R.id.default_car_selected_CK);

        iv_front = itemView.findViewById(R.id.iv_front);
        iv_back = itemView.findViewById(R.id.iv_back);
        tv_front = itemView.findViewById(R.id.tv_front);
        tv_back = itemView.findViewById(R.id.tv_back);
        if_back_add = itemView.findViewById(R.id.if_back_add);
        if_front_add = itemView.findViewById(R.id.if_front_add);
    }


    /**
     * Return the root ids of the child and group item layouts to the base holder, matching
     * item_car_info_child and item_car_info_group.
     */
    @Override
    public int getChildViewResId() {
        return R.id.item_car_info_child;
    }

    @Override
    public int getGroupViewResId() {
        return R.id.item_car_info_group;
    }

}
