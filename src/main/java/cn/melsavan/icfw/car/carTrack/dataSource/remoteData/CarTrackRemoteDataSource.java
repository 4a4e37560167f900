/*
 * Sends each car track query to the server with LmkjHttpUtil.post and maps the HTTP callbacks onto
 * LoadDataCallback. Every method fills a request object from its arguments, then relays onPreStart
 * to onDataGetPre, onFinish to onDataGetfinished, and transport failures to onDataGetfailed with
 * the library's message. A successful body containing an HTML doctype marker is reported as a
 * service error; any other body is parsed with the application's shared Gson. The list, merge and
 * detail queries also need result code "100" to report success, while the latest-track and share
 * queries pass the parsed object on unchecked.
 */
package cn.melsavan.icfw.car.carTrack.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.car.carTrack.dataSource.CarTrackDataSource;
import cn.melsavan.icfw.domain.request.QueryCarTrackListRequest;
import cn.melsavan.icfw.domain.request.QueryCarTrackMergeRequest;
import cn.melsavan.icfw.domain.request.QueryCarTrackRequest;
import cn.melsavan.icfw.domain.request.carTrack.QueryCarTrackShareRequest;
import cn.melsavan.icfw.domain.request.carTrack.QueryLatestCarTrackRequest;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackShareResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

public class CarTrackRemoteDataSource implements CarTrackDataSource {
    /**
     * Created lazily by the first getInstance call.
     */
    private static CarTrackRemoteDataSource INSTANCE;
    /**
     * Read from the application singleton when the instance is constructed, so
     * ProjectionApplication.getInstance must already return a live application by the first
     * getInstance call.
     */
    Context context= ProjectionApplication.getInstance().getApplicationContext();

    /**
     * Private, so all callers share the instance handed out by getInstance.
     */
    private CarTrackRemoteDataSource(){

    }
    /**
     * Both branches return the same field; only the first call creates it.
     */
    public static CarTrackRemoteDataSource getInstance(){
        if (INSTANCE==null){
            INSTANCE=new CarTrackRemoteDataSource();
            return INSTANCE;
        }else {
            return INSTANCE;

        }

    }


    @Override
    public void loadCarTrackList(String userId, String carId, String BeginTime, String endTime, String timeType, @NonNull final LoadDataCallback<QueryCarTrackListResponse> callback) {
        {
            //构造请求参数对象
            QueryCarTrackListRequest mQueryCarTrackListRequest = new QueryCarTrackListRequest();
            // Each argument is copied into the request as given, with no null or format checks
            // here.
            mQueryCarTrackListRequest.setCarId(carId);
            mQueryCarTrackListRequest.setBeginTime(BeginTime);
            mQueryCarTrackListRequest.setEndTime(endTime);
            mQueryCarTrackListRequest.setTimeType(timeType);
            mQueryCarTrackListRequest.setUserId(userId);


            // The anonymous callback captures the callback parameter, which is why that parameter
            // is declared final.
            LmkjHttpUtil.post(mQueryCarTrackListRequest, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    // The base implementation runs first, so LmkjHttpCallBack's own handling
                    // happens before the caller is notified.
                    super.onPreStart();
                    callback.onDataGetPre();
                }

                /**
                 * 已经完成网络操作
                 */
                @Override
                public void onFinish() {
                    // onFinish is wired separately from success and failure, so the caller's
                    // finished hook runs in addition to whichever outcome callback fires; when it
                    // runs relative to them is up to LmkjHttpUtil.
                    super.onFinish();
                    callback.onDataGetfinished();
                }

                /**
                 * 调用成功
                 *
                 * @param content
                 */
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // This check runs before parsing, so an error page returned as markup is never
                    // handed to Gson.
                    if(content.contains("<!DOCTYPE html")){
                        callback.onDataGetfailed("服务错误");
                        return;
                    }
                    // Gson returns null for an empty body, which then falls to the service-error
                    // branch below.
                    QueryCarTrackListResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarTrackListResponse.class);
                    if(response!=null&&response.getResultCode()!=null){
                        // Only the exact string "100" counts as success; a code of "101", for
                        // example, goes to onDataGetfailed as the message itself.
                        if(response.getResultCode().equals("100")){
                            callback.onDataGetSuccess(response);
                        }else{
                            // The raw result code, not readable text, becomes the failure message,
                            // so the caller has to map codes to messages.
                            callback.onDataGetfailed(response.getResultCode());
                        }

                    }else{
                        // Also reached when the JSON parses but carries no result code.
                        callback.onDataGetfailed("服务错误");
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo,strMsg);
                    // Only strMsg is forwarded; errorNo is not passed on, so callers cannot tell
                    // failures apart by number.
                    callback.onDataGetfailed(strMsg);

                }
            });
        }
    }


    @Override
    public void getMergedCarTrack(String userId, String carId, String BeginTime, String endTime, String timeType, @NonNull final LoadDataCallback<QueryCarTrackMergeResponse> callback) {
        {
            //构造请求参数对象
            QueryCarTrackMergeRequest mQueryCarTrackMergeRequest = new QueryCarTrackMergeRequest();
            // Carries the same five fields as the list request.
            mQueryCarTrackMergeRequest.setCarId(carId);
            mQueryCarTrackMergeRequest.setUserId(userId);
            mQueryCarTrackMergeRequest.setBeginTime(BeginTime);
            mQueryCarTrackMergeRequest.setEndTime(endTime);
            mQueryCarTrackMergeRequest.setTimeType(timeType);

            // Of the five queries, only this call passes an extra 30000 argument to
            // LmkjHttpUtil.post; the rest of its handling matches loadCarTrackList.
            LmkjHttpUtil.post(mQueryCarTrackMergeRequest,30000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();
                    callback.onDataGetPre();
                }

                /**
                 * 已经完成网络操作
                 */
                @Override
                public void onFinish() {
                    super.onFinish();
                    callback.onDataGetfinished();
                }

                /**
                 * 调用成功
                 *
                 * @param content
                 */
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);

                    // Applies the same HTML, null and result-code checks as loadCarTrackList, but
                    // to the merge response type.
                    if(content.contains("<!DOCTYPE html")){
                        callback.onDataGetfailed("服务错误");
                        return;
                    }
                    QueryCarTrackMergeResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarTrackMergeResponse.class);
                    if(response!=null&&response.getResultCode()!=null){
                        if(response.getResultCode().equals("100")){
                            callback.onDataGetSuccess(response);
                        }else{
                            callback.onDataGetfailed(response.getResultCode());
                        }

                    }else{
                        callback.onDataGetfailed("服务错误");
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo,strMsg);
                    // As with the list query, only the library's message string reaches the
                    // caller.
                    callback.onDataGetfailed(strMsg);

                }
            });
        }
    }

    @Override
    public void loadLatestCarTrack(final String carId, @NonNull final LoadDataCallback<QueryLatestCarTrackResponse> callback) {
        //构造请求参数对象
        QueryLatestCarTrackRequest mQueryLatestCarTrackRequest = new QueryLatestCarTrackRequest();
        // Only the car id is sent; unlike the list and merge queries, there is no user id or time
        // range.
        mQueryLatestCarTrackRequest.setCarId(carId);
        LmkjHttpUtil.post(mQueryLatestCarTrackRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            /**
             * 已经完成网络操作
             */
            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            /**
             * 调用成功
             *
             * @param content
             */
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page is reported as a service error; otherwise the parsed body goes to
                // onDataGetSuccess as is, with no result-code check, so callers must handle a
                // null or non-"100" response themselves.
                if(content.contains("<!DOCTYPE html")){
                    callback.onDataGetfailed("服务错误");
                    return;
                }
                // If Gson yields null, for example for an empty body, onDataGetSuccess is called
                // with null.
                QueryLatestCarTrackResponse mQueryLatestCarTrackResponse = ProjectionApplication.getGson().fromJson(content, QueryLatestCarTrackResponse.class);
                callback.onDataGetSuccess(mQueryLatestCarTrackResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo,strMsg);
                // Transport failures still arrive as onDataGetfailed, so failure handling matches
                // the other queries even though success is unchecked.
                callback.onDataGetfailed(strMsg);

            }
        });
    }

    @Override
    public void getCarTrackInfo(String trackId, String timeType, @NonNull final LoadDataCallback<QueryCarTrackResponse> callback) {
        //构造请求参数对象
        QueryCarTrackRequest mQueryCarTrackRequest = new QueryCarTrackRequest();
        // Sends the track id together with the time type; no user id or car id is included.
        mQueryCarTrackRequest.setTrackId(trackId);
        mQueryCarTrackRequest.setTimeType(timeType);
        // The callback methods are declared in a different order here, but LmkjHttpUtil decides
        // when each one runs, not the declaration order.
        LmkjHttpUtil.post(mQueryCarTrackRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            /**
             * 调用成功
             *
             * @param content
             */
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if(content.contains("<!DOCTYPE html")){
                    callback.onDataGetfailed("服务错误");
                    return;
                }
                QueryCarTrackResponse mQueryCarTrackResponse = ProjectionApplication.getGson().fromJson(content, QueryCarTrackResponse.class);
                // A null response or a missing code yields the service-error message, while any
                // code other than "100" is passed through as the failure text.
                if(mQueryCarTrackResponse!=null&&mQueryCarTrackResponse.getResultCode()!=null){
                    if(mQueryCarTrackResponse.getResultCode().equals("100")){
                        callback.onDataGetSuccess(mQueryCarTrackResponse);
                    }else{
                        callback.onDataGetfailed(mQueryCarTrackResponse.getResultCode());
                    }
                }else{
                    callback.onDataGetfailed("服务错误");

                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo,strMsg);
                callback.onDataGetfailed(strMsg);

            }

            /**
             * 已经完成网络操作
             */
            @Override
            public void onFinish() {
                // Runs the caller's finished hook, as in the other queries.
                super.onFinish();
                callback.onDataGetfinished();
            }
        });
    }


    @Override
    public void shareCarTrack(String id, String type, @NonNull final LoadDataCallback<QueryCarTrackShareResponse> callback) {
        //构造请求参数对象
        QueryCarTrackShareRequest mQueryCarTrackShareRequest = new QueryCarTrackShareRequest();
        // The id and type are sent unchecked; what they identify is left to the server.
        mQueryCarTrackShareRequest.setId(id);
        mQueryCarTrackShareRequest.setType(type);

        LmkjHttpUtil.post(mQueryCarTrackShareRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            /**
             * 已经完成网络操作
             */
            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }
            /**
             * 调用成功
             *
             * @param content
             */
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The HTML check is the only guard before parsing in this query.
                if(content.contains("<!DOCTYPE html")){
                    callback.onDataGetfailed("服务错误");
                    return;
                }
                QueryCarTrackShareResponse mQueryCarTrackShareResponse = ProjectionApplication.getGson().fromJson(content, QueryCarTrackShareResponse.class);
                // As in loadLatestCarTrack, the parsed object goes to success without a
                // result-code check, so a failure reported in the body must be detected by the
                // caller, which may also receive null.
                callback.onDataGetSuccess(mQueryCarTrackShareResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo,strMsg);
                // Transport failures reach the caller only as the library's message string.
                callback.onDataGetfailed(strMsg);

            }
        });
    }

}
