/*
 * Shows a row of four round car-control buttons and routes each tap to a screen, a Bluetooth
 * command or a server command. updateCarInfo must run first: it stores the car and works out which
 * two abilities fill the middle slots (img2, img3) from the car's bound terminals. Status arrives
 * either from a 4-second server poll or from Bluetooth pushes. Both paths store the states on
 * dbCarData and then repaint the warning button and the two slots. Repainting also sets
 * lockCommand, fireCommand and oilCommand, so the next tap sends the opposite of the car's current
 * state.
 */
package cn.melsavan.icfw.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarDrivingRecordActivity;
import cn.melsavan.icfw.activity.CarControllerActivity;
import cn.melsavan.icfw.activity.JsBaseActivity;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageContentActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarMapActivity;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.btTerminal.jtt808Package.BleMasterManager;
import cn.melsavan.icfw.btTerminal.utils.BLControlUtil;
import cn.melsavan.icfw.btTerminal.utils.LeProxy;
import cn.melsavan.icfw.car.car.Presenter.CarCheckUtils;
import cn.melsavan.icfw.car.carControl.dataSource.CarControlDataRepository;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.realm.bean.DbCarData;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import iconfont.VfacFont;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import utils.LogUtils;

/**
 * Acts as its own click handler and as the Bluetooth listener, so the controller callbacks and the
 * buttons share the same fields.
 */
public class ControlView extends LinearLayout implements View.OnClickListener, BLControlUtil.BLControlListener {

	/**
	 * Set in init before anything else uses it; casts elsewhere expect it to be a CarMapActivity,
	 * MainActivity or BaseActivity.
	 */
	Context mContext;
	View contentView;
	/**
	 * Null until updateCarInfo is called; nearly every click, refresh and poll reads it.
	 */
	DbCarData dbCarData;//当前车辆信息
	IconicsImageView img1, img2, img3, img4;
	OnControlSuccessListener listener;

	/**
	 * Rewritten by refreshButton from the door state, so it holds the command the lock button will
	 * send next.
	 */
	String lockCommand = "0";//1为锁车 0为解锁 默认显示解锁
	String fireCommand = "1";//1为启动 0为熄火 默认显示启动
	String oilCommand = "0";//1为断油 0为供油
	public static final String TAG = "ControlView";
	/**
	 * Ability codes in priority order: getAvilibleControls keeps the first two available ones in
	 * this order, so reordering the array changes which buttons appear.
	 */
	String[] abilities = {"48", "38", "32", "17", "18", "37"};
	/**
	 * One entry per code in abilities, with its availability flag; rebuilt on each updateCarInfo.
	 */
	List<CircleControlData> initDatas = new ArrayList<>();
	/**
	 * The two abilities shown in img2 and img3, index 0 for img2 and index 1 for img3; onClick
	 * reads both indexes.
	 */
	List<CircleControlData> avilibleControls = new ArrayList<>();

	/**
	 * Number of the matching terminal, used for the Bluetooth connection checks; empty when no
	 * terminal is bound.
	 */
	String terminalNumber = "";//终端编号
	private Timer getBodyStatesTimer;
	private TimerTask getBodyStatesTimerTask;

	protected ProgressDialog progressDialog;

	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * the view; timer ticks post here so getBodyStates and the icon updates run on that thread,
	 * not on the timer thread.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					getBodyStates();
					break;
			}
			super.handleMessage(msg);
		}
	};
	BLControlUtil controlUtil;

	@Override
	public void onNetWorkConnected() {//网络连接
	}

	@Override
	public void onConnectSuccess() {//蓝牙连接
	}

	/**
	 * Bluetooth push of fresh states; takes the same store-then-repaint path as a successful
	 * server poll.
	 */
	@Override
	public void onStateDataRefresh(List<CarControlStateData> datas) { //蓝牙状态刷新
		dbCarData.setControlStateDatas(datas);
		updateWarning();
		refreshButtons(avilibleControls);
	}

	public interface OnControlSuccessListener {
		void onControlSuccess();//车控成功
	}

	/**
	 * init must come first because it sets mContext, which is then passed to
	 * BLControlUtil.getInstance.
	 */
	public ControlView(Context context, OnControlSuccessListener listener) {
		super(context);
		this.listener = listener;
		init(context);

		initCircleControlData();//初始化能力列表

		controlUtil=BLControlUtil.getInstance(mContext);
		controlUtil.checkBLEFeature();

		controlUtil.registerReceiver();
		controlUtil.setListener(this);
	}

	/**
	 * Appends one unavailable entry per ability code; callers must clear initDatas first or
	 * entries pile up.
	 */
	void initCircleControlData() {
		for (int i = 0; i < abilities.length; i++) {
			CircleControlData data = new CircleControlData(abilities[i], false);
			initDatas.add(data);
		}
	}

	/**
	 * The dialog is built but dismissed at once; showLoadingDialog later swaps in its own message
	 * and shows it.
	 */
	public void initDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("正在下发控制命令，请稍等");
		progressDialog.setCancelable(false);
		progressDialog.cancel();
	}


	private void init(Context context) {
		this.mContext = context;
		// Inflates with this view as parent, so the layout's buttons become children of the
		// LinearLayout.
		contentView = LayoutInflater.from(context).inflate(R.layout.control_view, this);
		initDialog();

		img1 = (IconicsImageView) contentView.findViewById(R.id.img1);
		img2 = (IconicsImageView) contentView.findViewById(R.id.img2);
		img3 = (IconicsImageView) contentView.findViewById(R.id.img3);
		img4 = (IconicsImageView) contentView.findViewById(R.id.img4);

		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			case R.id.img1:

				// img1 is only clickable while checkWarning finds a warning state (see
				// updateWarning), so this screen opens from the warning button.
				Intent intent1 = new Intent();
				intent1.setClass(mContext, MessageContentActivity.class);
				intent1.putExtra("title", "小V车辆");
				intent1.putExtra("category", "0");



				// mContext must be a CarMapActivity or a MainActivity. Any other context
				// fails the cast.
				if (mContext instanceof CarMapActivity) {
					((CarMapActivity) mContext).startActivityForResult(intent1, 111);
				} else {
					((MainActivity)mContext).startActivityForResult(intent1, 111);
				}
				break;


			case R.id.img2:
			case R.id.img3: {
				// Blocks a tap on a slot whose ability is not available, for example the gray
				// placeholder lock added when no terminal supports it.
				if ((v.getId() == R.id.img2 && !avilibleControls.get(0).isAvilible) || (v.getId() == R.id.img3 && !avilibleControls.get(1).isAvilible)) {
					ToastUtil.showToast(mContext, "当前设备不可用!");
					return;
				}
				// The tag holds the ability code set by refreshButton; it is unset if
				// refreshButtons took the photo/video branch, which is handled before the tag is
				// read.
				String type = (String) v.getTag();
				// Equal codes in both slots mean the recording ability was doubled by
				// getAvilibleControls: img2 opens the recorder with shootType "0" and img3 with
				// "1".
				if (avilibleControls.get(0).getAbility().equals(avilibleControls.get(1).getAbility())) {
					Intent intent = new Intent(mContext, CarDrivingRecordActivity.class);
					intent.putExtra("carid", dbCarData.getCarId());
					intent.putExtra("userid", ProjectionApplication.getInstance().getAccountData().getUserId());
					if (v.getId() == R.id.img2) {
						intent.putExtra("shootType", "0");
					} else {
						intent.putExtra("shootType", "1");
					}
					if (dbCarData.getDeviceStatus() != null && dbCarData.getDeviceStatus().equals("1")) {//设备可用
						mContext.startActivity(intent);
					} else {
						ToastUtil.showToast(mContext, "当前设备不可用!");
					}
				} else {

						if (type != null) {
							if (type.equals("48")) { //锁车
								// Without a network the lock goes over Bluetooth to the terminal;
								// with one it goes through the server via carControl.
								if (!CommonUitl.isNetWorkConnected(mContext))//蓝牙控制
								{
									//终端未连接蓝牙也未连接网络
									if(!controlUtil.checkTerminalConnected(terminalNumber))
									{
										controlUtil.showConnectionDialog();
										return;
									}
									byte[] command = null;
									if (lockCommand.equals("1"))//锁车
									{
										command=new BleMasterManager().lockCar();

									} else {
                                           command=new BleMasterManager().unLockCar();

									}

                                    // The command bytes go to the address of the device the
                                    // controller currently holds.
                                    LeProxy.getInstance().send(controlUtil.getCurrentDevice().getAddress(),command );


								} else {

									// Key "11" is also the state type refreshButton reads for the
									// doors, and lockCommand carries the value to send.
									carControl(dbCarData.getCarId(), "11", lockCommand);
								}
							} else if (type.equals("38"))  //启动
							{

								if (!CommonUitl.isNetWorkConnected(mContext))//蓝牙控制
								{
									//终端未连接蓝牙也未连接网络
									if(!controlUtil.checkTerminalConnected(terminalNumber))
									{
										controlUtil.showConnectionDialog();
										return;
									}

									byte[] command = null;
									if (fireCommand.equals("1"))//启动
									{
										// Same Bluetooth-or-server choice as the lock, using
										// fireCommand and server key "10".
										command=new BleMasterManager().fireCar();

									} else {
										command=new BleMasterManager().unFireCar();

									}

									LeProxy.getInstance().send(controlUtil.getCurrentDevice().getAddress(), command);


								} else {
									carControl(dbCarData.getCarId(), "10", fireCommand);
								}
							} else if (type.equals("32"))  //录像
							{
								Intent intent = new Intent(mContext, CarDrivingRecordActivity.class);
								intent.putExtra("carid", dbCarData.getCarId());
								intent.putExtra("userid", ProjectionApplication.getInstance().getAccountData().getUserId());
								intent.putExtra("shootType", "0");
								if (dbCarData.getDeviceStatus() != null && dbCarData.getDeviceStatus().equals("1")) {//设备可用
									mContext.startActivity(intent);

								} else {
									ToastUtil.showToast(mContext, "当前设备不可用!");
								}
								// Returns straight away, so the recorder path ends here.
								return;
							} else if (type.equals("17"))  //车辆检测
							{
								// Requires mContext to be a BaseActivity; the check receives the
								// car id and its terminal abilities.
								CarCheckUtils mCarcheckUtls = new CarCheckUtils((BaseActivity) mContext);
								mCarcheckUtls.startCheckCarTrouble(dbCarData.getCarId(), dbCarData.getTerminalAbilityDataRealmList());
							} else if (type.equals("18"))  //数据流
							{
								Intent intent = new Intent(mContext, JsBaseActivity.class);
								intent.putExtra("type", JSWebUtil.JS_TYPE.JS_DATA_FLOW);
								intent.putExtra("carid", dbCarData.getCarId());
								intent.putExtra("carId", dbCarData.getCarId());
								mContext.startActivity(intent);
							} else if (type.equals("37"))  //断油
							{
								// Unlike lock and start, the oil command has no Bluetooth path and
								// always goes through carControl.
								carControl(dbCarData.getCarId(), "9", oilCommand);

							}
						}
				}

			}


			break;
			case R.id.img4: {
				Intent intent = new Intent(mContext, CarControllerActivity.class);
				intent.putExtra("carid", dbCarData.getCarId());
				intent.putExtra("terminal_number", terminalNumber);
				intent.putExtra("carPlateNumber", dbCarData.getCarPlateNumber());
				intent.putExtra("carBrandLogo", dbCarData.getBrandLogo());
				// isCar is false only when the last path segment is exactly "truck":
				// "icons/car/truck" splits into three parts, and the last one, "truck", gives
				// false.
				String url = dbCarData.getIcon().getPath();
				intent.putExtra("isCar", !url.split("/")[url.split("/").length - 1].equals("truck"));//车辆图标 true为轿车 false为卡车


				if (mContext instanceof CarMapActivity) {
					((CarMapActivity) mContext).startActivityForResult(intent, 9999);
				} else {

					((MainActivity)mContext).startActivityForResult(intent, 9999);
				}
			}
			break;

		}
	}

	/**
	 * Offline, it repaints from the stored states and starts no timer. Online, it replaces any
	 * running timer, so at most one poll schedule exists.
	 */
	public void startGetBodyStatesTimer() {

		if (!CommonUitl.isNetWorkConnected(mContext)) {
			refreshButtons(avilibleControls);
		} else {
			cancelBodyStatesTimer();
			// The timer runs as a daemon; its first tick fires at once and then every 4000 ms.
			getBodyStatesTimer = new Timer(true);
			getBodyStatesTimerTask = new TimerTask() {
				public void run() {
					Message message = myHandler.obtainMessage();
					message.what = 100;
					myHandler.sendMessage(message);
				}
			};

			getBodyStatesTimer.schedule(getBodyStatesTimerTask, 0, 4000);
		}
	}

	/**
	 * Safe to call when no timer is running; both fields end up null, so startGetBodyStatesTimer
	 * can schedule afresh.
	 */
	public void cancelBodyStatesTimer() {
		if (getBodyStatesTimer != null) {
			getBodyStatesTimer.purge();
			getBodyStatesTimer.cancel();
			getBodyStatesTimer = null;
		}
		if (getBodyStatesTimerTask != null) {
			getBodyStatesTimerTask = null;
		}
	}

	/**
	 * Asks the server for the current states of dbCarData's car; only a result code of "100"
	 * updates the view, and failures are ignored until the next tick.
	 */
	private void getBodyStates() {
		CarControlDataRepository.getInstance().getCarControlState(dbCarData.getCarId(), new BaseDataSource.LoadDataCallback<QueryCarControlStateResponse>() {
			@Override
			public void onDataGetPre() {

			}

			@Override
			public void onDataGetSuccess(QueryCarControlStateResponse data) {
				if (data != null && data.getResultCode() != null && "100".equals(data.getResultCode())) {
					dbCarData.setControlStateDatas(data.getStates());
					updateWarning();
					refreshButtons(avilibleControls);

				}

			}

			@Override
			public void onDataGetfailed(String errormessage) {

			}

			@Override
			public void onDataGetfinished() {

			}

		});
	}

	/**
	 * Shows the red warning icon and makes img1 clickable when any state matches a warning value;
	 * otherwise it shows the green icon and disables the tap.
	 */
	private void updateWarning() {
		//车辆健康程度
		if (checkWarning()) {

			img1.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_warning).sizeDp(34).color(getResources().getColor(R.color.red)));
			img1.setClickable(true);
		} else {
			img1.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_no_warning).sizeDp(34).color(getResources().getColor(R.color.green)));
			img1.setClickable(false);

		}
	}


	/**
	 * Rebuilds the slot list for a new car: availability is reset, then each ability code found on
	 * any bound terminal marks the matching initDatas entry available.
	 */
	public void updateCarInfo(DbCarData dbCarData) {
		this.dbCarData = dbCarData;
		initDatas.clear();
		initCircleControlData();
		//检查终端
		RealmList<TerminalAbilityData> terminalAbilities = dbCarData.getTerminalAbilityDataRealmList();
		// With no terminal bound, terminalNumber is cleared and the slots fall back to gray lock
		// and start placeholders.
		if (terminalAbilities == null || terminalAbilities.size() < 1) { //未绑定终端
			// With no terminal the slots are two gray placeholders, so any tap on them shows the
			// unavailable toast.
			terminalNumber = "";
			avilibleControls.clear();
			avilibleControls.add(new CircleControlData("48", false));
			avilibleControls.add(new CircleControlData("38", false));
		} else { //已绑定终端
			for (TerminalAbilityData terminalAbilityData : terminalAbilities) {
				// The first terminal whose type contains this text supplies terminalNumber; if
				// none matches, the earlier value is kept.
				if (terminalAbilityData.getTerminaltype().contains("乐行宝盒")) {
					terminalNumber = terminalAbilityData.getNumber();
					break;
				}
			}
			if (terminalAbilities != null && terminalAbilities.size() > 0) {
				RealmList<AbilityInfo> abilityInfos = new RealmList<>();
				for (TerminalAbilityData terminalAbilityData : terminalAbilities) {
					if (terminalAbilityData.getAbility() != null && terminalAbilityData.getAbility().size() > 0) {
						abilityInfos.addAll(terminalAbilityData.getAbility());
					}
				}

				// Repeated codes would only set the same flag again, since matching below only
				// turns flags on.
				Common.removeDuplicateWithOrder(abilityInfos);
				if (abilityInfos.size() > 0) {
					for (int i = 0; i < initDatas.size(); i++) {
						for (AbilityInfo abilityInfo : abilityInfos) {
							if (initDatas.get(i).getAbility().equals(abilityInfo.getAbility())) {
								initDatas.get(i).setAvilible(true);
							}
						}
					}
				}
				avilibleControls.clear();
				avilibleControls.addAll(getAvilibleControls());
				// Always leaves two entries for onClick and refreshButtons to index. With one
				// available ability, a gray lock placeholder goes in front so the real ability
				// lands in img3.
				if (avilibleControls.size() == 0)//无可用项 默认显示锁车 停车图标
				{
					avilibleControls.add(new CircleControlData("48", false));
					avilibleControls.add(new CircleControlData("38", false));
				} else if (avilibleControls.size() == 1) {
					avilibleControls.add(0, new CircleControlData("48", false));
				}
				LogUtils.e("", "");
			}
		}

	}

	/**
	 * Keeps the first two available entries in abilities order. If "32" is one of them, it is
	 * inserted again at its index and the list is cut back to two. For example, available 32, 17
	 * and 18 give [32, 17], then [32, 32, 17], then [32, 32].
	 */
	private List<CircleControlData> getAvilibleControls() {
		List<CircleControlData> circleControlDatas = new ArrayList<>();
		LogUtils.e("", "");
		for (int i = 0; i < initDatas.size(); i++) {
			if (initDatas.get(i).isAvilible) {
				circleControlDatas.add(initDatas.get(i));
			}
		}
		if (circleControlDatas.size() > 2)
			circleControlDatas = circleControlDatas.subList(0, 2);
		int j = 0;
		boolean isHave = false;
		for (int i = 0; i < circleControlDatas.size(); i++) {
			if (circleControlDatas.get(i).getAbility().equals("32")) {
				j = i;
				isHave = true;
			}
		}
		if (isHave)//有行车记录
		{
			// When "32" sits at index 1, as in [48, 32], the insert gives [48, 32, 32] and the cut
			// restores [48, 32], so only a leading "32" fills both slots.
			circleControlDatas.add(j, circleControlDatas.get(j));
		}
		if (circleControlDatas.size() > 2)
			circleControlDatas = circleControlDatas.subList(0, 2);
		return circleControlDatas;
	}


	/**
	 * Tags the button with its ability code and picks its icon: gray when unavailable, body color
	 * when available. For lock, start and oil it also resets the command field to its default and
	 * flips it from the first state entry of the matching type.
	 */
	private void refreshButton(List<CircleControlData> controlDatas, IconicsImageView iconicsImageView, int i) {
		iconicsImageView.setTag(controlDatas.get(i).getAbility());
		List<CarControlStateData> carControlStateDatas = dbCarData.getControlStateDatas();
		switch (controlDatas.get(i).getAbility()) {
			case "48":
				if (!controlDatas.get(i).isAvilible) {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_unLock).sizeDp(34).color(getResources().getColor(R.color.gray)));
				} else {
					lockCommand = "0";//默认解锁命令
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_unLock).sizeDp(34).color(getResources().getColor(R.color.body)));
					if (carControlStateDatas != null && carControlStateDatas.size() > 0) {
						for (int j = 0; j < carControlStateDatas.size(); j++) {
							if (carControlStateDatas.get(j).getType().equals("11"))//车门
							{
								// A door state of "0" means the next tap locks, so lockCommand
								// becomes "1" and the icon changes to lock.
								if (carControlStateDatas.get(j).getValue().equals("0"))//开
								{

									lockCommand = "1";//上锁
									iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_lock).sizeDp(34).color(getResources().getColor(R.color.body)));
								}
								break;
							}
						}
					}
				}
				break;

			case "38":

				if (!controlDatas.get(i).isAvilible) {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_fire).sizeDp(34).color(getResources().getColor(R.color.gray)));
				} else {
					fireCommand = "1";//默认启动
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_fire).sizeDp(34).color(getResources().getColor(R.color.body)));

					if (carControlStateDatas != null && carControlStateDatas.size() > 0) {
						for (int j = 0; j < carControlStateDatas.size(); j++) {
							// Ignition is read from state type "0"; a value of "1" turns the next
							// tap into a stop, fireCommand "0".
							if (carControlStateDatas.get(j).getType().equals("0"))//点火开关
							{
								if (carControlStateDatas.get(j).getValue().equals("1"))//开
								{
									fireCommand = "0";//关闭
									iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_unFire).sizeDp(34).color(getResources().getColor(R.color.body)));
								}
								break;
							}
						}
					}


				}

				break;

			case "32":
				if (!controlDatas.get(i).isAvilible) {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_take_photo).sizeDp(34).color(getResources().getColor(R.color.gray)));
				} else {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_take_photo).sizeDp(34).color(getResources().getColor(R.color.body)));
				}


				break;

			case "17":
				if (!controlDatas.get(i).isAvilible) {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_test).sizeDp(34).color(getResources().getColor(R.color.gray)));
				} else {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_test).sizeDp(34).color(getResources().getColor(R.color.body)));
				}
				break;
			case "18":
				if (!controlDatas.get(i).isAvilible) {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_data_flow).sizeDp(34).color(getResources().getColor(R.color.gray)));
				} else {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_data_flow).sizeDp(34).color(getResources().getColor(R.color.body)));
				}
				break;
			case "37":

				if (!controlDatas.get(i).isAvilible) {
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_oil_cut).sizeDp(34).color(getResources().getColor(R.color.gray)));
				} else {
					oilCommand = "0";//默认供油
					iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_oil_cut).sizeDp(34).color(getResources().getColor(R.color.body)));

					if (carControlStateDatas != null && carControlStateDatas.size() > 0) {
						for (int j = 0; j < carControlStateDatas.size(); j++) {
							// Fuel is read from state type "2"; a value of "0" sets oilCommand to
							// "1" and shows the oil-give icon.
							if (carControlStateDatas.get(j).getType().equals("2"))//供油系统
							{
								if (carControlStateDatas.get(j).getValue().equals("0"))//开
								{
									oilCommand = "1";//关闭
									iconicsImageView.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_oil_give).sizeDp(34).color(getResources().getColor(R.color.body)));
								}
								break;
							}
						}
					}
				}
				break;
		}
	}

	/**
	 * Does nothing with fewer than two entries. Equal codes show the photo and video icons without
	 * setting tags; otherwise each slot is painted from its own entry.
	 */
	private void refreshButtons(List<CircleControlData> controlDatas) {
		if (controlDatas.size() >= 2)//左右两个按钮
		{
			if (controlDatas.get(0).getAbility().equals(controlDatas.get(1).getAbility())) {
				img2.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_take_photo).sizeDp(34).color(getResources().getColor(R.color.body)));
				img3.setIcon(new IconicsDrawable(mContext, VfacFont.Icon.fon_control_circle_take_video).sizeDp(34).color(getResources().getColor(R.color.body)));
				return;
			}
			refreshButton(controlDatas, img2, 0);
			refreshButton(controlDatas, img3, 1);
		}
	}

	/**
	 * Maps a state type to the value that counts as a warning. The first state whose value equals
	 * its mapped value returns true; for example type "11" with value "0" warns. Types not in the
	 * map never warn.
	 */
	private boolean checkWarning() {
		boolean isShow = false;
		Map<String, String> map = new HashMap<String, String>() {{
			put("0", "1");//开
			put("2", "0");//供
			put("3", "1");//开
			put("4", "1");//紧
			put("7", "1");//开
			put("9", "1");//开
			put("10", "1");//开
			put("11", "0");//开
			put("13", "1");//开
			put("16", "1");//亮
			put("17", "1");//开
		}};


		if (dbCarData.getControlStateDatas() != null && dbCarData.getControlStateDatas().size() > 0) {
			for (int i = 0; i < dbCarData.getControlStateDatas().size(); i++) {
				String type = dbCarData.getControlStateDatas().get(i).getType();
				String value = dbCarData.getControlStateDatas().get(i).getValue();
				String warningValue = map.get(type);
				if (warningValue != null && warningValue.equals(value)) {
					isShow = true;
					break;
				}
			}
		}
		return isShow;
	}

	public DbCarData getDbCarData() {
		return dbCarData;
	}

	/**
	 * Sends one command to the server: the dialog is shown before the request and cancelled when
	 * it finishes, whatever the outcome.
	 */
	public void carControl(String carId, String key, String value) {
		CarControlDataRepository.getInstance().carControl(carId, key, value, new BaseDataSource.LoadDataCallback<CarControlResponse>() {
			@Override
			public void onDataGetPre() {
				String start = "指令已经下发，请稍候！";
				showLoadingDialog(start);

			}

			@Override
			public void onDataGetSuccess(CarControlResponse data) {
				if (data != null && data.getResultCode() != null) {
					// On success the caller is notified and the states are fetched at once, so the
					// icons and next commands follow the new state without waiting for the timer.
					if ("100".equals(data.getResultCode())) {//车控成功回调成功
						listener.onControlSuccess();
						getBodyStates();
					} else {
						// Any other result code goes to the error prompt along with the server's
						// message.
						showErrorMessage(data.getResultCode(), data.getErrorMessage());
					}
				}
			}

			@Override
			public void onDataGetfailed(String errorMessage) {
				showErrorMessage("", errorMessage);

			}

			@Override
			public void onDataGetfinished() {

				cancelLoadingDialog();
			}
		});


	}


	/**
	 * Pairs an ability code with whether the car's terminals support it; an inner class, so each
	 * instance belongs to a ControlView.
	 */
	class CircleControlData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String ability = "";
		private boolean isAvilible;

		public CircleControlData(String ability, boolean isAvilible) {
			this.ability = ability;
			this.isAvilible = isAvilible;
		}

		public String getAbility() {
			return ability;
		}

		public void setAbility(String ability) {
			this.ability = ability;
		}

		public boolean isAvilible() {
			return isAvilible;
		}

		public void setAvilible(boolean avilible) {
			isAvilible = avilible;
		}
	}

	/**
	 * Runs the same connection check as the lock and start taps, showing the connection dialog
	 * when the terminal is not connected.
	 */
	public void checkTerminalConnected() {
		if(!controlUtil.checkTerminalConnected(terminalNumber))
		{
			controlUtil.showConnectionDialog();

		}
	}

	public void showErrorMessage(String errorCode, String errorMessage) {
        ErrorPrompt.showErrorPrompt(errorCode, errorMessage);
	}

	public void showLoadingDialog(String mess) {
		// progressDialog is set during construction, so the null check only matters if the field
		// is cleared elsewhere.
		if (progressDialog != null) {
			progressDialog.setMessage(mess);
			progressDialog.show();
		}
	}

	public void cancelLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}





}
