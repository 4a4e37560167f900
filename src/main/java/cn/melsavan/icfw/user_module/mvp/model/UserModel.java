/*
 * Implements the user module's data calls: each contract method builds a request for one REST
 * endpoint and returns it as an RxJava Observable of a typed response, without subscribing itself.
 * The HTTP client is taken from the repository manager on each call. Request bodies are serialized
 * to JSON with either the shared static LmkjHttpUtil.gson or the injected mGson. The injected
 * LoginService supplies the current user and shop ids. queryUserInfo and updateUserInfo copy
 * profile fields back into the cached account data through saveAccountData.
 */
package cn.melsavan.icfw.user_module.mvp.model;

import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.request.car.AgreeCarApplyInfo;
import cn.melsavan.icfw.domain.request.car.RejectCarApplyInfo;
import cn.melsavan.icfw.domain.request.friends.SetFriendMemberInfo;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.ListReceiverResponse;
import cn.melsavan.icfw.domain.response.ManageOrderResponse;
import cn.melsavan.icfw.domain.response.QueryFriendMemberInfoResponse;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.domain.response.SetFriendMemberInfoResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.CreateStoreSignResponse;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.QueryPersonalHomepageResponse;
import cn.melsavan.icfw.user_module.mvp.model.api.request.CreateStoreSignRequest;
import cn.melsavan.icfw.user_module.mvp.model.api.request.UpdateHomepageSettingRequest;
import cn.melsavan.icfw.user_module.mvp.model.api.request.UpdateUserInfo;
import cn.melsavan.icfw.user_module.mvp.model.apiResult.SignApiResult;

import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.commonservice.restfulStore.RestfulStore;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.google.gson.Gson;

import http.LMResponse;
import http.LmkjHttpUtil;
import http.response.UploadResponse;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class UserModel extends BaseModel implements UserContract.Model {

	/**
	 * Set by field injection after the constructor runs, so it is still null inside the
	 * constructor. It serializes only the homepage-setting and car-apply bodies; the other bodies
	 * use LmkjHttpUtil.gson.
	 */
	@Inject
	Gson mGson;

	/**
	 * Package-private so the injector in this package can assign it. It provides the logged-in
	 * user id, the shop id and the cached AccountData.
	 */
	@Inject
	LoginService service;
	/**
	 * Only the repository manager comes through the constructor; service and mGson are assigned
	 * afterwards by member injection.
	 */
	@Inject
	public UserModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}


	@Override
	public Observable<CreateStoreSignResponse> signForPlatform(String memberPosition) {
		// Posts the member position as JSON. The proxy names both the SignApiResult envelope and
		// the CreateStoreSignResponse class that the returned observable emits.
		CreateStoreSignRequest request=new CreateStoreSignRequest();
		request.setMemberPosition(memberPosition);
		return mRepositoryManager.obtainHttpUtil().postRequest("/rest/member/storeSign.jhtml")
				.upJson(LmkjHttpUtil.gson.toJson(request))
				.execute(new CallClazzProxy<SignApiResult<CreateStoreSignResponse>, CreateStoreSignResponse>(CreateStoreSignResponse.class) {});
	}

	@Override
	public Observable<ManageOrderResponse> loadManageOrder() {
		// Plain GET that carries only the common parameters from getHttpParams.
		LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
		return httpUtil
				.get("/rest/order/manage.jhtml")
				.params(httpUtil.getHttpParams())
				.execute(ManageOrderResponse.class);
	}

	@Override
	public Observable<QueryUserInfoResponse> queryUserInfo() {

		LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
		return httpUtil.get("/rest/member/userInfo.jhtml")
				.params(httpUtil.getHttpParams())
				.execute(QueryUserInfoResponse.class)
				  .doOnNext(queryUserInfoResponse ->{
					  // doOnNext refreshes the cached account before downstream subscribers
					  // receive the response. An error emission skips it, so the cache changes
					  // only when the request succeeds.
					  saveAccountData(queryUserInfoResponse);
				  });
	}
	@Override
	public Observable<BaseResponse> updateUserInfo(QueryUserInfoResponse queryUserInfoParam) {
		// Copies the editable profile fields one by one into the PUT body. The nickName, mobile
		// and head fields are filled from the differently named userNickname, userMobile and
		// headerUrl getters.
		UpdateUserInfo updateUserInfo=new UpdateUserInfo();
		updateUserInfo.setUserName(queryUserInfoParam.getUserName());
		updateUserInfo.setRealName(queryUserInfoParam.getRealName());
		updateUserInfo.setNickName(queryUserInfoParam.getUserNickname());
		updateUserInfo.setGender(queryUserInfoParam.getGender());
		updateUserInfo.setBirthday(queryUserInfoParam.getBirthday());
		updateUserInfo.setMobile(queryUserInfoParam.getUserMobile());
		updateUserInfo.setQq(queryUserInfoParam.getQq());
		updateUserInfo.setWchat(queryUserInfoParam.getWchat());
		updateUserInfo.setEmail(queryUserInfoParam.getEmail());
		updateUserInfo.setPersonId(queryUserInfoParam.getPersonId());
		updateUserInfo.setHead(queryUserInfoParam.getHeaderUrl());
		updateUserInfo.setLocation(queryUserInfoParam.getLocation());
		updateUserInfo.setEmotionalState(queryUserInfoParam.getEmotionalState());
		updateUserInfo.setSocialIdentity(queryUserInfoParam.getSocialIdentity());
		updateUserInfo.setEducation(queryUserInfoParam.getEducation());
		updateUserInfo.setIncomeState(queryUserInfoParam.getIncomeState());
		updateUserInfo.setFamilialIdentity(queryUserInfoParam.getFamilialIdentity());
		return mRepositoryManager.obtainHttpUtil().putRequest("/rest/member/userInfo.jhtml").upJson(LmkjHttpUtil.gson.toJson(updateUserInfo))
				.execute(BaseResponse.class)	.doOnNext(response ->{
					// The cache is refreshed from the submitted object rather than from the reply,
					// because the reply is only a BaseResponse. This happens only after the server
					// returns a response.
					saveAccountData(queryUserInfoParam);
				});

	}

	@Override
	public Observable<UploadResponse> uploadUserHead(String url, List<String> paths) {
     // The endpoint is supplied by the caller instead of being fixed here, and paths lists the
     // local files handed to uploadFiles.
     return mRepositoryManager.obtainHttpUtil().uploadFiles(url,paths,UploadResponse.class);
	}

	@Override
	public Observable<ListReceiverResponse> queryReceiverAddress() {
		LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
		return httpUtil
				.get("/rest/receiver/list.jhtml")
				.params(httpUtil.getHttpParams())
				.execute(ListReceiverResponse.class);
	}

	@Override
	public Observable<LMResponse> updateUserNameAndPassWord(String nickName, String token,String againPwd, String userId) {
		// Sends to the same userInfo endpoint as updateUserInfo but fills only a few fields.
		// Unlike updateUserInfo, it leaves the cached account untouched.
		UpdateUserInfo updateUserInfo=new UpdateUserInfo();
		updateUserInfo.setNickName(nickName);
		updateUserInfo.setUserPwd(token);
		updateUserInfo.setUserPwd(againPwd);
		updateUserInfo.setMobile(userId);
		return mRepositoryManager.obtainHttpUtil().putRequest("/rest/member/userInfo.jhtml").upJson(LmkjHttpUtil.gson.toJson(updateUserInfo))
				.execute(LMResponse.class);
	}

	@Override
	public Observable<QueryFriendMemberInfoResponse> getUserPrivacyInfo(String type) {
		LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
		// friendId is the logged-in user's own id, so this fetches the current user's member info
		// for the given type.
		return httpUtil.get(RestfulStore.getMemberInfoUrl())
				.params(httpUtil.getHttpParams()) //一些公共参数
				.params("friendId", service.getUserId())
				.params("type", type)
				.execute(QueryFriendMemberInfoResponse.class);
	}

	@Override
	public Observable<QueryPersonalHomepageResponse> getUserHomeInfo(String personalId) {
		// obtainHttpUtil is called twice here: once to build the request and once for the common
		// params.
		return mRepositoryManager.obtainHttpUtil().get("/rest/post/personalHomepage.jhtml")
				     .params(mRepositoryManager.obtainHttpUtil().getHttpParams())
				    .params("personalId",personalId)
					.execute(QueryPersonalHomepageResponse.class);
	}

	@Override
	public Observable<ListCarResponse> getListCar() {
		LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
		return httpUtil.get(RestfulStore.getListCarUrl()).params(httpUtil.getHttpParams()).execute(ListCarResponse.class);
	}

	@Override
	public Observable<LMResponse> updatePrivatyPermissions(String fleetPermissions, String carPermissions, String storyPermissions) {
		// The body carries the user and shop ids from LoginService plus three visibility flags.
		// The fleet, car and story arguments go to showFleet, showCar and showPost respectively.
		UpdateHomepageSettingRequest updateHomepageSettingRequest=new UpdateHomepageSettingRequest();
		updateHomepageSettingRequest.setUserId(service.getUserId());
		updateHomepageSettingRequest.setShopId(service.getShopId());
		updateHomepageSettingRequest.setShowCar(carPermissions);
		updateHomepageSettingRequest.setShowFleet(fleetPermissions);
		updateHomepageSettingRequest.setShowPost(storyPermissions);
		return mRepositoryManager.obtainHttpUtil().putRequest("/rest/member/homepageSetting.jhtml")
				.upJson(mGson.toJson(updateHomepageSettingRequest))
				.execute(LMResponse.class);

	}

	@Override
	public Observable<SetFriendMemberInfoResponse> changeAuthentication(MemberProfileInfo memberProfileInfo) {
		SetFriendMemberInfo setFriendMemberInfo=new SetFriendMemberInfo();
		// The profile is wrapped in a SetFriendMemberInfo envelope before the PUT to
		// memberProfile.
		setFriendMemberInfo.setMebmerProfileInfo(memberProfileInfo);
		return mRepositoryManager.obtainHttpUtil().putRequest("/rest/member/memberProfile.jhtml")
				.upJson(LmkjHttpUtil.gson.toJson(setFriendMemberInfo))
				.execute(SetFriendMemberInfoResponse.class);
	}

	@Override
	public Observable<ListCarApplyResponse> getCarApply(String carId) {
		LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
		// Lists the applications for a single car, filtered by carId alongside the common params.
		return  httpUtil.get(RestfulStore.getListCarApply())
				.params(httpUtil.getHttpParams()) //一些公共参数
				.params("carId", carId)
				.execute(ListCarApplyResponse.class);
	}

	@Override
	public Observable<AgreeCarApplyResponse> changeCarApplyState(String applyId, String state) {
		LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
		// state must be non-null. Exactly "1" selects the agree endpoint, and any other value,
		// such as "0" or "2", selects the reject endpoint. Both branches parse the reply as
		// AgreeCarApplyResponse.
		if(state.equals("1")) {
			AgreeCarApplyInfo agreeCarApplyInfo = new AgreeCarApplyInfo();
			agreeCarApplyInfo.setApplyId(applyId);
			return  httpUtil.putRequest(RestfulStore.getAgreeCarApplyUrl())
					.upJson(mGson.toJson(agreeCarApplyInfo))
					.execute(AgreeCarApplyResponse.class);
		}else {
			RejectCarApplyInfo rejectCarApplyInfo=new RejectCarApplyInfo();
			rejectCarApplyInfo.setApplyId(applyId);
			return httpUtil.putRequest(RestfulStore.getRejectCarApplyUrl())
					.upJson(mGson.toJson(rejectCarApplyInfo))
					.execute(AgreeCarApplyResponse.class);
		}

	}

	/**
	 * Reads the current AccountData from LoginService, overwrites mobile, head URL, user name,
	 * real name, nickname and gender, then writes it back with updateAccountData. All other cached
	 * fields keep their earlier values.
	 */
	void saveAccountData(QueryUserInfoResponse response){
		AccountData userInfo=service.getUserInfo();
		userInfo.setMobile(response.getUserMobile());
		userInfo.setHeadUrl(response.getHeaderUrl());
		userInfo.setUserName(response.getUserName());
		userInfo.setRealName(response.getRealName());
		userInfo.setNickname(response.getUserNickname());
		userInfo.setGender(response.getGender());
		service.updateAccountData(userInfo);
	}

}
