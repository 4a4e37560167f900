/*
 * Wraps the Baidu location client and radar search manager. init registers this object for radar
 * callbacks, sets the radar user ID for non-visitor roles, and starts location updates. Each
 * location fix stores the point in pt, uploads it with a nickname-plus-header comment for
 * non-visitors, saves the coordinates to preferences and then notifies the caller's listener.
 * searchRequest queries around pt, and the radar callbacks give the listener the first chance to
 * handle a result, showing a toast only for errors it leaves unhandled. destory must be called
 * when finished, to stop location updates and release the radar manager.
 */
package cn.melsavan.icfw.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.role.RoleManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarNearbySearchSortType;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.baidu.mapapi.radar.RadarUploadInfoCallback;

/**
 * 百度雷达服务类
 * <pre>
 * 使用说明：
 * 1、构造函数中传递监听接口
 * 2、下列方法按需调用
 *   startUploadAuto(int time);    //若需自动发送雷达服务点，此调用必须调用
 *   searchRequest(int pageIndex, int distanse); //设置雷达服务点周边扫描
                                                 参数1：扫描页码,参数2：扫描范围
 *   
 * 3、过程接口，参考接口信息内定义
 * 4、程序结束时，调用destory()方法，释放资源
 * </pre>
 */
public class RadarSearchHelper implements RadarUploadInfoCallback,
		com.baidu.mapapi.radar.RadarSearchListener, BDLocationListener {

	/**
	 * 接口信息定义
	 */
	public interface RadarSearchListener {
		/**
		 * 获取清除位置的结果。
		 * @param error
		 *            错误码 RadarSearchError.RADAR_NO_ERROR 查询成功 //
		 *            RadarSearchError.RADAR_NETWROK_ERROR 网络错误 //
		 *            RadarSearchError.RADAR_ID_ERROR 用户id有误<br/>
		 * @return true 已处理，false 未处理
		 */
		public boolean onGetClearInfoState(RadarSearchError error);

		/**
		 * 获取雷达查询的结果。
		 * @param result
		 *            雷达周边查询结果数据列表 <br/>
		 * @param error
		 *            错误码 RadarSearchError.RADAR_NO_ERROR 查询成功 //
		 *            RadarSearchError.RADAR_NETWROK_ERROR 网络错误 // 
		 *            RadarSearchError.RADAR_PERMISSION_UNFINISHED 用户key鉴权未通过 // 
		 *            RadarSearchError.USER_NOT_EXIST 用户ID不存在  //
		 *            RadarSearchError.RADAR_PARAMETER_ERROR 查询请求中keyword和uids||Tags不能同时为空 //
		 * @return true 已处理，false 未处理
		 */
		public boolean onGetNearbyInfoList(RadarNearbyResult result,
				RadarSearchError error);

		/**
		 * 获取上传位置的结果。
		 * @param error
		 *            错误码 RadarSearchError.RADAR_NO_ERROR 查询成功 //
		 *            RadarSearchError.RADAR_NETWROK_ERROR 网络错误 // 
		 *            RadarSearchError.USER_NOT_EXIST 用户ID不存在  //
		 *            RadarSearchError.RADAR_PERMISSION_UNFINISHED 用户key鉴权未通过
		 * @return true 已处理，false 未处理
		 */
		public boolean onGetUploadState(RadarSearchError error);


		/**
		 * 自动上传时，通过此接口获取需要上传的位置信息（经纬度）及位置说明(comments)
		 *
		 * @return 为RadarUploadInfo的实例，带有需要上传的位置信息，或null<br>
		 *         返回null时，使用帮助类默认的上传信息
		 */ 
		public RadarUploadInfo onUploadInfoCallback();

		
		/**
		 * Called after the helper has already stored the fix and saved it to preferences; the
		 * helper ignores the returned boolean.
		 */
		public boolean onReceiveLocation(BDLocation loc);
	};

	/**
	 * Created and started in init; destory stops it, so requestLoaction must not be called before
	 * init or after destory.
	 */
	private LocationClient mLocClient;

	private RadarSearchListener listener = null;
	private Context ctx = null;
	/**
	 * Last known centre point, shared state: written by each location fix and by
	 * searchRequest(LatLng, ...), read by searchRequest(int, int) and by the auto-upload fallback.
	 * It is null until the first fix or explicit point.
	 */
	private LatLng pt = null;
	/**
	 * Filled only by uploadInfo, so the auto-upload fallback sends an empty comment until a first
	 * upload has happened.
	 */
	private String userComment = "";

	/**
	 * Stays null for the two-argument constructor; init then builds a default option and stores it
	 * here.
	 */
	LocationClientOption option=null;
	private String TAG = "RadarSearchHelper";

	/**
	 * Location updates start immediately, so onReceiveLocation may fire soon after construction.
	 */
	public RadarSearchHelper(Context context, RadarSearchListener lis) {
		ctx = context;
		listener = lis;
		init(ctx);
	}
	
	public RadarSearchHelper(Context context, RadarSearchListener lis, LocationClientOption option){
		// Must be assigned before init runs, because init only builds the default option when this
		// field is null.
		this.option = option;
		ctx = context;
		listener = lis;
		init(ctx);
	}

	/**
	 * Order matters: radar callbacks are registered first, then the user ID is set, skipping
	 * visitors, then the location client is registered and started. The radar user ID is the
	 * account user ID after conversion by ImHelpController.
	 */
	public void init(Context context) {
		RadarSearchManager.getInstance().addNearbyInfoListener(this);
		// 设置userID，在雷达中用于标识用户
		if(ProjectionApplication.getInstance().getAccountData().getRoleType()!=RoleManager.ROLE_ENUM.Vistor)
		{
			String userId = ProjectionApplication.getInstance().getAccountData().getUserId();
			userId = ImHelpController.getInstance().ConvertImUserID(userId);
			Log.d(TAG, userId);
			RadarSearchManager.getInstance().setUserID(userId);
		}
		// 定位初始化
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(this);
		// Default settings when none were supplied: GPS on, bd09ll coordinates, high-accuracy
		// mode.
		if(option==null)
		{
			option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		}
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 更新位置中心地址
	 * 
	 * @param loc
	 */
	public void uploadInfo(LatLng loc) {
		String nickName = ProjectionApplication.getInstance().getAccountData()
				.getNickName();
		// Each "/" in the header URL becomes ":", so "a/b.png" becomes "a:b.png". It is appended
		// directly to the nickname with no separator.
		String head = ProjectionApplication
				.getInstance()
				.getAccountData()
				.getHeaderUrl()
				.replace("/", ":");
		userComment = nickName + head;
		RadarUploadInfo info = new RadarUploadInfo();
		info.comments = userComment;
		info.pt = loc;
		// The uploaded comment is also kept in userComment for later auto-upload fallbacks.
		RadarSearchManager.getInstance().uploadInfoRequest(info);
	}

	/**
	 * 请求定位雷达点
	 */
	public void requestLoaction() {
		// The return code is only logged; the actual location arrives later through
		// onReceiveLocation.
		int ret = mLocClient.requestLocation();
		Log.d(TAG, "requestLocationResult =" + ret);
	}

	/**
	 * 雷达点搜索
	 * 
	 * @param pt
	 *            //雷达搜索对应点
	 * @param pageIndex
	 *            //返回第几页
	 * @param distanse
	 *            //搜索半径范围
	 */
	public void searchRequest(LatLng pt, int pageIndex, int distanse) {
		// A null point leaves the stored pt unchanged and shows a toast instead of searching.
		if (pt != null) {
			this.pt = pt;
			searchRequest(pageIndex, distanse);
		} else {
			Toast.makeText(ctx, "未获取到位置", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Searches around the last stored pt. For example, pageIndex 0 and distanse 1000 request the
	 * first page within radius 1000, with results sorted far to near.
	 */
	public void searchRequest(int pageIndex, int distanse) {
		if (pt != null) {
			RadarNearbySearchOption option = new RadarNearbySearchOption()
					.centerPt(pt).pageNum(pageIndex)
					.sortType(RadarNearbySearchSortType.distance_from_far_to_near)
					.radius(distanse);
			RadarSearchManager.getInstance().nearbyInfoRequest(option);
		} else {
			Toast.makeText(ctx, "未获取到位置", Toast.LENGTH_LONG).show();
		}
	}

	public void clearInfo() {
		RadarSearchManager.getInstance().clearUserInfo();
	}

	/**
	 * Order matters: location updates stop first, then this object's radar listener is removed
	 * before the radar manager is destroyed.
	 */
	public void destory() {
		mLocClient.stop();
		// 移除监听处理接口
		RadarSearchManager.getInstance().removeNearbyInfoListener(this);
		// 退出时销毁模块
		RadarSearchManager.getInstance().destroy();
	}

	/**
	 * 设置开启自动上传服务
	 */
	public void startUploadAuto(int time) {
		// Passes this object as the upload callback, so each automatic upload takes its data from
		// onUploadInfoCallback; time is handed on unchanged.
		RadarSearchManager.getInstance().startUploadAuto(this, time);
	}

	/**
	 * 停止上传服务
	 */
	public void stopUploadAuto() {
		RadarSearchManager.getInstance().stopUploadAuto();
	}

	/**
	 * 获取清除位置的结果。
	 * 
	 * @param error
	 *            错误码
	 */
	@Override
	public void onGetClearInfoState(RadarSearchError error) {
		boolean ret = false;
		if (listener != null) {
			ret = listener.onGetClearInfoState(error);
		}
		// The toast appears only on an error the listener did not report as handled; when ctx is
		// null, the application context is used instead.
		if (error != RadarSearchError.RADAR_NO_ERROR && !ret) {
			if (ctx == null)
				ctx = ProjectionApplication.getInstance()
						.getApplicationContext();
			Toast.makeText(ctx, "清除位置失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取雷达查询的结果。
	 * 
	 * @param result
	 *            雷达周边查询结果数据列表 <br/>
	 * @param error
	 *            错误码
	 */
	@Override
	public void onGetNearbyInfoList(RadarNearbyResult result,
			RadarSearchError error) {
		boolean ret = false;
		if (listener != null) {
			ret = listener.onGetNearbyInfoList(result, error);
		}
		if (error != RadarSearchError.RADAR_NO_ERROR && !ret) {
			if (ctx == null)
				ctx = ProjectionApplication.getInstance()
						.getApplicationContext();
			// Unlike the clear callback, this toast includes the error's enum name.
			Toast.makeText(ctx, "查询周边失败 :" + error.name(), Toast.LENGTH_LONG)
					.show();
		}
	}

    /**
     * @param error 错误码
     */
	@Override
	public void onGetUploadState(RadarSearchError error) {
		boolean ret = false;
		if (listener != null) {
			ret = listener.onGetUploadState(error);
		}

		if (error != RadarSearchError.RADAR_NO_ERROR) {
			if (!ret) {
				if (ctx == null)
					ctx = ProjectionApplication.getInstance().getApplicationContext();
			}
		}
	}

	/**
	 * 自动上传时，获取需要上传的位置信息（经纬度）及位置说明(comments)
	 * 
	 * @return 为RadarUploadInfo的实例，带有需要上传的位置信息 <br>
	 *         监听接口未提供时，使用当前位置及用户说明
	 */
	@Override
	public RadarUploadInfo onUploadInfoCallback() {
		// Data supplied by the listener takes precedence. If the listener is absent or returns
		// null, the fallback uses userComment and pt, and pt may still be null before the first
		// fix.
		RadarUploadInfo rInfo = null;
		if (listener != null) {
			rInfo = listener.onUploadInfoCallback();
		}
		if (rInfo == null) {
			rInfo = new RadarUploadInfo();
			rInfo.comments = userComment;
			rInfo.pt = pt;
		}
		return rInfo;
	}

	/**
	 * 定位监听处理
	 */
	@Override
	public void onReceiveLocation(BDLocation loc) {
		// 定位类接收到位置信息后处理
		if (loc != null) {
			// Order: store pt, upload it for non-visitors, persist latitude and longitude, then
			// notify the listener. A null location is ignored entirely.
			pt = new LatLng(loc.getLatitude(), loc.getLongitude());
			if (ProjectionApplication.getInstance().getAccountData()
					.getRoleType() != RoleManager.ROLE_ENUM.Vistor)
				uploadInfo(pt);
			ProjectionApplication.getInstance().getDataPreferences()
					.setLatitude(loc.getLatitude());
			ProjectionApplication.getInstance().getDataPreferences()
					.setLontitude(loc.getLongitude());
			if (listener != null) {
				listener.onReceiveLocation(loc);
			}
		}
	}

}
