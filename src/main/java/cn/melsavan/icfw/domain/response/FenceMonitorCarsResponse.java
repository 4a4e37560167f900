/*
 * Response that carries a list of FenceMonitorCars entries; the list is not created up front, so
 * it stays null until set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceMonitorCars;

import java.util.List;

public class FenceMonitorCarsResponse extends BaseResponse {
    List<FenceMonitorCars> dataList;

    public List<FenceMonitorCars> getDataList() {
        return dataList;
    }

    public void setDataList(List<FenceMonitorCars> dataList) {
        this.dataList = dataList;
    }
}
