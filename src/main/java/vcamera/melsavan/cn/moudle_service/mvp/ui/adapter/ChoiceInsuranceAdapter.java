/*
 * Shows a list of insurers with the same two row layouts and logo loading as NearbyServiceAdapter,
 * but without the phone or call area. Title rows get their text. Data rows get the name and a
 * circular logo, and the right-side layout and phone views are always hidden.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.R;
import cn.melsavan.icfw.domain.response.InsuranceData;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

/**
 * @Description 选择车险
 */

public class ChoiceInsuranceAdapter extends NearbyServiceAdapter{
    public ChoiceInsuranceAdapter(List<InsuranceDataEntity> data) {
        super(data);
    }

    /**
     * Unlike the parent, this never binds a phone number or registers rightLayout for child
     * clicks, so tapping that area on these rows raises no click event.
     */
    @Override
    protected void convert(BaseViewHolder holder, InsuranceDataEntity item) {
        switch (item.getItemType()) {
            case InsuranceDataEntity.InsuranceDataEntity_title: {
                holder.setText(R.id.textView, item.getmTitle());
                break;
            }
            case InsuranceDataEntity.InsuranceDataEntity_data: {
                InsuranceData data = item.getmData();
                // A null or empty name still sets empty text, so a recycled row does not keep the
                // name from an earlier item.
                if(!TextUtils.isEmpty(data.getName())){
                    holder.setText(R.id.name,data.getName());
                }else {
                    holder.setText(R.id.name,"");
                }
                holder.setGone(R.id.rightLayout,false);
                holder.setGone(R.id.phone,false);
                showHead(data.getLogo(), (ImageView) holder.getView(R.id.ImageView11));
                break;
            }
        }

    }
}
