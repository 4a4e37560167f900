/*
 * Shows a summary of one car passed in under the "carinfo" extra, then asks the server for that
 * car's settings and adjusts what the screen offers. onCreate reads the extra, and initView binds
 * the views, hides every entry row and picks a panel layout. The layout depends on whether the car
 * belongs to the signed-in account and on whether that account's group type is "1". loadData then
 * posts a query, and on result code "100" it replaces carData and profileInfo and calls
 * updateDisplayInfo, which reveals rows, syncs the permission switches and attaches their
 * listeners. Each switch toggle writes "1" or "0" into profileInfo and posts the whole object back
 * through updateData.
 */
package cn.melsavan.icfw.activity;




import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.DriveStatisticalAnalysisActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.QueryCarSettingRequest;
import cn.melsavan.icfw.domain.request.UpdateCarSettingRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarTerminalBindingData;
import cn.melsavan.icfw.domain.response.QueryCarSettingResponse;
import cn.melsavan.icfw.domain.response.UpdateCarSettingResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 车辆简要信息界面
 */
public class CarSimpleInfoActivity extends BaseActivity {

	/**
	 * TAG
	 */
	private static final String TAG = CarSimpleInfoActivity.class
			.getSimpleName();

	/**
	 * Brand logo view; updateDisplayInfo resets it to the default drawable before loadCarBrand
	 * tries the network image.
	 */
	private ImageView carIcon;

	private TextView carNumber;
	private TextView deviceNumber;

	/**
	 * The setup methods toggle these two panels by owner and account type; for an admin viewing
	 * their own car both end up hidden.
	 */
	private LinearLayout myselfLayout, friendLayout;// 本人、好友

	/**
	 * Rows for the fence and drive permission switches; initView hides both.
	 */
	private RelativeLayout fenceInfoLayout, driveInfoLayout;// 电子围栏、驾控统计

	/**
	 * Permission switches, forced off in initView, then set from profileInfo's allow fields once
	 * the query returns.
	 */
	private SlideSwitch carInfo_SS, positionInfo_SS, trackInfo_SS,
			conditionInfo_SS, fenceInfo_SS, driveInfo_SS;

	/**
	 * Entry rows that open other screens; all are hidden in initView and only updateDisplayInfo
	 * makes them visible again.
	 */
	private LinearLayout vehicleInformation, // 查看车辆信息
			locationInformation, // 查看位置信息
			trajectoryInformation, // 查看轨迹信息
			conditionInformation, // 查看车况信息
			fenceInformation, // 查看电子围栏
			driveInformation; // 查看驾控统计

	/**
	 * Starts as the intent extra and is replaced by the server copy when the query returns
	 * non-null car data; click handlers read it at click time, so they see whichever copy is
	 * current.
	 */
	private CarData carData;
	/**
	 * Null until the query returns binding data; switch handlers write into it, so listeners are
	 * attached only once it is set.
	 */
	private CarTerminalBindingData profileInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_simple_info);
		// Precondition: the caller must put a CarData under "carinfo", because initView
		// dereferences it immediately.
		carData = (CarData) getIntent().getSerializableExtra("carinfo");
		initView();
		// Runs after initView because the response callback writes into the views bound there.
		loadData();
	}

	private void initView() {
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.carMaterial));
		// 返回
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_right1.setVisibility(View.GONE);

		// 车标
		carIcon = (ImageView) findViewById(R.id.ImageView0);
		// 车牌号
		carNumber = (TextView) findViewById(R.id.TextView0_1);
		// Shows the plate from the extra at once; updateDisplayInfo overwrites it with the server
		// copy later.
		carNumber.setText(carData.getPlateNumber());
		// 终端编号
		deviceNumber = (TextView) findViewById(R.id.TextView0_2);
		deviceNumber.setText(mContext.getString(R.string.equipmentNumber)
				+ CommonUitl.convertKeyString(carData.getTerminalNumber()));

		// 自己
		myselfLayout = (LinearLayout) findViewById(R.id.LinearLayout_Myself);
		// 电子围栏、驾控统计
		fenceInfoLayout = (RelativeLayout) findViewById(R.id.permission_fence_info_rl);
		driveInfoLayout = (RelativeLayout) findViewById(R.id.permission_drive_info_rl);
		fenceInfoLayout.setVisibility(View.GONE);
		driveInfoLayout.setVisibility(View.GONE);
		carInfo_SS = (SlideSwitch) findViewById(R.id.permission_car_info);
		positionInfo_SS = (SlideSwitch) findViewById(R.id.permission_position_info);
		trackInfo_SS = (SlideSwitch) findViewById(R.id.permission_track_info);
		conditionInfo_SS = (SlideSwitch) findViewById(R.id.permission_condition_info);
		fenceInfo_SS = (SlideSwitch) findViewById(R.id.permission_fence_info);
		driveInfo_SS = (SlideSwitch) findViewById(R.id.permission_drive_info);
		// Switches start off so none shows a state the server has not confirmed yet.
		carInfo_SS.setState(false);
		positionInfo_SS.setState(false);
		trackInfo_SS.setState(false);
		conditionInfo_SS.setState(false);
		fenceInfo_SS.setState(false);
		driveInfo_SS.setState(false);
		// 好友
		friendLayout = (LinearLayout) findViewById(R.id.LinearLayout_Friend);

		// 查看车辆信息
		vehicleInformation = (LinearLayout) findViewById(R.id.LinearLayout1);
		// 查看位置信息
		locationInformation = (LinearLayout) findViewById(R.id.LinearLayout2);
		// 查看轨迹信息
		trajectoryInformation = (LinearLayout) findViewById(R.id.LinearLayout3);
		// 查看车况信息
		conditionInformation = (LinearLayout) findViewById(R.id.LinearLayout4);
		// 查看电子围栏
		fenceInformation = (LinearLayout) findViewById(R.id.LinearLayout5);
		// 查看驾控统计
		driveInformation = (LinearLayout) findViewById(R.id.LinearLayout6);
		// Every entry row starts hidden; visibility is decided only after the query result
		// arrives.
		vehicleInformation.setVisibility(View.GONE);
		locationInformation.setVisibility(View.GONE);
		trajectoryInformation.setVisibility(View.GONE);
		conditionInformation.setVisibility(View.GONE);
		fenceInformation.setVisibility(View.GONE);
		driveInformation.setVisibility(View.GONE);

		// groupType is "3" when the car owner's id equals the signed-in user's id and "0"
		// otherwise; for example, owner "u1" viewed by account "u1" gives "3" and leads to the
		// myself layout.
		String groupType;
		if (carData.getUserId().equals(
				ProjectionApplication.getInstance().getAccountData()
						.getUserId())) {
			// 自己
			groupType = "3";
		} else {
			// 非自己
			groupType = "0";
		}

		// An account group type of "1" selects the manage variants; any other value selects the
		// plain ones.
		if (ProjectionApplication.getInstance().getAccountData().getGroupType()
				.equals("1")) {
			if (groupType.equals("0")) {
				// 管理员显示：好友
				setupFriendManageLayout();
			} else if (groupType.equals("2")) {
				// 管理员显示：座驾玩家
				setupStrangerManageLayout();
			} else if (groupType.equals("1")) {
				// 管理员显示：组队玩家
				setupGroupFriendManageLayout();
			} else if (groupType.equals("3")) {
				// 管理员显示：本人
				setupMyselfManageLayout();
			} else {
				// Unrecognised codes are logged and fall back to the stranger layout, which itself
				// reuses the friend layout.
				Log.d(TAG, "Member Type(Error) = " + groupType);
				setupStrangerManageLayout();
			}
		} else {
			if (groupType.equals("0")) {
				// 非管理员显示：好友
				setupFriendLayout();
			} else if (groupType.equals("2")) {
				// 非管理员显示：座驾玩家
				setupStrangerLayout();
			} else if (groupType.equals("1")) {
				// 非管理员显示：组队玩家
				setupGroupFriendLayout();
			} else if (groupType.equals("3")) {
				// 非管理员显示：本人
				setupMyselfLayout();
			} else {
				Log.d(TAG, "Member Type(Error) = " + groupType);
				setupStrangerLayout();
			}
		}
	}

	/**
	 * Shows the friend panel and wires all six entry rows to their target screens. Each target
	 * gets the car id, the owner's user id and a "from" tag, with keys and values that differ per
	 * target, so keep each set as it is.
	 */
	private void setupFriendLayout() {
		myselfLayout.setVisibility(View.GONE);
		friendLayout.setVisibility(View.VISIBLE);

		// 查看车辆信息
		vehicleInformation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "查看车辆信息  被选中了");

				Intent intent = new Intent(mContext,
						CarInformationActivity.class);
				intent.putExtra("carinfo", carData);
				startActivity(intent);
			}
		});
		// 查看位置信息
		locationInformation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "查看位置信息  被选中了");
				Intent intent = new Intent(mContext,
						CarTeamPositionOnMapActivity.class);
				Bundle bundle = new Bundle();
				// category 1 is passed to the map screen together with the "carFriends" source
				// tag.
				bundle.putInt("category", 1);
				bundle.putString("carid", carData.getId());
				bundle.putString("userid", carData.getUserId());
				bundle.putString("from", "carFriends");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 查看轨迹信息
		trajectoryInformation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "查看轨迹信息  被选中了");
				Intent intent = new Intent(mContext,
						CarTrackListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("from", "carfriends");
				bundle.putString("carid", carData.getId());
				bundle.putString("userid", carData.getUserId());
				// The track list also receives the plate number, read from carData at click time.
				bundle.putString("carplate", carData.getPlateNumber());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 查看车况信息
		conditionInformation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "查看车况信息  被选中了");

				Intent intent = new Intent(mContext,
						CarTroubleCheckActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("carid", carData.getId());
				bundle.putString("userid", carData.getUserId());
				bundle.putString("from", "carfriends");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 查看电子围栏
		fenceInformation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "查看电子围栏  被选中了");
				Intent intent = new Intent(mContext, FenceListActivity.class);
				intent.putExtra("from", 306);
				Bundle bundle = new Bundle();
				bundle.putString("carid", carData.getId());
				bundle.putString("userid", carData.getUserId());
				bundle.putString("from", "carfriends");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 查看驾控统计
		driveInformation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "查看驾控统计  被选中了");
				Log.d(TAG, "carid " + carData.getId());
				Intent intent = new Intent(mContext,
						DriveStatisticalAnalysisActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("carid", carData.getId());
				bundle.putString("userid", carData.getUserId());
				bundle.putString("carplate", carData.getPlateNumber());
				// The drive statistics screen is the only target here that gets "CarSimpleInfo" as
				// its "from" value.
				bundle.putString("from", "CarSimpleInfo");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Strangers and group friends get exactly the friend layout and click wiring.
	 */
	private void setupStrangerLayout() {
		setupFriendLayout();
	}

	private void setupGroupFriendLayout() {
		setupFriendLayout();
	}

	private void setupMyselfLayout() {
		myselfLayout.setVisibility(View.VISIBLE);
		friendLayout.setVisibility(View.GONE);
	}

	/**
	 * Each manage variant delegates to its plain counterpart; only the myself variant adds a step.
	 */
	private void setupFriendManageLayout() {
		setupFriendLayout();
	}

	private void setupStrangerManageLayout() {
		setupStrangerLayout();
	}

	private void setupGroupFriendManageLayout() {
		setupGroupFriendLayout();
	}

	/**
	 * After the myself layout shows myselfLayout and hides friendLayout, this hides myselfLayout
	 * again, leaving both panels hidden.
	 */
	private void setupMyselfManageLayout() {
		setupMyselfLayout();
		myselfLayout.setVisibility(View.GONE);// 隐藏自己
	}

	// (0pen,close)=>(1,0)

	private final boolean SLIDE_SWITCH_0PEN = true;
	private final boolean SLIDE_SWITCH_CLOSE = false;
	/**
	 * These string forms are what profileInfo's allow fields hold, and updateDisplayInfo compares
	 * against the open form.
	 */
	private final String SLIDE_SWITCH_0PEN_STR = "1";
	private final String SLIDE_SWITCH_CLOSE_STR = "0";

	/**
	 * Each switch's open or close handler sets one allow field and calls updateData, which sends
	 * the whole profileInfo, so every toggle posts all the flags at once. Requires profileInfo to
	 * be non-null; it is called after every successful query.
	 */
	private void setSlideSwitchListener() {

		carInfo_SS.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				profileInfo.setAllowViewCarInfo(SLIDE_SWITCH_0PEN_STR);
				updateData();
			}

			@Override
			public void close() {
				profileInfo.setAllowViewCarInfo(SLIDE_SWITCH_CLOSE_STR);

				updateData();
			}
		});

		positionInfo_SS.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				profileInfo.setAllowViewPosition(SLIDE_SWITCH_0PEN_STR);
				updateData();
			}

			@Override
			public void close() {
				profileInfo.setAllowViewPosition(SLIDE_SWITCH_CLOSE_STR);
				updateData();
			}
		});

		trackInfo_SS.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				profileInfo.setAllowViewTrack(SLIDE_SWITCH_0PEN_STR);
				updateData();
			}

			@Override
			public void close() {
				profileInfo.setAllowViewTrack(SLIDE_SWITCH_CLOSE_STR);
				updateData();
			}
		});

		conditionInfo_SS.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				profileInfo.setAllowViewCarCondition(SLIDE_SWITCH_0PEN_STR);

				updateData();
			}

			@Override
			public void close() {
				profileInfo.setAllowViewCarCondition(SLIDE_SWITCH_CLOSE_STR);

				updateData();
			}
		});

		fenceInfo_SS.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				profileInfo.setAllowViewFenceInfo(SLIDE_SWITCH_0PEN_STR);

				updateData();
			}

			@Override
			public void close() {
				profileInfo.setAllowViewFenceInfo(SLIDE_SWITCH_CLOSE_STR);

				updateData();
			}
		});

		driveInfo_SS.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				profileInfo.setAllowViewDriveInfo(SLIDE_SWITCH_0PEN_STR);
				updateData();
			}

			@Override
			public void close() {
				profileInfo.setAllowViewDriveInfo(SLIDE_SWITCH_CLOSE_STR);
				updateData();
			}
		});
	}

	// 查询车辆资料
	private void loadData() {
		// The query carries the signed-in user as userId, the car owner as friendId and the car
		// id.
		QueryCarSettingRequest mQueryCarSettingRequest = new QueryCarSettingRequest();
		mQueryCarSettingRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		mQueryCarSettingRequest.setFriendId(carData.getUserId());
		mQueryCarSettingRequest.setCarId(carData.getId());

		// Gson serialises the request to JSON, which travels as the form field "req" next to a
		// "token" field.
		String requestStr = ProjectionApplication.getGson().toJson(
				mQueryCarSettingRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// A body containing an HTML doctype is an error page rather than JSON, so it is
				// reported with a toast and not parsed.
				if (content.contains("<!DOCTYPE html")) {
					// 服务器错误
					ToastUtil
							.showToast(
									mContext,
									mContext.getString(R.string.Common_service_error));
				} else {

					Log.d(TAG, "onSuccess = " + content);
					QueryCarSettingResponse mQueryCarSettingResponse = ProjectionApplication
							.getGson().fromJson(content,
									QueryCarSettingResponse.class);

					// "100" is the success code; any other code goes to ErrorPrompt and leaves
					// carData, profileInfo and the rows unchanged.
					if ("100"
							.equals(mQueryCarSettingResponse.getResultCode())) {
						// 获取成功
						CarData data = mQueryCarSettingResponse.getCarData();
						// Null fields in a successful response keep the previous values instead of
						// clearing them.
						if (data != null) {
							carData = data;
						}
						CarTerminalBindingData info = mQueryCarSettingResponse
								.getCarTerminalBindingData();
						if (info != null) {
							profileInfo = info;
						}
						// Runs even when profileInfo is still null; then only the admin branch and
						// the header refresh take effect.
						updateDisplayInfo();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mQueryCarSettingResponse.getResultCode());
					}
				}
			}
		});
	}

	// 更新权限
	private void updateData() {
		// Same identity fields as loadData, plus the full current profileInfo, whose flags the
		// switch handler has just changed.
		UpdateCarSettingRequest mUpdateCarSettingRequest = new UpdateCarSettingRequest();
		mUpdateCarSettingRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		mUpdateCarSettingRequest.setFriendId(carData.getUserId());
		mUpdateCarSettingRequest.setCarId(carData.getId());
		mUpdateCarSettingRequest.setCarTerminalBindingData(profileInfo);

		String requestStr = ProjectionApplication.getGson().toJson(
				mUpdateCarSettingRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		// Sent to the same endpoint as the query; the server tells the two apart only by the JSON
		// in "req".
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				if (content.contains("<!DOCTYPE html")) {
					// 服务器错误
					ToastUtil
							.showToast(
									mContext,
									mContext.getString(R.string.Common_service_error));
				} else {

					Log.d(TAG, "onSuccess = " + content);
					UpdateCarSettingResponse mUpdateCarSettingResponse = ProjectionApplication
							.getGson().fromJson(content,
									UpdateCarSettingResponse.class);

					// Nothing is refreshed on success, because the switch already shows the chosen
					// state; on failure only an error prompt appears, and profileInfo keeps the
					// toggled value.
					if (!"100"
							.equals(mUpdateCarSettingResponse.getResultCode())) {
						ErrorPrompt.showErrorPrompt(mContext,
								mUpdateCarSettingResponse.getResultCode());
					}
				}
			}
		});
	}

	// 更新界面
	private void updateDisplayInfo() {

		// 管理用户权限
		if (ProjectionApplication.getInstance().getAccountData().getGroupType()
				.equals("1")) {

			// For group type "1" the vehicle row is always shown, and the other rows follow the
			// account's own flags, each shown only when its flag is "1".
			vehicleInformation.setVisibility(View.VISIBLE);

			if (ProjectionApplication.getInstance().getAccountData()
					.getLocationInfo().equals("1")) {
				locationInformation.setVisibility(View.VISIBLE);
			}
			if (ProjectionApplication.getInstance().getAccountData()
					.getTrackInfo().equals("1")) {
				trajectoryInformation.setVisibility(View.VISIBLE);

			}
			if (ProjectionApplication.getInstance().getAccountData()
					.getCarSituation().equals("1")) {
				conditionInformation.setVisibility(View.VISIBLE);

			}
			if (ProjectionApplication.getInstance().getAccountData()
					.getFenceInfo().equals("1")) {
				fenceInformation.setVisibility(View.VISIBLE);
			}
			if (ProjectionApplication.getInstance().getAccountData()
					.getDriveInfo().equals("1")) {
				driveInformation.setVisibility(View.VISIBLE);
			}

		} else if (profileInfo != null) {
			// Outside group type "1", each allow field equal to "1" turns its switch on and shows
			// its row; any other value turns the switch off, and the row stays hidden from
			// initView.
			if (profileInfo.getAllowViewCarInfo().equals(SLIDE_SWITCH_0PEN_STR)) {
				vehicleInformation.setVisibility(View.VISIBLE);
				carInfo_SS.setState(SLIDE_SWITCH_0PEN);
			} else {
				carInfo_SS.setState(SLIDE_SWITCH_CLOSE);
			}

			// Position, track and condition follow the same pattern: the switch state mirrors the
			// field, and only "1" reveals the matching entry row.
			if (profileInfo.getAllowViewPosition().equals(SLIDE_SWITCH_0PEN_STR)) {
				positionInfo_SS.setState(SLIDE_SWITCH_0PEN);
				locationInformation.setVisibility(View.VISIBLE);
			} else {
				positionInfo_SS.setState(SLIDE_SWITCH_CLOSE);
			}

			if (profileInfo.getAllowViewTrack().equals(SLIDE_SWITCH_0PEN_STR)) {
				trackInfo_SS.setState(SLIDE_SWITCH_0PEN);
				trajectoryInformation.setVisibility(View.VISIBLE);

			} else {
				trackInfo_SS.setState(SLIDE_SWITCH_CLOSE);

			}

			if (profileInfo.getAllowViewCarCondition().equals(
					SLIDE_SWITCH_0PEN_STR)) {
				conditionInfo_SS.setState(SLIDE_SWITCH_0PEN);
				conditionInformation.setVisibility(View.VISIBLE);

			} else {
				conditionInfo_SS.setState(SLIDE_SWITCH_CLOSE);
			}

			// The fence and drive switches themselves are hidden in this branch, alongside their
			// rows, which initView already hid.
			fenceInfo_SS.setVisibility(View.GONE);
			driveInfo_SS.setVisibility(View.GONE);
		}

		// Listeners are attached after the states above are set and only when profileInfo exists,
		// since every handler writes into it.
		if (profileInfo != null) {
			setSlideSwitchListener();
		}

		// The header is refreshed from carData, which may now be the server copy rather than the
		// intent extra.
		carNumber.setText(carData.getPlateNumber());
		deviceNumber.setText(mContext.getString(R.string.equipmentNumber)
				+ CommonUitl.convertKeyString(carData.getTerminalNumber()));

		// The default logo is set first, so a missing or empty brand logo leaves the default
		// visible.
		carIcon.setImageResource(R.drawable.default_car_logo);
		if ((carData.getBrandLogo() != null)
				&& !"".equals(carData.getBrandLogo())) {
			loadCarBrand(carData.getBrandLogo());
		}
	}

	// 加载车标LOGO
	public void loadCarBrand(String url) {
		// Guards null and empty paths itself, since it is public and could be called without
		// updateDisplayInfo's check.
		if ((url == null) || ("".equals(url))) {
			return;
		}
		// The default logo covers loading, empty paths and failures; images are cached in memory
		// and on disk, and RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888.
		DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.default_car_logo)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.default_car_logo)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.default_car_logo)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.considerExifParams(true)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		// The logo value is used as a path appended directly to the server base, so it must
		// already carry any separator the server expects.
		ImageLoader
				.getInstance()
				.displayImage("http://203.0.113.10" + url, carIcon,
						localDisplayImageOptions);
	}
}
