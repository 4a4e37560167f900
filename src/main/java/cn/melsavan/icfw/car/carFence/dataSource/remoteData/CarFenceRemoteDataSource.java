/*
 * Wraps the remote fence service as a lazily created singleton that turns fence create, delete,
 * edit, single query and list query calls into posted HTTP requests. Each public method fills a
 * request object, hands it to LmkjHttpUtil.post and relays the request's start, failure and finish
 * events straight to the caller's LoadDataCallback. On success the raw body passes two checks in
 * order: isServiceSymbleError rejects a null body or an HTML page, then Gson parses it and
 * isResponserror requires a result code of "100". Only when both checks pass does onDataGetSuccess
 * run, so each failed check reports through onDataGetfailed instead.
 */
package cn.melsavan.icfw.car.carFence.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.carFence.dataSource.CarFenceDataSource;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.domain.request.CreateFenceRequest;
import cn.melsavan.icfw.domain.request.DeleteFenceRequest;
import cn.melsavan.icfw.domain.request.EditFenceRequest;
import cn.melsavan.icfw.domain.request.QueryFenceListRequest;
import cn.melsavan.icfw.domain.request.QueryFenceRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CreateFenceResponse;
import cn.melsavan.icfw.domain.response.DeleteFenceResponse;
import cn.melsavan.icfw.domain.response.EditFenceResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.domain.response.QueryFenceListResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

public class CarFenceRemoteDataSource implements CarFenceDataSource {

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static CarFenceRemoteDataSource INSTANCE;
    private final int serviceError = -1;
    /**
     * Holds the application context rather than an Activity context, so the singleton does not
     * keep any screen alive.
     */
    Context mContext;

    private CarFenceRemoteDataSource() {
        // Needs ProjectionApplication.getInstance() to be ready, so the first getInstance call
        // must come after the application object exists.
        mContext = ProjectionApplication.getInstance().getApplicationContext();
    }

    /**
     * No locking guards the null check, so the first call is expected from a single thread.
     */
    public static CarFenceRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarFenceRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void createFence(FenceInfo fence, @NonNull final BaseDataSource.LoadDataCallback<FenceData> callback) {
        CreateFenceRequest mCreateFenceRequest = new CreateFenceRequest();
        mCreateFenceRequest.setFence(fence);
        LmkjHttpUtil.post(mCreateFenceRequest, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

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
                // The body is checked before Gson runs, so an HTML error page is reported as a
                // service error rather than handed to the JSON parser.
                if (!isServiceSymbleError(content, callback)) {
                    CreateFenceResponse mCreateFenceResponse = ProjectionApplication.getGson().fromJson(content, CreateFenceResponse.class);
                    // Runs only on a parsed response; a parse that yields null is still caught
                    // here because isResponserror treats a null response as an error.
                    if (!isResponserror(mCreateFenceResponse, callback)) {
                        callback.onDataGetSuccess(mCreateFenceResponse.getFence());
                    }
                }

            }
        });
    }

    @Override
    public void deleteFence(String fenceId, @NonNull final BaseDataSource.LoadDataCallback<DeleteFenceResponse> callback) {
        DeleteFenceRequest mDeleteFenceRequest = new DeleteFenceRequest();
        mDeleteFenceRequest.setFenceId(fenceId);

        LmkjHttpUtil.post(mDeleteFenceRequest, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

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
                if (!isServiceSymbleError(content, callback)) {
                    DeleteFenceResponse mDeleteFenceResponse = ProjectionApplication.getGson().fromJson(content, DeleteFenceResponse.class);
                    if (!isResponserror(mDeleteFenceResponse, callback)) {
                        callback.onDataGetSuccess(mDeleteFenceResponse);
                    }
                }

            }
        });
    }

    @Override
    public void editFence(FenceInfo fence, @NonNull final BaseDataSource.LoadDataCallback<FenceData> callback) {
        EditFenceRequest mEditFenceRequest = new EditFenceRequest();
        mEditFenceRequest.setFence(fence);
        LmkjHttpUtil.post(mEditFenceRequest, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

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
                if (!isServiceSymbleError(content, callback)) {
                    EditFenceResponse mEditFenceResponse = ProjectionApplication.getGson().fromJson(content, EditFenceResponse.class);
                    if (!isResponserror(mEditFenceResponse, callback)) {
                        callback.onDataGetSuccess(mEditFenceResponse.getFence());
                    }
                }

            }
        });
    }

    @Override
    public void getFenceList(int category, String fleetId, @NonNull final BaseDataSource.LoadDataCallback<List<FenceData>> callback) {
        QueryFenceListRequest mQueryFenceListRequest = new QueryFenceListRequest();
        mQueryFenceListRequest.setCategory(String.valueOf(category));
        // fleetId is only attached for category 1; for any other category the passed fleetId is
        // dropped and may be null.
        if (category == 1) {
            mQueryFenceListRequest.setFleetId(fleetId);
        }

        LmkjHttpUtil.post(mQueryFenceListRequest, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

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
                if (!isServiceSymbleError(content, callback)) {
                    QueryFenceListResponse mQueryFenceListResponse = ProjectionApplication.getGson().fromJson(content, QueryFenceListResponse.class);
                    if (!isResponserror(mQueryFenceListResponse, callback)) {
                        // Passes on getFences() exactly as parsed, so an empty or missing list
                        // reaches the caller unchanged.
                        callback.onDataGetSuccess(mQueryFenceListResponse.getFences());
                    }
                }

            }
        });
    }

    @Override
    public void getFence(String fenceId, @NonNull final BaseDataSource.LoadDataCallback<FenceData> callback) {
        QueryFenceRequest mQueryFenceRequest = new QueryFenceRequest();
        mQueryFenceRequest.setFenceId(fenceId);

        LmkjHttpUtil.post(mQueryFenceRequest, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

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
                if (!isServiceSymbleError(content, callback)) {
                    QueryFenceResponse mQueryFenceResponse = ProjectionApplication.getGson().fromJson(content, QueryFenceResponse.class);
                    if (!isResponserror(mQueryFenceResponse, callback)) {
                        callback.onDataGetSuccess(mQueryFenceResponse.getFence());
                    }
                }

            }
        });
    }

    /**
     * 检查服务错误，主要是检查返回数据是否有效
     * @param content 服務器返回数据
     * @param callBack 回调接口
     * @return 数据为空或为 HTML 页面时返回 true
     */
    boolean isServiceSymbleError(String content, BaseDataSource.LoadDataCallback callBack){
        // Returns true and reports "服务错误" when the body is null or contains the exact,
        // case-sensitive text "<!DOCTYPE html". For example, "{\"resultCode\":\"100\"}" returns
        // false with no callback, while "<!DOCTYPE html><html>..." returns true.
        boolean isError = false;
        if (content == null ||  content.contains("<!DOCTYPE html")){
            isError = true;
        }
        // The failure is reported here, so callers only need to skip their own handling when this
        // returns true.
        if (isError){
            callBack.onDataGetfailed("服务错误");
        }
        return isError;
    }

    /**
     * 检查 后台返回错误，主要是检查 result 结构中的resultcode 是否是100
     * result 为空或这resultcode为null 认为是错误
     * resultcode 不是100 也表示推定错误
     * @param response 后台返回结果
     * @param callBack 回调接口
     * @return 出错返回 true
     */
    boolean isResponserror(BaseResponse response, BaseDataSource.LoadDataCallback callBack){
        // Each error path reports exactly one failure: a code other than "100" reports the code
        // itself, and a null response or null code reports the generic "服务错误".
        boolean isError = false;
        if (response == null ||  response.getResultCode() == null){
            isError =  true;
        }else{
            String result = response.getResultCode();
            // The comparison is on the string, so "100" passes but "0100" or " 100" count as
            // errors.
            if (!result.equals("100")){
                isError =  true;
                try {
                    // The raw result code becomes the failure message, so a response with code
                    // "200" calls onDataGetfailed("200") and returns true.
                    callBack.onDataGetfailed(response.getResultCode());
                }catch (NumberFormatException e){

                }
            }

        }
        // Repeats the null test from the first branch so that the generic message is sent only for
        // a missing response or code, never after a code mismatch that has already been reported.
        if (isError && (response == null || response.getResultCode() == null)){
            callBack.onDataGetfailed("服务错误");
        }
        return isError;
    }
}
