/*
 * Sends terminal and vehicle operations to a remote service over HTTP and hands the outcomes back
 * through BaseDataSource.LoadDataCallback. One lazily built instance serves all callers. Each
 * method copies its arguments onto a request object and posts it with LmkjHttpUtil. The post
 * carries a fresh LmkjHttpCallBack whose four hooks run their base behaviour first and then relay
 * start, failure, finish and success to the caller's callback. On success the body is parsed with
 * the application's shared Gson into that method's response type. If parsing or the caller's
 * success handler throws, the caller receives a localized service error message instead.
 */
package cn.melsavan.icfw.terminal.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.request.ternimal.CarTerminalUnbindingRequest;
import cn.melsavan.icfw.domain.request.ternimal.InputTerminalSnRequest;
import cn.melsavan.icfw.domain.request.ternimal.QueryCarHaveAbilityRequest;
import cn.melsavan.icfw.domain.request.ternimal.QueryEcuUpgradeRequest;
import cn.melsavan.icfw.domain.request.ternimal.QueryTBoxFaultListRequest;
import cn.melsavan.icfw.domain.request.ternimal.QueryTerminalUpgradeRequest;
import cn.melsavan.icfw.domain.request.ternimal.SetPriorityTerminalRequest;
import cn.melsavan.icfw.domain.request.StartCarCheckRequest;
import cn.melsavan.icfw.domain.request.ternimal.UpdateTerminalRequest;
import cn.melsavan.icfw.domain.request.ternimal.UploadTboxDataFLowRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarTerminalUnbindingResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;
import cn.melsavan.icfw.domain.response.QueryCarHaveAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryEcuUpgradeResponse;
import cn.melsavan.icfw.domain.response.QueryTBoxFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryTerminalUpgradeResponse;
import cn.melsavan.icfw.domain.response.SetPriorityTerminalResponse;
import cn.melsavan.icfw.domain.response.StartCarCheckResponse;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataFlow;
import cn.melsavan.icfw.terminal.dataSource.TerminalDataSource;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

/**
 * Implements TerminalDataSource with one request type per operation; beyond the singleton and its
 * context, nothing is kept between calls.
 */
public class TerminalRemoteDataSource implements TerminalDataSource {

    /**
     * Null until the first getInstance call builds the shared instance.
     */
    private static TerminalRemoteDataSource INSTANCE;
    /**
     * Context taken from ProjectionApplication once, when the singleton is constructed.
     */
    Context context;

    // Prevent direct instantiation.
    private TerminalRemoteDataSource() {
        // The application context lives as long as the process, which matches the lifetime of this
        // singleton.
        context = ProjectionApplication.getInstance().getApplicationContext();
    }

    /**
     * Returns the shared instance, constructing it on the first call; later calls get that same
     * object. ProjectionApplication.getInstance() must already be available, since the constructor
     * reads its application context.
     */
    public static TerminalRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TerminalRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Asks the server to unbind terminalId from carId; the request carries just these two ids and
     * the reply is parsed as CarTerminalUnbindingResponse.
     */
    @Override
    public void terminalUnbinding(String terminalId, String carId, @NonNull final BaseDataSource.LoadDataCallback<CarTerminalUnbindingResponse> callback) {
        CarTerminalUnbindingRequest mCarTerminalUnbindingRequest = new CarTerminalUnbindingRequest();
        mCarTerminalUnbindingRequest.setCarId(carId);
        mCarTerminalUnbindingRequest.setTerminalId(terminalId);
        // Passes 10 * 1000 = 10000 as the numeric argument, the value every method here uses
        // except uploadTboxDataFLow, which passes 60000. The anonymous callback is created per
        // call and captures only this call's callback, so separate calls share no callback state.
        LmkjHttpUtil.post(mCarTerminalUnbindingRequest, 10 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // Tells the caller the request is about to start, after the base hook has run.
                callback.onDataGetPre();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Forwards the HTTP layer's message text unchanged; errorNo is dropped, so callers
                // can tell failures apart only by that text.
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Relays the HTTP layer's finish hook to onDataGetfinished after the base
                // behaviour.
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // Parses the raw body with the Gson instance shared through
                    // ProjectionApplication.
                    CarTerminalUnbindingResponse mCarTerminalUnbindingResponse = ProjectionApplication.getGson().fromJson(content, CarTerminalUnbindingResponse.class);
                    // This call sits inside the try, so an exception thrown by the caller's own
                    // success handler is also caught. The caller then gets onDataGetfailed after
                    // onDataGetSuccess has already started.
                    callback.onDataGetSuccess(mCarTerminalUnbindingResponse);
                } catch (Exception e) {
                    // The stack trace goes only to standard error; the caller never receives the
                    // exception object.
                    e.printStackTrace();
                    // Any parse or handler error is turned into the generic Common_service_error
                    // string, looked up through the application context.
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Submits a terminal serial number together with the car's id, brand, series and type. All
     * five values are copied onto InputTerminalSnRequest exactly as given, with no checks for null
     * or empty strings here.
     */
    @Override
    public void inputTerminalSn(String sn, String carId, String carBrand, String carSeries, String carType, @NonNull final BaseDataSource.LoadDataCallback<InputTerminalSnResponse> callback) {
        InputTerminalSnRequest mInputTerminalSnRequest = new InputTerminalSnRequest();
        mInputTerminalSnRequest.setSn(sn);
        mInputTerminalSnRequest.setCarId(carId);
        mInputTerminalSnRequest.setCarBrand(carBrand);
        mInputTerminalSnRequest.setCarSeries(carSeries);
        mInputTerminalSnRequest.setCarType(carType);
        // Same posting pattern and the same 10000 argument as terminalUnbinding.
        LmkjHttpUtil.post(mInputTerminalSnRequest, 10 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // As in every method here, only strMsg reaches the caller.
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
                try {
                    // Parsed into InputTerminalSnResponse; for example, a body that is not valid
                    // JSON makes Gson throw, so the caller sees Common_service_error rather than a
                    // success.
                    InputTerminalSnResponse mInputTerminalSnResponse = ProjectionApplication.getGson().fromJson(content, InputTerminalSnResponse.class);
                    callback.onDataGetSuccess(mInputTerminalSnResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Asks whether carId has the given ability. ability is a boxed Integer passed straight to the
     * request, so a null ability is sent as null rather than rejected here.
     */
    @Override
    public void checkCarIsHaveAbility(String carId, Integer ability, @NonNull final BaseDataSource.LoadDataCallback<QueryCarHaveAbilityResponse> callback) {
        QueryCarHaveAbilityRequest mQueryCarHaveAbilityRequest = new QueryCarHaveAbilityRequest();
        mQueryCarHaveAbilityRequest.setCarId(carId);
        mQueryCarHaveAbilityRequest.setAbility(ability);
        // Posted with the shared 10000 argument; the hooks relay exactly as in the methods above.
        LmkjHttpUtil.post(mQueryCarHaveAbilityRequest, 10 * 1000, new LmkjHttpCallBack() {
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
                try {
                    // Parsed into QueryCarHaveAbilityResponse; interpreting the answer is left to
                    // the caller.
                    QueryCarHaveAbilityResponse mQueryCarHaveAbilityResponse = ProjectionApplication.getGson().fromJson(content, QueryCarHaveAbilityResponse.class);
                    callback.onDataGetSuccess(mQueryCarHaveAbilityResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Queries ECU upgrade information for a terminal and number. It takes the same two arguments
     * as queryTerminalUpgrade but uses its own request and response types.
     */
    @Override
    public void queryEcuUpgrade(String terminalId, String number, @NonNull final BaseDataSource.LoadDataCallback<QueryEcuUpgradeResponse> callback) {
        QueryEcuUpgradeRequest mQueryEcuUpgradeRequest = new QueryEcuUpgradeRequest();
        mQueryEcuUpgradeRequest.setTerminalId(terminalId);
        mQueryEcuUpgradeRequest.setNumber(number);
        // Posted with the shared 10000 argument.
        LmkjHttpUtil.post(mQueryEcuUpgradeRequest, 10 * 1000, new LmkjHttpCallBack() {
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
                try {
                    // Parsed into QueryEcuUpgradeResponse.
                    QueryEcuUpgradeResponse mQueryEcuUpgradeResponse = ProjectionApplication.getGson().fromJson(content, QueryEcuUpgradeResponse.class);
                    callback.onDataGetSuccess(mQueryEcuUpgradeResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Requests TBox faults for a terminal and car between beginTime and endTime. The times travel
     * as strings without any parsing or formatting here, so their format must already match what
     * the server expects. lists is attached as the request's check data.
     */
    @Override
    public void loadTBoxFaultList(String terminalId, String carId, String terminalNumber, String beginTime, String endTime, List<TBoxCheckData> lists, @NonNull final BaseDataSource.LoadDataCallback<QueryTBoxFaultListResponse> callback) {
        QueryTBoxFaultListRequest mQueryTBoxFaultListRequest = new QueryTBoxFaultListRequest();
        mQueryTBoxFaultListRequest.setTerminalId(terminalId);
        mQueryTBoxFaultListRequest.setCarId(carId);
        mQueryTBoxFaultListRequest.setTerminalNumber(terminalNumber);
        mQueryTBoxFaultListRequest.setBeginTime(beginTime);
        mQueryTBoxFaultListRequest.setEndTime(endTime);
        // The caller's list object itself is handed to the request setter.
        mQueryTBoxFaultListRequest.setCheckData(lists);
        // Posted with the shared 10000 argument, even though this request can carry a list.
        LmkjHttpUtil.post(mQueryTBoxFaultListRequest, 10 * 1000, new LmkjHttpCallBack() {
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
                try {
                    // Parsed into QueryTBoxFaultListResponse.
                    QueryTBoxFaultListResponse mQueryTBoxFaultListResponse = ProjectionApplication.getGson().fromJson(content, QueryTBoxFaultListResponse.class);
                    callback.onDataGetSuccess(mQueryTBoxFaultListResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Queries terminal upgrade information for terminalId and number. Apart from the request and
     * response types, its flow is identical to queryEcuUpgrade.
     */
    @Override
    public void queryTerminalUpgrade(String terminalId, String number, @NonNull final BaseDataSource.LoadDataCallback<QueryTerminalUpgradeResponse> callback) {
        QueryTerminalUpgradeRequest mQueryTerminalUpgradeRequest = new QueryTerminalUpgradeRequest();
        mQueryTerminalUpgradeRequest.setTerminalId(terminalId);
        mQueryTerminalUpgradeRequest.setNumber(number);
        // Posted with the shared 10000 argument.
        LmkjHttpUtil.post(mQueryTerminalUpgradeRequest, 10 * 1000, new LmkjHttpCallBack() {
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
                try {
                    // Parsed into QueryTerminalUpgradeResponse.
                    QueryTerminalUpgradeResponse mQueryTerminalUpgradeResponse = ProjectionApplication.getGson().fromJson(content, QueryTerminalUpgradeResponse.class);
                    callback.onDataGetSuccess(mQueryTerminalUpgradeResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Sends carId with a type string that selects the priority terminal. Both values pass through
     * unchanged.
     */
    @Override
    public void setPriorityTerminal(String carId, String type, @NonNull final BaseDataSource.LoadDataCallback<SetPriorityTerminalResponse> callback) {
        SetPriorityTerminalRequest mSetPriorityTerminalRequest = new SetPriorityTerminalRequest();

        mSetPriorityTerminalRequest.setCarId(carId);
        mSetPriorityTerminalRequest.setType(type);
        // Posted with the shared 10000 argument.
        LmkjHttpUtil.post(mSetPriorityTerminalRequest, 10 * 1000, new LmkjHttpCallBack() {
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
                try {
                    // Parsed into SetPriorityTerminalResponse.
                    SetPriorityTerminalResponse mSetPriorityTerminalResponse = ProjectionApplication.getGson().fromJson(content, SetPriorityTerminalResponse.class);
                    callback.onDataGetSuccess(mSetPriorityTerminalResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Starts a check of the given type for carId. Its request class comes from the general request
     * package rather than the terminal one that the other requests use.
     */
    @Override
    public void startCarCheck(String carId, String type, @NonNull final BaseDataSource.LoadDataCallback<StartCarCheckResponse> callback) {
        StartCarCheckRequest mStartCarCheckRequest = new StartCarCheckRequest();
        mStartCarCheckRequest.setCarId(carId);
        mStartCarCheckRequest.setType(type);
        // Posted with the shared 10000 argument.
        LmkjHttpUtil.post(mStartCarCheckRequest, 10 * 1000, new LmkjHttpCallBack() {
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
                try {
                    // Parsed into StartCarCheckResponse.
                    StartCarCheckResponse mStartCarCheckResponse = ProjectionApplication.getGson().fromJson(content, StartCarCheckResponse.class);
                    callback.onDataGetSuccess(mStartCarCheckResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Sends a terminal's SIM number, terminal number, ECU mode, ip, port and plate in one update.
     * port is a string and every value is copied as given. Only a plain BaseResponse comes back,
     * so no updated terminal fields are returned.
     */
    @Override
    public void updateTerminal(String terminalId, String simNumer, String terminalNumber, String ecuMode, String ip, String port, String plate, @NonNull final BaseDataSource.LoadDataCallback<BaseResponse> callback) {
        UpdateTerminalRequest mUpdateTerminalRequest = new UpdateTerminalRequest();
        mUpdateTerminalRequest.setTerminalId(terminalId);
        mUpdateTerminalRequest.setSimNumer(simNumer);
        mUpdateTerminalRequest.setTerminalNumber(terminalNumber);
        mUpdateTerminalRequest.setEcuMode(ecuMode);
        mUpdateTerminalRequest.setIp(ip);
        mUpdateTerminalRequest.setPort(port);
        mUpdateTerminalRequest.setPlate(plate);
        // Posted with the shared 10000 argument.
        LmkjHttpUtil.post(mUpdateTerminalRequest, 10 * 1000, new LmkjHttpCallBack() {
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
                try {
                    // Parsed into the plain BaseResponse type rather than an operation-specific
                    // response.
                    BaseResponse mBaseResponse = ProjectionApplication.getGson().fromJson(content, BaseResponse.class);
                    callback.onDataGetSuccess(mBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }

    /**
     * Uploads a list of TBox data-flow records for a car and terminal. The parameters come in the
     * order carId, terminalId, while the setters run terminalId first; the setter order makes no
     * difference to the request.
     */
    @Override
    public void uploadTboxDataFLow(String carId, String terminalId, List<TBoxDataFlow> dataFlow, @NonNull final BaseDataSource.LoadDataCallback<BaseResponse> callback) {
        UploadTboxDataFLowRequest mUploadTboxDataFLowRequest = new UploadTboxDataFLowRequest();
        mUploadTboxDataFLowRequest.setTerminalId(terminalId);
        mUploadTboxDataFLowRequest.setCarId(carId);
        mUploadTboxDataFLowRequest.setDataFlow(dataFlow);
        // Passes 60 * 1000 = 60000, six times the 10000 used by every other method. It is the one
        // method here whose request body is built from a caller-supplied list of records.
        LmkjHttpUtil.post(mUploadTboxDataFLowRequest, 60 * 1000, new LmkjHttpCallBack() {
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
                try {
                    // Parsed into BaseResponse, the same type updateTerminal uses, so callers of
                    // both read only the base fields.
                    BaseResponse mBaseResponse = ProjectionApplication.getGson().fromJson(content, BaseResponse.class);
                    callback.onDataGetSuccess(mBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is reported as failed, which callers of this
                    // upload cannot tell apart from a failed request, though the server may
                    // already have received the data.
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

        });
    }
}
