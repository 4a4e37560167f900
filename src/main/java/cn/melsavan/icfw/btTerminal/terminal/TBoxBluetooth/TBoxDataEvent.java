/*
 * Pairs one TBoxDataType with a list of TBoxCommonData entries, so a single message carries
 * several data items of one kind; the constructor starts with an empty list so addData works at
 * once.
 */
package cn.melsavan.icfw.btTerminal.terminal.TBoxBluetooth;

import cn.melsavan.icfw.domain.tboxdata.TBoxCommonData;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataDefine;

import java.util.ArrayList;
import java.util.List;

public class TBoxDataEvent {
    public TBoxDataEvent(){
        listDatas = new ArrayList<>();
    }

    public TBoxDataDefine.TBoxDataType msgeType;
    private List<TBoxCommonData> listDatas;

    public TBoxDataDefine.TBoxDataType getMsgeType() {
        return msgeType;
    }

    public void setMsgeType(TBoxDataDefine.TBoxDataType msgeType) {
        this.msgeType = msgeType;
    }

    public List<TBoxCommonData> getListDatas() {
        return listDatas;
    }

    public void setListDatas(List<TBoxCommonData> listDatas) {
        this.listDatas = listDatas;
    }

    /**
     * Appends to whatever list setListDatas last installed, so that list must be non-null and
     * modifiable.
     */
    public void addData(TBoxCommonData data){
        listDatas.add(data);
    }
}
