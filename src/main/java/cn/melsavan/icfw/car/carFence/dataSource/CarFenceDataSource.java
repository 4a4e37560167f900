/*
 * Declares the fence operations the app can perform: create, edit and delete a fence, fetch one
 * fence, and list fences. Every operation is asynchronous and reports its result, or its failure,
 * through the supplied callback rather than a return value.
 */
package cn.melsavan.icfw.car.carFence.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.domain.response.DeleteFenceResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

import java.util.List;

public interface CarFenceDataSource extends BaseDataSource {

    void createFence(FenceInfo fenceInfo, @NonNull final LoadDataCallback<FenceData> callback);

    void deleteFence(String fenceId, @NonNull final LoadDataCallback<DeleteFenceResponse> callback);

    void editFence(FenceInfo fenceInfo, @NonNull final LoadDataCallback<FenceData> callback);

    /**
     * The listType value is passed through to the implementation unchanged, and fleetId narrows
     * the listing to one fleet.
     */
    void getFenceList(int listType, String fleetId, @NonNull final LoadDataCallback<List<FenceData>> callback);

    void getFence(String fenceId, @NonNull final LoadDataCallback<FenceData> callback);
}
