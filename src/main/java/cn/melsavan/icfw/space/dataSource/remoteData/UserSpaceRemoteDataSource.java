/*
 * Carries out each space operation as one HTTP call. A request object of the matching type is
 * filled from the arguments and sent with LmkjHttpUtil.post. An anonymous LmkjHttpCallBack then
 * relays the outcome to the caller's LoadDataCallback. On success, the body string is parsed with
 * the application's shared Gson into the matching response class and passed to onDataGetSuccess.
 * On failure, only the message goes to onDataGetfailed, and onFinish maps to onDataGetfinished.
 * Each override calls super first, so the base callback's own handling runs before the caller is
 * told.
 */
package cn.melsavan.icfw.space.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.domain.request.space.CreateSpaceCommentRequest;
import cn.melsavan.icfw.domain.request.space.CreateSpaceRequest;
import cn.melsavan.icfw.domain.request.space.CreateSpaceSupportRequest;
import cn.melsavan.icfw.domain.request.space.DeleteSpaceCommentRequest;
import cn.melsavan.icfw.domain.request.DeleteSpaceRequest;
import cn.melsavan.icfw.domain.request.space.QueryPersonalSpaceRequest;
import cn.melsavan.icfw.domain.request.space.QueryRidersSpaceRequest;
import cn.melsavan.icfw.domain.request.QuerySpaceMessageRequest;
import cn.melsavan.icfw.domain.request.QuerySpaceRequest;
import cn.melsavan.icfw.domain.response.DeleteSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.DeleteSpaceResponse;
import cn.melsavan.icfw.domain.response.QueryPersonalSpaceResponse;
import cn.melsavan.icfw.domain.response.QuerySpaceMessageResponse;
import cn.melsavan.icfw.domain.response.QuerySpaceResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceSupportResponse;
import cn.melsavan.icfw.domain.response.space.QueryRidersSpaceResponse;
import cn.melsavan.icfw.space.dataSource.UserSpaceDataSource;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

/**
 * Apart from the singleton reference and context, the class holds no state, so every method call
 * is independent and builds a new request object.
 */
public class UserSpaceRemoteDataSource implements UserSpaceDataSource {
    /**
     * Created on the first getInstance call and kept for the life of the process, since nothing
     * here resets it.
     */
    private static UserSpaceRemoteDataSource INSTANCE;
    /**
     * Read when the singleton is constructed, so ProjectionApplication.getInstance() must already
     * return the running application by the time getInstance is first called.
     */
    Context context = ProjectionApplication.getInstance().getApplicationContext();

    private UserSpaceRemoteDataSource() {
    }

    public static UserSpaceRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserSpaceRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Fills spaceId, spaceCommentId and content into the request as given, with no null or empty
     * checks, then posts it.
     */
    @Override
    public void createSpaceComment(String spaceId, String spaceCommentId, String content, @NonNull final LoadDataCallback<CreateSpaceCommentResponse> callback) {
        CreateSpaceCommentRequest mCreateSpaceCommentRequest = new CreateSpaceCommentRequest();
        mCreateSpaceCommentRequest.setSpaceCommentId(spaceCommentId);
        mCreateSpaceCommentRequest.setSpaceId(spaceId);
        mCreateSpaceCommentRequest.setContent(content);
        // post returns at once, and the caller learns the result only through the callback methods
        // below.
        LmkjHttpUtil.post(mCreateSpaceCommentRequest, new LmkjHttpCallBack() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // errorNo is not forwarded, so the caller receives only the message text and
                // cannot tell one error code from another.
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Relays the end of the request, on either outcome, as a separate signal from
                // success or failure.
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Gson returns null for a null or empty body, which would reach onDataGetSuccess
                // as a null response. Malformed JSON throws JsonSyntaxException here, so
                // onDataGetSuccess is then not called.
                CreateSpaceCommentResponse mCreateSpaceCommentResponse = ProjectionApplication.getGson().fromJson(content, CreateSpaceCommentResponse.class);
                callback.onDataGetSuccess(mCreateSpaceCommentResponse);
            }
        });
    }

    /**
     * All seven values go into the request unchanged. baiduLng and baiduLat stay strings, and the
     * images list is stored as the caller's reference.
     */
    @Override
    public void createSpace(String content, List<String> images, String position, String baiduLng, String baiduLat, String mobile, String address, @NonNull final LoadDataCallback<CreateSpaceResponse> callback) {
        CreateSpaceRequest mCreateSpaceRequest = new CreateSpaceRequest();
        mCreateSpaceRequest.setImages(images);
        mCreateSpaceRequest.setPosition(position);
        mCreateSpaceRequest.setContent(content);
        mCreateSpaceRequest.setBaiduLat(baiduLat);
        mCreateSpaceRequest.setBaiduLng(baiduLng);
        mCreateSpaceRequest.setMobile(mobile);
        mCreateSpaceRequest.setAddress(address);
        // Same post-and-relay flow as createSpaceComment. Only the request and response types
        // differ.
        LmkjHttpUtil.post(mCreateSpaceRequest, new LmkjHttpCallBack() {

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
                // The parameter content here is the response body and shadows the method's post
                // text parameter, so the post text cannot be reached by that name inside this
                // callback.
                super.onSuccess(content);
                CreateSpaceResponse mCreateSpaceResponse = ProjectionApplication.getGson().fromJson(content, CreateSpaceResponse.class);
                callback.onDataGetSuccess(mCreateSpaceResponse);
            }
        });
    }

    /**
     * The request carries only the spaceId. The result is parsed into CreateSpaceSupportResponse.
     */
    @Override
    public void createSpaceSupport(String spaceId, @NonNull final LoadDataCallback<CreateSpaceSupportResponse> callback) {
        CreateSpaceSupportRequest mCreateSpaceSupportRequest = new CreateSpaceSupportRequest();
        mCreateSpaceSupportRequest.setSpaceId(spaceId);
        LmkjHttpUtil.post(mCreateSpaceSupportRequest, new LmkjHttpCallBack() {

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
                CreateSpaceSupportResponse mCreateSpaceSupportResponse = ProjectionApplication.getGson().fromJson(content, CreateSpaceSupportResponse.class);
                callback.onDataGetSuccess(mCreateSpaceSupportResponse);
            }
        });
    }

    /**
     * The ids list is placed into the request unchanged, so an empty list is still posted.
     */
    @Override
    public void deleteSpaceComment(List<String> ids, @NonNull final LoadDataCallback<DeleteSpaceCommentResponse> callback) {
        DeleteSpaceCommentRequest mDeleteSpaceCommentRequest = new DeleteSpaceCommentRequest();
        mDeleteSpaceCommentRequest.setIds(ids);
        LmkjHttpUtil.post(mDeleteSpaceCommentRequest, new LmkjHttpCallBack() {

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
                // As in the other handlers, a null or empty body yields a null
                // DeleteSpaceCommentResponse for the caller.
                DeleteSpaceCommentResponse mDeleteSpaceCommentResponse = ProjectionApplication.getGson().fromJson(content, DeleteSpaceCommentResponse.class);
                callback.onDataGetSuccess(mDeleteSpaceCommentResponse);
            }
        });
    }

    /**
     * Mirrors deleteSpaceComment but uses DeleteSpaceRequest and parses into DeleteSpaceResponse.
     */
    @Override
    public void deleteSpace(List<String> ids, @NonNull final LoadDataCallback<DeleteSpaceResponse> callback) {
        DeleteSpaceRequest mDeleteSpaceRequest = new DeleteSpaceRequest();
        mDeleteSpaceRequest.setIds(ids);
        LmkjHttpUtil.post(mDeleteSpaceRequest, new LmkjHttpCallBack() {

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
                DeleteSpaceResponse mDeleteSpaceResponse = ProjectionApplication.getGson().fromJson(content, DeleteSpaceResponse.class);
                callback.onDataGetSuccess(mDeleteSpaceResponse);
            }
        });
    }

    /**
     * personalId, beginTime and count are copied into the request as strings, with no parsing or
     * range check on count.
     */
    @Override
    public void queryPersonalSpace(String personalId, String beginTime, String count, @NonNull final LoadDataCallback<QueryPersonalSpaceResponse> callback) {
        QueryPersonalSpaceRequest mQueryPersonalSpaceRequest = new QueryPersonalSpaceRequest();
        mQueryPersonalSpaceRequest.setPersonalId(personalId);
        mQueryPersonalSpaceRequest.setBeginTime(beginTime);
        mQueryPersonalSpaceRequest.setCount(count);
        LmkjHttpUtil.post(mQueryPersonalSpaceRequest, new LmkjHttpCallBack() {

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
                // The body is parsed into QueryPersonalSpaceResponse, which differs from the type
                // used by querySpace.
                QueryPersonalSpaceResponse mQueryPersonalSpaceResponse = ProjectionApplication.getGson().fromJson(content, QueryPersonalSpaceResponse.class);
                callback.onDataGetSuccess(mQueryPersonalSpaceResponse);
            }
        });
    }

    /**
     * Like queryPersonalSpace but without a personalId: only the beginTime and count paging values
     * are sent.
     */
    @Override
    public void queryRidersSpace(String beginTime, String count, @NonNull final LoadDataCallback<QueryRidersSpaceResponse> callback) {
        QueryRidersSpaceRequest mQueryRidersSpaceRequest = new QueryRidersSpaceRequest();
        mQueryRidersSpaceRequest.setBeginTime(beginTime);
        mQueryRidersSpaceRequest.setCount(count);
        LmkjHttpUtil.post(mQueryRidersSpaceRequest, new LmkjHttpCallBack() {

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
                QueryRidersSpaceResponse mQueryRidersSpaceResponse = ProjectionApplication.getGson().fromJson(content, QueryRidersSpaceResponse.class);
                callback.onDataGetSuccess(mQueryRidersSpaceResponse);
            }
        });
    }

    /**
     * Three string values are sent: lastTime, beginTime and count. They are set in a different
     * order from the parameter list, which does not change which field gets which value.
     */
    @Override
    public void querySpaceMessage(String lastTime, String beginTime, String count, @NonNull final LoadDataCallback<QuerySpaceMessageResponse> callback) {
        QuerySpaceMessageRequest mQuerySpaceMessageRequest = new QuerySpaceMessageRequest();
        mQuerySpaceMessageRequest.setBeginTime(beginTime);
        mQuerySpaceMessageRequest.setCount(count);
        mQuerySpaceMessageRequest.setLastTime(lastTime);
        LmkjHttpUtil.post(mQuerySpaceMessageRequest, new LmkjHttpCallBack() {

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
                // The parsed QuerySpaceMessageResponse is handed over as is, with no check of its
                // contents.
                QuerySpaceMessageResponse mQuerySpaceMessageResponse = ProjectionApplication.getGson().fromJson(content, QuerySpaceMessageResponse.class);
                callback.onDataGetSuccess(mQuerySpaceMessageResponse);
            }
        });
    }

    /**
     * Fetches one post by spaceId using the same post-and-relay flow. A null spaceId is passed
     * into the request unchanged.
     */
    @Override
    public void querySpace(String spaceId, @NonNull final LoadDataCallback<QuerySpaceResponse> callback) {
        QuerySpaceRequest querySpaceRequest = new QuerySpaceRequest();
        querySpaceRequest.setSpaceId(spaceId);
        LmkjHttpUtil.post(querySpaceRequest, new LmkjHttpCallBack() {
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
                QuerySpaceResponse mQuerySpaceResponse= ProjectionApplication.getGson().fromJson(content, QuerySpaceResponse.class);

                // The response is passed on exactly as Gson produced it. This includes a null
                // response when the body is empty.
                callback.onDataGetSuccess(mQuerySpaceResponse);
            }
        });
    }
}
