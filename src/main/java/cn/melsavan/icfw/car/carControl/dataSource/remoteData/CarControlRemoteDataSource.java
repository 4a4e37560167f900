/*
 * Sends car-control requests to a server and hands the parsed replies to the caller's callback.
 * Each method fills one request object from its arguments and passes it to LmkjHttpUtil.post with
 * an anonymous LmkjHttpCallBack. That callback turns the success body into the matching response
 * type with the application's shared Gson and forwards it to onDataGetSuccess. Failures forward
 * only the message string. Which of the pre and finished notices reach the caller differs from
 * method to method. All calls share one lazily built instance.
 */
package cn.melsavan.icfw.car.carControl.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.carControl.dataSource.CarControlDataSource;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.domain.request.CarControlRequest;
import cn.melsavan.icfw.domain.request.carControl.ClearSosAlarmRequest;
import cn.melsavan.icfw.domain.request.DrivingRecordShotRequest;
import cn.melsavan.icfw.domain.request.carControl.QueryCarAbilityRequest;
import cn.melsavan.icfw.domain.request.carControl.QueryCarControlStateRequest;
import cn.melsavan.icfw.domain.request.carControl.QueryCarShowRequest;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.ClearSosAlarmResponse;
import cn.melsavan.icfw.domain.response.DrivingRecordShotResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

public class CarControlRemoteDataSource implements CarControlDataSource {

    Context context;
    /**
     * Stays null until the first getInstance call, then holds the one object that every later call
     * returns.
     */
    private static CarControlRemoteDataSource INSTANCE;

    /**
     * Private, so instances come only from getInstance. ProjectionApplication's instance must
     * already exist when this runs.
     */
    private CarControlRemoteDataSource() {
        context = ProjectionApplication.getInstance().getApplicationContext();
    }


    /**
     * The first call constructs the object and captures the context; later calls return that same
     * object without reading the application again.
     */
    public static CarControlRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarControlRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void carControl(String carId, String type, String command, @NonNull final BaseDataSource.LoadDataCallback<CarControlResponse> callback) {

        // Arguments are copied into the request as given; nothing here checks them for null or
        // format.
        CarControlRequest request = new CarControlRequest();
        request.setCarId(carId);
        request.setCommand(command);
        request.setType(type);
        // Passes 10 * 1000 = 10000 as the second argument. That is twice the 5000 used by
        // getCarShow and getCarControlState and half the 20 * 1000 used by clearSosAlarm.
        LmkjHttpUtil.post(request, 10 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // If the body is not valid JSON for this type, Gson throws here, and
                // onDataGetSuccess is not reached.
                CarControlResponse carControlResponse = ProjectionApplication.getGson().fromJson(content, CarControlResponse.class);
                callback.onDataGetSuccess(carControlResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Only strMsg reaches the caller; errorNo goes to the superclass alone.
                callback.onDataGetfailed(strMsg);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            // This override does not call super.onPreStart, unlike the other methods' overrides,
            // so only the caller is told the request is starting.
            @Override
            public void onPreStart() {
                callback.onDataGetPre();
            }
        });
    }

    @Override
    public void getCarControlState(String carId, @NonNull final BaseDataSource.LoadDataCallback<QueryCarControlStateResponse> callback) {
        QueryCarControlStateRequest request = new QueryCarControlStateRequest();
        request.setCarId(carId);
        // Both onPreStart and onFinish only call super. The caller therefore hears about success
        // or failure only, never onDataGetPre or onDataGetfinished.
        LmkjHttpUtil.post(request, 5 * 1000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryCarControlStateResponse mCarControlStateResponse = ProjectionApplication.getGson().fromJson(content, QueryCarControlStateResponse.class);
                callback.onDataGetSuccess(mCarControlStateResponse);

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void getCarAbility(String carId, @NonNull final BaseDataSource.LoadDataCallback<QueryCarAbilityResponse> callback) {
        QueryCarAbilityRequest request = new QueryCarAbilityRequest();
        request.setCarId(carId);
        // Uses the two-argument post, so no value is given where the other methods pass a number.
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                // The caller is notified before super.onPreStart runs, the reverse of the order in
                // clearSosAlarm and getCarShow.
                callback.onDataGetPre();
                super.onPreStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                QueryCarAbilityResponse queryCarAbilityResponse = ProjectionApplication.getGson().fromJson(content, QueryCarAbilityResponse.class);
                callback.onDataGetSuccess(queryCarAbilityResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();

            }
        });
    }

    @Override
    public void drivingRecordShot(String carId, String type, String channelType, @NonNull final BaseDataSource.LoadDataCallback<DrivingRecordShotResponse> callback) {
        DrivingRecordShotRequest recordRequest = new DrivingRecordShotRequest();
        recordRequest.setCarId(carId);
        recordRequest.setType(type);
        recordRequest.setChannelType(channelType);

        // Two-argument post as in getCarAbility. Its onPreStart does not forward to the caller, so
        // the caller sees success or failure and then onDataGetfinished.
        LmkjHttpUtil.post(recordRequest, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DrivingRecordShotResponse recordResponse = ProjectionApplication.getGson().fromJson(content, DrivingRecordShotResponse.class);
                callback.onDataGetSuccess(recordResponse);
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }
        });


    }

    @Override
    public void clearSosAlarm(String carId, @NonNull final BaseDataSource.LoadDataCallback<ClearSosAlarmResponse> callback) {
        ClearSosAlarmRequest request = new ClearSosAlarmRequest();
        request.setCarId(carId);

        // Passes 20 * 1000 = 20000, the largest value given to post in this class.
        LmkjHttpUtil.post(request, 20 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ClearSosAlarmResponse mClearSosAlarmResponse = ProjectionApplication.getGson().fromJson(content, ClearSosAlarmResponse.class);
                callback.onDataGetSuccess(mClearSosAlarmResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                // super.onPreStart runs before the caller is told.
                callback.onDataGetPre();
            }
        });
    }

    @Override
    public void getCarShow(String category, List<CarControlStateData> bodyStates, @NonNull final BaseDataSource.LoadDataCallback<QueryCarShowResponse> callback) {
        QueryCarShowRequest mQueryCarShowRequest = new QueryCarShowRequest();
        mQueryCarShowRequest.setCategory(category);
        // The list reference is stored as is, not copied. Unlike every other request here, this
        // one carries no carId; it sends the category and body states instead.
        mQueryCarShowRequest.setBodyStates(bodyStates);
        // Passes 5000 directly, the same as the 5 * 1000 in getCarControlState.
        LmkjHttpUtil.post(mQueryCarShowRequest, 5000, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryCarShowResponse mQueryCarShowResponse = ProjectionApplication.getGson().fromJson(content, QueryCarShowResponse.class);
                callback.onDataGetSuccess(mQueryCarShowResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }
        });
    }
}
