/*
 * Carries one message of a TBoxDataType together with its TBoxCommonData entries; the list starts
 * empty and addData appends to it, so an event can be built up item by item.
 */
package cn.melsavan.icfw.presenter.TBoxBluetooth;

import cn.melsavan.icfw.domain.tboxdata.TBoxCommonData;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataDefine;

import java.util.ArrayList;
import java.util.List;

public class TBoxDataEvent {

    public TBoxDataDefine.TBoxDataType getMsgeType() {
        return msgeType;
    }

    public TBoxDataDefine.TBoxDataType msgeType;
    private List<TBoxCommonData> listDatas = new ArrayList<TBoxCommonData>();

    public void setMsgeType(TBoxDataDefine.TBoxDataType msgeType) {
        this.msgeType = msgeType;
    }


    public List<TBoxCommonData> getListDatas() {
        return listDatas;
    }

    /**
     * Swaps in the given list; later addData calls append to it, so a null list makes them throw.
     */
    public void setListDatas(List<TBoxCommonData> listDatas) {
        this.listDatas = listDatas;
    }

    public void addData(TBoxCommonData data) {
        listDatas.add(data);
    }

}
