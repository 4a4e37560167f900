/*
 * Wraps either a section title or an InsuranceData record for the multi-type insurer lists. The
 * constructor used fixes mIsHead, and getItemType maps that flag to 0 or 1, which the adapters use
 * to pick a layout. Whichever of mTitle or mData that constructor does not set stays null.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.melsavan.icfw.domain.response.InsuranceData;

public class InsuranceDataEntity implements MultiItemEntity {
    Boolean mIsHead;
    String mTitle;
    InsuranceData mData;


    public InsuranceDataEntity(String title) {
        this.mIsHead = true;
        this.mTitle = title;
    }

    public InsuranceDataEntity(InsuranceData data) {
        this.mIsHead = false;
        this.mData = data;
    }

    public final static int InsuranceDataEntity_title = 0;
    public final static int InsuranceDataEntity_data = 1;

    @Override
    public int getItemType() {
        // Both constructors set mIsHead, so unboxing it here cannot hit null for objects built
        // through them.
        return mIsHead ? InsuranceDataEntity_title : InsuranceDataEntity_data;
    }

    public InsuranceData getmData() {
        return mData;
    }

    public String getmTitle() {
        return mTitle;
    }
}
