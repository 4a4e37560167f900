/*
 * Implements UserDataSource as a lazily created singleton that holds one remote and one local
 * source. Each interface method forwards its arguments unchanged to the remote source, along with
 * the caller's callback, so results come from the remote implementation. The local source is
 * reached only through saveMemberInfo, saveUserInfo and getUser, which are not part of
 * UserDataSource, so callers need the UserRepository type to use them. The first getInstance call
 * fixes both sources until destroyInstance clears the instance.
 */
package cn.melsavan.icfw.user.dataSource;

import android.support.annotation.NonNull;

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
import cn.melsavan.icfw.domain.response.MemberData;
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
import cn.melsavan.icfw.user.dataSource.localData.UserLocalDataSource;
import cn.melsavan.icfw.user.dataSource.remoteData.UserRemoteDataSource;

import com.google.common.base.Preconditions;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class UserRepository implements UserDataSource {

	/**
	 * Set by the first getInstance call and cleared by destroyInstance; all callers share it in
	 * between.
	 */
	private static UserRepository INSTANCE = null;

	// 用于请求服务器数据
	private final UserRemoteDataSource mMessageUserRemoteDataSource;
	/**
	 * Used only by saveMemberInfo, saveUserInfo and getUser; no interface method reads or writes
	 * it.
	 */
	private final UserLocalDataSource mMessageUserLocalDataSource;

	// 构造器, 赋值给相应内容
	private UserRepository(@NonNull UserRemoteDataSource messageUserRemoteDataSource, @NonNull UserLocalDataSource messageUserLocalDataSource) {

		// Guava's checkNotNull throws NullPointerException on null and otherwise returns its
		// argument, so construction fails at once instead of storing a null source.
		mMessageUserRemoteDataSource = Preconditions.checkNotNull(messageUserRemoteDataSource);

		mMessageUserLocalDataSource = Preconditions.checkNotNull(messageUserLocalDataSource);

	}

	/**
	 * 获取当前实体
	 *
	 * @param messageRemoteDataSource 远程数据源
	 * @return  UserRepository
	 */
	public static UserRepository getInstance(UserRemoteDataSource messageRemoteDataSource, UserLocalDataSource messageLocalDataSource) {
		// Only the first call builds the repository. A later call with different sources still
		// gets the first sources, because its arguments are ignored while INSTANCE is non-null.
		if (INSTANCE == null) {
			INSTANCE = new UserRepository(messageRemoteDataSource, messageLocalDataSource);
		}
		return INSTANCE;
	}

	/**
	 * 置空INSTANCE
	 */
	public static void destroyInstance() {
		// After this, the next getInstance call builds a new repository from the sources it is
		// given.
		INSTANCE = null;
	}

	@Override
	public void loadUserInfo(boolean isConnected, @NonNull LoadDataCallback<QueryUserInfoResponse> callback) {
		// isConnected is passed through untouched; the repository does not check it or fall back
		// to the local source.
		mMessageUserRemoteDataSource.loadUserInfo(isConnected, callback);
	}

	@Override
	public void loadUserRankInfo(boolean isConnected, @NonNull LoadDataCallback<QueryUserRankInfoResponse> callback) {
		mMessageUserRemoteDataSource.loadUserRankInfo(isConnected, callback);
	}
	@Override
	public void loadMyFriends(boolean isConnected, @NonNull LoadDataCallback<ListMyFriendsResponse> callback) {
		mMessageUserRemoteDataSource.loadMyFriends(isConnected, callback);
	}
	@Override
	public void loadFriendistByUser(boolean isConnected, @NonNull LoadDataCallback<QueryFriendListByUserResponse> callback) {
		mMessageUserRemoteDataSource.loadFriendistByUser(isConnected, callback);
	}

	@Override
	public void loadFriendMemberInfo(String friendId, String sourceUserId,boolean isConnected, @NonNull LoadDataCallback<QueryFriendMemberInfoResponse> callback) {
		// The argument order is kept as the interface declares it: friend id, source user id, then
		// the flag.
		mMessageUserRemoteDataSource.loadFriendMemberInfo(friendId, sourceUserId,isConnected, callback);
	}
	@Override
	public void deleteFriend(String friendID, @NonNull LoadDataCallback<DeleteFriendResponse> callback) {
		mMessageUserRemoteDataSource.deleteFriend(friendID, callback);
	}

	@Override
	public void addFriend(String imID, @NonNull LoadDataCallback<AddFriendResponse> callback) {
		mMessageUserRemoteDataSource.addFriend(imID, callback);
	}

	@Override
	public void deleteFriendEntity(String imID, @NonNull LoadDataCallback<DeleteFriendEntityResponse> callback) {
		// imID here fills the interface's friendID position, so the same value reaches the remote
		// source.
		mMessageUserRemoteDataSource.deleteFriendEntity(imID, callback);
	}

	@Override
	public void checkUserNameOrTel(String accountNumber, @NonNull LoadDataCallback<CheckUserNameOrTELResponse> callback) {
		mMessageUserRemoteDataSource.checkUserNameOrTel(accountNumber, callback);
	}

	@Override
	public void loadNewFriendListByUser(@NonNull LoadDataCallback<QueryNewFriendListByUserResponse> callback) {
		mMessageUserRemoteDataSource.loadNewFriendListByUser(callback);
	}

	@Override
	public void queryUserByNickname(String nickname, @NonNull LoadDataCallback<QueryUserByNicknameResponse> callback) {
		// Only forwards the call; it does not check the nickname for null or emptiness.
		mMessageUserRemoteDataSource.queryUserByNickname(nickname, callback);

	}

	@Override
	public void searchFriend(SearchFriendRequest request, @NonNull LoadDataCallback<SearchFriendResponse> callback) {
		mMessageUserRemoteDataSource.searchFriend(request, callback);
	}

	@Override
	public void setFriendMemberInfo(MemberProfileInfo memberProfileInfo, @NonNull LoadDataCallback<SetFriendMemberInfoResponse> callback) {
		mMessageUserRemoteDataSource.setFriendMemberInfo(memberProfileInfo, callback);
	}

	@Override
	public void updateFriendNewMessageAlert(String messageAlert, String friendId, @NonNull LoadDataCallback<UpdateFriendNewMessageAlertResponse> callback) {
		mMessageUserRemoteDataSource.updateFriendNewMessageAlert(messageAlert, friendId, callback);
	}

	@Override
	public void updateFriendRemark(String remark, String friendId, @NonNull LoadDataCallback<UpdateFriendRemarkResponse> callback) {
		// remark fills the interface's first String position, which the interface names
		// messageAlert.
		mMessageUserRemoteDataSource.updateFriendRemark(remark, friendId, callback);
	}

	@Override
	public void dismissFleet(String FleetId, String friendId, @NonNull LoadDataCallback<DismissFleetResponse> callback) {
		// FleetId and friendId reach the remote source in the same order the interface declares.
		mMessageUserRemoteDataSource.dismissFleet(FleetId, friendId, callback);
	}

	@Override
	public void exitFleet(String FleetId, String friendId, @NonNull LoadDataCallback<ExitFleetResponse> callback){
		mMessageUserRemoteDataSource.exitFleet(FleetId, friendId, callback);
	}

	@Override
	public void getFleetInfoByImGroupId(String imGroupID, @NonNull LoadDataCallback<GetFleetInfoByImGroupIdResponse> callback) {
		mMessageUserRemoteDataSource.getFleetInfoByImGroupId(imGroupID, callback);
	}

	@Override
	public void getFleetInfo(String fleetId, @NonNull LoadDataCallback<GetFleetInfoResponse> callback) {
		mMessageUserRemoteDataSource.getFleetInfo(fleetId, callback);
	}

	@Override
	public void updateFleetInfo(String fleetId, FleetData fleetData, @NonNull LoadDataCallback<UpdateFleetResponse> callback) {
		mMessageUserRemoteDataSource.updateFleetInfo(fleetId, fleetData, callback);
	}

	@Override
	public void joinFleet(String memberId, String fleetId, String message, @NonNull LoadDataCallback<JoinFleetApplyResponse> callback) {
		// memberId fills the interface's fromUserId position ahead of fleetId and message.
		mMessageUserRemoteDataSource.joinFleet(memberId, fleetId, message, callback);
	}

	@Override
	public void loadFleetMemberList(String fleetId, @NonNull LoadDataCallback<ListFleetMembersResponse> callback) {
		mMessageUserRemoteDataSource.loadFleetMemberList(fleetId, callback);
	}

	@Override
	public void queryFriendFleetInfo(String fleetId, String memberId, @NonNull LoadDataCallback<QueryFriendFleetInfoResponse> callback) {
		mMessageUserRemoteDataSource.queryFriendFleetInfo(fleetId, memberId,callback);
	}

	@Override
	public void getLatestFleetNotice(String fleetId, @NonNull LoadDataCallback<QueryLatestFleetNoticeResponse> callback) {
		mMessageUserRemoteDataSource.getLatestFleetNotice(fleetId,callback);
	}

	@Override
	public void removeFriendInFleet(String fleetId, String friendId, @NonNull LoadDataCallback<RemoveFriendFleetResponse> callback) {
		mMessageUserRemoteDataSource.removeFriendInFleet(fleetId, friendId,callback);
	}

	@Override
	public void inviteFleetMembers(String fleetId, List<String> friendIds,@NonNull LoadDataCallback<InviteFleetMembersResponse> callback) {
		// The caller's list object itself is handed on; this method does not copy it.
		mMessageUserRemoteDataSource.inviteFleetMembers(fleetId, friendIds,callback);
	}

	@Override
	public void loadFleetNoticeList(String fleetId, String lastUpdateTime, @NonNull LoadDataCallback<QueryFleetNoticeListResponse> callback) {
		// lastUpdateTime is forwarded as the same String, with no parsing or defaulting here.
		mMessageUserRemoteDataSource.loadFleetNoticeList(fleetId, lastUpdateTime,callback);
	}

	@Override
	public void deleteFleetNotice(String fleetId, String id,@NonNull LoadDataCallback<DeleteFleetNoticeResponse> callback) {
		mMessageUserRemoteDataSource.deleteFleetNotice(fleetId,id,callback);
	}

	@Override
	public void editFleetNotice(String fleetId, String id, String title, String message, @NonNull LoadDataCallback<UpdateFleetNoticeResponse> callback) {
		// All four values keep their order: fleet id, notice id, title, message.
		mMessageUserRemoteDataSource.editFleetNotice(fleetId, id,title,message,callback);
	}

	@Override
	public void createFleetNotice(String fleetId, String title, String message, @NonNull LoadDataCallback<CreateFleetNoticeResponse> callback) {
		mMessageUserRemoteDataSource.createFleetNotice(fleetId, title,message, callback);
	}

	@Override
	public void getShippingAddress(@NonNull LoadDataCallback<ListReceiverResponse> callback) {
		mMessageUserRemoteDataSource.getShippingAddress(callback);
	}

	@Override
	public void updateUserInfo(UpdateUserRequest updateUserRequest, @NonNull LoadDataCallback<UpdateUserInfoResponse> callback) {
		mMessageUserRemoteDataSource.updateUserInfo(updateUserRequest, callback);
	}

	@Override
	public void verifyFriend(String friendId, String applyInfo,@NonNull LoadDataCallback<VerifyFriendResponse> callback) {
		mMessageUserRemoteDataSource.verifyFriend(friendId,applyInfo,callback);
	}

	@Override
	public void setFleetMemberRemark(String fleetId, String friendId, String remark, @NonNull LoadDataCallback<SetFleetMemberRemarkResponse> callback) {
		mMessageUserRemoteDataSource.setFleetMemberRemark(fleetId, friendId,remark,callback);
	}

	/**
	 * Maps to the local source's saveFriendMemberInfo, a differently named method that takes the
	 * same MemberData.
	 */
	public void saveMemberInfo(MemberData data){
		mMessageUserLocalDataSource.saveFriendMemberInfo(data);
	}
	/**
	 * loadUserInfo never writes locally, so a caller that wants the response stored must call this
	 * itself, for example from its callback.
	 */
	public void saveUserInfo(QueryUserInfoResponse response){
		mMessageUserLocalDataSource.saveUserInfo(response);
	}
	/**
	 *
	 * @return 对应的会员信息
	 */
	public EaseUser getUser(String hxnumber, int cache){

		// The EaseUser comes only from the local source; hxnumber and cache are passed on
		// unchanged and no remote request is made.
		return mMessageUserLocalDataSource.getUser(hxnumber, cache);
	}


	@Override
	public void signForPlatform(String memberPosition, @NonNull LoadDataCallback<SignForPlatformResponse> callback) {
		// If this check fails, the method returns without calling the remote source, so the
		// callback is never invoked.
		if (mMessageUserRemoteDataSource != null) {
			mMessageUserRemoteDataSource.signForPlatform(memberPosition, callback);
		}
	}

	@Override
	public void loadManageOrder(@NonNull LoadDataCallback<ManageOrderResponse> callback) {
		// As in signForPlatform, a failed check skips the remote call, and the caller's callback
		// is never called.
		if (mMessageUserRemoteDataSource != null) {
			mMessageUserRemoteDataSource.loadManageOrder(callback);
		}
	}
}
