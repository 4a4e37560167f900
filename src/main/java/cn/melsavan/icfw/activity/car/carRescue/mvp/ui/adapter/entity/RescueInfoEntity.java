/*
 * Describes one row of a multi-type list, where getItemType returns the row kind that picks its
 * layout: reasons, photos or voices. Each constructor fills only one of the three lists, and the
 * other two stay empty.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity;

import cn.melsavan.icfw.domain.ContentData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RescueInfoEntity implements MultiItemEntity{

    public static final int Item_rescueReason=0;
    public static final int Item_rescuePhoto=1;
    public static final int Item_rescueVoice=2;

    int type=0;
    String mTitle;

    List<RescueReasonAdapterEntity> reasonDataList=new ArrayList<>();

    List<ContentData> photoList=new ArrayList<>();
    List<ContentData> voiceList=new ArrayList<>();

    /**
     * Item_rescuePhoto stores the list as photos; any other type, Item_rescueReason included,
     * stores it as voices.
     */
    public RescueInfoEntity(List<ContentData> list,int type) {
        if (type==Item_rescuePhoto){
            photoList=list;
        }else {
            voiceList=list;
        }
        this.type=type;
    }

    /**
     * Reason rows always take type 0, which equals Item_rescueReason.
     */
    public RescueInfoEntity(List<RescueReasonAdapterEntity> list) {
        reasonDataList=list;
        type=0;
    }

    /**
     * Returns a raw List, so callers must cast its elements to RescueReasonAdapterEntity.
     */
    public List getReasonDataList() {
        return reasonDataList;
    }
    public List<ContentData> getVoiceList() {
        return voiceList;
    }
    public List<ContentData> getPhotoList() {
        return photoList;
    }

    public void setVoiceList(List<ContentData> voiceList) {
        this.voiceList = voiceList;
    }

    public void setPhotoList(List<ContentData> photoList) {
        this.photoList = photoList;
    }

    public void setReasonDataList(List<RescueReasonAdapterEntity> reasonDataList) {
        this.reasonDataList = reasonDataList;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
