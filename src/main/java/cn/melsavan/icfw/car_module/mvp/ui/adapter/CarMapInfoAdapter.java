/*
 * Renders the car map's info panel as one list of six kinds of rows, chosen by item type: a title
 * block with address, fuel, distance and owner contact, metric cells, real-time status,
 * driving-behaviour icons with a count badge, driving statistics, and function buttons. Each item
 * carries a data object whose class matches its type, and convert casts to that class, so the type
 * and the data class must agree. DriveBehaviourViewHolder supplies the badge view used by
 * behaviour rows.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarMapInfoItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarCommonItemInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarCommonTitleInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarDriveBehaviourInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarDriveStatisticsInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarMapFuntionItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarRealTimeInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.viewHolder.DriveBehaviourViewHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.iconics.view.IconicsTextView;

import iconfont.VfacFont;

import java.util.List;

public class CarMapInfoAdapter extends BaseMultiItemQuickAdapter<CarMapInfoItem, DriveBehaviourViewHolder> {


    /**
     * Registration order does not matter; each type number maps to its own layout.
     */
    public CarMapInfoAdapter(List<CarMapInfoItem> data) {
        super(data);
        addItemType(1, R.layout.car_map_info_btn_layout);
        addItemType(0, R.layout.car_map_info_title_layout);
        addItemType(2, R.layout.car_realtime_layout);
        addItemType(3, R.layout.car_map_drive_behavioral_layout);
        addItemType(4, R.layout.car_map_drive_statics_layout);
        addItemType(5, R.layout.car_map_function_layout);
    }

    @Override
    protected void convert(DriveBehaviourViewHolder helper, CarMapInfoItem item) {
        // A type outside 0 to 5 matches no case, and that row is left unbound.
        switch (item.getItemType()) {
            case 0: {
                // Clicks on the phone number go to the adapter's item-child click listener rather
                // than being handled here.
                helper.addOnClickListener(R.id.phone);
                CarCommonTitleInfo info = (CarCommonTitleInfo) item.getData();
                helper.setText(R.id.address, info.getAddress())
                        .setText(R.id.oil, info.getOil())
                        .setText(R.id.distance, info.getMail())
                        .setText(R.id.owner, info.getOwnerName())
                        .setText(R.id.phone, info.getTelephone());
            }
            break;
            case 1: {
                CarCommonItemInfo info = (CarCommonItemInfo) item.getData();
                helper.setText(R.id.value, info.getValue())
                        .setText(R.id.unit, info.getUnit())
                        .setText(R.id.title, info.getTitle());
            }
            break;
            case 2: {
                CarRealTimeInfo info = (CarRealTimeInfo) item.getData();
                helper.setText(R.id.time, info.getTime())
                        .setText(R.id.state, info.getState())
                        .setText(R.id.speed, info.getSpeed());
            }
            break;
            case 3: {
                CarDriveBehaviourInfo info = (CarDriveBehaviourInfo) item.getData();
                IconicsImageView iconView = helper.getView(R.id.icon);
                int color;
                // Selected behaviours get the body color and others get text_color_3. Both are
                // resource ids that are resolved below, and the icon is drawn at 30 dp.
                if (info.isSelected()) {
                    color = R.color.body;
                } else {
                    color = R.color.text_color_3;
                }
                iconView.setImageDrawable(new IconicsDrawable(mContext, info.getIcon()).sizeDp(30).color(mContext.getResources().getColor(color)));
                helper.setText(R.id.title, info.getTitle());
                // The badge appears only for a positive count: a value of 3 shows "3", while zero
                // or a negative value hides the badge instead of showing a number.
                if (info.getValue() > 0) {
                    helper.getBadgeView().setText(String.valueOf(info.getValue()));
                    helper.getBadgeView().setVisibility(View.VISIBLE);
                } else {
                    helper.getBadgeView().setVisibility(View.GONE);
                }
            }
            break;
            case 4: {
                CarDriveStatisticsInfo info = (CarDriveStatisticsInfo) item.getData();
                helper.setText(R.id.time, info.getTime())
                        .setText(R.id.oil, info.getOil())
                        .setText(R.id.mail, info.getMail())
                        .setText(R.id.speed, info.getSpeed())
                        .setText(R.id.avgColon, info.getOverageOil())
                        .setText(R.id.oilfeel, info.getCoast());
            }
            break;
            case 5: {
                CarMapFuntionItem info = (CarMapFuntionItem) item.getData();
                IconicsTextView iconText = helper.getView(R.id.funIcon);
                VfacFont.Icon icon;
                // A selected function uses its selected icon and title when those are set, and
                // otherwise keeps the normal ones. The color switches on the selection flag alone.
                if (info.getSelect() && info.getSeclectIcon() != null) {
                    icon = info.getSeclectIcon();
                } else {
                    icon = info.getIcon();
                }
                String text;
                if (info.getSelect() && info.getSeclectTitle() != null) {
                    text = info.getSeclectTitle();
                } else {
                    text = info.getTitle();
                }
                int color;
                if (info.getSelect()) {
                    color = info.getSelectColor();
                } else {
                    color = info.getColor();
                }
                // The function icon is drawn above the label at 15 dp in the chosen color.
                iconText.setDrawableTop(new IconicsDrawable(mContext, icon)
                        .sizeDp(15)
                        .color(mContext.getResources().getColor(color)));
                iconText.setText(text);
                // When a value is present, it is shown in its own color and the icon is replaced
                // by a transparent copy, so only the value and the label remain visible. With no
                // value, the value view is hidden and the tinted icon stays.
                if (!TextUtils.isEmpty(info.getValue())) {
                    helper.setText(R.id.value, info.getValue())
                            .setVisible(R.id.value, true)
                            .setTextColor(R.id.value, mContext.getResources().getColor(info.getVauleColor()));
                    iconText.setDrawableTop(new IconicsDrawable(mContext, icon)
                            .color(Color.parseColor("#00000000")));
                } else {
                    helper.setVisible(R.id.value, false);
                }
            }
            break;
        }
    }
}
