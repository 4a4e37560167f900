/*
 * Sends each rescue operation as an HTTP POST through LmkjHttpUtil and turns the reply into a
 * typed response for the caller's LoadDataCallback. Each method builds a request object from its
 * arguments, posts it, and supplies an anonymous LmkjHttpCallBack. That callback maps onPreStart,
 * onSuccess, onFailure and onFinish to onDataGetPre, onDataGetSuccess or onDataGetfailed, and
 * onDataGetfinished. On success the body is parsed with the application's shared Gson, and any
 * exception during parsing or inside the success callback is reported as a failure with the common
 * service error string. One shared instance is created lazily and keeps the application context it
 * took from ProjectionApplication at construction.
 */
package cn.melsavan.icfw.car.carRescue.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car.carRescue.dataSource.CarRescueDataSource;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.request.carRescue.CreateMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.request.carRescue.CreateMemberServiceRefuseRequest;
import cn.melsavan.icfw.domain.request.carRescue.ExchangeRescueGPSRequest;
import cn.melsavan.icfw.domain.request.ListMemberRescueReasonRequest;
import cn.melsavan.icfw.domain.request.carRescue.ListRescueProgressRequest;
import cn.melsavan.icfw.domain.request.QueryMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.request.UpdateMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.response.CreateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.CreateMemberServiceRefuseResponse;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;
import cn.melsavan.icfw.domain.response.carRescue.ListRescueProgressResponse;

import com.google.gson.Gson;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

public class CarRescueRemoteDataSource implements CarRescueDataSource {

    /**
     * Created by the first getInstance call and kept from then on, because no method here resets
     * it.
     */
    private static CarRescueRemoteDataSource INSTANCE;

    /**
     * Passed as the timeout argument to LmkjHttpUtil.post by every request except
     * UpdateMemberRescueRecord, which uses the overload that takes no timeout.
     */
    private final int TIME_OUT = 20000;
    Context context;

    /**
     * Private, so instances come only from getInstance. It needs
     * ProjectionApplication.getInstance() to return the running application; otherwise the chained
     * getApplicationContext call throws.
     */
    private CarRescueRemoteDataSource() {
        context = ProjectionApplication.getInstance().getApplicationContext();
    }

    /**
     * Creates the single instance on first use and returns that same object on every later call.
     */
    public static CarRescueRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarRescueRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * The refusal data goes into the request as a single object with no field checks, and the
     * reply arrives only through the callback.
     */
    @Override
    public void CreateMemberServiceRefuse(MemberServiceRefuseData data, LoadDataCallback<CreateMemberServiceRefuseResponse> callback) {
        CreateMemberServiceRefuseRequest request = new CreateMemberServiceRefuseRequest();
        request.setRefuse(data);
        // Each hook calls super first, so any base behavior runs before the caller's callback is
        // told.
        LmkjHttpUtil.post(request, TIME_OUT, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (callback != null) {
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Parsing and callback.onDataGetSuccess share one try block. An exception thrown
                // inside the caller's success handler is therefore also caught and reported
                // through onDataGetfailed, possibly after that handler has partly run.
                try {
                    Gson gson = ProjectionApplication.getGson();
                    CreateMemberServiceRefuseResponse response = gson.fromJson(content, CreateMemberServiceRefuseResponse.class);
                    callback.onDataGetSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The caller gets the localized Common_service_error text instead of the
                    // exception message; the stack trace is printed for debugging.
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (callback != null) {
                    // The library's failure message is passed straight through, but errorNo is not
                    // forwarded, so callers cannot tell failure kinds apart by code.
                    callback.onDataGetfailed(strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onDataGetfinished();
                }
            }
        });
    }

    @Override
    public void ListMemberRescueReason(LoadDataCallback<ListMemberRescueReasonResponse> callback) {
        // The reason list request takes no parameters, and its hooks follow the same pattern as
        // CreateMemberServiceRefuse.
        ListMemberRescueReasonRequest request = new ListMemberRescueReasonRequest();
        LmkjHttpUtil.post(request, TIME_OUT, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (callback != null) {
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Gson gson = ProjectionApplication.getGson();
                    ListMemberRescueReasonResponse response = gson.fromJson(content, ListMemberRescueReasonResponse.class);
                    callback.onDataGetSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (callback != null) {
                    callback.onDataGetfailed(strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onDataGetfinished();
                }
            }
        });
    }

    @Override
    public void QueryMemberRescueRecord(String rescueId, LoadDataCallback<QueryMemberRescueRecordResponse> callback) {
        QueryMemberRescueRecordRequest request = new QueryMemberRescueRecordRequest();
        // The rescueId argument is stored in the request's id field.
        request.setId(rescueId);
        LmkjHttpUtil.post(request, TIME_OUT, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (callback != null) {
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Gson gson = ProjectionApplication.getGson();
                    // Malformed JSON makes Gson throw, which lands in the catch below and is
                    // reported as the common service error.
                    QueryMemberRescueRecordResponse response = gson.fromJson(content, QueryMemberRescueRecordResponse.class);
                    callback.onDataGetSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (callback != null) {
                    callback.onDataGetfailed(strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onDataGetfinished();
                }
            }
        });
    }

    @Override
    public void CreateMemberRescueRecord(MemberRescueRecordData data, LoadDataCallback<CreateMemberRescueRecordResponse> callback) {
        CreateMemberRescueRecordRequest request = new CreateMemberRescueRecordRequest();
        // The whole record object is attached with setRecord and sent as given.
        request.setRecord(data);
        LmkjHttpUtil.post(request, TIME_OUT, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (callback != null) {
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Gson gson = ProjectionApplication.getGson();
                    CreateMemberRescueRecordResponse response = gson.fromJson(content, CreateMemberRescueRecordResponse.class);
                    callback.onDataGetSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (callback != null) {
                    callback.onDataGetfailed(strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onDataGetfinished();
                }
            }
        });
    }

    @Override
    public void ExchangeRescueGPS(String recordId, String baiduLat, String baiduLng, String direct, LoadDataCallback<ExchangeRescueGPSResponse> callback) {
        // Latitude, longitude and direction stay as the caller's strings; nothing is parsed or
        // range-checked before sending.
        ExchangeRescueGPSRequest request = new ExchangeRescueGPSRequest();
        request.setRecordId(recordId);
        request.setBaiduLat(baiduLat);
        request.setBaiduLng(baiduLng);
        request.setDirect(direct);
        LmkjHttpUtil.post(request, TIME_OUT, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (callback != null) {
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Gson gson = ProjectionApplication.getGson();
                    ExchangeRescueGPSResponse response = gson.fromJson(content, ExchangeRescueGPSResponse.class);
                    callback.onDataGetSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (callback != null) {
                    callback.onDataGetfailed(strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onDataGetfinished();
                }
            }
        });
    }

    /**
     * Builds one request whose contents depend on updateType. recordId and updateType are always
     * set, then one branch copies only the values that type uses, and every other argument is
     * dropped.
     */
    @Override
    public void UpdateMemberRescueRecord(String recordId, String updateType,
                                         // 0->原因列表
                                         // 1、2->内容
                                         // 3->可见性
                                         // 4->更新事故信息
                                         List<String> reasons, List<ContentData> datas, String state, String baiduLat, String baiduLng, String direct, String happenTime, String locationVisible, String location, LoadDataCallback<UpdateMemberRescueRecordResponse> callback) {
        UpdateMemberRescueRecordRequest request = new UpdateMemberRescueRecordRequest();
        request.setRecordId(recordId);
        request.setUpdateType(updateType);
        // updateType must not be null, because equals is called on it and would throw
        // NullPointerException before any request is sent. A value that matches none of the
        // branches, such as "5", sends only recordId and updateType.
        if (updateType.equals("0")) {
            request.setReasons(reasons);
        } else if (updateType.equals("1") || updateType.equals("2")) {
            // A null datas leaves contents unset rather than setting them to null.
            if (datas != null)
                request.setContents(datas);
        } else if (updateType.equals("3")) {
            // Type 3 adds only locationVisible; any coordinates passed with it are ignored.
            request.setLocationVisible(locationVisible);
        } else if (updateType.equals("4")) {
            // For type 4, state is added only when it is non-null, but the five location and time
            // values are set even when null. Example: updateType "4", state null and baiduLat
            // "30.5" give a request with recordId, updateType, coordinates, location, direct and
            // happenDate, but no state.
            if (state != null)
                request.setState(state);
            request.setBaiduLat(baiduLat);
            request.setBaiduLng(baiduLng);
            request.setLocation(location);
            request.setDirect(direct);
            // happenTime is stored in the request's happenDate field.
            request.setHappenDate(happenTime);
        }

        // Posted through the overload that takes no timeout argument, so TIME_OUT does not apply
        // to updates.
        LmkjHttpUtil.post(request, new LmkjHttpCallBack(){
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (callback != null) {
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Gson gson = ProjectionApplication.getGson();
                    UpdateMemberRescueRecordResponse response = gson.fromJson(content, UpdateMemberRescueRecordResponse.class);
                    // Parsing and delivery use the same try/catch as the other requests, so a
                    // failing success handler is also reported as the common service error.
                    callback.onDataGetSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (callback != null) {
                    callback.onDataGetfailed(strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onDataGetfinished();
                }
            }
        });
    }

    @Override
    public void ListRescueProgress(String rescueId, @NonNull LoadDataCallback<ListRescueProgressResponse> callback) {
        ListRescueProgressRequest request = new ListRescueProgressRequest();
        // rescueId goes into the request's own rescueId field, unlike QueryMemberRescueRecord,
        // which uses id.
        request.setRescueId(rescueId);
        LmkjHttpUtil.post(request, TIME_OUT, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (callback != null) {
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Gson gson = ProjectionApplication.getGson();
                    ListRescueProgressResponse response = gson.fromJson(content, ListRescueProgressResponse.class);
                    callback.onDataGetSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (callback != null) {
                    // As in the other requests, failures reach the caller with only the library's
                    // message.
                    callback.onDataGetfailed(strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onDataGetfinished();
                }
            }
        });
    }
}
