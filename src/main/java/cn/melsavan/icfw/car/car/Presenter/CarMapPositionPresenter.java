/*
 * Loads car positions for a map screen and pushes them to a weakly held view. Car state lists come
 * from CarDataRepository, and per-car terminal ability lists come from CarControlDataRepository.
 * initWithIntent reads the launch extras to pick a work mode (person, user cars or fleet cars) and
 * the ids. changeWorkmode then records the switch, updates the view and runs loadData, which
 * queries the user's cars or the fleet's cars. Ability lists are cached per car id, so a repeated
 * queryCarAbility can answer without a network call. onDestory drops the view, and the callbacks
 * test mView before they reach the view.
 */
package cn.melsavan.icfw.car.car.Presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.car.Contract.CarPositionContract;
import cn.melsavan.icfw.car.car.dataSource.CarDataRepository;
import cn.melsavan.icfw.car.carControl.dataSource.CarControlDataRepository;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.response.CarStateData;
import cn.melsavan.icfw.domain.response.ListCarStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryFleetCarStateListResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the view under TAG, so the view can look this presenter up by that key.
 */
public class CarMapPositionPresenter implements CarPositionContract.CarMapPositionPresenter {
    public static final String TAG = "CarMapPositionPresenter";

    /**
     * Supplies car state lists for one user or for one fleet.
     */
    CarDataRepository mCarDataRepository;
    /**
     * Taken from the repository singleton and used only by loadCarAbility.
     */
    CarControlDataRepository mCarControlDataRepository;

    /**
     * Held weakly so the presenter does not keep the view alive; onDestory sets it to null, which
     * is why each callback checks it.
     */
    private WeakReference<CarPositionContract.CarPositionView> mView;
    /**
     * Set from the "showAll" extra; when false and a current car id is set, queryUserCars keeps
     * only that car.
     */
    public boolean mShowAllCars = false;
    /**
     * Terminal ability lists keyed by car id; an empty cached list counts as missing and is
     * fetched again.
     */
    Map<String, List<TerminalAbilityData>> mCarAbilitys = new HashMap<>();

    int curWorkMode;
    /**
     * -1 means no mode switch has happened yet, so the first setCurrentWorkMode call always runs,
     * even when the mode is unchanged.
     */
    int oldWorkMode = -1;
    private String mCurrentUserId = "";         // 当前用户ID/群主ID/车友ID
    private String mCurrentCarId = "";          // 当前车辆ID
    private String mOwnerId = "";   // 车辆所有者ID
    /**
     * Compared against "carFriends" by isFriendInfo.
     */
    private String mFromScreen = "";
    private String mGroupId = "";

    /**
     * Values of the "category" extra, matched in initWithIntent and loadData.
     */
    public static final int WORK_MODE_PERSON = 0;
    public static final int WORK_MODE_USER_CARS = 1;
    public static final int WORK_MODE_FLEET_CARS = 2;

    public CarMapPositionPresenter(@NonNull CarDataRepository carDataRepository, @NonNull CarPositionContract.CarPositionView carPositionView) {
        this.mCarDataRepository = carDataRepository;
        this.mCarControlDataRepository = CarControlDataRepository.getInstance();
        this.mView = new WeakReference<CarPositionContract.CarPositionView>(carPositionView);
        // The view must be non-null here, since get() is dereferenced without a check.
        mView.get().setPresenter(TAG, this);
    }

    @Override
    public void init() {
    }

    // 查询用户所拥有的车辆，重新加载车辆数据
    @Override
    public void queryUserCars(String userId)
    {
        // Fetches every car of the user; on success the list is filtered by the current car id.
        mCarDataRepository.queryUseCarStateList(userId, new BaseDataSource.LoadDataCallback<ListCarStateResponse>() {
            @Override
            public void onDataGetSuccess(@NonNull ListCarStateResponse carStateDataResponse) {
                List<CarStateData> carData = new ArrayList<>();

                // The loop body runs once; the final break only gives a block that could be left
                // early.
                while (true)
                {
                    // Example: showAll false, current id "A", cars [B, A, C] gives [A]; if "A" is
                    // absent the map gets an empty list; with showAll true or an empty id all cars
                    // are shown.
                    if (mShowAllCars == false && TextUtils.isEmpty(mCurrentCarId) == false) {
                        // 只显示当前车辆；未找到时显示空列表
                        for (CarStateData carState : carStateDataResponse.getCars()) {
                            if (mCurrentCarId.equals(carState.getCarId()) == true) {
                                carData.add(carState);
                                break;
                            }
                        }
                    } else {
                        carData = carStateDataResponse.getCars();
                    }

                    // Turns the loading dialog on before the per-car ability loads start.
                    updateViewLoadingDialog(true);
                    if (mView != null) {
                        mView.get().showCarPosition(carData);
                    }

                    // 加载各车辆的固件信息
                    for (CarStateData carState : carData) {
                        // Passing false only fills the cache, so a later queryCarAbility for the
                        // same car needs no network call.
                        loadCarAbility(carState.getCarId(), false);
                    }

                    break;
                }
            }

            @Override
            public void onDataGetfailed( String exception) {
                if (mView != null) {
                    // The exception text is not shown; the user always sees the same timeout
                    // message.
                    mView.get().showErrorMessage("服务连接超时，请检查网络");
                    mView.get().cancelLoadingDialog();
                }
            }

            @Override
            public void onDataGetfinished() {
                CarMapPositionPresenter.this.updateViewLoadingDialog(false);
            }
            @Override
            public void onDataGetPre() {
                CarMapPositionPresenter.this.updateViewLoadingDialog(true);
            }
        });
    }

    @Override
    public void queryFleetCars(String userId, String fleetId)
    {
    }
    // 查询单辆车，只用于定位显示
    @Override
    public void queryUserSingleCar(final String userId, final String carId)
    {
        mCarDataRepository.queryUseCarStateList(userId, new BaseDataSource.LoadDataCallback<ListCarStateResponse>() {
            @Override
            public void onDataGetSuccess(@NonNull ListCarStateResponse carStateDataResponse) {
            // Unlike queryUserCars, this ignores mShowAllCars and mCurrentCarId and uses only the
            // carId argument.
            List<CarStateData> carData = new ArrayList<>();

            while (true)
            {
                // Owned cars are searched first, then other cars; if neither holds the id, nothing
                // is shown and only onDataGetfinished closes the dialog.
                CarStateData curCarStateData = searchCarStateDataByCarID(carStateDataResponse.getCars(), carId);
                if (curCarStateData == null) {
                    curCarStateData = searchCarStateDataByCarID(carStateDataResponse.getOtherCars(), carId);
                }

                if (curCarStateData != null) {
                    carData.add(curCarStateData);

                    if (mView != null) {
                        mView.get().cancelLoadingDialog();
                        mView.get().showCarPosition(carData);
                    }
                }
                break;
            }
            }

            @Override
            public void onDataGetfailed(String exception) {
                if (mView != null) {
                    mView.get().showErrorMessage("服务连接超时，请检查网络");
                    mView.get().cancelLoadingDialog();
                }
            }

            @Override
            public void onDataGetfinished() {
                CarMapPositionPresenter.this.updateViewLoadingDialog(false);
            }
            @Override
            public void onDataGetPre() {
                CarMapPositionPresenter.this.updateViewLoadingDialog(true);
            }
        });
    }

    // 查询车辆的固件信息
    @Override
    public void queryCarAbility(String carId)
    {
        // Passing true sends the result to the view, whether it comes from the cache or from the
        // network.
        loadCarAbility(carId, true);
    }

    private void loadCarAbility(final String carId, final boolean respToView) {
        List<TerminalAbilityData> curList = mCarAbilitys.get(carId);
        // A cache hit needs a non-empty list; with respToView false a hit does nothing at all.
        if (curList != null && curList.size() > 0) {
            if (respToView == true && mView != null) {
                mView.get().updateCarAblilityInfo(carId, curList);
            }
        } else {
            // 没有固件信息，从网络加载
            mCarControlDataRepository.getCarAbility(carId, new BaseDataSource.LoadDataCallback<QueryCarAbilityResponse>() {
                @Override
                public void onDataGetSuccess( @NonNull QueryCarAbilityResponse carAbilityResponse) {
                    // Cached even when the view is not told, so list queries can warm the cache
                    // for later single-car requests.
                    mCarAbilitys.put(carId, carAbilityResponse.getTerminals());
                    if (respToView == true && mView != null) {
                        mView.get().updateCarAblilityInfo(carId, carAbilityResponse.getTerminals());
                        mView.get().cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfailed( String exception) {
                    if (respToView == true && mView != null) {
                        mView.get().showErrorMessage("服务连接超时，请检查网络");
                        mView.get().cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfinished() {
                    // Every dialog change is gated on respToView, so background ability loads
                    // leave the dialog to the list query that started them.
                    if (respToView == true && mView != null) {
                        mView.get().cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetPre() {
                    if (respToView == true && mView != null) {
                        mView.get().showLoadingDialog();
                    }
                }
            });
        }
    }

    @Override
    public void initWithIntent(Intent intent) {
        // If the intent or its extras are missing, nothing changes and curWorkMode keeps its
        // default 0, WORK_MODE_PERSON.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing "category" key reads as 0, which selects person mode.
                curWorkMode = extras.getInt("category");
                mShowAllCars = extras.getBoolean("showAll", false);
                switch (curWorkMode) {
                    case WORK_MODE_PERSON:
                        // Person mode takes the default car and the user from the account data,
                        // not from the extras.
                        mCurrentCarId = ProjectionApplication.getInstance().getAccountData().getDefaultCarId();
                        mCurrentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();
                        break;
                    case WORK_MODE_USER_CARS:
                        // Bundle.getString returns null for absent keys, so these fields can
                        // become null and the getters can return null.
                        mCurrentCarId = extras.getString("carid");
                        mCurrentUserId = extras.getString("userid");
                        mOwnerId = extras.getString("ownerid");
                        mFromScreen = extras.getString("from");
                        break;
                    case WORK_MODE_FLEET_CARS:
                        mGroupId = extras.getString("group_id");
                        mCurrentUserId = extras.getString("userid");
                        mFromScreen = extras.getString("from");
                        break;
                    default:
                        break;
                }
            }
        }
    }

     /**
      * Returns the first car whose id equals curCarID, or null when the list or the id is null or
      * nothing matches; for example, [X, Y] with "Y" returns Y.
      */
     private CarStateData searchCarStateDataByCarID(List<CarStateData> carStateDataList, String curCarID)
    {
        while (true) {
            if (carStateDataList == null || curCarID == null) {
                break;
            }

            for (CarStateData objCar : carStateDataList)
            {
                String carID = objCar.getCarId();
                if (curCarID.equals(carID))
                {
                    return objCar;
                }
            }

            break;
        }

        return null;
    }

    @Override
    public void onDestory()
    {
        if (mView !=null) {
            // Clearing and then nulling makes later repository callbacks skip all view work.
            mView.clear();
            mView = null;
        }
    }

    private void loadData()
    {
        switch (curWorkMode)
        {
            // Person mode starts no query here.
            case WORK_MODE_PERSON:
                break;
            case WORK_MODE_USER_CARS:
                queryUserCars(mCurrentUserId);
                break;
            case WORK_MODE_FLEET_CARS:
                showGroupPosition(mGroupId);
                break;
            default:
                break;
        }
    }
    @Override
    public int getCurrentWorkMode() {
        return curWorkMode;
    }

    private void setCurrentWorkMode(int workMode) {
        // Example: the intent sets mode 1 and changeWorkmode(1) is called; because oldWorkMode is
        // -1 the switch runs and sets oldWorkMode to 1; a second changeWorkmode(1) then returns
        // early.
        if (curWorkMode == workMode && oldWorkMode != -1) {
            return;
        }
        oldWorkMode = curWorkMode;
        curWorkMode = workMode;
        if (mView != null) {
            // The view is updated before loadData, so it shows the new mode before any query
            // results arrive.
            mView.get().updateViewByWorkmode(workMode, null);
        }

        loadData();
    }

    @Override
    public int getOldWorkMode() {
        return oldWorkMode;
    }

    @Override
    public String getCurrentUseId() {
        return mCurrentUserId;
    }

    @Override
    public boolean isFriendInfo() {
        // Null-safe, because the from extra may be absent.
        return mFromScreen != null && mFromScreen.contentEquals("carFriends");
    }



    @Override
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public String getCurrentCarId() {
        return mCurrentCarId;
    }

    @Override
    public String getOwnerId() {
        return mOwnerId;
    }

    @Override
    public void changeWorkmode(int workmode) {
        // Public entry for mode switches; all the checks live in setCurrentWorkMode.
        setCurrentWorkMode(workmode);
    }

    private void showGroupPosition(final String fleetId)
    {

        // Loads every car of the fleet; mShowAllCars and mCurrentCarId are not applied.
        mCarDataRepository.queryFleetCarStateList(fleetId, new BaseDataSource.LoadDataCallback<QueryFleetCarStateListResponse>() {
            @Override
            public void onDataGetSuccess(@NonNull QueryFleetCarStateListResponse response) {
                List<CarStateData> cars =  response.getCars();
                if (mView != null) {
                    mView.get().showCarPosition(cars);
                }

                for (CarStateData carState : cars) {
                    // Fills the ability cache for each fleet car without updating the view.
                    loadCarAbility(carState.getCarId(), false);
                }

            }

            @Override
            public void onDataGetfailed(String exception) {
                // Here only onDataGetfinished closes the dialog, while the other failure handlers
                // close it themselves.
                if (mView != null) {
                    mView.get().showErrorMessage("服务连接超时，请检查网络");
                }
            }

            @Override
            public void onDataGetfinished() {
                CarMapPositionPresenter.this.updateViewLoadingDialog(false);
            }

            @Override
            public void onDataGetPre() {
                CarMapPositionPresenter.this.updateViewLoadingDialog(true);
            }
        });
    }

    /**
     * 通用方法，更新View等待框显示状态
     * @param showLoadingDialog
     */
    public void updateViewLoadingDialog(boolean showLoadingDialog)
    {
        // Shared dialog toggle for the list-query callbacks; it does nothing once onDestory has
        // cleared the view.
        if (mView!=null) {
            if(showLoadingDialog) {
                mView.get().showLoadingDialog();
            }else{
                mView.get().cancelLoadingDialog();
            }
        }
    }



}
