/*
 * Lists parking records. Each row shows the stop's time span, its duration, its address, a label
 * for its ignition state, and a numbered badge such as "P3" whose digits are drawn smaller than
 * the letter.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ParkingData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarParkListAdapter extends BaseQuickAdapter<ParkingData, BaseViewHolder> {

    public CarParkListAdapter(int layoutResId, List<ParkingData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingData item) {
        helper.setText(R.id.startTime, item.getBeginTime() + "-" + item.getEndTime());
        helper.setText(R.id.parkTime, item.getTotalTime());
        helper.setText(R.id.parkAddress, item.getAddress());
        int index = Integer.valueOf(item.getType()) ;
        String text = null;
        // Type 0 reads "ACC ON", 1 gives the idle label and 3 gives the engine-off label. The type
        // string must be numeric or Integer.valueOf throws, and other numbers leave the text null.
        switch (index){
            case 0:text="ACC ON";break;
            case 1:text="怠速";break;
            case 3:text ="熄火";break;
        }
        helper.setText(R.id.type,text);

        // Numbering is 1-based, taken from the item's place in the data list: the third item gives
        // "P3", with "P" at 20 px and "3" at 15 px.
        int itemIndex = getData().indexOf(item) + 1;
        String index_text = "P"+String.valueOf(itemIndex);
        SpannableString pString = new SpannableString(index_text);
        pString.setSpan(new AbsoluteSizeSpan(20),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pString.setSpan(new AbsoluteSizeSpan(15),1,index_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.itemIndex,pString) ;

    }
}
