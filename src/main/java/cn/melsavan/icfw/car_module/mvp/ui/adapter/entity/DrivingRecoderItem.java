/*
 * Wraps either a section title or one driving record as a row for a multi-type list adapter, and
 * the constructor used fixes the row type.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import cn.melsavan.icfw.domain.response.DrivingRecordData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DrivingRecoderItem implements MultiItemEntity {
    DrivingRecordData mData;
    String mTitle;
    public static final int DrivingRecoderItem_title=0;
    public static final int DrivingRecoderItem_data=1;
    Boolean mIsHead=true;

    public DrivingRecoderItem(String title) {
        mIsHead=true;
        mTitle=title;
    }

    public DrivingRecoderItem(DrivingRecordData data) {
        mIsHead = false;
        mData=data;
    }

    @Override
    public int getItemType() {
        // Title rows report 0 and record rows 1. A title row leaves the data null, and a record
        // row leaves the title null.
        return mIsHead?DrivingRecoderItem_title:DrivingRecoderItem_data;
    }

    public DrivingRecordData getData() {
        return mData;
    }

    public String getTitle() {
        return mTitle;
    }
}
