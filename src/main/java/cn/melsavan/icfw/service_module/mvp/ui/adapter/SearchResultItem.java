/*
 * Wraps one payload (a service entry, a text title or a nearby-service record) with a row type so
 * a multi-type list adapter can pick a layout per row. Each constructor stores only its own
 * payload and the given type, so the other two getters return null.
 */
package cn.melsavan.icfw.service_module.mvp.ui.adapter;

import cn.melsavan.icfw.realm.bean.ServiceItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;

public class SearchResultItem implements MultiItemEntity {
    public static final int Item_title = 0;
    public static final int Item_appFunction = 1;
    public static final int Item_nearbyInfo = 2;
    public static final int Item_more = 3;

    ServiceItem mServiceData;
    String mTitle;
    NearbyServiceData mNearbyData;

    /**
     * Every constructor overwrites this, so the initial value is never seen. The type is not
     * checked against which payload was given.
     */
    int type = Item_nearbyInfo;

    public SearchResultItem(ServiceItem serviceData,int type){
        mServiceData = serviceData;
        this.type = type;
    }
    public SearchResultItem(String title,int type){
        mTitle = title;
        this.type = type;
    }
    public SearchResultItem(NearbyServiceData nearbyData,int type){
        mNearbyData = nearbyData;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getmTitle() {
        return mTitle;
    }

    public ServiceItem getmServiceData() {
        return mServiceData;
    }

    public NearbyServiceData getmNearbyData() {
        return mNearbyData;
    }
}
