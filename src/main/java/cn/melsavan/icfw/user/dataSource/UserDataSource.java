/*
 * Declares the asynchronous operations behind the user screens: profile and rank, friends, fleets
 * and fleet notices, shipping addresses, platform signing and order management. Every method
 * returns void and reports its outcome only through a callback typed by the matching response
 * class. Most methods take plain String ids, and a few take request objects or a list.
 * UserRepository implements this contract by forwarding each call to a remote source.
 */
package cn.melsavan.icfw.user.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.request.friends.SearchFriendRequest;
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

import java.util.List;

/**
 * Extends BaseDataSource, so implementers take on that contract as well; callers must read results
 * from the callback, because no method here returns a value.
 */
public interface UserDataSource extends BaseDataSource {

	// 加载用户信息
	void loadUserInfo(boolean isConnected, @NonNull LoadDataCallback<QueryUserInfoResponse> callback);

	//加载会员等级
	void loadUserRankInfo(boolean isConnected, @NonNull LoadDataCallback<QueryUserRankInfoResponse> callback);

	// 加载好友列表
	void loadMyFriends(boolean isConnected, @NonNull LoadDataCallback<ListMyFriendsResponse> callback);
	// 加载好友列表
	void loadFriendistByUser(boolean isConnected, @NonNull LoadDataCallback<QueryFriendListByUserResponse> callback);

	/**
	 * The three values bind by position (friend id, source user id, then the connectivity flag),
	 * so swapping the two String ids compiles silently.
	 */
	void loadFriendMemberInfo(String friendId,String sourceUserId,boolean isConnected, @NonNull LoadDataCallback<QueryFriendMemberInfoResponse> callback);

	/**
	 * This and deleteFriendEntity have the same shape, one String id plus a callback, and are told
	 * apart only by the response type they deliver.
	 */
	void deleteFriend(String friendID, @NonNull LoadDataCallback<DeleteFriendResponse> callback);
	/**
	 * Takes the friend's imID rather than a friend id, unlike the delete methods beside it.
	 */
	void addFriend(String imID, @NonNull LoadDataCallback<AddFriendResponse> callback);
	void deleteFriendEntity(String friendID, @NonNull LoadDataCallback<DeleteFriendEntityResponse> callback);

	/**
	 * A single String carries the account value to be checked.
	 */
	void checkUserNameOrTel(String accountNumber, @NonNull LoadDataCallback<CheckUserNameOrTELResponse> callback);

	/**
	 * Unlike the load methods above, this takes neither an id nor an isConnected flag.
	 */
	void loadNewFriendListByUser(@NonNull LoadDataCallback<QueryNewFriendListByUserResponse> callback);

	/**
	 * Looks users up by nickname text, whereas searchFriend below takes a full
	 * SearchFriendRequest.
	 */
	void queryUserByNickname(String nickname, @NonNull LoadDataCallback<QueryUserByNicknameResponse> callback);

	void searchFriend(SearchFriendRequest request, @NonNull LoadDataCallback<SearchFriendResponse> callback);

	/**
	 * The whole MemberProfileInfo object is passed in one call rather than as separate fields.
	 */
	void setFriendMemberInfo(MemberProfileInfo memberProfileInfo, @NonNull LoadDataCallback<SetFriendMemberInfoResponse> callback);

	/**
	 * The alert setting is a String, not a boolean, and comes before the friend id.
	 */
	void updateFriendNewMessageAlert(String messageAlert, String friendId, @NonNull LoadDataCallback<UpdateFriendNewMessageAlertResponse> callback);

	/**
	 * The first String is the remark text; UserRepository names it remark, and it binds by
	 * position.
	 */
	void updateFriendRemark(String messageAlert, String friendId, @NonNull LoadDataCallback<UpdateFriendRemarkResponse> callback);

	// 解散车队
	void dismissFleet(String FleetId, String FriendId, @NonNull LoadDataCallback<DismissFleetResponse> callback);
	// 退出车队
	void exitFleet(String FleetId, String FriendId, @NonNull LoadDataCallback<ExitFleetResponse> callback);
	// 查询车队信息
	void getFleetInfoByImGroupId(String imGroupId, @NonNull LoadDataCallback<GetFleetInfoByImGroupIdResponse> callback);

	/**
	 * Looks a fleet up by its own id, while getFleetInfoByImGroupId looks it up by the IM group
	 * id.
	 */
	void getFleetInfo(String fleetId, @NonNull LoadDataCallback<GetFleetInfoResponse> callback);
	/**
	 * Takes the fleet id separately from the FleetData that carries the new values.
	 */
	void updateFleetInfo(String fleetId,FleetData fleet, @NonNull LoadDataCallback<UpdateFleetResponse> callback);
	/**
	 * Argument order is applicant id, then fleet id, then the message.
	 */
	void joinFleet(String fromUserId, String fleetId, String message,@NonNull LoadDataCallback<JoinFleetApplyResponse> callback);
	void loadFleetMemberList(String fleetId,@NonNull LoadDataCallback<ListFleetMembersResponse> callback);
	/**
	 * Needs both the fleet id and the member id to pick one member's fleet details.
	 */
	void queryFriendFleetInfo(String fleetId,String memberId,@NonNull LoadDataCallback<QueryFriendFleetInfoResponse> callback);
	void getLatestFleetNotice(String fleetId,@NonNull LoadDataCallback<QueryLatestFleetNoticeResponse> callback);
	void removeFriendInFleet(String fleetId, String friendId,@NonNull LoadDataCallback<RemoveFriendFleetResponse> callback);
	/**
	 * Sends several friend ids in one call as a List.
	 */
	void inviteFleetMembers(String fleetId, List<String> friendIds,@NonNull LoadDataCallback<InviteFleetMembersResponse> callback);
	/**
	 * lastUpdateTime is a String and is passed on as given.
	 */
	void loadFleetNoticeList(String fleetId, String lastUpdateTime,@NonNull LoadDataCallback<QueryFleetNoticeListResponse> callback);
	/**
	 * Both the fleet id and the notice id are required.
	 */
	void deleteFleetNotice(String fleetId,String id,@NonNull LoadDataCallback<DeleteFleetNoticeResponse> callback);
	/**
	 * Takes the same two ids as deleteFleetNotice, followed by the new title and message.
	 */
	void editFleetNotice(String fleetId, String id,String title, String message,@NonNull LoadDataCallback<UpdateFleetNoticeResponse> callback);
	/**
	 * Unlike edit and delete, this takes no notice id.
	 */
	void createFleetNotice(String fleetId,String title, String message,@NonNull LoadDataCallback<CreateFleetNoticeResponse> callback);

	/**
	 * Takes only a callback; no user id is passed.
	 */
	void getShippingAddress(@NonNull LoadDataCallback<ListReceiverResponse> callback);

	/**
	 * The whole update travels in one UpdateUserRequest.
	 */
	void updateUserInfo(UpdateUserRequest updateUserRequest, @NonNull LoadDataCallback<UpdateUserInfoResponse> callback);

	/**
	 * Pairs the friend id with the application text.
	 */
	void verifyFriend(String friendId, String applyInfo,@NonNull LoadDataCallback<VerifyFriendResponse> callback);

	/**
	 * Argument order is fleet id, then friend id, then the remark text.
	 */
	void setFleetMemberRemark(String fleetId,String friendId,String remark,@NonNull LoadDataCallback<SetFleetMemberRemarkResponse> callback);

	/**
	 * Takes only a member id.
	 */
	void signForPlatform(String memberId, @NonNull LoadDataCallback<SignForPlatformResponse> callback);

	/**
	 * Takes only a callback, like getShippingAddress.
	 */
	void loadManageOrder(@NonNull LoadDataCallback<ManageOrderResponse> callback);
}
