/*
 * Loads and maintains the fence list for the fence statistics screen. initWithIntent reads the
 * list type and fleet id from the intent, takes the user id from the application's account data,
 * and immediately requests the list from CarFenceDataSource. Each callback reaches the view
 * through a weak reference, so a destroyed or collected view simply drops the result. After
 * loading, the cached mFenceList is kept in step with the screen locally: deleteFence removes an
 * entry after a successful delete, and refresh applies create, edit or delete results from other
 * screens without reloading.
 */
package cn.melsavan.icfw.car.carFence.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.carFence.Contract.FenceContract;
import cn.melsavan.icfw.car.carFence.dataSource.CarFenceDataSource;
import cn.melsavan.icfw.domain.response.DeleteFenceResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import icfw.melsavan.cn.communitylib.entity.FleetData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FenceStatisticsPresenter implements FenceContract.IFenceStatisticsPresenter {
    /**
     * Turned off only when the fleet in the "group" extra is not of type "3"; canEdietable returns
     * it.
     */
    private boolean mEditable = true;
    /**
     * Sent to the repository as the list type; for type 1 the code also fills in mfleetId.
     */
    private int mFenceListType = 0;
    private FleetData mFleetData = null;

    CarFenceDataSource mFencesRepository;
    String mUserID;

    /**
     * Held weakly so the presenter does not keep the view alive; getView returns null once the
     * view is collected or after onDestory.
     */
    WeakReference<FenceContract.IFenceStatisticsView> mViewRef;

    /**
     * The list shown by the view; the loaded list replaces it, and deleteFence and refresh then
     * change it in place.
     */
    private List<FenceData> mFenceList = new ArrayList<>();

    private String mfleetId;
    public FenceStatisticsPresenter(@NonNull CarFenceDataSource tasksRepository, @NonNull
            FenceContract.IFenceStatisticsView view) {
        mFencesRepository = tasksRepository;

        mViewRef = new WeakReference<>(view);
        getView().setPresenter("", this);
    }

    @Override
    public void init() {

    }

    @Override
    public void initWithIntent(Intent intent) {
        if (intent != null) {
            // The "from" extra decides where the settings come from. 306 reads category_type and,
            // for type 1, a fleetId string. 403 forces type 1 and takes the id from a FleetData
            // object. Any other value keeps type 0 with no fleet id.
            switch (intent.getIntExtra("from", -1)){
                case 306:
                    mFenceListType = intent.getIntExtra("category_type", 0);
                    if(1 == mFenceListType) {
                        mfleetId = intent.getStringExtra("fleetId");
                    }
                    break;
                case 403:
                    mFenceListType = 1;
                    mFleetData = (FleetData) intent.getSerializableExtra("group");
                    if (mFleetData != null) {
                        mfleetId = mFleetData.getId();
                        if (!mFleetData.getType().equals("3")) {//普通车队没有编辑权限
                            mEditable = false;
                        }
                    }
                    break;
                default:
            }
        }
        // Runs even for a null intent, so a list request is made with whatever settings were found
        // above.
        mUserID = ProjectionApplication.getInstance().getAccountData().getUserId();
        getFenceDataByUserId(String.valueOf(mFenceListType), mUserID, mfleetId);
    }

    @Override
    public boolean canEdietable() {
        return mEditable;
    }

    @Override
    public void getFenceDataByUserId(String type, String userID, String fleetId) {
        // type is the string form of mFenceListType, parsed back to an int for the repository.
        mFencesRepository.getFenceList(Integer.valueOf(type), fleetId, new BaseDataSource.LoadDataCallback<List<FenceData>>
                () {

            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(List<FenceData> response) {
                showFenceDatas(response);
            }

            @Override
            public void onDataGetfailed(String errorMessage) {
                showErrorMessage("服务错误");
            }

            @Override
            public void onDataGetfinished() {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void deleteFence(final String fenceId) {
        mFencesRepository.deleteFence(fenceId, new BaseDataSource.LoadDataCallback<DeleteFenceResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(DeleteFenceResponse response) {
                // Stopping after the first match also keeps the for-each from going on over a list
                // it has just changed, which would throw ConcurrentModificationException.
                for (FenceData data : mFenceList) {
                    if (fenceId.equals(data.getId())) {
                        mFenceList.remove(data);
                        break;
                    }
                }
                if (getView() != null) {
                    getView().showFenceStatistics(mFenceList);
                }
            }

            @Override
            public void onDataGetfailed(String errorMessage) {
                showErrorMessage("服务超时");
            }

            @Override
            public void onDataGetfinished() {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public String getFneceType() {
        return String.valueOf(mFenceListType);
    }

    @Override
    public String getFleetId() {
        return mfleetId;
    }

    /**
     * Returns null both after onDestory clears the reference and after the view is garbage
     * collected.
     */
    FenceContract.IFenceStatisticsView getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    @Override
    public void onDestory() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Override
    public void getFenceDetailData(String id) {
        mFencesRepository.getFence(id, new BaseDataSource.LoadDataCallback<FenceData>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(FenceData fnecedData) {
                showFenceDetail(fnecedData);
            }

            @Override
            public void onDataGetfailed(String errorMessage) {
                showErrorMessage("服务错误");
            }

            @Override
            public void onDataGetfinished() {
                cancelLoadingDialog();
            }
        });
    }

    void showFenceDatas(List<FenceData> fenceDatas) {
        // Keeps the repository's list object itself, so later additions and removals act on that
        // same list.
        mFenceList = fenceDatas;
        if (getView() != null) {
            getView().showFenceStatistics(mFenceList);
        }
    }

    void showFenceDetail(FenceData data) {
        if (getView() != null) {
            getView().showFenceDetails(data);
        }
    }

    void showLoadingDialog() {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
    }

    void cancelLoadingDialog() {
        if (getView() != null) {
            getView().cancelLoadingDialog();
        }
    }

    void showErrorMessage(String message) {
        if (getView() != null) {
            getView().showErrorMessage(message);
        }
    }


    @Override
    public void refresh(int requestCode, int resultCode, Intent data) {
        // Only result code 502 changes the list, and the "from" extra selects the change. Example:
        // "edit" with id "7" and name "North" renames every entry whose id is "7". "delete"
        // removes only the first match, and a null id leaves the list unchanged. The view is
        // redrawn in every case.
        if (resultCode == 502) {
            if (data.getStringExtra("from").equals("create")) {
                // A created fence is appended with only the id and name sent back by the other
                // screen.
                FenceData fenceData = new FenceData();
                fenceData.setId(data.getStringExtra("id"));
                fenceData.setName(data.getStringExtra("name"));
                mFenceList.add(fenceData);
            } else if (data.getStringExtra("from").equals("edit")) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                for (FenceData t : mFenceList) {
                    if (t.getId().equals(id)) {
                        t.setName(name);
                    }
                }
            } else if (data.getStringExtra("from").equals("delete")) {
                String id = data.getStringExtra("id");
                if (id != null) {
                    for (FenceData t : mFenceList) {
                        if (t.getId().equals(id)) {
                            mFenceList.remove(t);
                            break;
                        }
                    }
                }
            }
        }
        getView().showFenceStatistics(mFenceList);
    }
}
