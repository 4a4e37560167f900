/*
 * List row whose String constructor makes a header row and whose CarApplyData constructor makes a
 * data row; getItemType maps that header flag to 0 or 1.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import cn.melsavan.icfw.domain.response.CarApplyData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * car privacy item
 */
public class CarPrivacyItem implements MultiItemEntity {
    public final static int CarPrivacyItem_title = 0;
    public final static int CarPrivacyItem_data = 1;
    Boolean mIsHead;
    CarApplyData mData;
    String mTitle;


    public CarPrivacyItem(String title){
           mIsHead = true;
            mTitle = title;

    }

    public CarPrivacyItem(CarApplyData data){
            mIsHead = false;
            mData = data;

    }

    @Override
    public int getItemType() {
        // mIsHead is a Boolean object, but both constructors set it, so unboxing here never meets
        // null.
        return mIsHead? CarPrivacyItem_title:CarPrivacyItem_data;
    }

    public CarApplyData getmData() {
        return mData;
    }

    public String getmTitle() {
        return mTitle;
    }
}
