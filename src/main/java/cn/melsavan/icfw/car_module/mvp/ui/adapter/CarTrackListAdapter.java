/*
 * Builds the vehicle check result list from two kinds of rows. Local rows show a name while
 * checking, and service rows show a title for a check type plus a status icon. Service rows are
 * sent by type string to the driving-achievement case, the inspection, maintenance and insurance
 * case, or the generic fault-count case. Titles come from a lazily built map, and each status path
 * resets the icon, text and info view it uses before filling them, since row views are reused.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarCheckListItem;
import cn.melsavan.icfw.domain.CarFaultData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTrackListAdapter extends BaseMultiItemQuickAdapter<CarCheckListItem, BaseViewHolder> {

    /**
     * Filled on the first getTitle call and kept for as long as the adapter lives.
     */
    Map<String, String> titleMap;

    public CarTrackListAdapter(List<CarCheckListItem> data) {
        super(data);
        addItemType(CarCheckListItem.Item_LocalResult, R.layout.car_trouble_check_result_item_checking);
        addItemType(CarCheckListItem.Item_ServiceData, R.layout.car_trouble_check_result_item_small);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarCheckListItem item) {
        switch (item.getItemType()) {
            case CarCheckListItem.Item_LocalResult: {
                helper.setText(R.id.check_text, item.getName());
            }
            break;
            case CarCheckListItem.Item_ServiceData: {
                convertServiceData(helper, item);
            }
            break;
        }
    }


    //更新检测结果数据，包括车辆的年检、保险、保养信息
    void convertServiceData(BaseViewHolder helper, CarCheckListItem item) {
        CarFaultData data = item.getData();
        if (data != null) {
            String typeStr = data.getType();
            helper.setText(R.id.check_trouble_item_small_name, getTitle(typeStr));
            switch (typeStr) {
                // Type "5" always shows the OK icon, with no count and no info line.
                case "5":
                    helper.setBackgroundRes(R.id.check_trouble_item_small_text, R.drawable.icon_ok);
                    helper.setText(R.id.check_trouble_item_small_text, "");
                    helper.setVisible(R.id.info, false);
                    break;
                case "6":
                case "7":
                case "8":
                    updateCarInfo(helper, data);
                    break;
                default:
                    updateCommonError(helper, data);
                    break;
            }
        }
    }

    void updateCarInfo(BaseViewHolder helper, CarFaultData data) {
        String noInfoStr = "";
        //  type 6:车辆年检  7：车辆保养  8：车辆保险
        Map<String, String> tipText = new HashMap<>();
        // Prompts are keyed by the same type strings as the dispatch switch, so a count of "1" on
        // types 6 to 8 finds its prompt.
        tipText.put("6", mContext.getString(R.string.plaseAS));
        tipText.put("7", mContext.getString(R.string.plaseMaintain));
        tipText.put("8", mContext.getString(R.string.plaseInsurance));
        // The info line is cleared and shown first, so only the count "1" case ends up with prompt
        // text.
        helper.setText(R.id.info, "");
        helper.setVisible(R.id.info, true);
        // Count "0" shows the OK icon, "1" shows the no-info icon with a prompt, and any other
        // value shows the warning icon. The status text is left empty in every case.
        switch (data.getCount()) {
            case "0":
                helper.setBackgroundRes(R.id.check_trouble_item_small_text, R.drawable.icon_ok);
                break;
            case "1":
                helper.setBackgroundRes(R.id.check_trouble_item_small_text, R.drawable.icon_noinfo);
                helper.setText(R.id.info, tipText.get(data.getType()));
                break;
            default:
                helper.setBackgroundRes(R.id.check_trouble_item_small_text, R.drawable.icon_waring);
                break;
        }
        helper.setText(R.id.check_trouble_item_small_text, noInfoStr);
    }

    void updateCommonError(BaseViewHolder helper, CarFaultData data) {
        // The OK state is set first, so a zero count or a count that fails to parse shows OK.
        helper.setBackgroundRes(R.id.check_trouble_item_small_text, R.drawable.icon_ok);
        helper.setText(R.id.check_trouble_item_small_text, "");
        helper.setVisible(R.id.info, false);

        try {
            int errCount = Integer.valueOf(Integer.valueOf(data.getCount()));
            // A count of "3" gives the error icon labelled "3". A non-numeric count throws, is
            // logged, and keeps the OK state.
            if (errCount != 0) {
                helper.setBackgroundRes(R.id.check_trouble_item_small_text, R.drawable.icon_error);
                helper.setText(R.id.check_trouble_item_small_text, data.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String getTitle(String typeStr) {
        // Unknown types fall back to the same label as types 0 and 14.
        String value = "故障诊断";
        if (titleMap == null) {
            titleMap = new HashMap<>();
            titleMap.put("0", "故障诊断");
            titleMap.put("1", "发动机控制系统");
            titleMap.put("2", "电气系统");
            titleMap.put("3", "冷却系统");
            titleMap.put("4", "润滑系统");
            titleMap.put("5", "驾驶成就");
            titleMap.put("6", "车辆年检");
            titleMap.put("7", "车辆保养");
            titleMap.put("8", "车辆保险");
            titleMap.put("9", "进气系统");
            titleMap.put("10", "排放控制系统");
            titleMap.put("11", "燃油系统");
            titleMap.put("12", "点火系统");
            titleMap.put("13", "启动系统");
            titleMap.put("14", "故障诊断");
        }
        if (titleMap.get(typeStr) != null) {
            value = titleMap.get(typeStr);
        }
        return value;
    }
}
