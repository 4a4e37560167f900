/*
 * Sends car-related requests to the server and hands the parsed replies back through asynchronous
 * callbacks. Each remote method builds one request object, copies its arguments into it, and posts
 * it with LmkjHttpUtil.post along with an anonymous LmkjHttpCallBack. That callback forwards the
 * pre-start, failure, finish and success hooks to the caller's LoadDataCallback. On success the
 * raw body is turned into the matching response class by the application-wide Gson instance from
 * ProjectionApplication. No per-call state is kept in the object; the only shared state is the
 * lazily created single instance handed out by getInstance.
 */
package cn.melsavan.icfw.car.car.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.car.dataSource.CarDataSource;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.request.ListCarStateRequest;
import cn.melsavan.icfw.domain.request.AgreeCarApplyRequest;
import cn.melsavan.icfw.domain.request.car.CreateCarApplyRequest;
import cn.melsavan.icfw.domain.request.DrivingStatisticsRequest;
import cn.melsavan.icfw.domain.request.ListCarApplyRequest;
import cn.melsavan.icfw.domain.request.ListDrivingRecordRequest;
import cn.melsavan.icfw.domain.request.QueryCarFaultRecordLatestRequest;
import cn.melsavan.icfw.domain.request.car.QueryCarRequest;
import cn.melsavan.icfw.domain.request.QueryCarSeriesRequest;
import cn.melsavan.icfw.domain.request.QueryCarStateRequest;
import cn.melsavan.icfw.domain.request.QueryCarTypeRequest;
import cn.melsavan.icfw.domain.request.RejectCarApplyRequest;
import cn.melsavan.icfw.domain.request.carInfoEdit.ListCarRequest;
import cn.melsavan.icfw.domain.request.QueryCarBrandRequest;
import cn.melsavan.icfw.domain.request.QueryFleetCarStateListRequest;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.CreateCarApplyResponse;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.ListCarStateResponse;
import cn.melsavan.icfw.domain.response.ListDrivingRecordResponse;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.QueryFleetCarStateListResponse;
import cn.melsavan.icfw.domain.response.RejectCarApplyResponse;
import cn.melsavan.icfw.realm.bean.DbCarData;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

/**
 * 车辆数据来源-远程
 */
public class CarRemoteDataSource implements CarDataSource {
    /**
     * Resolved from ProjectionApplication.getInstance() while the object is being constructed,
     * that is on the first getInstance call of this class, not when the class is loaded.
     */
    Context context = ProjectionApplication.getInstance().getApplicationContext();

    /**
     * Holds the single instance handed out by getInstance; it stays null until the first call
     * creates it.
     */
    private static CarRemoteDataSource INSTANCE;


    // Prevent direct instantiation.
    private CarRemoteDataSource() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one data source.
     */
    public static CarRemoteDataSource getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new CarRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Posts an approval for the application identified by applyId. The method is void, so the
     * outcome reaches the caller only through callback, never as a return value.
     */
    @Override
    public void agreeCarApply(String applyId,
                              @NonNull final BaseDataSource.LoadDataCallback<AgreeCarApplyResponse> callback) {
        AgreeCarApplyRequest mAgreeCarApplyRequest = new AgreeCarApplyRequest();
        mAgreeCarApplyRequest.setApplyId(applyId);

        // The anonymous callback captures the callback parameter, which is why that parameter is
        // declared final. Each hook runs the base LmkjHttpCallBack implementation first and only
        // then forwards to the caller.
        LmkjHttpUtil.post(mAgreeCarApplyRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // Relays the pre-start phase as onDataGetPre, the caller's hook for showing a
                // waiting state.
                callback.onDataGetPre();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Only the message text is passed on; errorNo is dropped here, so the caller
                // cannot tell failure codes apart.
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Finish is relayed on its own, apart from success and failure, so cleanup that
                // must happen after either outcome belongs in the caller's onDataGetfinished.
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Gson maps the JSON body onto AgreeCarApplyResponse in one step. A body that is
                // not valid JSON makes fromJson throw a JsonSyntaxException inside onSuccess, and
                // onDataGetSuccess is then never reached.
                AgreeCarApplyResponse mAgreeCarApplyResponse = ProjectionApplication.getGson().fromJson(content, AgreeCarApplyResponse.class);
                callback.onDataGetSuccess(mAgreeCarApplyResponse);
            }
        });
    }

    /**
     * All four arguments are copied unchanged into the request. The times and the type stay
     * strings with no parsing or check, so their format is whatever the server accepts.
     */
    @Override
    public void getDrivingStatistics(String carId, String beginTime, String endTime,
                                     String type,
                                     @NonNull final BaseDataSource.LoadDataCallback<DrivingStatisticsResponse> callback) {
        DrivingStatisticsRequest mDrivingStatisticsRequest = new DrivingStatisticsRequest();
        mDrivingStatisticsRequest.setCarId(carId);
        // The end time is set before the begin time. The order has no effect, because each setter
        // fills its own field before the request is posted.
        mDrivingStatisticsRequest.setEndTime(endTime);
        mDrivingStatisticsRequest.setBeginTime(beginTime);
        mDrivingStatisticsRequest.setType(type);

        LmkjHttpUtil.post(mDrivingStatisticsRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The typed response is passed on as parsed. Any status or error field it may
                // carry is not inspected here, so the caller must check it inside
                // onDataGetSuccess.
                DrivingStatisticsResponse mDrivingStatisticsResponse = ProjectionApplication.getGson().fromJson(content, DrivingStatisticsResponse.class);
                callback.onDataGetSuccess(mDrivingStatisticsResponse);
            }
        });
    }

    /**
     * Fetches the applications tied to one car; carId is the only value put into the request.
     */
    @Override
    public void loadCarApplyList(String carId,
                                 @NonNull final BaseDataSource.LoadDataCallback<ListCarApplyResponse> callback) {
        ListCarApplyRequest mListCarApplyRequest = new ListCarApplyRequest();
        mListCarApplyRequest.setCarId(carId);

        // Same relay as the other requests: a failure reaches the caller as a message string, and
        // a success reaches it as a ListCarApplyResponse.
        LmkjHttpUtil.post(mListCarApplyRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListCarApplyResponse mListCarApplyResponse = ProjectionApplication.getGson().fromJson(content, ListCarApplyResponse.class);
                callback.onDataGetSuccess(mListCarApplyResponse);
            }
        });
    }

    /**
     * Takes no arguments besides the callback. The brand query is posted with none of its fields
     * set.
     */
    @Override
    public void getCarBrand(@NonNull final BaseDataSource.LoadDataCallback<QueryCarBrandResponse> callback) {
        QueryCarBrandRequest mQueryCarBrandRequest = new QueryCarBrandRequest();

        LmkjHttpUtil.post(mQueryCarBrandRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                // This hook calls only the base implementation and does not forward onDataGetPre.
                // A caller of getCarBrand therefore gets failure, finish and success notices, but
                // no pre-start notice.
                super.onPreStart();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryCarBrandResponse mQueryCarBrandResponse = ProjectionApplication.getGson().fromJson(content, QueryCarBrandResponse.class);
                callback.onDataGetSuccess(mQueryCarBrandResponse);
            }
        });
    }

    /**
     * beginTime and count are sent as strings exactly as given. For example, a count of "20" stays
     * the text "20", and no range check is done before posting.
     */
    @Override
    public void loadDrivingRecordList(String carId, String beginTime, String count,
                                      @NonNull final BaseDataSource.LoadDataCallback<ListDrivingRecordResponse> callback) {
        ListDrivingRecordRequest mListDrivingRecordRequest = new ListDrivingRecordRequest();
        mListDrivingRecordRequest.setCarId(carId);
        mListDrivingRecordRequest.setBeginTime(beginTime);
        mListDrivingRecordRequest.setCount(count);

        LmkjHttpUtil.post(mListDrivingRecordRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // If the HTTP layer ever hands a null content, Gson's fromJson returns null for a
                // null string, and onDataGetSuccess then receives null rather than an empty
                // response.
                ListDrivingRecordResponse mListDrivingRecordResponse = ProjectionApplication.getGson().fromJson(content, ListDrivingRecordResponse.class);
                callback.onDataGetSuccess(mListDrivingRecordResponse);
            }
        });
    }

    /**
     * Looks up series for the given brand string, which is the only input and is sent unmodified.
     */
    @Override
    public void queryCarSeries(String brand, @NonNull final BaseDataSource.LoadDataCallback<QueryCarSeriesResponse> callback) {
        QueryCarSeriesRequest mQueryCarSeriesRequest = new QueryCarSeriesRequest();
        mQueryCarSeriesRequest.setBrand(brand);

        LmkjHttpUtil.post(mQueryCarSeriesRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryCarSeriesResponse mQueryCarSeriesResponse = ProjectionApplication.getGson().fromJson(content, QueryCarSeriesResponse.class);
                callback.onDataGetSuccess(mQueryCarSeriesResponse);
            }
        });

    }

    /**
     * Requests the current state of the car identified by carId and delivers it as a
     * QueryCarStateResponse.
     */
    @Override
    public void queryCarState(String carId, @NonNull final BaseDataSource.LoadDataCallback<QueryCarStateResponse> callback) {
        QueryCarStateRequest mQueryCarStateRequest = new QueryCarStateRequest();
        mQueryCarStateRequest.setCarId(carId);

        LmkjHttpUtil.post(mQueryCarStateRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Parsing happens on whatever thread LmkjHttpUtil uses to call onSuccess. The
                // callback is invoked on that same thread with no hand-off.
                QueryCarStateResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarStateResponse.class);
                callback.onDataGetSuccess(response);
            }
        });
    }

    /**
     * Brand, series and noticDate are copied into the request as given. A null argument is neither
     * replaced nor rejected here, so it reaches the request object as null.
     */
    @Override
    public void queryCarType(String brand, String series, String noticDate,
                             @NonNull final BaseDataSource.LoadDataCallback<QueryCarTypeResponse> callback) {
        QueryCarTypeRequest mQueryCarTypeRequest = new QueryCarTypeRequest();
        mQueryCarTypeRequest.setBrand(brand);
        mQueryCarTypeRequest.setSeries(series);
        mQueryCarTypeRequest.setNoticDate(noticDate);

        LmkjHttpUtil.post(mQueryCarTypeRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
               // The failure message is forwarded even when it is null; the caller's
               // onDataGetfailed must cope with that.
               callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryCarTypeResponse mQueryCarTypeResponse = ProjectionApplication.getGson().fromJson(content, QueryCarTypeResponse.class);
                callback.onDataGetSuccess(mQueryCarTypeResponse);
            }
        });
    }

    /**
     * Mirrors agreeCarApply. Both take only applyId, so only the request class posted,
     * RejectCarApplyRequest here, decides whether the application is approved or rejected.
     */
    @Override
    public void rejectCarApply(String applyId,
                               @NonNull final BaseDataSource.LoadDataCallback<RejectCarApplyResponse> callback) {
        RejectCarApplyRequest mRejectCarApplyRequest = new RejectCarApplyRequest();
        mRejectCarApplyRequest.setApplyId(applyId);

        LmkjHttpUtil.post(mRejectCarApplyRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                RejectCarApplyResponse mRejectCarApplyResponse = ProjectionApplication.getGson().fromJson(content, RejectCarApplyResponse.class);
                callback.onDataGetSuccess(mRejectCarApplyResponse);
            }
        });
    }

    /**
     * Creates a new application for carId. The type string is stored with setType before carId,
     * and both are sent unchanged.
     */
    @Override
    public void createCarApply(String type, String carId,
                               @NonNull final BaseDataSource.LoadDataCallback<CreateCarApplyResponse> callback) {
        CreateCarApplyRequest mCreateCarApplyRequest = new CreateCarApplyRequest();
        mCreateCarApplyRequest.setType(type);
        mCreateCarApplyRequest.setCarId(carId);

        LmkjHttpUtil.post(mCreateCarApplyRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The created application comes back as a CreateCarApplyResponse; whatever
                // identifiers it carries are available only inside the caller's onDataGetSuccess.
                CreateCarApplyResponse mCreateCarApplyResponse = ProjectionApplication.getGson().fromJson(content, CreateCarApplyResponse.class);
                callback.onDataGetSuccess(mCreateCarApplyResponse);
            }
        });
    }

    @Override
    public List<DbCarData> getCarDatasFromDb() {
        return null;
    }

    @Override
    public DbCarData getCarDataFromDbByCarId(String carId) {
        return null;
    }

    /**
     * Lists cars with a request that has no fields set, so the server's default scope applies.
     */
    @Override
    public void queryCarSimpleInfoList( @NonNull final BaseDataSource.LoadDataCallback<ListCarResponse> callback) {
        ListCarRequest request = new ListCarRequest();
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Parsed into ListCarResponse; the list inside is handed over without filtering or
                // sorting.
                ListCarResponse response = ProjectionApplication.getGson().fromJson(content, ListCarResponse.class);
                callback.onDataGetSuccess(response);
            }
        });
    }

    /**
     * Queries car states for the user given by userId, the only field set on the request.
     */
    @Override
    public void queryUseCarStateList(String userId,final @NonNull BaseDataSource.LoadDataCallback<ListCarStateResponse> callback) {
        ListCarStateRequest request = new ListCarStateRequest();
        request.setUserId(userId);
        // The request is posted right after userId is set, with no local cache consulted first, so
        // every call makes a server round trip.
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListCarStateResponse response = ProjectionApplication.getGson().fromJson(content, ListCarStateResponse.class);
                callback.onDataGetSuccess(response);
            }
        });
    }

    /**
     * Queries the states of the cars in the fleet given by fleetId. Apart from the request and
     * response types, it uses the same relay as queryUseCarStateList.
     */
    @Override
    public void queryFleetCarStateList(String fleetId,final @NonNull BaseDataSource.LoadDataCallback<QueryFleetCarStateListResponse> callback) {
        QueryFleetCarStateListRequest request = new QueryFleetCarStateListRequest();
        request.setFleetId(fleetId);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryFleetCarStateListResponse response = ProjectionApplication.getGson().fromJson(content, QueryFleetCarStateListResponse.class);
                callback.onDataGetSuccess(response);
            }
        });
    }

    @Override
    public void saveTerminalsInfo(String carId, List<TerminalAbilityData> terminals, boolean controllable) {

    }

    /**
     * Asks for the latest fault record of one car; carId is the only value set on the request.
     */
    @Override
    public void queryCarFaultRecordLatest(String carId, final @NonNull BaseDataSource.LoadDataCallback<QueryCarFaultRecordLatestResponse> callback) {
        QueryCarFaultRecordLatestRequest recordLatestRequest = new QueryCarFaultRecordLatestRequest();
        recordLatestRequest.setCarId(carId);
        LmkjHttpUtil.post(recordLatestRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The reply is parsed into QueryCarFaultRecordLatestResponse and forwarded once
                // per successful reply.
                QueryCarFaultRecordLatestResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarFaultRecordLatestResponse.class);
                callback.onDataGetSuccess(response);
            }
        });
    }

    @Override
    public void saveCarInfo(List<DbCarData> dbCarDataList) {

    }


    /**
     * Fetches one car's full record by carId. It is the last remote call here and uses the same
     * pre-start, failure, finish and success relay as the others.
     */
    @Override
    public void queryCar(String carId, final @NonNull BaseDataSource.LoadDataCallback<QueryCarResponse> callback) {
        QueryCarRequest mQueryCarRequest = new QueryCarRequest();
        mQueryCarRequest.setCarId(carId);

        LmkjHttpUtil.post(mQueryCarRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // If the JSON lacks fields that QueryCarResponse declares, Gson leaves them at
                // their Java defaults, such as null or zero, rather than failing.
                QueryCarResponse mQueryCarResponse = ProjectionApplication.getGson().fromJson(content, QueryCarResponse.class);
                callback.onDataGetSuccess(mQueryCarResponse);
            }
        });
    }
}
