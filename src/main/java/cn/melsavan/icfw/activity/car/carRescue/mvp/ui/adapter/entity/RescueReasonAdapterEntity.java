/*
 * Pairs one MemberRescueReasonData with a selected flag for a section-list entry. The base class
 * is given null, so the reason data lives only in this class's field.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity;

import cn.melsavan.icfw.domain.MemberRescueReasonData;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RescueReasonAdapterEntity extends SectionEntity{

    MemberRescueReasonData mMemberRescueReasonData;
    /**
     * A boxed Boolean, so a null passed to the constructor or the setter is kept as null.
     */
    Boolean selectReason=false;
    /**
     * Starts at 0 and has no setter here, so getType returns 0 unless code in the same package
     * assigns the field.
     */
    int type=0;

    public static final int Item_oil=0;
    public static final int Item_water=1;
    public static final int Item_electricity=2;
    public static final int Item_tire=3;
    public static final int Item_repair=4;
    public static final int Item_traction=5;
    public static final int Item_other=6;


    public MemberRescueReasonData getmMemberRescueReasonData() {
        return mMemberRescueReasonData;
    }

    public Boolean getSelectReason() {
        return selectReason;
    }

    public void setSelectReason(Boolean selectReason) {
        this.selectReason = selectReason;
    }

    public RescueReasonAdapterEntity(MemberRescueReasonData memberRescueReasonData,Boolean selected) {
        super(null);
        mMemberRescueReasonData=memberRescueReasonData;
        selectReason=selected;
    }

    public int getType() {
        return type;
    }
}
