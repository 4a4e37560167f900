/*
 * Implements the login service that other modules reach through an ARouter route, exposing
 * session, shop and account state held by the LoginDataManager singleton. Most methods hand
 * straight off to that singleton, while three add their own logic. isFunctionValid checks a
 * feature's subscription codes against the current shop's subscribes, updateDefaultShop chains
 * server calls through a lazily built LoginModel, and updateAdData fetches one recommendation and
 * caches its image and record on the device. init must run before those three, because the stored
 * context feeds toasts, the model's repository manager and device storage.
 */
package cn.melsavan.module_login.component.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.arch.lifecycle.LiveData;
import android.content.Context;

import cn.melsavan.module_login.mvp.constant.constant;
import cn.melsavan.module_login.mvp.model.LoginModel;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.model.entity.RecommendData;
import cn.melsavan.icfw.domain.response.ListRecommendExResponse;
import cn.melsavan.module_login.mvp.model.response.QueryHomePageResponse;
import cn.melsavan.module_login.mvp.model.response.QueryStoreResponse;
import cn.melsavan.module_login.mvp.model.response.QueryUserInfoResponse;
import cn.melsavan.module_login.mvp.model.response.UpdateDefaultShopResponse;

import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.bean.shop.ShopData;
import com.melsavan.commonservice.login.bean.shop.sass.BusinessSubscribeData;
import com.melsavan.commonservice.login.bean.shop.sass.BusinessSubscribeType;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.http.callback.DownloadProgressCallBack;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.DataHelper;

import entity.LoginStatus;

import http.LmkjHttpUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

/**
 * The route path is the key callers use to look this service up through ARouter, so renaming it
 * breaks every lookup.
 */
@Route(path = "/login/service/LoginInfoService")
public class LogInServiceImpl implements LoginService {
	@Override
	public String getShopId() {
		// Reads the id from the shop cached in LoginDataManager, so it reflects whatever shop was
		// last stored there.
		return getShopData().getId();
	}

	@Override
	public String getQRCode() {
		return getShopData().getQrCodePath();
	}

	// function id -> subscription codes checked against the shop's subscribes
	Map<Integer, String[]> datas;

	@Override
	public boolean isFunctionValid(int functionId) {
		// The table is built on first call and reused, so later edits to it only take effect on a
		// fresh instance.
		if (datas == null) {
			datas = new HashMap<>();
			datas.put(BusinessSubscribeType.FUNCTION_COMMUNITY, new String[] {"S020", "S021", "S022"});
			datas.put(BusinessSubscribeType.FUNCTION_EMERGENCY_HELP, new String[] {"S027"});
			datas.put(BusinessSubscribeType.FUNCTION_CAR_FORUM, new String[] {"S028"});
			datas.put(BusinessSubscribeType.FUNCTION_TRAFFICCONTROLINFO, new String[] {"S029"});
			datas.put(BusinessSubscribeType.FUNCTION_QURERY_ILLEGAL, new String[] {"S030"});
			datas.put(BusinessSubscribeType.FUNCTION_CAR_INSURANCE, new String[] {"S031"});
			datas.put(BusinessSubscribeType.FUNCTION_SERVER_ONLINE, new String[] {"S032"});

			// Codes of the same letter family are grouped together, and one feature may own
			// several codes, as with the recent-activity entry below.
			datas.put(BusinessSubscribeType.FUNCTION_PRODUCT_SHOW, new String[] {"E001"});
			datas.put(BusinessSubscribeType.FUNCTION_MYORDER, new String[] {"E009", "E010"});
			datas.put(BusinessSubscribeType.FUNCTION_VSHOP, new String[] {"E013"});
			datas.put(BusinessSubscribeType.FUNCTION_SALES_ACTIVITY, new String[] {"E016"});
			datas.put(BusinessSubscribeType.FUNCTION_COUPON, new String[] {"E017"});
			datas.put(BusinessSubscribeType.FUNCTION_RECENT_ACTIVITY, new String[] {"E018", "E019", "E020", "E021", "E022", "E023", "E024", "E025"});

			datas.put(BusinessSubscribeType.FUNCTION_BUYING_CALCULATION, new String[] {"H002"});
			datas.put(BusinessSubscribeType.FUNCTION_MODELS_COMPARISON, new String[] {"H003"});
			datas.put(BusinessSubscribeType.FUNCTION_ONEKEY_RESCUE, new String[] {"H004"});
			datas.put(BusinessSubscribeType.FUNCTION_EXPERIENCE_DRIVING, new String[] {"H006"});
			datas.put(BusinessSubscribeType.FUNCTION_CAR_MAINTENANCE, new String[] {"H007"});
			datas.put(BusinessSubscribeType.FUNCTION_CAR_REPAIR, new String[] {"H008"});
			datas.put(BusinessSubscribeType.FUNCTION_USED_REPLACEMENT, new String[] {"H009"});
			datas.put(BusinessSubscribeType.FUNCTION_OFFLINE_ACTIVITY, new String[] {"E026"});
			datas.put(BusinessSubscribeType.FUNCTION_SERVICE, new String[] {"E027"});

			// These two features map to the literal code "true", so they only match a subscribe
			// whose code is exactly that string.
			datas.put(BusinessSubscribeType.FUNCTION_LOW_INTEREST_STAGE, new String[] {"true"});
			datas.put(BusinessSubscribeType.FUNCTION_SELF_INSURANCE, new String[] {"true"});
		}

		// An unmapped function id gives null here and falls through to return true.
		String[] codes =  datas.get(functionId);
		if (codes != null) {
			// A null subscribe list also leads to true.
			List<BusinessSubscribeData> subscribes = getShopData().getSubscribes();
			if (subscribes != null) {

				// Every code of the feature is compared with every subscribe; the first equal pair
				// shows the fixed toast and returns false. For example, feature MYORDER with codes
				// E009 and E010 returns false if any subscribe has code E010.
				for (int codeIndex = 0; codeIndex < codes.length; codeIndex++) {

					for (BusinessSubscribeData data : subscribes) {
						if (data.getCode().equals(codes[codeIndex])) {
							ArmsUtils.makeText(mContext, "服务已过期");
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	LoginModel mModel;
	@Override
	public void updateDefaultShop(final String shopId, String carId, final OnUpdateDefaultShopResult result) {
		// The model needs the repository manager from the app component reached through mContext,
		// so init must already have run.
		if (mModel == null) {
			mModel = new LoginModel(
				ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
			);
		}
		// The flatMap runs defaultLogin only after the shop switch succeeds, so a failure in
		// either call lands in the single onError below.
		mModel.updateDefaultShop(shopId, carId)
			.flatMap(new Function<UpdateDefaultShopResponse, ObservableSource<QueryHomePageResponse>>() {
				@Override
				public ObservableSource<QueryHomePageResponse> apply(UpdateDefaultShopResponse response) throws Exception {
					return mModel.defaultLogin(shopId);
				}

			}).subscribeWith(new BaseSubscriber<QueryHomePageResponse>() {
			@Override
			public void onError(ApiException e) {
				// 切换店铺失败，重新查询一下店铺信息
				ArmsUtils.makeText(mContext, e.getMessage());
				// After a failed switch the current shop is re-queried by its cached id, and the
				// callback receives false whether that query succeeds or fails.
				mModel.queryStore(getShopData().getId()).subscribeWith(new BaseSubscriber<QueryStoreResponse>() {
					@Override
					public void onError(ApiException e) {
						if (result != null) result.onResult(false);
					}

					@Override
					public void onNext(QueryStoreResponse queryStoreResponse) {
						if (result != null) result.onResult(false);
					}
				});
			}

			@Override
			public void onNext(QueryHomePageResponse queryHomePageResponse) {
				// With no callback, the success path skips the user-info refresh entirely.
				if (result != null) {
					// The user-info result does not change the outcome: both branches report true
					// because the shop switch itself already succeeded.
					mModel.queryUserInfo().subscribeWith(new BaseSubscriber<QueryUserInfoResponse>() {
						@Override
						public void onError(ApiException e) {
							result.onResult(true);
						}

						@Override
						public void onNext(QueryUserInfoResponse queryUserInfoResponse) {
							if (result != null) result.onResult(true);
						}
					});
				}
			}
		});

	}

	/**
	 * From here on, methods delegate to the LoginDataManager singleton, so every instance of this
	 * service reads and writes the same state.
	 */
	@Override
	public String getUserId() {
		return LoginDataManager.getInstance().getUserId();
	}

	@Override
	public boolean isLogin() {
		return LoginDataManager.getInstance().isLogin();
	}

	@Override
	public String getDefaultCarId() {
		return LoginDataManager.getInstance().getDefaultCarId();
	}

	@Override
	public AccountData getUserInfo() {
		return LoginDataManager.getInstance().getUserInfo();
	}

	@Override
	public String getBaseUrl() {
		return LoginDataManager.getInstance().getBaseUrl();
	}

	@Override
	public void resetHttpUrl() {
		LoginDataManager.getInstance().resetHttpUrl();
	}

	@Override
	public String getCertificatesPath() {
		return LoginDataManager.getInstance().getCertificatesPath();
	}

	@Override
	public String getDefaultIP() {
		return LoginDataManager.getInstance().getDefaultIP();
	}

	@Override
	public String getDownloadUrl() {
		return LoginDataManager.getInstance().getDownloadUrl();
	}

	@Override
	public String getDefaultUrl() {
		return LoginDataManager.getInstance().getDefaultUrl();
	}

	/**
	 * Set only by init; isFunctionValid, updateDefaultShop and updateAdData all use it.
	 */
	private Context mContext;
	@Override
	public void init(Context context) {
		mContext = context;
	}

	@Override
	public void updateAccountData(AccountData data) {
		LoginDataManager.getInstance().updateAccountData(data);
	}

	@Override
	public void updateDefaultCarID(String vehicleId) {
		LoginDataManager.getInstance().updateDefaultCarID(vehicleId);
	}

	@Override
	public ShopData getShopData() {
		return LoginDataManager.getInstance().getShopData();
	}

	@Override
	public AccountData getLastUserInfo() {
		return LoginDataManager.getInstance().getLastUser();
	}

	@Override
	public String getLastLoginName() {
		return LoginDataManager.getInstance().getLastLoginName();
	}

	@Override
	public LiveData<LoginStatus> getDistinctLoginLiveData() {
		return LoginDataManager.getInstance().getDistinctLoginLiveData();
	}

	@Override
	public void updateAdData() {

		LmkjHttpUtil httpUtil = ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil();

		// Requests one recommendation (count 1, index 0) for position 2, on top of the common
		// parameters from the HTTP utility.
		GetRequest getRequest = httpUtil.get("/rest/recommend/pushDatas.jhtml")
			.params(httpUtil.getHttpParams())
			.params("position", "2")
			.params("count", "1")
			.params("index", "0");

		getRequest.execute(ListRecommendExResponse.class).subscribe(new BaseSubscriber<ListRecommendExResponse>() {
			@Override
			public void onNext(ListRecommendExResponse listRecommendExResponse) {
				List<RecommendData> data = listRecommendExResponse.getRecommendList();
				// Only the first recommendation is used; an empty or null list does nothing.
				if (data != null && data.size() > 0) {
					final RecommendData data0 = data.get(0);
					List<String> images = data0.getImages();
					if (images != null && images.size() > 0) {
						// The local file name is the last path segment of the first image, for
						// example "ad/img/banner.png" gives "banner.png".
						String[] paths = images.get(0).split("/");
						final String fileName;
						if (paths != null) {
							fileName = paths[paths.length - 1];
						} else {
							fileName = images.get(0);
						}

						// An image already in the advertisement folder is not downloaded again,
						// and in that case the record is not re-saved either.
						File file = new File(constant.Advertisement_folder + fileName);
						if (file.exists()) {
							LogUtils.d("updateAdData", "fileExists : ");
						} else {

							// The download address is the download base URL joined with the image
							// path as returned.
							httpUtil.downloadRequest(getDownloadUrl() + images.get(0))
								.savePath(constant.Advertisement_folder)
								.saveName(fileName)
								.execute(new DownloadProgressCallBack<String>() {
									@Override
									public void onStart() {
										LogUtils.d("updateAdData", "start");
									}

									@Override
									public void update(long bytesRead, long contentLength, boolean done) {
										// Logs progress as a whole percentage, for example 512 of
										// 2048 bytes gives 25.
										LogUtils.d("updateAdData", "process : " + (int)(bytesRead * 100 / contentLength));
									}

									@Override
									public void onError(ApiException e) {
										LogUtils.d("updateAdData", e.getMessage());
									}

									@Override
									public void onComplete(String path) {
										LogUtils.d("updateAdData", "onComplete : " + path);
										// The record is stored under "homepage_ad_catch" only
										// after its image has arrived, so the cached entry does
										// not point to a file that is still missing.
										DataHelper.saveDeviceData(mContext, "homepage_ad_catch", data0);
									}
								});
						}
					} else {
						// A recommendation without images is stored right away, since there is
						// nothing to download.
						DataHelper.saveDeviceData(mContext, "homepage_ad_catch", data0);
					}

				}
			}

			// A failed request is ignored, leaving any previously cached advertisement in place.
			@Override
			public void onError(ApiException e) {

			}
		});
	}


}
