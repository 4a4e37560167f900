/*
 * Sends each car-service operation to the server as a POST through LmkjHttpUtil and turns the text
 * reply into a typed response using the application's shared Gson instance. Each method with a
 * body follows one path: build a request object, copy the arguments onto it with setters, post it
 * with an anonymous LmkjHttpCallBack, and in onSuccess parse the body and hand it to the caller's
 * LoadDataCallback. The methods differ in which lifecycle hooks they forward to the caller, so a
 * caller must know per method whether it will see onDataGetPre, onDataGetfailed or
 * onDataGetfinished. One shared instance, reached through getInstance, holds the application
 * context that the insurance-company call uses for its error toast.
 */
package cn.melsavan.icfw.car.carService.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.carService.dataSource.CarServiceDataSource;
import cn.melsavan.icfw.domain.request.QuerySurroundingInfoRequest;
import cn.melsavan.icfw.domain.request.CreateRescueRecordRequest;
import cn.melsavan.icfw.domain.request.OneKeyRescueRequest;
import cn.melsavan.icfw.domain.request.carService.AddInsuranceRequest;
import cn.melsavan.icfw.domain.request.CreateProductAppointmentRequest;
import cn.melsavan.icfw.domain.request.CreateReplacementAppointmentRequest;
import cn.melsavan.icfw.domain.request.CreateTestAppointmentRequest;
import cn.melsavan.icfw.domain.request.ListAppointmentItemRequest;
import cn.melsavan.icfw.domain.request.ListInsuranceRequest;
import cn.melsavan.icfw.domain.request.ListRepairItemRequest;
import cn.melsavan.icfw.domain.request.OneKeyInsuranceRequest;
import cn.melsavan.icfw.domain.request.QueryCarCheckExpireRequest;
import cn.melsavan.icfw.domain.request.QueryRepairAppointmentRequest;
import cn.melsavan.icfw.domain.request.QueryReplacementAppointmentRequest;
import cn.melsavan.icfw.domain.request.QueryServiceRecordRequest;
import cn.melsavan.icfw.domain.request.QueryTestAppointmentRequest;
import cn.melsavan.icfw.domain.request.carService.UpdateCarCheckExpireRequest;
import cn.melsavan.icfw.domain.request.UpdateServiceRecordStateRequest;
import cn.melsavan.icfw.domain.response.AddInsuranceResponse;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.CreateProductAppointmentResponse;
import cn.melsavan.icfw.domain.response.CreateRepairAppointmentResponse;
import cn.melsavan.icfw.domain.response.CreateReplacementAppointmentResponse;
import cn.melsavan.icfw.domain.response.CreateRescueRecordResponse;
import cn.melsavan.icfw.domain.response.CreateTestAppointmentResponse;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.domain.response.ListAppointmentItemResponse;
import cn.melsavan.icfw.domain.response.ListInsuranceResponse;
import cn.melsavan.icfw.domain.response.ListRepairItemResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;
import cn.melsavan.icfw.domain.response.QueryCarCheckExpireResponse;
import cn.melsavan.icfw.domain.response.QueryRepairAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryReplacementAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryServiceRecordResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.QuerySurroundingInfoResponse;
import cn.melsavan.icfw.domain.response.QueryTestAppointmentResponse;
import cn.melsavan.icfw.domain.response.UpdateCarCheckExpireResponse;
import cn.melsavan.icfw.domain.response.UpdateServiceRecordStateResponse;
import cn.melsavan.icfw.utils.ToastUtil;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

public class CarServiceRemoteDataSource implements CarServiceDataSource {
    /**
     * Built lazily by getInstance and kept in a static field, so every caller in the process
     * shares this one object and its captured context.
     */
    private static CarServiceRemoteDataSource INSTANCE;
    /**
     * Read from the application object when the singleton is built, not from an activity, so
     * keeping it in a long-lived static instance does not hold on to any screen. Only
     * addInsuranceCompany reads it, to build its error toast.
     */
    Context context = ProjectionApplication.getInstance().getApplicationContext();

    /**
     * Builds the instance on the first call and returns the same one afterwards. Because the
     * context field is initialised during that first construction, the first call must happen
     * after ProjectionApplication has an instance to return.
     */
    public static CarServiceRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarServiceRemoteDataSource();
        }
        return INSTANCE;
    }

    // Prevent direct instantiation
    private CarServiceRemoteDataSource() {
    }

    /**
     * Posts a new insurance company. Only a JSON success body or a failure reaches the callback.
     * The pre-start and finish overrides just defer to the base class, so the caller gets no
     * onDataGetPre or onDataGetfinished from this method. A failure's message goes to onDataGetfailed.
     */
    @Override
    public void addInsuranceCompany(InsuranceData insurance, @NonNull final BaseDataSource.LoadDataCallback<AddInsuranceResponse> callback) {
        AddInsuranceRequest mAddInsuranceRequest = new AddInsuranceRequest();
        mAddInsuranceRequest.setInsurance(insurance);
        LmkjHttpUtil.post(mAddInsuranceRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onPreHttp() {
                super.onPreHttp();
            }

            @Override
            public void onSuccessInAsync(String t) {
                super.onSuccessInAsync(t);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // contains scans the whole body, so any reply holding that marker anywhere, even
                // inside a JSON string value, is treated as an HTML error page. In that case a
                // toast is shown and no callback method runs for this response.
                if (t.contains("<!DOCTYPE html")) {
                    // The text comes from a string resource through the application context, so
                    // the toast needs no activity and follows the device language.
                    ToastUtil.showToast(context, context.getString(R.string.Common_service_error));
                } else {
                    // Gson leaves absent fields at their defaults, so a body of {} still yields a
                    // non-null AddInsuranceResponse with empty fields, and that object goes to
                    // onDataGetSuccess unchanged.
                    AddInsuranceResponse mAddInsuranceResponse =
                            ProjectionApplication.getGson().fromJson(t, AddInsuranceResponse.class);
                    callback.onDataGetSuccess(mAddInsuranceResponse);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Only the message text is passed on; errorNo is dropped, so a caller cannot tell
                // error kinds apart by number.
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Posts a product appointment and forwards only onDataGetSuccess and onDataGetfinished.
     * onDataGetPre and onDataGetfailed are never called from this method, so a caller that shows
     * progress must start it itself before the call and end it in onDataGetfinished.
     */
    @Override
    public void createProductAppointment(AppointmentData productAppointment, @NonNull final BaseDataSource.LoadDataCallback<CreateProductAppointmentResponse> callback) {
        CreateProductAppointmentRequest mCreateProductAppointmentRequest = new CreateProductAppointmentRequest();
        mCreateProductAppointmentRequest.setProductAppointment(productAppointment);
        LmkjHttpUtil.post(mCreateProductAppointmentRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after super.onFinish, so the base class finishes its own handling before
                // the caller reacts to the end of the request.
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Parsing happens inside onSuccess. A body that is not valid JSON makes fromJson
                // throw a JsonSyntaxException here, and onDataGetSuccess is then skipped for this
                // response.
                CreateProductAppointmentResponse mCreateProductAppointmentResponse = ProjectionApplication.getGson().fromJson(content, CreateProductAppointmentResponse.class);
                callback.onDataGetSuccess(mCreateProductAppointmentResponse);
            }

        });
    }

    @Override
    public void createRepairAppointment(AppointmentData repairAppointment, @NonNull final BaseDataSource.LoadDataCallback<CreateRepairAppointmentResponse> callback) {

    }

    /**
     * Same shape as createProductAppointment but with the replacement request and response types.
     * The appointment data is the only field set, and the caller gets onDataGetSuccess and
     * onDataGetfinished but never onDataGetPre or onDataGetfailed.
     */
    @Override
    public void createReplacementAppointment(AppointmentData replacementAppointment, @NonNull final BaseDataSource.LoadDataCallback<CreateReplacementAppointmentResponse> callback) {
        CreateReplacementAppointmentRequest mCreateReplacementAppointmentRequest = new CreateReplacementAppointmentRequest();
        mCreateReplacementAppointmentRequest.setReplacementAppointment(replacementAppointment);
        LmkjHttpUtil.post(mCreateReplacementAppointmentRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Gson returns null for an empty body, so onDataGetSuccess can receive null here.
                // A caller reading fields from the response has to allow for that.
                CreateReplacementAppointmentResponse mCreateReplacementAppointmentResponse = ProjectionApplication.getGson().fromJson(content, CreateReplacementAppointmentResponse.class);
                callback.onDataGetSuccess(mCreateReplacementAppointmentResponse);
            }

        });
    }

    /**
     * Follows the same path as the other appointment creators. The class passed to fromJson
     * decides how the reply is read, so a change in the server's reply shape is handled in
     * CreateTestAppointmentResponse, not in this method.
     */
    @Override
    public void createTestAppointment(AppointmentData testAppointment, @NonNull final BaseDataSource.LoadDataCallback<CreateTestAppointmentResponse> callback) {
        CreateTestAppointmentRequest mCreateTestAppointmentRequest = new CreateTestAppointmentRequest();
        mCreateTestAppointmentRequest.setTestAppointment(testAppointment);
        LmkjHttpUtil.post(mCreateTestAppointmentRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreateTestAppointmentResponse mCreateTestAppointmentResponse = ProjectionApplication.getGson().fromJson(content, CreateTestAppointmentResponse.class);
                callback.onDataGetSuccess(mCreateTestAppointmentResponse);
            }

        });
    }

    /**
     * Both ids are handed to the request setters unchecked, so null or empty values reach the
     * request as given. Only success and finish are forwarded.
     */
    @Override
    public void loadAppointmentList(String carId, String productId, @NonNull final BaseDataSource.LoadDataCallback<ListAppointmentItemResponse> callback) {
        ListAppointmentItemRequest mListAppointmentItemRequest = new ListAppointmentItemRequest();
        mListAppointmentItemRequest.setCarId(carId);
        mListAppointmentItemRequest.setProductId(productId);
        LmkjHttpUtil.post(mListAppointmentItemRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the caller's loading state. This method forwards no onDataGetPre, so the
                // matching start has to come from the caller.
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListAppointmentItemResponse mListAppointmentItemResponse = ProjectionApplication.getGson().fromJson(content, ListAppointmentItemResponse.class);
                callback.onDataGetSuccess(mListAppointmentItemResponse);
            }
        });
    }

    /**
     * Forwards all four hooks: onDataGetPre from onPreStart, onDataGetSuccess with the parsed
     * list, onDataGetfailed with the message, and onDataGetfinished. A caller can therefore drive
     * a loading indicator from the callback alone.
     */
    @Override
    public void loadInsuranceList(@NonNull final BaseDataSource.LoadDataCallback<ListInsuranceResponse> callback) {
        // No setter is called, so the request is posted with whatever its constructor leaves in
        // it, and every call asks the server the same thing.
        ListInsuranceRequest mListInsuranceRequest = new ListInsuranceRequest();
        LmkjHttpUtil.post(mListInsuranceRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // Placed after super.onPreStart, so the caller's start hook runs once the base
                // class has done its own pre-start work.
                callback.onDataGetPre();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListInsuranceResponse mListInsuranceResponse = ProjectionApplication.getGson().fromJson(content, ListInsuranceResponse.class);
                callback.onDataGetSuccess(mListInsuranceResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Only the message is forwarded, as in addInsuranceCompany; the numeric error code
                // stays inside this callback.
                callback.onDataGetfailed(strMsg);
            }
        });
    }

    /**
     * Like loadInsuranceList, this posts a request with no parameters. Only onDataGetSuccess and
     * onDataGetfinished reach the caller; onDataGetPre and onDataGetfailed are not called from
     * here.
     */
    @Override
    public void loadRepairList(@NonNull final BaseDataSource.LoadDataCallback<ListRepairItemResponse> callback) {
        ListRepairItemRequest mListRepairItemRequest = new ListRepairItemRequest();
        LmkjHttpUtil.post(mListRepairItemRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListRepairItemResponse mListRepairItemResponse = ProjectionApplication.getGson().fromJson(content, ListRepairItemResponse.class);
                callback.onDataGetSuccess(mListRepairItemResponse);
            }
        });
    }

    /**
     * Sends the car id and forwards all four hooks, so the caller sees the start, then a parsed
     * response or a failure message, and the finish. The response class comes from the service
     * module's package, not the domain package, so its JSON mapping is defined there.
     */
    @Override
    public void oneKeyInsurance(String carId, @NonNull final BaseDataSource.LoadDataCallback<OneKeyInsuranceResponse> callback) {
        OneKeyInsuranceRequest mOneKeyInsuranceRequest = new OneKeyInsuranceRequest();
        mOneKeyInsuranceRequest.setCarId(carId);
        LmkjHttpUtil.post(mOneKeyInsuranceRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The same rules apply as in the other parsers: a malformed body throws before the
                // callback, and an empty body gives null.
                OneKeyInsuranceResponse mOneKeyInsuranceResponse = ProjectionApplication.getGson().fromJson(content, OneKeyInsuranceResponse.class);
                callback.onDataGetSuccess(mOneKeyInsuranceResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }
        });
    }

    /**
     * Sets both the car id and the province name before posting. All four hooks are forwarded in
     * the same way as in oneKeyInsurance.
     */
    @Override
    public void oneKeyRescue(String carId,String provinceName, @NonNull final BaseDataSource.LoadDataCallback<OneKeyRescueResponse> callback) {
        OneKeyRescueRequest mOneKeyRescueRequest = new OneKeyRescueRequest();
        mOneKeyRescueRequest.setCarId(carId);
        mOneKeyRescueRequest.setProvinceName(provinceName);
        LmkjHttpUtil.post(mOneKeyRescueRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                OneKeyRescueResponse mOneKeyRescueResponse = ProjectionApplication.getGson().fromJson(content, OneKeyRescueResponse.class);
                callback.onDataGetSuccess(mOneKeyRescueResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }
        });
    }

    /**
     * The coordinates arrive as strings and go to the setters with no parsing or range check here,
     * so a value like "31.23" and a malformed one are handled alike. All four hooks are forwarded.
     */
    @Override
    public void loadSurroundingInfoList(String keyword, String myLatitude, String myLontitude,@NonNull final BaseDataSource.LoadDataCallback<QuerySurroundingInfoResponse> callback) {
        QuerySurroundingInfoRequest mQuerySurroundingInfoRequest=new QuerySurroundingInfoRequest();
        mQuerySurroundingInfoRequest.setKeyword(keyword);
        mQuerySurroundingInfoRequest.setLatitude(myLatitude);
        mQuerySurroundingInfoRequest.setLongitude(myLontitude);
        LmkjHttpUtil.post(mQuerySurroundingInfoRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Parsed into the service module's response class, like OneKeyInsuranceResponse.
                QuerySurroundingInfoResponse mQuerySurroundingInfoResponse = ProjectionApplication.getGson().fromJson(content, QuerySurroundingInfoResponse.class);
                callback.onDataGetSuccess(mQuerySurroundingInfoResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }
        });
    }

    /**
     * The callback is not declared final, but the anonymous class can still use it because it is
     * never reassigned, which makes it effectively final. All three strings are set on the
     * request, and all four hooks are forwarded.
     */
    @Override
    public void createRescueRecord(String carId,String rescueUnit,String location, @NonNull BaseDataSource.LoadDataCallback<CreateRescueRecordResponse> callback) {
        CreateRescueRecordRequest mCreateRescueRecordRequest=new CreateRescueRecordRequest();
        mCreateRescueRecordRequest.setCarId(carId);
        mCreateRescueRecordRequest.setRescueUnit(rescueUnit);
        mCreateRescueRecordRequest.setLocation(location);
        LmkjHttpUtil.post(mCreateRescueRecordRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreateRescueRecordResponse mCreateRescueRecordResponse = ProjectionApplication.getGson().fromJson(content, CreateRescueRecordResponse.class);
                callback.onDataGetSuccess(mCreateRescueRecordResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }
        });
    }

    /**
     * Queries expiry information for one car and one type. The type is a free string passed
     * unchecked. Only onDataGetSuccess and onDataGetfinished are forwarded.
     */
    @Override
    public void loadCheckExpireInfo(String carId, String type, @NonNull final BaseDataSource.LoadDataCallback<QueryCarCheckExpireResponse> callback) {
        QueryCarCheckExpireRequest mQueryCarCheckExpireRequest = new QueryCarCheckExpireRequest();
        mQueryCarCheckExpireRequest.setCarId(carId);
        mQueryCarCheckExpireRequest.setType(type);
        LmkjHttpUtil.post(mQueryCarCheckExpireRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryCarCheckExpireResponse mQueryCarCheckExpireResponse = ProjectionApplication.getGson().fromJson(content, QueryCarCheckExpireResponse.class);
                callback.onDataGetSuccess(mQueryCarCheckExpireResponse);
            }
        });
    }

    /**
     * queryRepairAppointment, queryReplacementAppointment and queryTestAppointment share one
     * shape: productId set on the request, then only success and finish forwarded, with no
     * onDataGetPre or onDataGetfailed.
     */
    @Override
    public void queryRepairAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryRepairAppointmentResponse> callback) {
        QueryRepairAppointmentRequest mQueryRepairAppointmentRequest = new QueryRepairAppointmentRequest();
        mQueryRepairAppointmentRequest.setProductId(productId);
        LmkjHttpUtil.post(mQueryRepairAppointmentRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryRepairAppointmentResponse mQueryRepairAppointmentResponse = ProjectionApplication.getGson().fromJson(content, QueryRepairAppointmentResponse.class);
                callback.onDataGetSuccess(mQueryRepairAppointmentResponse);
            }
        });
    }

    /**
     * Same as queryRepairAppointment, with the replacement request and response classes.
     */
    @Override
    public void queryReplacementAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryReplacementAppointmentResponse> callback) {
        QueryReplacementAppointmentRequest mQueryReplacementAppointmentRequest = new QueryReplacementAppointmentRequest();
        mQueryReplacementAppointmentRequest.setProductId(productId);
        LmkjHttpUtil.post(mQueryReplacementAppointmentRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryReplacementAppointmentResponse mQueryReplacementAppointmentResponse = ProjectionApplication.getGson().fromJson(content, QueryReplacementAppointmentResponse.class);
                callback.onDataGetSuccess(mQueryReplacementAppointmentResponse);
            }
        });
    }

    /**
     * Same pattern again, for test appointments.
     */
    @Override
    public void queryTestAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryTestAppointmentResponse> callback) {
        QueryTestAppointmentRequest mQueryTestAppointmentRequest = new QueryTestAppointmentRequest();
        mQueryTestAppointmentRequest.setProductId(productId);
        LmkjHttpUtil.post(mQueryTestAppointmentRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryTestAppointmentResponse mQueryTestAppointmentResponse = ProjectionApplication.getGson().fromJson(content, QueryTestAppointmentResponse.class);
                callback.onDataGetSuccess(mQueryTestAppointmentResponse);
            }
        });
    }

    /**
     * Filters service records by type alone; no car id or product id is sent from here. Only
     * success and finish are forwarded.
     */
    @Override
    public void loadServiceRecord(String type, @NonNull BaseDataSource.LoadDataCallback<QueryServiceRecordResponse> callback) {
        QueryServiceRecordRequest mQueryServiceRecordRequest = new QueryServiceRecordRequest();
        mQueryServiceRecordRequest.setType(type);
        LmkjHttpUtil.post(mQueryServiceRecordRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryServiceRecordResponse mQueryServiceRecordResponse = ProjectionApplication.getGson().fromJson(content, QueryServiceRecordResponse.class);
                callback.onDataGetSuccess(mQueryServiceRecordResponse);
            }
        });
    }

    /**
     * Takes the same two inputs as loadCheckExpireInfo but posts the update request. The setter
     * order (type before carId) does not matter, because both values are set before the post.
     */
    @Override
    public void updateCheckExpireInfo(String carId, String type, @NonNull BaseDataSource.LoadDataCallback<UpdateCarCheckExpireResponse> callback) {
        UpdateCarCheckExpireRequest mUpdateCarCheckExpireRequest = new UpdateCarCheckExpireRequest();
        mUpdateCarCheckExpireRequest.setType(type);
        mUpdateCarCheckExpireRequest.setCarId(carId);
        LmkjHttpUtil.post(mUpdateCarCheckExpireRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                UpdateCarCheckExpireResponse mUpdateCarCheckExpireResponse = ProjectionApplication.getGson().fromJson(content, UpdateCarCheckExpireResponse.class);
                callback.onDataGetSuccess(mUpdateCarCheckExpireResponse);
            }
        });
    }

    /**
     * Identifies the record by id and sends the type alongside it. The caller learns the outcome
     * only from the parsed response in onDataGetSuccess, because onDataGetfailed is not called
     * from this method.
     */
    @Override
    public void updateServiceRecordState(String id, String type, @NonNull BaseDataSource.LoadDataCallback<UpdateServiceRecordStateResponse> callback) {
        UpdateServiceRecordStateRequest mUpdateServiceRecordStateRequest = new UpdateServiceRecordStateRequest();
        mUpdateServiceRecordStateRequest.setType(type);
        mUpdateServiceRecordStateRequest.setId(id);
        LmkjHttpUtil.post(mUpdateServiceRecordStateRequest, new LmkjHttpCallBack() {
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // As in every method here, the parsed object goes straight to the caller with no
                // check of its contents, so reading any status field is left to the caller.
                UpdateServiceRecordStateResponse mUpdateServiceRecordStateResponse = ProjectionApplication.getGson().fromJson(content, UpdateServiceRecordStateResponse.class);
                callback.onDataGetSuccess(mUpdateServiceRecordStateResponse);
            }
        });
    }
}
