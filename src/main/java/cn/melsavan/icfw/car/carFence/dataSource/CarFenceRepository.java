/*
 * Serves the fence operations through one shared instance that hands every call to the remote
 * fence data source. The instance is created lazily on the first getInstance call, and there is no
 * local caching or fallback. As a result, callers get exactly the remote source's results and
 * errors through their callbacks.
 */
package cn.melsavan.icfw.car.carFence.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.car.dataSource.localData.CarLocalDataSource;
import cn.melsavan.icfw.car.carFence.dataSource.remoteData.CarFenceRemoteDataSource;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.domain.response.DeleteFenceResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

import com.bumptech.glide.util.Preconditions;

import java.util.List;

public class CarFenceRepository implements CarFenceDataSource {
    /**
     * Stays null until the first getInstance call, and that same object is then returned on every
     * later call.
     */
    private static CarFenceRepository INSTANCE = null;

    private CarFenceRemoteDataSource mRemote;

    // Prevent direct instantiation.
    private CarFenceRepository(@NonNull CarFenceRemoteDataSource remoteDataSource, @NonNull CarLocalDataSource localDataSource) {
        // Only the remote source is checked and kept; the local source is neither checked nor
        // stored, so the null passed by getInstance is harmless here.
        mRemote = Preconditions.checkNotNull(remoteDataSource);
    }

    public static CarFenceRepository getInstance() {

        if (INSTANCE == null) {
            // Built from the remote source's own singleton, with no local source.
            INSTANCE = new CarFenceRepository(CarFenceRemoteDataSource.getInstance(), null);
        }

        return INSTANCE;
    }

    @Override
    public void createFence(FenceInfo fenceInfo, @NonNull LoadDataCallback<FenceData> callback) {
        // Every operation below forwards its arguments and callback unchanged, so the callback
        // receives whatever the remote source delivers.
        mRemote.createFence(fenceInfo, callback);
    }

    @Override
    public void deleteFence(String fenceId, @NonNull LoadDataCallback<DeleteFenceResponse> callback) {
        mRemote.deleteFence(fenceId, callback);
    }

    @Override
    public void editFence(FenceInfo fenceInfo, @NonNull LoadDataCallback<FenceData> callback) {
        mRemote.editFence(fenceInfo, callback);
    }

    @Override
    public void getFenceList(int listType, String fleetId, @NonNull LoadDataCallback<List<FenceData>> callback) {
        mRemote.getFenceList(listType, fleetId, callback);
    }

    @Override
    public void getFence(String fenceId, @NonNull LoadDataCallback<FenceData> callback) {
        mRemote.getFence(fenceId, callback);
    }
}
