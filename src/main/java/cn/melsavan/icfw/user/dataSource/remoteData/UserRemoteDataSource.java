/*
 * Sends the app's user, friend, fleet, fleet-notice, address and order requests to the server and
 * hands each decoded reply to a caller-supplied LoadDataCallback. Each method builds a request
 * object, or takes one from the caller, fills it from its arguments and passes it to
 * LmkjHttpUtil.post with an anonymous LmkjHttpCallBack. Each of that callback's four hooks first
 * calls the base hook and then the matching caller method: onPreStart goes to onDataGetPre,
 * onSuccess to onDataGetSuccess once Gson has decoded the body into the method's response type,
 * onFailure to onDataGetfailed with the message, and onFinish to onDataGetfinished. The only
 * shared state is the lazily built singleton and the Gson instance supplied by
 * ProjectionApplication. Nothing is cached, and every call posts exactly one request.
 */
package cn.melsavan.icfw.user.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.request.VerifyFriendRequest;
import cn.melsavan.icfw.domain.request.CreateFleetNoticeRequest;
import cn.melsavan.icfw.domain.request.DeleteFleetNoticeRequest;
import cn.melsavan.icfw.domain.request.DismissFleetRequest;
import cn.melsavan.icfw.domain.request.ExitFleetRequest;
import cn.melsavan.icfw.domain.request.GetFleetInfoByImGroupIdRequest;
import cn.melsavan.icfw.domain.request.GetFleetInfoRequest;
import cn.melsavan.icfw.domain.request.InviteFleetMembersRequest;
import cn.melsavan.icfw.domain.request.JoinFleetApplyRequest;
import cn.melsavan.icfw.domain.request.ListFleetMembersRequest;
import cn.melsavan.icfw.domain.request.QueryFleetNoticeListRequest;
import cn.melsavan.icfw.domain.request.QueryFriendFleetInfoRequest;
import cn.melsavan.icfw.domain.request.fleet.QueryLatestFleetNoticeRequest;
import cn.melsavan.icfw.domain.request.RemoveFriendFleetRequest;
import cn.melsavan.icfw.domain.request.SetFleetMemberRemarkRequest;
import cn.melsavan.icfw.domain.request.UpdateFleetNoticeRequest;
import cn.melsavan.icfw.domain.request.UpdateFleetRequest;
import cn.melsavan.icfw.domain.request.AddFriendRequest;
import cn.melsavan.icfw.domain.request.CheckUserNameOrTELRequest;
import cn.melsavan.icfw.domain.request.DeleteFriendEntityRequest;
import cn.melsavan.icfw.domain.request.DeleteFriendRequest;
import cn.melsavan.icfw.domain.request.ListMyFriendsRequest;
import cn.melsavan.icfw.domain.request.QueryFriendListByUserRequest;
import cn.melsavan.icfw.domain.request.QueryFriendMemberInfoRequest;
import cn.melsavan.icfw.domain.request.QueryNewFriendListByUserRequest;
import cn.melsavan.icfw.domain.request.QueryUserByNicknameRequest;
import cn.melsavan.icfw.domain.request.QueryUserInfoRequest;
import cn.melsavan.icfw.domain.request.QueryUserRankInfoRequest;
import cn.melsavan.icfw.domain.request.friends.SearchFriendRequest;
import cn.melsavan.icfw.domain.request.SetFriendMemberInfoRequest;
import cn.melsavan.icfw.domain.request.UpdateFriendNewMessageAlertRequest;
import cn.melsavan.icfw.domain.request.UpdateFriendRemarkRequest;
import cn.melsavan.icfw.domain.request.SignForPlatformRequest;
import cn.melsavan.icfw.domain.request.userSetting.ListReceiverRequest;
import cn.melsavan.icfw.domain.request.userSetting.ManageOrderRequest;
import cn.melsavan.icfw.domain.request.userSetting.UpdateUserRequest;
import cn.melsavan.icfw.domain.response.AddFriendResponse;
import cn.melsavan.icfw.domain.response.CheckUserNameOrTELResponse;
import cn.melsavan.icfw.domain.response.CreateFleetNoticeResponse;
import cn.melsavan.icfw.domain.response.DeleteFleetNoticeResponse;
import cn.melsavan.icfw.domain.response.DeleteFriendEntityResponse;
import cn.melsavan.icfw.domain.response.DeleteFriendResponse;
import cn.melsavan.icfw.domain.response.DismissFleetResponse;
import cn.melsavan.icfw.domain.response.ExitFleetResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.GetFleetInfoByImGroupIdResponse;
import cn.melsavan.icfw.domain.response.GetFleetInfoResponse;
import cn.melsavan.icfw.domain.response.InviteFleetMembersResponse;
import cn.melsavan.icfw.domain.response.JoinFleetApplyResponse;
import cn.melsavan.icfw.domain.response.ListFleetMembersResponse;
import cn.melsavan.icfw.domain.response.ListMyFriendsResponse;
import cn.melsavan.icfw.domain.response.ListReceiverResponse;
import cn.melsavan.icfw.domain.response.ManageOrderResponse;
import cn.melsavan.icfw.domain.response.QueryFleetNoticeListResponse;
import cn.melsavan.icfw.domain.response.QueryFriendFleetInfoResponse;
import cn.melsavan.icfw.domain.response.QueryFriendListByUserResponse;
import cn.melsavan.icfw.domain.response.QueryFriendMemberInfoResponse;
import cn.melsavan.icfw.domain.response.QueryLatestFleetNoticeResponse;
import cn.melsavan.icfw.domain.response.QueryNewFriendListByUserResponse;
import cn.melsavan.icfw.domain.response.QueryUserByNicknameResponse;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.domain.response.QueryUserRankInfoResponse;
import cn.melsavan.icfw.domain.response.RemoveFriendFleetResponse;
import cn.melsavan.icfw.domain.response.SearchFriendResponse;
import cn.melsavan.icfw.domain.response.SetFleetMemberRemarkResponse;
import cn.melsavan.icfw.domain.response.SetFriendMemberInfoResponse;
import cn.melsavan.icfw.domain.response.SignForPlatformResponse;
import cn.melsavan.icfw.domain.response.UpdateFleetNoticeResponse;
import cn.melsavan.icfw.domain.response.UpdateFleetResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendNewMessageAlertResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendRemarkResponse;
import cn.melsavan.icfw.domain.response.UpdateUserInfoResponse;
import cn.melsavan.icfw.domain.response.VerifyFriendResponse;
import cn.melsavan.icfw.user.dataSource.UserDataSource;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

/**
 * Implements UserDataSource entirely over HTTP. No method returns a result; replies reach the
 * caller only through the LoadDataCallback passed in, so callers must keep any state they need
 * until one of its methods is invoked.
 */
public class UserRemoteDataSource implements UserDataSource {
    /**
     * The one instance handed out by getInstance; it stays null until the first call and is reused
     * after that.
     */
    private static UserRemoteDataSource INSTANCE;
    /**
     * Application context read from ProjectionApplication when the singleton is constructed. It is
     * the application-wide context, not an activity's, so a long-lived singleton holding it does
     * not keep any screen alive. getInstance must therefore not run before
     * ProjectionApplication.getInstance() can supply the application.
     */
    Context context = ProjectionApplication.getInstance().getApplicationContext();

    /**
     * Private so that getInstance is the only way to obtain the object; no state is set up here
     * beyond the field initializer above.
     */
    private UserRemoteDataSource() {

    }

    /**
     * Builds the instance on the first call and returns that same object on every later call, so
     * all callers share one data source.
     */
    public static UserRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Posts a QueryUserInfoRequest with no fields set by this method and delivers the decoded
     * QueryUserInfoResponse. Any data that identifies the user must come from the request class
     * itself or from the HTTP utility, since nothing is passed in here.
     */
    @Override
    public void loadUserInfo(boolean isRefresh, @NonNull final BaseDataSource.LoadDataCallback<QueryUserInfoResponse> callback) {
        QueryUserInfoRequest mQueryUserInfoRequest = new QueryUserInfoRequest();
        // The anonymous LmkjHttpCallBack captures callback, which is why the parameter is final.
        // Each hook calls super before forwarding, so any handling in the base class runs ahead of
        // the caller's.
        LmkjHttpUtil.post(mQueryUserInfoRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // Forwarded from onPreStart, so the caller is told about the request through the
                // same hook the HTTP layer uses to announce it.
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Gson maps the raw body onto QueryUserInfoResponse by field name. A body that is
                // not valid JSON for this type throws out of onSuccess, and then the caller's
                // success method is not reached. Gson returns null for a null body, and that null
                // is passed on unchanged.
                QueryUserInfoResponse mQueryUserInfoResponse = ProjectionApplication.getGson().fromJson(t,
                        QueryUserInfoResponse.class);
                callback.onDataGetSuccess(mQueryUserInfoResponse);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Only the message is forwarded and errorNo is dropped. For example, a failure
                // reported with code 404 and message "not found" reaches the caller as just "not
                // found", so callers cannot tell failure kinds apart by code.
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Forwarded from onFinish, so the caller gets a closing notice that is separate
                // from the success and failure hooks and can release any loading state there.
                callback.onDataGetfinished();
            }
        });
    }

    /**
     * Same flow as loadUserInfo, but with a QueryUserRankInfoRequest, again sent with no fields
     * set here, and a reply decoded into QueryUserRankInfoResponse.
     */
    @Override
    public void loadUserRankInfo(boolean isRefresh, @NonNull final BaseDataSource.LoadDataCallback<QueryUserRankInfoResponse> callback) {
        QueryUserRankInfoRequest mQueryUserRankInfoRequest = new QueryUserRankInfoRequest();
        LmkjHttpUtil.post(mQueryUserRankInfoRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Decoding is unguarded, as in loadUserInfo: a body that does not match surfaces
                // as an exception rather than as a call to onDataGetfailed.
                QueryUserRankInfoResponse mQueryUserRankInfoResponse = ProjectionApplication.getGson().fromJson(t,
                        QueryUserRankInfoResponse.class);
                callback.onDataGetSuccess(mQueryUserRankInfoResponse);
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
        });
    }

    /**
     * Fetches the friend list through a ListMyFriendsRequest that takes no parameters. This method
     * does no paging or filtering, so whatever list the server returns arrives in a single
     * ListMyFriendsResponse.
     */
    @Override
    public void loadMyFriends(boolean isRefresh, @NonNull final BaseDataSource.LoadDataCallback<ListMyFriendsResponse> callback) {
        ListMyFriendsRequest mListMyFriendsRequest = new ListMyFriendsRequest();
        LmkjHttpUtil.post(mListMyFriendsRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The whole list is decoded in one fromJson call, so one malformed entry anywhere
                // in the body makes the entire decode throw.
                ListMyFriendsResponse mListMyFriendsResponse = ProjectionApplication.getGson().fromJson(t, ListMyFriendsResponse.class);
                callback.onDataGetSuccess(mListMyFriendsResponse);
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
        });
    }

    /**
     * Posts a QueryFriendListByUserRequest with no parameters. Unlike loadMyFriends, it decodes
     * into QueryFriendListByUserResponse, so the two calls use different request and reply types
     * even though both take only a refresh flag and a callback.
     */
    @Override
    public void loadFriendistByUser(boolean isRefresh, @NonNull final BaseDataSource.LoadDataCallback<QueryFriendListByUserResponse> callback) {
        QueryFriendListByUserRequest mQueryFriendListByUserRequest = new QueryFriendListByUserRequest();
        LmkjHttpUtil.post(mQueryFriendListByUserRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                QueryFriendListByUserResponse mQueryFriendListByUserResponse = ProjectionApplication.getGson().fromJson(t, QueryFriendListByUserResponse.class);
                callback.onDataGetSuccess(mQueryFriendListByUserResponse);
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
        });
    }

    /**
     * Copies id into the request's friendId and type into its type field, then posts. Both are
     * sent exactly as given: null or empty values reach the serializer unchanged, and no check is
     * made here.
     */
    @Override
    public void loadFriendMemberInfo(String id, String type, boolean isRefresh, @NonNull final BaseDataSource.LoadDataCallback<QueryFriendMemberInfoResponse> callback) {
        QueryFriendMemberInfoRequest mQueryFriendMemberInfoRequest = new QueryFriendMemberInfoRequest();
        mQueryFriendMemberInfoRequest.setFriendId(id);
        mQueryFriendMemberInfoRequest.setType(type);
        LmkjHttpUtil.post(mQueryFriendMemberInfoRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                QueryFriendMemberInfoResponse mQueryFriendMemberInfoResponse = ProjectionApplication.getGson().fromJson(t, QueryFriendMemberInfoResponse.class);
                callback.onDataGetSuccess(mQueryFriendMemberInfoResponse);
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
        });
    }

    /**
     * Sends id as friendId on a DeleteFriendRequest. deleteFriendEntity fills the identical field
     * on a different request class, so only the request type decides which server operation runs.
     */
    @Override
    public void deleteFriend(String id, @NonNull final BaseDataSource.LoadDataCallback<DeleteFriendResponse> callback) {
        DeleteFriendRequest mDeleteFriendRequest = new DeleteFriendRequest();
        mDeleteFriendRequest.setFriendId(id);
        LmkjHttpUtil.post(mDeleteFriendRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                DeleteFriendResponse mDeleteFriendResponse = ProjectionApplication.getGson().fromJson(t, DeleteFriendResponse.class);
                // The decoded DeleteFriendResponse is handed over as is. This class keeps no
                // friend list, so the caller must update any local copy itself once this arrives.
                callback.onDataGetSuccess(mDeleteFriendResponse);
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
        });
    }

    /**
     * Puts id in the friendId field of an AddFriendRequest. No state here records pending or
     * completed additions, so calling this twice posts the same request twice.
     */
    @Override
    public void addFriend(String id, @NonNull final BaseDataSource.LoadDataCallback<AddFriendResponse> callback) {
        AddFriendRequest mAddFriendRequest = new AddFriendRequest();
        mAddFriendRequest.setFriendId(id);
        LmkjHttpUtil.post(mAddFriendRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                AddFriendResponse mAddFriendResponse = ProjectionApplication.getGson().fromJson(t, AddFriendResponse.class);
                callback.onDataGetSuccess(mAddFriendResponse);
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
        });
    }

    /**
     * Shares deleteFriend's single friendId argument but posts a DeleteFriendEntityRequest and
     * decodes a DeleteFriendEntityResponse. Keep the two apart when changing either one, since
     * their arguments look the same at a call site.
     */
    @Override
    public void deleteFriendEntity(String id, @NonNull final BaseDataSource.LoadDataCallback<DeleteFriendEntityResponse> callback) {
        DeleteFriendEntityRequest mDeleteFriendEntityRequest = new DeleteFriendEntityRequest();
        mDeleteFriendEntityRequest.setFriendId(id);
        LmkjHttpUtil.post(mDeleteFriendEntityRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                DeleteFriendEntityResponse mDeleteFriendEntityResponse = ProjectionApplication.getGson().fromJson(t, DeleteFriendEntityResponse.class);
                callback.onDataGetSuccess(mDeleteFriendEntityResponse);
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
        });
    }

    /**
     * The single string may be a user name or a phone number. It goes into the request's account
     * field without being parsed, so telling the two apart is left to the server.
     */
    @Override
    public void checkUserNameOrTel(String userNameOrTel, @NonNull final BaseDataSource.LoadDataCallback<CheckUserNameOrTELResponse> callback) {
        CheckUserNameOrTELRequest mCheckUserNameOrTELRequest = new CheckUserNameOrTELRequest();
        mCheckUserNameOrTELRequest.setAccount(userNameOrTel);
        LmkjHttpUtil.post(mCheckUserNameOrTELRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The reply type is CheckUserNameOrTELResponse, spelled with the upper-case TEL
                // used by the request class, not the mixed-case Tel in this method's name.
                CheckUserNameOrTELResponse mCheckUserNameOrTELResponse = ProjectionApplication.getGson().fromJson(t, CheckUserNameOrTELResponse.class);
                callback.onDataGetSuccess(mCheckUserNameOrTELResponse);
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
        });
    }

    /**
     * Takes only the callback, with no refresh flag, and posts a QueryNewFriendListByUserRequest
     * that has no fields set here.
     */
    @Override
    public void loadNewFriendListByUser(@NonNull final BaseDataSource.LoadDataCallback<QueryNewFriendListByUserResponse> callback) {
        QueryNewFriendListByUserRequest mQueryNewFriendListByUserRequest = new QueryNewFriendListByUserRequest();
        LmkjHttpUtil.post(mQueryNewFriendListByUserRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                QueryNewFriendListByUserResponse mQueryNewFriendListByUserResponse = ProjectionApplication.getGson().fromJson(t, QueryNewFriendListByUserResponse.class);
                callback.onDataGetSuccess(mQueryNewFriendListByUserResponse);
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
        });
    }

    /**
     * Sends userNickname unchanged through setUserNickname. Nothing is trimmed or length-checked
     * here, so an empty nickname is posted as an empty query.
     */
    @Override
    public void queryUserByNickname(String userNickname, @NonNull final BaseDataSource.LoadDataCallback<QueryUserByNicknameResponse> callback) {
        QueryUserByNicknameRequest mQueryUserByNicknameRequest = new QueryUserByNicknameRequest();
        mQueryUserByNicknameRequest.setUserNickname(userNickname);
        LmkjHttpUtil.post(mQueryUserByNicknameRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                QueryUserByNicknameResponse mQueryUserByNicknameResponse = ProjectionApplication.getGson().fromJson(t, QueryUserByNicknameResponse.class);
                callback.onDataGetSuccess(mQueryUserByNicknameResponse);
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
        });
    }

    /**
     * Posts the caller's SearchFriendRequest as given, so the caller is responsible for filling
     * every field. Only the reply type, SearchFriendResponse, is fixed by this method.
     */
    @Override
    public void searchFriend(SearchFriendRequest searchFriendRequest, @NonNull final BaseDataSource.LoadDataCallback<SearchFriendResponse> callback) {
        LmkjHttpUtil.post(searchFriendRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                SearchFriendResponse mSearchFriendResponse = ProjectionApplication.getGson().fromJson(t, SearchFriendResponse.class);
                callback.onDataGetSuccess(mSearchFriendResponse);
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
        });
    }

    /**
     * Wraps the whole MemberProfileInfo in a SetFriendMemberInfoRequest through
     * setMebmerProfileInfo. No field of the profile is read or checked here, so the server
     * receives whatever the caller put in it.
     */
    @Override
    public void setFriendMemberInfo(MemberProfileInfo memberProfileInfo, @NonNull final BaseDataSource.LoadDataCallback<SetFriendMemberInfoResponse> callback) {
        SetFriendMemberInfoRequest mSetFriendMemberInfoRequest = new SetFriendMemberInfoRequest();
        mSetFriendMemberInfoRequest.setMebmerProfileInfo(memberProfileInfo);
        LmkjHttpUtil.post(mSetFriendMemberInfoRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                SetFriendMemberInfoResponse mSetFriendMemberInfoResponse = ProjectionApplication.getGson().fromJson(t, SetFriendMemberInfoResponse.class);
                callback.onDataGetSuccess(mSetFriendMemberInfoResponse);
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
        });
    }

    /**
     * The arguments come as messageAlert first and friendID second, and go to setMessageAlert and
     * setFriendId respectively. Both are Strings, so a call site that swaps them still compiles
     * and sends the wrong values.
     */
    @Override
    public void updateFriendNewMessageAlert(String messageAlert, String friendID, @NonNull final BaseDataSource.LoadDataCallback<UpdateFriendNewMessageAlertResponse> callback) {
        UpdateFriendNewMessageAlertRequest mUpdateFriendNewMessageAlertRequest = new UpdateFriendNewMessageAlertRequest();
        mUpdateFriendNewMessageAlertRequest.setMessageAlert(messageAlert);
        mUpdateFriendNewMessageAlertRequest.setFriendId(friendID);
        LmkjHttpUtil.post(mUpdateFriendNewMessageAlertRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The reply is decoded without a guard, so a body that does not match
                // UpdateFriendNewMessageAlertResponse throws instead of being reported as a
                // failure.
                UpdateFriendNewMessageAlertResponse mUpdateFriendNewMessageAlertResponse = ProjectionApplication.getGson().fromJson(t, UpdateFriendNewMessageAlertResponse.class);
                callback.onDataGetSuccess(mUpdateFriendNewMessageAlertResponse);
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
        });
    }

    /**
     * Same argument order as updateFriendNewMessageAlert: the remark comes first and goes to
     * setRemark, and friendID comes second and goes to setFriendId. As two Strings, they are easy
     * to swap without a compile error.
     */
    @Override
    public void updateFriendRemark(String remark, String friendID, @NonNull final BaseDataSource.LoadDataCallback<UpdateFriendRemarkResponse> callback) {
        UpdateFriendRemarkRequest mUpdateFriendRemarkRequest = new UpdateFriendRemarkRequest();
        mUpdateFriendRemarkRequest.setRemark(remark);
        mUpdateFriendRemarkRequest.setFriendId(friendID);
        LmkjHttpUtil.post(mUpdateFriendRemarkRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                UpdateFriendRemarkResponse mUpdateFriendRemarkResponse = ProjectionApplication.getGson().fromJson(t, UpdateFriendRemarkResponse.class);
                callback.onDataGetSuccess(mUpdateFriendRemarkResponse);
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
        });
    }

    /**
     * id names the fleet and is sent as fleetId. creatorID is sent in the request's friendId
     * field, not in a field named for a creator, so the server reads it under that key.
     */
    @Override
    public void dismissFleet(String id, String creatorID, @NonNull final BaseDataSource.LoadDataCallback<DismissFleetResponse> callback) {
        DismissFleetRequest mDismissFleetRequest = new DismissFleetRequest();
        mDismissFleetRequest.setFleetId(id);
        mDismissFleetRequest.setFriendId(creatorID);
        LmkjHttpUtil.post(mDismissFleetRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The decoded DismissFleetResponse is forwarded unchanged. This class keeps no
                // fleet state, so nothing local needs clearing after a dismissal.
                DismissFleetResponse mDismissFleetResponse = ProjectionApplication.getGson().fromJson(t, DismissFleetResponse.class);
                callback.onDataGetSuccess(mDismissFleetResponse);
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
        });
    }

    /**
     * Builds an ExitFleetRequest with the fleet id set as fleetId, posts it, and decodes the reply
     * into ExitFleetResponse.
     */
    @Override
    public void exitFleet(String id, String memberUserID, @NonNull final BaseDataSource.LoadDataCallback<ExitFleetResponse> callback) {
        ExitFleetRequest mExitFleetRequest = new ExitFleetRequest();
        mExitFleetRequest.setFleetId(id);
        LmkjHttpUtil.post(mExitFleetRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ExitFleetResponse mExitFleetResponse = ProjectionApplication.getGson().fromJson(t, ExitFleetResponse.class);
                callback.onDataGetSuccess(mExitFleetResponse);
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
        });
    }

    /**
     * Looks a fleet up by its messaging group id instead of its fleet id. imGroupId goes to
     * setImGroupID, and the reply is a GetFleetInfoByImGroupIdResponse, not getFleetInfo's type.
     */
    @Override
    public void getFleetInfoByImGroupId(String imGroupId, @NonNull final BaseDataSource.LoadDataCallback<GetFleetInfoByImGroupIdResponse> callback) {
        GetFleetInfoByImGroupIdRequest mGetFleetInfoByImGroupIdRequest = new GetFleetInfoByImGroupIdRequest();
        mGetFleetInfoByImGroupIdRequest.setImGroupID(imGroupId);
        LmkjHttpUtil.post(mGetFleetInfoByImGroupIdRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                GetFleetInfoByImGroupIdResponse mGetFleetInfoByImGroupIdResponse = ProjectionApplication.getGson().fromJson(t, GetFleetInfoByImGroupIdResponse.class);
                callback.onDataGetSuccess(mGetFleetInfoByImGroupIdResponse);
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
        });
    }

    /**
     * Looks a fleet up by its fleet id, the only field set, and decodes the reply into
     * GetFleetInfoResponse.
     */
    @Override
    public void getFleetInfo(String fleetId, @NonNull final BaseDataSource.LoadDataCallback<GetFleetInfoResponse> callback) {
        GetFleetInfoRequest mGetFleetInfoRequest = new GetFleetInfoRequest();
        mGetFleetInfoRequest.setFleetId(fleetId);
        LmkjHttpUtil.post(mGetFleetInfoRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                GetFleetInfoResponse mGetFleetInfoResponse = ProjectionApplication.getGson().fromJson(t, GetFleetInfoResponse.class);
                callback.onDataGetSuccess(mGetFleetInfoResponse);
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
        });
    }

    /**
     * Sends fleetId as a separate field alongside a FleetData object from the community library.
     * The data object is set as given, and none of its contents are read here.
     */
    @Override
    public void updateFleetInfo(String fleetId, FleetData fleetData, @NonNull final BaseDataSource.LoadDataCallback<UpdateFleetResponse> callback) {
        UpdateFleetRequest mUpdateFleetRequest = new UpdateFleetRequest();
        mUpdateFleetRequest.setFleetId(fleetId);
        mUpdateFleetRequest.setFleetData(fleetData);
        LmkjHttpUtil.post(mUpdateFleetRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                UpdateFleetResponse mUpdateFleetResponse = ProjectionApplication.getGson().fromJson(t, UpdateFleetResponse.class);
                callback.onDataGetSuccess(mUpdateFleetResponse);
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
        });
    }

    /**
     * All three strings go into a JoinFleetApplyRequest: memberId, fleetId and the free-text
     * applyInfo. The reply carries the server's answer only, and this method keeps no record of
     * pending applications.
     */
    @Override
    public void joinFleet(String memberId, String fleetId, String applyInfo, @NonNull final BaseDataSource.LoadDataCallback<JoinFleetApplyResponse> callback) {
        JoinFleetApplyRequest mJoinFleetApplyRequest = new JoinFleetApplyRequest();
        mJoinFleetApplyRequest.setMemberId(memberId);
        mJoinFleetApplyRequest.setFleetId(fleetId);
        mJoinFleetApplyRequest.setApplyInfo(applyInfo);
        LmkjHttpUtil.post(mJoinFleetApplyRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The whole JoinFleetApplyResponse is passed on, so the caller must check any
                // result field it carries to learn whether the application was accepted.
                JoinFleetApplyResponse mJoinFleetApplyResponse = ProjectionApplication.getGson().fromJson(t, JoinFleetApplyResponse.class);
                callback.onDataGetSuccess(mJoinFleetApplyResponse);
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
        });
    }

    /**
     * Lists the members of one fleet. Only fleetId is set, and the full ListFleetMembersResponse
     * is delivered in a single success call.
     */
    @Override
    public void loadFleetMemberList(String fleetId, @NonNull final BaseDataSource.LoadDataCallback<ListFleetMembersResponse> callback) {
        ListFleetMembersRequest mListFleetMembersRequest = new ListFleetMembersRequest();
        mListFleetMembersRequest.setFleetId(fleetId);
        LmkjHttpUtil.post(mListFleetMembersRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ListFleetMembersResponse mListFleetMembersResponse = ProjectionApplication.getGson().fromJson(t, ListFleetMembersResponse.class);
                callback.onDataGetSuccess(mListFleetMembersResponse);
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
        });
    }

    /**
     * Sends both fleetId and friendId and decodes a QueryFriendFleetInfoResponse. The two ids are
     * separate String parameters in that order.
     */
    @Override
    public void queryFriendFleetInfo(String fleetId, String friendId, @NonNull final BaseDataSource.LoadDataCallback<QueryFriendFleetInfoResponse> callback) {
        QueryFriendFleetInfoRequest mQueryFriendFleetInfoRequest = new QueryFriendFleetInfoRequest();
        mQueryFriendFleetInfoRequest.setFleetId(fleetId);
        mQueryFriendFleetInfoRequest.setFriendId(friendId);
        LmkjHttpUtil.post(mQueryFriendFleetInfoRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                QueryFriendFleetInfoResponse mQueryFriendFleetInfoResponse = ProjectionApplication.getGson().fromJson(t, QueryFriendFleetInfoResponse.class);
                callback.onDataGetSuccess(mQueryFriendFleetInfoResponse);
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
        });
    }

    /**
     * Uses the QueryLatestFleetNoticeRequest from the request.fleet subpackage, unlike the other
     * notice calls in this class, with only fleetId set.
     */
    @Override
    public void getLatestFleetNotice(String fleetId, @NonNull final BaseDataSource.LoadDataCallback<QueryLatestFleetNoticeResponse> callback) {
        QueryLatestFleetNoticeRequest mQueryLatestFleetNoticeRequest = new QueryLatestFleetNoticeRequest();
        mQueryLatestFleetNoticeRequest.setFleetId(fleetId);
        LmkjHttpUtil.post(mQueryLatestFleetNoticeRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                QueryLatestFleetNoticeResponse mQueryLatestFleetNoticeResponse = ProjectionApplication.getGson().fromJson(t, QueryLatestFleetNoticeResponse.class);
                callback.onDataGetSuccess(mQueryLatestFleetNoticeResponse);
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
        });
    }

    /**
     * Removes a member from a fleet: fleetId names the fleet, and id is sent as friendId on a
     * RemoveFriendFleetRequest.
     */
    @Override
    public void removeFriendInFleet(String fleetId, String id, @NonNull final BaseDataSource.LoadDataCallback<RemoveFriendFleetResponse> callback) {
        RemoveFriendFleetRequest mRemoveFriendFleetRequest = new RemoveFriendFleetRequest();
        mRemoveFriendFleetRequest.setFleetId(fleetId);
        mRemoveFriendFleetRequest.setFriendId(id);
        LmkjHttpUtil.post(mRemoveFriendFleetRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                RemoveFriendFleetResponse mRemoveFriendFleetResponse = ProjectionApplication.getGson().fromJson(t, RemoveFriendFleetResponse.class);
                callback.onDataGetSuccess(mRemoveFriendFleetResponse);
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
        });
    }

    /**
     * The list of strings is handed to setMemberCarPairs as a single value. Its entries are not
     * inspected here, so their format and count, and whether any repeat, are left to the request
     * class and the server. An empty list is posted like any other.
     */
    @Override
    public void inviteFleetMembers(String currentFleetId, List<String> fleetCars, @NonNull final BaseDataSource.LoadDataCallback<InviteFleetMembersResponse> callback) {
        InviteFleetMembersRequest mInviteFleetMembersRequest = new InviteFleetMembersRequest();
        mInviteFleetMembersRequest.setFleetId(currentFleetId);
        mInviteFleetMembersRequest.setMemberCarPairs(fleetCars);
        LmkjHttpUtil.post(mInviteFleetMembersRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                InviteFleetMembersResponse mInviteFleetMembersResponse = ProjectionApplication.getGson().fromJson(t, InviteFleetMembersResponse.class);
                callback.onDataGetSuccess(mInviteFleetMembersResponse);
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
        });
    }

    /**
     * currentTime is sent as a string in the request's time field. Nothing here parses or checks
     * it, so its format is whatever the caller passes and the server expects.
     */
    @Override
    public void loadFleetNoticeList(String currentFleetId, String currentTime, @NonNull final BaseDataSource.LoadDataCallback<QueryFleetNoticeListResponse> callback) {
        QueryFleetNoticeListRequest mQueryFleetNoticeListRequest = new QueryFleetNoticeListRequest();
        mQueryFleetNoticeListRequest.setFleetId(currentFleetId);
        mQueryFleetNoticeListRequest.setTime(currentTime);
        LmkjHttpUtil.post(mQueryFleetNoticeListRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The notice list for the given fleet and time is decoded in one piece into
                // QueryFleetNoticeListResponse and forwarded without filtering.
                QueryFleetNoticeListResponse mQueryFleetNoticeListResponse = ProjectionApplication.getGson().fromJson(t, QueryFleetNoticeListResponse.class);
                callback.onDataGetSuccess(mQueryFleetNoticeListResponse);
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
        });
    }

    /**
     * messageid goes to setContentMessageId, while editFleetNotice sets the same id through
     * setMessageContentId. The two request classes name the field differently, so the setter must
     * match the class whenever either one changes.
     */
    @Override
    public void deleteFleetNotice(String currentFleetId, String messageid, @NonNull final BaseDataSource.LoadDataCallback<DeleteFleetNoticeResponse> callback) {
        DeleteFleetNoticeRequest mDeleteFleetNoticeRequest = new DeleteFleetNoticeRequest();
        mDeleteFleetNoticeRequest.setFleetId(currentFleetId);
        mDeleteFleetNoticeRequest.setContentMessageId(messageid);
        LmkjHttpUtil.post(mDeleteFleetNoticeRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                DeleteFleetNoticeResponse mDeleteFleetNoticeResponse = ProjectionApplication.getGson().fromJson(t, DeleteFleetNoticeResponse.class);
                callback.onDataGetSuccess(mDeleteFleetNoticeResponse);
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
        });
    }

    /**
     * Sends the fleet id, the notice id, and the title and content together. Both text fields are
     * set from the arguments on every call, so the request carries whatever the caller passes for
     * each, including null.
     */
    @Override
    public void editFleetNotice(String currentFleetId, String messageid, String title, String content, @NonNull final BaseDataSource.LoadDataCallback<UpdateFleetNoticeResponse> callback) {
        UpdateFleetNoticeRequest mUpdateFleetNoticeRequest = new UpdateFleetNoticeRequest();
        mUpdateFleetNoticeRequest.setFleetId(currentFleetId);
        mUpdateFleetNoticeRequest.setMessageContentId(messageid);
        mUpdateFleetNoticeRequest.setTitle(title);
        mUpdateFleetNoticeRequest.setContent(content);
        LmkjHttpUtil.post(mUpdateFleetNoticeRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                UpdateFleetNoticeResponse mUpdateFleetNoticeResponse = ProjectionApplication.getGson().fromJson(t, UpdateFleetNoticeResponse.class);
                callback.onDataGetSuccess(mUpdateFleetNoticeResponse);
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
        });
    }

    /**
     * Carries the same fleet id, title and content as editFleetNotice, but no message id. The
     * decoded CreateFleetNoticeResponse is forwarded as is.
     */
    @Override
    public void createFleetNotice(String currentFleetId, String title, String content, @NonNull final BaseDataSource.LoadDataCallback<CreateFleetNoticeResponse> callback) {
        CreateFleetNoticeRequest mCreateFleetNoticeRequest = new CreateFleetNoticeRequest();
        mCreateFleetNoticeRequest.setFleetId(currentFleetId);
        mCreateFleetNoticeRequest.setTitle(title);
        mCreateFleetNoticeRequest.setContent(content);
        LmkjHttpUtil.post(mCreateFleetNoticeRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                CreateFleetNoticeResponse mCreateFleetNoticeResponse = ProjectionApplication.getGson().fromJson(t, CreateFleetNoticeResponse.class);
                callback.onDataGetSuccess(mCreateFleetNoticeResponse);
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
        });
    }

    /**
     * Lists the receivers through a ListReceiverRequest that has no fields set here. The hooks are
     * declared in a different order from the other methods, but declaration order has no effect:
     * the HTTP layer decides when each one runs.
     */
    @Override
    public void getShippingAddress(@NonNull final BaseDataSource.LoadDataCallback<ListReceiverResponse> callback) {
        ListReceiverRequest listReceiverRequest = new ListReceiverRequest();
        LmkjHttpUtil.post(listReceiverRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The failure path is the same as elsewhere: only strMsg reaches the caller.
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                // The body parameter is named content here but is handled exactly like t in the
                // earlier methods: unguarded decoding into the response type, then a single
                // success call.
                super.onSuccess(content);
                ListReceiverResponse mListReceiverResponse = ProjectionApplication.getGson().fromJson(content, ListReceiverResponse.class);
                callback.onDataGetSuccess(mListReceiverResponse);
            }
        });
    }

    /**
     * Like searchFriend, posts a request that the caller built, in this case an UpdateUserRequest.
     * This method adds nothing to it and decodes the reply into UpdateUserInfoResponse.
     */
    @Override
    public void updateUserInfo(UpdateUserRequest updateUserRequest, @NonNull final BaseDataSource.LoadDataCallback<UpdateUserInfoResponse> callback) {
        LmkjHttpUtil.post(updateUserRequest, new LmkjHttpCallBack() {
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
                UpdateUserInfoResponse mUpdateUserInfoResponse = ProjectionApplication.getGson().fromJson(content, UpdateUserInfoResponse.class);
                callback.onDataGetSuccess(mUpdateUserInfoResponse);
            }
        });
    }

    /**
     * friendId and applyinfo are set on a VerifyFriendRequest. applyinfo goes through
     * setApplyInfo, the same setter name that joinFleet uses on its own request class.
     */
    @Override
    public void verifyFriend(String friendId, String applyinfo, @NonNull final BaseDataSource.LoadDataCallback<VerifyFriendResponse> callback) {
        VerifyFriendRequest mVerifyFriendRequest = new VerifyFriendRequest();
        mVerifyFriendRequest.setFriendId(friendId);
        mVerifyFriendRequest.setApplyInfo(applyinfo);
        LmkjHttpUtil.post(mVerifyFriendRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                VerifyFriendResponse mVerifyFriendResponse = ProjectionApplication.getGson().fromJson(t, VerifyFriendResponse.class);
                callback.onDataGetSuccess(mVerifyFriendResponse);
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
        });
    }

    /**
     * The arguments are fleetId, memberId and remark, and the setters are called in a different
     * order, with friendId first. Only the mapping matters: memberId goes to friendId, fleetId to
     * fleetId and remark to remark.
     */
    @Override
    public void setFleetMemberRemark(String fleetId, String memberId, String remark,  @NonNull final BaseDataSource.LoadDataCallback<SetFleetMemberRemarkResponse> callback) {
        SetFleetMemberRemarkRequest mSetFleetMemberRemarkRequest = new SetFleetMemberRemarkRequest();
        mSetFleetMemberRemarkRequest.setFriendId(memberId);
        mSetFleetMemberRemarkRequest.setFleetId(fleetId);
        mSetFleetMemberRemarkRequest.setRemark(remark);
        LmkjHttpUtil.post(mSetFleetMemberRemarkRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Unlike the earlier methods, decoding here is guarded. Any exception, such as a
                // Gson parse error, is printed and turned into a failure that carries the
                // localized Common_service_error text. The try also covers onDataGetSuccess, so if
                // the caller's success handler throws, the caller then receives a failure call
                // after its success call.
                try {
                    SetFleetMemberRemarkResponse mSetFleetMemberRemarkResponse = ProjectionApplication.getGson().fromJson(t, SetFleetMemberRemarkResponse.class);
                    callback.onDataGetSuccess(mSetFleetMemberRemarkResponse);
                }catch (Exception e){
                    e.printStackTrace();
                    // Reads the string through the application context obtained afresh from
                    // ProjectionApplication; this is the same application-level resource lookup
                    // the context field would give.
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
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
        });
    }

    /**
     * position goes to setMemberPosition. The callback is not declared final; the anonymous class
     * can still capture it because Java allows capturing a parameter that is never reassigned, so
     * it must stay unassigned in this method.
     */
    @Override
    public void signForPlatform(String position, @NonNull BaseDataSource.LoadDataCallback<SignForPlatformResponse> callback) {
        SignForPlatformRequest request = new SignForPlatformRequest();
        request.setMemberPosition(position);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // onPreStart, onFailure and onFinish forward only when callback is non-null, and
                // skip the call otherwise.
                if (callback != null) {
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Decoding is wrapped as in setFleetMemberRemark, so a body Gson cannot map leads
                // to onDataGetfailed with the Common_service_error text instead of an exception
                // escaping onSuccess.
                try {
                    SignForPlatformResponse response = ProjectionApplication.getGson().fromJson(content, SignForPlatformResponse.class);
                    callback.onDataGetSuccess(response);
                }catch (Exception e){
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
     * Posts a ManageOrderRequest that has no fields set here and follows the same guarded pattern
     * as signForPlatform, decoding the reply into ManageOrderResponse. The callback is likewise
     * captured without being declared final, so it must not be reassigned.
     */
    @Override
    public void loadManageOrder(@NonNull BaseDataSource.LoadDataCallback<ManageOrderResponse> callback) {
        ManageOrderRequest request = new ManageOrderRequest();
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
                // Any exception, whether from decoding or from the caller's success handler, is
                // printed and reported as the generic service error string. Transport failures and
                // decoding failures therefore both reach the caller through onDataGetfailed.
                try {
                    ManageOrderResponse response = ProjectionApplication.getGson().fromJson(content, ManageOrderResponse.class);
                    callback.onDataGetSuccess(response);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onDataGetfailed(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Transport failures forward the server or network message, while decoding
                // failures above forward the fixed resource string, so the text a caller shows
                // depends on where the request failed.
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
}
