/*
 * Searches for users or groups and lets the user pick search conditions, in one of three modes
 * chosen in initView from the "from" extra: inviting friends into a group, searching groups by
 * name and location, or finding users, where a nearby list is shown first. The chosen conditions
 * live only as TextView text. The search methods read that text back and send an empty filter for
 * any label that contains the "unlimited" string. Location, age and gender are picked in wheel
 * dialogs fed by arrays that initDataForWidget builds. Brand, series and model are picked in a
 * grid panel that is refilled from server queries. Each request posts a Gson-serialised object as
 * "req" plus a token, treats result code "100" as success, and shows or hides one shared progress
 * dialog. onActivityResult handles QR scan payloads and the results of the picker and info
 * screens.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarConditionGridAdapter;
import cn.melsavan.icfw.adapter.InviteFriendJoinGroupExpandableAdapter;
import cn.melsavan.icfw.adapter.NearByFriendAdapter;
import cn.melsavan.icfw.adapter.SearchGroupResultListAdapter;
import cn.melsavan.icfw.adapter.SearchUserResultListAdapter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.request.GetFleetInfoRequest;
import cn.melsavan.icfw.domain.request.QueryCarBrandRequest;
import cn.melsavan.icfw.domain.request.QueryCarSeriesRequest;
import cn.melsavan.icfw.domain.request.QueryCarTypeRequest;
import cn.melsavan.icfw.domain.request.SearchFleetMemberRequest;
import cn.melsavan.icfw.domain.request.friends.SearchFriendRequest;
import cn.melsavan.icfw.domain.response.CarBrandData;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.GetFleetInfoResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.SearchFleetMemberResponse;
import cn.melsavan.icfw.domain.response.SearchFriendResponse;
import cn.melsavan.icfw.ui.wheel.model.CityModel;
import cn.melsavan.icfw.ui.wheel.model.DistrictModel;
import cn.melsavan.icfw.ui.wheel.model.ProvinceModel;
import cn.melsavan.icfw.ui.wheel.service.XmlParserHandler;
import cn.melsavan.icfw.ui.wheel.widget.OnWheelChangedListener;
import cn.melsavan.icfw.ui.wheel.widget.WheelView;
import cn.melsavan.icfw.ui.wheel.widget.adapters.ArrayWheelAdapter;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.RadarSearchHelper;
import cn.melsavan.icfw.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.radar.RadarNearbyInfo;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.zxing.activity.CaptureActivity;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SearchUserOrGroupActivity extends BaseActivity implements InviteFriendJoinGroupExpandableAdapter.InviteExpandableInterface{

	/**
	 * Placeholder meaning "nothing chosen". It is written into slot 0 of the wheel arrays and is
	 * the start value of the current* selection fields. The OK handlers compare against it, and
	 * the address builders strip its '-' character.
	 */
	private static final String DEFAULT_STRING = "-";
	private static final String TAG = SearchUserOrGroupActivity.class.getSimpleName();
	/**
	 * Used by validateKey: one or more ASCII letters, digits or underscores, matched against the
	 * whole string.
	 */
	private static final Pattern LOGIN_REGEX = Pattern.compile("^[a-zA-Z0-9_]+$");
	/**
	 * Used by validateNickName: one or more characters from the CJK range U+4E00 to U+9FA5, ASCII
	 * letters or digits. No underscore is allowed, unlike LOGIN_REGEX.
	 */
	private static final Pattern LOGIN_REGEX_NICKNAME = Pattern.compile("^[\u4E00-\u9FA5A-Za-z0-9]+$");
	/**
	 * Sent as the "token" form field alongside "req" in every request this class posts.
	 */
	private static final String TOKEN = "YOUR_API_TOKEN";
	/**
	 * Single endpoint for all requests here; the request type is carried inside the JSON in "req".
	 */
	private static final String URL = "http://203.0.113.10/rest/json.jhtml";
	/**
	 * The three CAR_CONDITION values are stored in currentCarCondition when a car panel opens. The
	 * confirm button and grid taps then use them to decide which label (brand, series or models)
	 * receives the choice.
	 */
	private static final int CAR_CONDITION_BRAND = 1;
	private static final int CAR_CONDITION_SERIES = 2;
	private static final int CAR_CONDITION_MODELS = 3;
	/**
	 * The three WIDGET values are stored in currentWidget by the location, age and gender clicks.
	 * setupForWidget uses them to pick which wheel dialog to build.
	 */
	private static final int WIDGET_LOCATION = 1;
	private static final int WIDGET_AGE = 2;
	private static final int WIDGET_GENDER = 3;
	/**
	 * Mode code set once in initView: 415 invite, 413 group search, 409 user search. The action
	 * button and the result list click branch on it.
	 */
	private int searchType;
	private EditText keyword;
	private TextView location;
	private TextView gender;
	private TextView serachResult;
	private EditText conditionET;
	private TextView age;
	private TextView brand;
	private TextView series;
	private TextView models;
	private ImageButton actionBtn;
	private ImageView serachConditionArrow;
	private LinearLayout serachConditionArrowLayout;
	private LinearLayout serachConditionLayout;
	private LinearLayout marginLayout;
	private LinearLayout carConditionLayout;
	private TextView conditionAction;
	private TextView conditionTV;
	private LinearLayout serachResultLayout;
	private ListView resultListView;
	private SearchUserResultListAdapter userResultAdapter;
	/**
	 * Backing list handed to both userResultAdapter and inviteFriendAdapter at construction. The
	 * search callbacks clear it and then replace this reference with the server's list before
	 * calling setData. The list click reads it by position, so it must match what the user adapter
	 * shows.
	 */
	private List<MemberData> userDatas = new ArrayList<MemberData>();
	private NearByFriendAdapter nearByFriendAdapter;
	/**
	 * Replaced wholesale by the radar callback with the result's info list. It is indexed by
	 * position when a nearby entry is tapped.
	 */
	private List<RadarNearbyInfo> nearByFriendDatas = new ArrayList<RadarNearbyInfo>();
	/**
	 * True while the user-mode list shows radar results. The action button sets it false, so later
	 * item taps read userDatas instead of nearByFriendDatas.
	 */
	private boolean NearBySearchFlag = true;
	private SearchGroupResultListAdapter groupResultAdapter;
	private List<FleetData> groupDatas = new ArrayList<FleetData>();
	private TextView noData;
	private GridView conditionGridView;
	private CarConditionGridAdapter conditionAdapter;
	/**
	 * Items of the car condition grid. After every reset or load, index 0 is UNLIMITED_STRING and
	 * the server values follow it.
	 */
	private List<String> conditionDatas = new ArrayList<String>();
	/**
	 * The visibility of the three margin markers doubles as the open or closed state of each car
	 * panel. INVISIBLE means closed, so the next tap on that field opens it.
	 */
	private View marginBrand;
	private View marginSeries;
	private View marginModels;
	private int currentCarCondition;
	/**
	 * Province names, with "-" at index 0 once the asset has provinces. It feeds the first
	 * location wheel.
	 */
	protected String[] mProvinceDatas;
	/**
	 * Maps a province name to its city names, and a city name to its district names; both arrays
	 * carry "-" at index 0. The key "-" maps to {"-"}, so choosing the placeholder cascades to
	 * placeholders.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/**
	 * Maps a district name to its zip code, filled while parsing the asset.
	 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	/**
	 * Current location picks. initView seeds them from stored preferences, the wheel listeners
	 * update them, and the location OK button and result code 421 read them.
	 */
	protected String currentProviceName = DEFAULT_STRING;
	protected String currentCityName = DEFAULT_STRING;
	protected String currentDistrictName = DEFAULT_STRING;
	protected String currentZipCode = DEFAULT_STRING;
	/**
	 * Age "from" choices: "-" then "1" to "100". mAgeToDatasMap maps each one to its allowed "to"
	 * values.
	 */
	protected String[] mAgeFromDatas;
	protected Map<String, String[]> mAgeToDatasMap = new HashMap<String, String[]>();
	protected String currentAgeFrom = DEFAULT_STRING;
	protected String currentAgeTo = DEFAULT_STRING;
	protected String[] mGenderDatas;
	protected String currentGender = DEFAULT_STRING;
	/**
	 * Localised "no limit" text read in onCreate. A label containing it anywhere is treated as
	 * having no filter by the search methods and the series/models checks.
	 */
	private String UNLIMITED_STRING;
	private int currentWidget;
	/**
	 * The wheel change listeners act only while this is true. setupForWidget clears it while a
	 * dialog is built and sets it afterwards.
	 */
	private boolean initialized = false;
	/**
	 * One dialog shared by all requests. The search and load calls overwrite its message, and it
	 * is hidden rather than dismissed between uses.
	 */
	private ProgressDialog mProgDialog;
	/**
	 * Created only in user-search mode, so onDestroy and the radar listener check it for null.
	 */
	private RadarSearchHelper radarSearcher = null;
	private ExpandableListView resultExpandableListView;  //邀请好友
	private InviteFriendJoinGroupExpandableAdapter inviteFriendAdapter;

	/**
	 * hide keyboard
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, hides the soft keyboard when the focused view is not an EditText or the
		// touch falls outside it. The event then still goes through normal dispatch, so the tapped
		// view gets it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			boolean isShouldHideInput;
			if (v != null && v instanceof EditText) {
				// keep the keyboard when the touch lands inside the focused EditText
				int[] leftTop = new int[2];
				v.getLocationInWindow(leftTop);
				int left = leftTop[0];
				int top = leftTop[1];
				int bottom = top + v.getHeight();
				int right = left + v.getWidth();
				// Strict comparisons make a touch on the exact edge count as outside. Example:
				// left 10, width 100 gives right 110; x 50 keeps the keyboard, while x 10 or x 110
				// hides it.
				if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
					isShouldHideInput = false;
				} else {
					isShouldHideInput = true;
				}
			} else {
				isShouldHideInput = true;
			}
			if (isShouldHideInput && v != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Events other than ACTION_DOWN skip the keyboard logic: the window gets them first, and
		// onTouchEvent runs only when no view consumed them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// UNLIMITED_STRING must be loaded before initView builds labels from it. initDataForWidget
		// runs before initView so the wheel arrays exist before any condition can be clicked.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_user_or_group);
		UNLIMITED_STRING = getString(R.string.noLimit);
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// The dialog starts hidden and is reused by every request; onDestroy dismisses it.
		mProgDialog.hide();
		initDataForWidget();
		initView();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Returns before calling super, so a child that finishes without an intent causes no
		// handling here at all.
		if (data == null) return;

		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode. RESULT_OK and RESULT_FIRST_USER are split further by
		// requestCode, while 403, 404 and 421 are result codes the child screens return
		// themselves.
		switch (resultCode) {
		case Activity.RESULT_OK: //扫描二维码方式添加群组直接进入群组信息界面
			// 400 is the request code of the group-mode scan button. The payload must carry type 2
			// to be read as a group id, which is then fetched with loadDataFromId.
			if(requestCode == 400){
				Bundle bundle = data.getExtras();
				String resultString = bundle.getString("result");
				if(resultString != null){
					int resultInt = checkResult(resultString, 2);
					if(resultInt != -1){
						Log.d(TAG, "scan info = " + resultInt);
						loadDataFromId(String.valueOf(resultInt));
					}else{
						ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.zxingoOtherCode));
					}
				}
			}else if(requestCode == 435){
				Bundle localBundle = data.getExtras();
				String resultString = localBundle.getString("result");
				if(resultString != null){
					int resultInt = checkResult(resultString, 1);
					if(resultInt != -1){
						Intent i = new Intent(mContext, EditTextActivity.class);
						i.putExtra("tag", 1); //初始化验证消息是需要
						i.putExtra("friendId",String.valueOf(resultInt));
						i.putExtra("content", mContext.getString(R.string.Iam)+ProjectionApplication.getInstance().getAccountData().getNickName()); //初始化验证消息是需要
						startActivity(i);
					}else{
						ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.zxingoOtherCode));
					}
				}
			}
			break;
		// RESULT_FIRST_USER carries picker results. Request 433 is gender, 17 is brand, 18 is
		// series and 20 is models. Each reads the extra "data" first and falls back to a
		// picker-specific key.
		case Activity.RESULT_FIRST_USER:
			if (requestCode == 433) {
				Log.d(TAG, "Return from GENDER_SELECT_ACTIVITY");
				String sex = data.getStringExtra("gender");
				if (sex != null) {
					gender.setText(sex);
				} else {
					gender.setText(UNLIMITED_STRING);
				}

			} else if (requestCode == 17) {
				Log.d(TAG, "Return from CAR_BRAND_LIST_ACTIVITY");
				String brandStr = data.getStringExtra("data");
				if (brandStr == null) {
					CarBrandData carBrandData = (CarBrandData)data.getSerializableExtra("carBrand");
					brandStr = carBrandData.getBrandName();
				}
				if (brandStr != null) {
					// A new brand empties series and models because they depend on it. Empty text
					// then makes the series click show the choose-brand toast until a brand is set
					// again.
					if (!brandStr.equals(brand.getText().toString())) {
						series.setText("");
						models.setText("");
					}
					brand.setText(brandStr);
				}
			} else if (requestCode == 18) {
				String seriesStr = data.getStringExtra("data");
				if (seriesStr == null) {
					seriesStr = data.getStringExtra("carSerial");
				}
				if (seriesStr != null) {
					// A new series empties models for the same reason; choosing the same series
					// again keeps the models text.
					if (!seriesStr.equals(series.getText().toString())) {
						models.setText("");
					}
					series.setText(seriesStr);
				}

			} else if (requestCode == 20) {
				String modelsStr = data.getStringExtra("data");
				if (modelsStr == null) {
					modelsStr = data.getStringExtra("carModel");
				}
				if (modelsStr != null) {
					models.setText(modelsStr);
				}
			}
			break;
		// 403 and 404 are handled identically. An "add" or "delete" flag of 1 is passed on to this
		// screen's caller as result 400 with the same flag, and the screen finishes. With neither
		// flag set, the screen stays open.
		case 403: //process invalid information after starting the group information component..
			Log.d(TAG, "Return from GROUP_INFORMATION_ACTIVITY");
			if(data.getIntExtra("add", 0) == 1){
				Intent i = new Intent();
				i.putExtra("add", 1);
				setResult(400, i);
				finish();
			}else if(data.getIntExtra("delete", 0) == 1){
				Intent i = new Intent();
				i.putExtra("delete", 1);
				setResult(400, i);
				finish();
			}
			break;
		case 404: //process invalid information after starting the user simple information component..
			Log.d(TAG, "Return from FRIEND_SIMPLE_INFO_ACTIVITY");
			if(data.getIntExtra("add", 0) == 1){
				Intent i = new Intent();
				i.putExtra("add", 1);
				setResult(400, i);
				finish();
			}else if(data.getIntExtra("delete", 0) == 1){
				Intent i = new Intent();
				i.putExtra("delete", 1);
				setResult(400, i);
				finish();
			}
			break;
		// Rebuilds the location label from the picker's three names. The fields are updated too,
		// so the wheel dialog reopens on this place.
		case 421:
			Log.d(TAG, "Return from SELECT_LOCATION_ACTIVITY");
			currentProviceName = data.getStringExtra("provice");
			currentCityName = data.getStringExtra("city");
			currentDistrictName = data.getStringExtra("district");

			String address = currentProviceName + currentCityName + currentDistrictName;
			char[] strChar = address.toCharArray();
			address = "";
			// Drops every '-' character, so placeholders vanish but so would a hyphen inside a
			// name. Example: "A" + "B" + "-" gives "AB", and "-" + "-" + "-" gives "", which falls
			// to the unlimited label.
			for (int i = 0; i < strChar.length; i++) {
				if (strChar[i] != '-') {
					address += strChar[i];
				}
			}
			if (address != null && !address.isEmpty()) {
				location.setText(address);
			} else {
				location.setText(UNLIMITED_STRING);
			}
			break;
		default:
			Log.d(TAG, "onActivityResult requestCode = " + requestCode);
			Log.d(TAG, "onActivityResult resultCode = " + resultCode);
		}
	}

	/**
	 * Parses a scan payload of the form "k=type&k=id". It needs exactly two '&' parts, each
	 * splitting into exactly two pieces on '='; the keys themselves are not checked. It returns
	 * the id only when the id is at least 0 and the type equals index, and -1 otherwise. Example:
	 * "t=2&g=57" gives 57 for index 2 and -1 for index 1; "t=2&g=5&x=1" gives -1. Non-numeric
	 * parts throw NumberFormatException, which is caught and also gives -1.
	 */
	private int checkResult(String resultString, int index) {
		int flag = -1;
		if(resultString != null){
			try{
				String[] codes = resultString.split("&");
				if(codes != null && codes.length ==2){
					String[] typeCodes = codes[0].split("=");
					if(typeCodes != null && typeCodes.length == 2){
						int type = Integer.parseInt(typeCodes[1]);
						String[] idCodes = codes[1].split("=");
						if(idCodes != null && idCodes.length == 2){
							int resultId = Integer.parseInt(idCodes[1]);
							if(resultId >= 0 && type == index){
								flag = resultId;
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				flag = -1;
			}
		}
		return flag;
	}

	void initView() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		ImageView iv_back = (ImageView)findViewById(R.id.ib_back);
		final TextView tv_right1 = (TextView)findViewById(R.id.tv_right1);
		final ImageView iv_right1 = (ImageView)findViewById(R.id.iv_right1);
		tv_title.setText(mContext.getString(R.string.selectAgeStage));
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		serachConditionArrowLayout = (LinearLayout)findViewById(R.id.LinearLayout3);
		serachConditionArrow = (ImageView)findViewById(R.id.serach_condition_arrow);
		// The arrow toggle calls equals on this tag, so it has to be non-null before the first
		// click. "" means collapsed and "expand" means expanded.
		serachConditionArrow.setTag("");
		serachConditionLayout = (LinearLayout)findViewById(R.id.LinearLayout4);
		serachConditionLayout.setVisibility(View.GONE);
		serachResultLayout = (LinearLayout)findViewById(R.id.LinearLayout9);
		serachResultLayout.setVisibility(View.VISIBLE);

		noData = (TextView)findViewById(R.id.nodata);
		noData.setVisibility(View.GONE);
		// ---------------- 搜索好友  获取好友  ---------------------------------
		resultListView = (ListView)findViewById(R.id.resultListView);
		// Both user adapters are built over the same userDatas object. The list view starts on the
		// user adapter, and each mode branch below may swap it.
		userResultAdapter = new SearchUserResultListAdapter(mContext, userDatas);
		nearByFriendAdapter = new NearByFriendAdapter(mContext);
		// ---------------- 搜索群组 获取群组信息 ---------------------------------
		groupResultAdapter = new SearchGroupResultListAdapter(mContext, groupDatas);
		resultListView.setAdapter(userResultAdapter);

		// ---------------- 邀请好友时候的展示信息 ---------------------------------
		resultExpandableListView = (ExpandableListView)findViewById(R.id.invite_carFriendListView);
		// The invite adapter gets this activity as its InviteExpandableInterface, so it can ask
		// the activity to expand or collapse groups through expandGroup and collapseGroup.
		inviteFriendAdapter = new InviteFriendJoinGroupExpandableAdapter(mContext, userDatas, this,null);
		resultExpandableListView.setAdapter(inviteFriendAdapter);



		conditionGridView = (GridView)findViewById(R.id.conditionGridView);
		conditionAdapter = new CarConditionGridAdapter(mContext, conditionDatas);
		conditionGridView.setAdapter(conditionAdapter);

		marginLayout = (LinearLayout)findViewById(R.id.LinearLayout7);
		marginBrand = findViewById(R.id.condition_car_brand_margin);
		marginSeries = findViewById(R.id.condition_car_series_margin);
		marginModels = findViewById(R.id.condition_car_models_margin);
		carConditionLayout = (LinearLayout)findViewById(R.id.LinearLayout8);
		conditionTV = (TextView)findViewById(R.id.car_condition);
		conditionET = (EditText)findViewById(R.id.car_condition_input);
		conditionAction = (TextView)findViewById(R.id.condition_action);

		keyword = (EditText)findViewById(R.id.keyword);
		location = (TextView)findViewById(R.id.condition_location);
		gender = (TextView)findViewById(R.id.condition_gender);
		age = (TextView)findViewById(R.id.condition_age);
		brand = (TextView)findViewById(R.id.condition_car_brand);
		series = (TextView)findViewById(R.id.condition_car_series);
		models = (TextView)findViewById(R.id.condition_car_models);
		// Seeds the wheel selection from stored preferences, so the location dialog opens at that
		// place even though the label below starts as unlimited.
		currentProviceName = ProjectionApplication.getInstance().getDataPreferences().getCurrentProvince();
		currentCityName = ProjectionApplication.getInstance().getDataPreferences().getCurrentCity();
		currentDistrictName = ProjectionApplication.getInstance().getDataPreferences().getCurrentDistrict();
		serachResult = (TextView)findViewById(R.id.searchState);

		// Labels start as UNLIMITED_STRING followed by the field name. Because the search code
		// tests with contains, the field-name suffix does not stop them from counting as "no
		// filter".
		location.setText(UNLIMITED_STRING + mContext.getString(R.string.place));
		gender.setText(UNLIMITED_STRING + mContext.getString(R.string.gender));
		age.setText(UNLIMITED_STRING + mContext.getString(R.string.age));
		brand.setText(UNLIMITED_STRING + mContext.getString(R.string.brand));
		series.setText(UNLIMITED_STRING + mContext.getString(R.string.carSeries));
		models.setText(UNLIMITED_STRING + mContext.getString(R.string.carType));

		// 403 selects invite mode (415), 410 or 401 select group search (413), and any other
		// value, including a missing extra that defaults to 0, selects user search (409).
		if(getIntent().getIntExtra("from", 0) == 403){//邀请好友加入群组
			searchType = 415;	// 搜索好友表示从邀请好友查询进来的
			tv_title.setText(mContext.getString(R.string.inviteCarFriend));
			keyword.setHint(mContext.getString(R.string.keyWordHint));

			tv_right1.setVisibility(View.VISIBLE);
			tv_right1.setText(mContext.getString(R.string.Common_Applay));
			tv_right1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Returns the adapter's selected members to the caller as a Serializable extra
					// "data" with result 400. With no selection it only shows a toast and stays
					// open.
					List<String> selectedInfos = inviteFriendAdapter.getSelectedMembers();
					if (selectedInfos != null && !selectedInfos.isEmpty()) {
						Intent i = new Intent();
						i.putExtra("data", (Serializable) selectedInfos);
						setResult(400, i);
						finish();//调用finish 的时候要用setResult方法把传值传过去
					} else {
						ToastUtil.showToast(mContext, mContext.getString(R.string.selectMember));
					}
				}
			});

			resultExpandableListView.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.GONE);
			resultExpandableListView.setAdapter(inviteFriendAdapter);
		}else if(getIntent().getIntExtra("from", 0) == 410 || getIntent().getIntExtra("from", 0) == 401){	//淘车友,加好友,申请加入群组
			tv_title.setText(mContext.getString(R.string.searchFriendCircle));
			keyword.setHint(mContext.getString(R.string.groupName));
			searchType = 413;	// 搜索群组表示从加入群组查询的
			tv_right1.setVisibility(View.GONE);
			iv_right1.setVisibility(View.VISIBLE);
			// The cast assumes the icon sits in a RelativeLayout. If it does not, the exception is
			// swallowed and the icon keeps its default margin.
			try{
				RelativeLayout.LayoutParams lpLayoutParams = (RelativeLayout.LayoutParams)iv_right1.getLayoutParams();
				lpLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 12.0F);
				iv_right1.setLayoutParams(lpLayoutParams);
			}catch(Exception e){

			}
			iv_right1.setImageResource(R.drawable.button_selector_scan_bt);
			iv_right1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The scanned text comes back through onActivityResult with request code 400
					// and is checked for a type-2 group payload.
					startActivityForResult(new Intent(mContext, CaptureActivity.class), 400);
				}
			});
			// user no need this condition
			location.setVisibility(View.VISIBLE);
			// Gender and age use INVISIBLE so the row keeps its spacing, while the car fields are
			// removed with GONE. searchGroup reads only the keyword and the location label.
			gender.setVisibility(View.INVISIBLE);
			age.setVisibility(View.INVISIBLE);
			brand.setVisibility(View.GONE);
			series.setVisibility(View.GONE);
			models.setVisibility(View.GONE);

			resultExpandableListView.setVisibility(View.GONE);
			resultListView.setVisibility(View.VISIBLE);
			resultListView.setAdapter(groupResultAdapter);
		}else{//找朋友 (周边)
			tv_title.setText(mContext.getString(R.string.searchFriend));
			keyword.setHint(mContext.getString(R.string.keyWordHint));
			searchType = 409;
			tv_right1.setVisibility(View.GONE);
			iv_right1.setVisibility(View.VISIBLE);
			try{
				RelativeLayout.LayoutParams lpLayoutParams = (RelativeLayout.LayoutParams)iv_right1.getLayoutParams();
				lpLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 12.0F);
				iv_right1.setLayoutParams(lpLayoutParams);
			}catch(Exception e){

			}
			iv_right1.setImageResource(R.drawable.button_selector_two_dimen_code);
			iv_right1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The scanned text comes back with request code 435 and is checked for a
					// type-1 user payload.
					startActivityForResult(new Intent(mContext, CaptureActivity.class), 435);
				}
			});

			// The radar helper exists only in this mode. Its listener starts a nearby search on
			// each location fix and fills nearByFriendAdapter with the results.
			radarSearcher = new RadarSearchHelper(mContext, new MyRadarSearchListener());

			resultExpandableListView.setVisibility(View.GONE);
			resultListView.setVisibility(View.VISIBLE);
			// The list shows nearby results first; the action button later switches it to keyword
			// results.
			NearBySearchFlag = true;
			serachResult.setText(mContext.getString(R.string.searchindFriendAround));
			resultListView.setAdapter(nearByFriendAdapter);
		}

		actionBtn = (ImageButton)findViewById(R.id.action);
		actionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the nearby flag before searching, so later item taps in user mode index
				// userDatas, which the new adapter shows.
				NearBySearchFlag = false;
				serachResult.setText(mContext.getString(R.string.searchResult));
				if (checkEditText()) {
					if (searchType == 415) {
						// Closes any open car panel and its markers before sending the search, so
						// the next tap on a car field reopens its panel from the closed state.
						marginLayout.setVisibility(View.INVISIBLE);
						marginBrand.setVisibility(View.INVISIBLE);
						marginSeries.setVisibility(View.INVISIBLE);
						marginModels.setVisibility(View.INVISIBLE);
						carConditionLayout.setVisibility(View.GONE);
						searchInviteFriend();
					} else if (searchType == 409) {
						marginLayout.setVisibility(View.INVISIBLE);
						marginBrand.setVisibility(View.INVISIBLE);
						marginSeries.setVisibility(View.INVISIBLE);
						marginModels.setVisibility(View.INVISIBLE);
						carConditionLayout.setVisibility(View.GONE);
						// Puts the keyword-result adapter on the list before the request,
						// replacing the nearby adapter.
						resultListView.setAdapter(userResultAdapter);
						searchUser();
					} else if (searchType == 413) {
						Log.d(TAG, "searchGroup");
						searchGroup();
					} else {
						Log.e(TAG, "error searchType = " + searchType);
					}
				}
			}
		});

		serachConditionArrowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 条件搜索");
				// Flips between collapsed and expanded using the tag set in initView, swapping the
				// arrow icon each time.
				if (serachConditionArrow.getTag().equals("expand")) {
					serachConditionArrow.setImageResource(R.drawable.icon_arrow_down);
					serachConditionArrow.setTag("");
					serachConditionLayout.setVisibility(View.GONE);
				} else {
					serachConditionArrow.setImageResource(R.drawable.icon_arrow_up);
					serachConditionArrow.setTag("expand");
					serachConditionLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 所在地");
				// Each of the three condition clicks records which wheel dialog is wanted, then
				// setupForWidget builds and shows it.
				currentWidget = WIDGET_LOCATION;
				setupForWidget();
			}
		});

		gender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 性别");
				currentWidget = WIDGET_GENDER;
				setupForWidget();
			}
		});

		age.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 年龄");
				currentWidget = WIDGET_AGE;
				setupForWidget();
			}
		});

		brand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 品牌");
				// The brand marker's visibility acts as the toggle. When closed, the panel opens
				// in brand mode with four columns; when open, the panel closes without changing
				// the label.
				if (marginBrand.getVisibility() == View.INVISIBLE) {
					currentCarCondition = CAR_CONDITION_BRAND;
					conditionGridView.setNumColumns(4);

					marginLayout.setVisibility(View.VISIBLE);
					marginBrand.setVisibility(View.VISIBLE);
					marginSeries.setVisibility(View.INVISIBLE);
					marginModels.setVisibility(View.INVISIBLE);
					carConditionLayout.setVisibility(View.VISIBLE);
					conditionTV.setText(mContext.getString(R.string.brand));
					conditionET.setText("");
					conditionET.setHint(mContext.getString(R.string.car_brand_input_alert));

					// Resets the grid to just the unlimited item, so values from an earlier panel
					// don't show while the brand list loads. A failed or HTML response leaves only
					// this item.
					conditionDatas.clear();
					conditionDatas.add(UNLIMITED_STRING);
					conditionAdapter.setData(conditionDatas);
					loadBrandData();
				} else {
					marginLayout.setVisibility(View.INVISIBLE);
					marginBrand.setVisibility(View.INVISIBLE);
					carConditionLayout.setVisibility(View.GONE);
				}
			}
		});

		series.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 车系");
				String condition = brand.getText().toString();
				// Series needs a concrete brand. Empty text, which onActivityResult leaves after a
				// brand change, or any text containing the unlimited string shows a toast instead
				// of opening the panel.
				if (condition.isEmpty() || condition.contains(UNLIMITED_STRING)) {
					Toast.makeText(mContext, mContext.getString(R.string.car_brand_alert),
							Toast.LENGTH_SHORT).show();
				} else {
					if (marginSeries.getVisibility() == View.INVISIBLE) {
						currentCarCondition = CAR_CONDITION_SERIES;
						// The series grid is filled by loadSeriesData, which sends the brand label
						// text as the brand filter.
						conditionGridView.setNumColumns(4);

						marginLayout.setVisibility(View.VISIBLE);
						marginBrand.setVisibility(View.INVISIBLE);
						marginSeries.setVisibility(View.VISIBLE);
						marginModels.setVisibility(View.INVISIBLE);
						carConditionLayout.setVisibility(View.VISIBLE);
						conditionTV.setText(mContext.getString(R.string.carSeries));
						conditionET.setText("");
						conditionET.setHint(mContext.getString(R.string.car_series_input_alert));

						conditionDatas.clear();
						conditionDatas.add(UNLIMITED_STRING);
						conditionAdapter.setData(conditionDatas);
						loadSeriesData();
					} else {
						marginLayout.setVisibility(View.INVISIBLE);
						marginSeries.setVisibility(View.INVISIBLE);
						carConditionLayout.setVisibility(View.GONE);
					}
				}
			}
		});

		models.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 车型");
				String condition = series.getText().toString();
				// Models need a concrete series, checked the same way as series checks brand.
				if (condition.isEmpty() || condition.contains(UNLIMITED_STRING)) {
					Toast.makeText(mContext, mContext.getString(R.string.car_series_alert),
							Toast.LENGTH_SHORT).show();
				} else {
					if (marginModels.getVisibility() == View.INVISIBLE) {
						currentCarCondition = CAR_CONDITION_MODELS;
						// Models use two columns where brands and series use four.
						conditionGridView.setNumColumns(2);

						marginLayout.setVisibility(View.VISIBLE);
						marginBrand.setVisibility(View.INVISIBLE);
						marginSeries.setVisibility(View.INVISIBLE);
						marginModels.setVisibility(View.VISIBLE);
						carConditionLayout.setVisibility(View.VISIBLE);
						conditionTV.setText(mContext.getString(R.string.carType));
						conditionET.setText("");
						conditionET.setHint(mContext.getString(R.string.car_type_input_alert));

						conditionDatas.clear();
						conditionDatas.add(UNLIMITED_STRING);
						conditionAdapter.setData(conditionDatas);
						loadModelsData();
					} else {
						marginLayout.setVisibility(View.INVISIBLE);
						marginModels.setVisibility(View.INVISIBLE);
						carConditionLayout.setVisibility(View.GONE);
					}
				}
			}
		});

		// Applies the typed text to the field whose panel is open, and empty input maps back to
		// that field's unlimited label. A new brand resets series and models to unlimited, and a
		// new series resets models, keeping the hierarchy consistent.
		conditionAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "选中 确定");
				String condition = conditionET.getText().toString();
				if (currentCarCondition == CAR_CONDITION_BRAND) {
					marginLayout.setVisibility(View.INVISIBLE);
					marginBrand.setVisibility(View.INVISIBLE);
					carConditionLayout.setVisibility(View.GONE);

					if (condition.isEmpty()) {
						condition = UNLIMITED_STRING + mContext.getString(R.string.brand);
					}
					brand.setText(condition);
					series.setText(UNLIMITED_STRING + mContext.getString(R.string.carSeries));
					models.setText(UNLIMITED_STRING + mContext.getString(R.string.carType));
				} else if (currentCarCondition == CAR_CONDITION_SERIES) {
					marginLayout.setVisibility(View.INVISIBLE);
					marginSeries.setVisibility(View.INVISIBLE);
					carConditionLayout.setVisibility(View.GONE);

					if (condition.isEmpty()) {
						condition = UNLIMITED_STRING + mContext.getString(R.string.carSeries);
					}
					series.setText(condition);
					models.setText(UNLIMITED_STRING + mContext.getString(R.string.carType));
				} else if (currentCarCondition == CAR_CONDITION_MODELS) {
					marginLayout.setVisibility(View.INVISIBLE);
					marginModels.setVisibility(View.INVISIBLE);
					carConditionLayout.setVisibility(View.GONE);

					if (condition.isEmpty()) {
						condition = UNLIMITED_STRING + mContext.getString(R.string.carType);
					}
					models.setText(condition);
				} else {
					Log.e(TAG, "error currentCarCondition = " + currentCarCondition);
				}
			}
		});

		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In user mode with nearby results showing, the tapped radar entry's userID has
				// its "he_" or "ht_" prefix removed, chosen by Common.ReleaseVer. The user is then
				// fetched with searchNearbyUser. Example: a non-release build turns "ht_123" into
				// "123".
				if (searchType == 409) {
					if (NearBySearchFlag) {
						if (nearByFriendDatas != null) {
							String targetUserId = nearByFriendDatas.get(position).userID;
							String str;
							if(Common.ReleaseVer){
								str = "he_";
							}else{
								str = "ht_";
							}
							try{
								targetUserId = targetUserId.replace(str, "");
							}catch(Exception e){}
							searchNearbyUser(targetUserId);
						}
					} else {
						// Keyword results open FriendSimpleInfoActivity for the tapped MemberData
						// with request code 400; the intent it returns is handled in
						// onActivityResult.
						Intent intent = new Intent(mContext, FriendSimpleInfoActivity.class);
						intent.putExtra("from", 400);
						MemberData mUserData = userDatas.get(position);
						intent.putExtra("user", mUserData);
						startActivityForResult(intent, 400);
					}
				} else if (searchType == 413) {
					// Group results open GroupInformationActivity for the tapped FleetData,
					// passing "from" 400.
					FleetData fleetInfo = groupDatas.get(position);
					Intent intent = new Intent(mContext, GroupInformationActivity.class);
					intent.putExtra("from", 400);
					intent.putExtra("group", fleetInfo);
					startActivityForResult(intent, 400);
				} else {
					Log.e(TAG, "error searchType = " + searchType);
				}
			}
		});

		conditionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A grid tap works like the confirm button but uses the tapped item. Position 0,
				// the bare unlimited string, becomes the unlimited label with the field name, and
				// choosing a parent level resets its dependants.
				String condition = conditionDatas.get(position);
				if (currentCarCondition == CAR_CONDITION_BRAND) {
					marginLayout.setVisibility(View.INVISIBLE);
					marginBrand.setVisibility(View.INVISIBLE);
					carConditionLayout.setVisibility(View.GONE);

					if (condition.equals(UNLIMITED_STRING)) {
						condition = UNLIMITED_STRING + mContext.getString(R.string.brand);
					}
					brand.setText(condition);
					series.setText(UNLIMITED_STRING + mContext.getString(R.string.carSeries));
					models.setText(UNLIMITED_STRING + mContext.getString(R.string.carType));
				} else if (currentCarCondition == CAR_CONDITION_SERIES) {
					marginLayout.setVisibility(View.INVISIBLE);
					marginSeries.setVisibility(View.INVISIBLE);
					carConditionLayout.setVisibility(View.GONE);

					if (condition.equals(UNLIMITED_STRING)) {
						condition = UNLIMITED_STRING + mContext.getString(R.string.carSeries);
					}
					series.setText(condition);
					models.setText(UNLIMITED_STRING + mContext.getString(R.string.carType));
				} else if (currentCarCondition == CAR_CONDITION_MODELS) {
					marginLayout.setVisibility(View.INVISIBLE);
					marginModels.setVisibility(View.INVISIBLE);
					carConditionLayout.setVisibility(View.GONE);

					if (condition.equals(UNLIMITED_STRING)) {
						condition = UNLIMITED_STRING + mContext.getString(R.string.carType);
					}
					models.setText(condition);
				} else {
					Log.e(TAG, "error currentCarCondition = " + currentCarCondition);
				}
			}
		});
	}

	/**
	 * check login key
	 * 
	 **/
	private boolean validateKey(String key) {
		// matches() requires the whole key to fit the pattern, so any other character, or an empty
		// key, returns false.
		Matcher matcher = LOGIN_REGEX.matcher(key);
		return matcher.matches();
	}

	/**
	 * check nickname
	 * 
	 **/
	private boolean validateNickName(String key) {
		// Same whole-string rule with the nickname pattern; an empty nickname fails because of the
		// '+' quantifier.
		Matcher matcher = LOGIN_REGEX_NICKNAME.matcher(key);
		return matcher.matches();
	}

	private boolean checkEditText() {
		// Logs the keyword and returns true, so the action button sends a search for any keyword,
		// including an empty one.
		Log.d(TAG, "Search string = " + keyword.getText().toString());
		return true;
	}

	private void loadDataFromId(String id) {
		// Fetches one group by the id taken from a scan. On code "100" with fleet data it opens
		// GroupInformationActivity with "from" and request code 413; a missing fleet is only
		// logged.
		GetFleetInfoRequest mGetFleetInfoRequest = new GetFleetInfoRequest();
		mGetFleetInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mGetFleetInfoRequest.setFleetId(id);
		String requestStr = ProjectionApplication.getGson().toJson(mGetFleetInfoRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		// 这里设置具体参数
		params.put("req", requestStr);
		params.put("token", TOKEN);
		RxVolley.post(URL, params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// Unlike the search calls, this does not set a message, so the dialog shows
				// whatever text the last request left in it.
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in place of JSON is reported as a service error and not parsed. The
				// other callbacks in this class do the same check before calling Gson.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				GetFleetInfoResponse mGetFleetInfoResponse = ProjectionApplication.getGson().fromJson(
						content, GetFleetInfoResponse.class);
				// "100" is the success code here and in every request below; any other code is
				// shown through ErrorPrompt.
				if ("100".equals(mGetFleetInfoResponse.getResultCode())) {
					FleetData fleetInfo = mGetFleetInfoResponse.getFleetData();
					if (fleetInfo != null) {
						Intent intent = new Intent(mContext, GroupInformationActivity.class);
						intent.putExtra("from", 413);
						intent.putExtra("group", fleetInfo);
						startActivityForResult(intent, 413);
					} else {
						Log.d(TAG, "GetFleetInfoResponse fleetData == null");
					}
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mGetFleetInfoResponse.getResultCode());
				}
			}
		});
	}

	/**
	 * Reads province_data.xml from assets with a SAX handler into province, city and district
	 * models. It then flattens them into the arrays and name-keyed maps used by the location
	 * wheels.
	 */
	private void initDataForWidget() {
		// parse city data into citydatar
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			List<ProvinceModel> provinceList = handler.getDataList();
			// Each name array is sized one larger so slot 0 can hold the "-" placeholder. Example:
			// a province with cities C1 and C2 maps to {"-", "C1", "C2"}.
			mProvinceDatas = new String[provinceList.size() + 1];
			
			for (int i = 0; i < provinceList.size(); i++) {
				mProvinceDatas[i + 1] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size() + 1];
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j + 1] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] districtNameArray = new String[districtList.size() + 1];
					DistrictModel[] districtArray = new DistrictModel[districtList.size() + 1];
					for (int k = 0; k < districtList.size(); k++) {
						DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						// The placeholder is written on the first district only, together with a
						// "-" to "-" zip entry. districtArray is filled but not stored anywhere
						// beyond this loop.
						if (k == 0) {
							mZipcodeDatasMap.put(DEFAULT_STRING, DEFAULT_STRING);
							districtArray[k] = new DistrictModel(DEFAULT_STRING, DEFAULT_STRING);
							districtNameArray[k] = DEFAULT_STRING;
						}
						mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
						districtArray[k + 1] = districtModel;
						districtNameArray[k + 1] = districtModel.getName();
					}
					if (j == 0) {
						cityNames[j] = DEFAULT_STRING;
						mDistrictDatasMap.put(DEFAULT_STRING, new String[] { DEFAULT_STRING });
					}
					// Districts are keyed by city name alone, so a city name that appears under
					// two provinces keeps the district list of the one parsed last.
					mDistrictDatasMap.put(cityNames[j + 1], districtNameArray);
				}
				if (i == 0) {
					mProvinceDatas[i] = DEFAULT_STRING;
					mCitisDatasMap.put(DEFAULT_STRING, new String[] { DEFAULT_STRING });
				}
				// Cities are keyed by province name; a repeated province name likewise keeps its
				// last city list.
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Builds age choices 0 to 100, where index 0 is "-". It also builds the gender choices:
		// "-" followed by the localised male and female strings.
		int MAX_INTEGER_IN_HERE = 100;
		// load age data
		mAgeFromDatas = new String[MAX_INTEGER_IN_HERE + 1];
		for (int i = 0; i < MAX_INTEGER_IN_HERE + 1; i++) {
			if (i != 0) {
				// Each "from" age i maps to the "to" ages i through 100, which is 101 - i entries.
				// Example: from 98 gives {"98", "99", "100"}, and from 1 gives 100 entries.
				String[] ageToDatas = new String[MAX_INTEGER_IN_HERE - i + 1];
				for (int j = 0; j < MAX_INTEGER_IN_HERE - i + 1; j++) {
					ageToDatas[j] = String.valueOf(j + i);
				}
				mAgeFromDatas[i] = String.valueOf(i);
				mAgeToDatasMap.put(mAgeFromDatas[i], ageToDatas);
			} else {
				mAgeFromDatas[i] = DEFAULT_STRING;
				mAgeToDatasMap.put(mAgeFromDatas[i], new String[] { DEFAULT_STRING });
			}
		}

		// load gender data
		mGenderDatas = new String[] { DEFAULT_STRING, mContext.getString(R.string.male),
				mContext.getString(R.string.female) };
	}

	private void setupForWidget() {
		// The listeners check initialized, so they act only after the dialog for the chosen widget
		// has been built.
		initialized = false;
		if (currentWidget == WIDGET_LOCATION) {
			setupLocationViewForWidget();
		} else if (currentWidget == WIDGET_AGE) {
			setupAgeViewForWidget();
		} else if (currentWidget == WIDGET_GENDER) {
			setupGenderViewForWidget();
		}
		initialized = true;
	}

	private void setupLocationViewForWidget() {
		// All three dialogs inflate the same wheel layout and show only the wheels they need.
		// Location uses all three wheels, for province, city and district, with the middle bar
		// hidden.
		View wheelGroup = mInflater.inflate(R.layout.widtet_wheel_group, null);
		final WheelView wheelView1 = (WheelView)wheelGroup.findViewById(R.id.WheelView1);
		final WheelView wheelView2 = (WheelView)wheelGroup.findViewById(R.id.WheelView2);
		final WheelView wheelView3 = (WheelView)wheelGroup.findViewById(R.id.WheelView3);
		TextView middleBar = (TextView)wheelGroup.findViewById(R.id.TextView1);
		wheelView1.setVisibility(View.VISIBLE);
		wheelView2.setVisibility(View.VISIBLE);
		wheelView3.setVisibility(View.VISIBLE);
		middleBar.setVisibility(View.GONE);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
		TextView alertCancel = (TextView)wheelGroup.findViewById(R.id.alert_cancel);
		alertCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView alertOK = (TextView)wheelGroup.findViewById(R.id.alert_ok);
		alertOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the label the same way as result code 421, stripping '-' characters. An
				// empty result here falls back to the unlimited label with the field name.
				String address = currentProviceName + currentCityName + currentDistrictName;
				char[] strChar = address.toCharArray();
				address = "";
				for (int i = 0; i < strChar.length; i++) {
					if (strChar[i] != '-') {
						address += strChar[i];
					}
				}
				if (address != null && !address.isEmpty()) {
					location.setText(address);
				} else {
					location.setText(UNLIMITED_STRING + mContext.getString(R.string.place));
				}
				dialog.dismiss();
			}
		});

		wheelView1.setVisibleItems(3);
		wheelView2.setVisibleItems(3);
		wheelView3.setVisibleItems(3);
		wheelView1.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);
		wheelView2.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);
		wheelView3.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);

		wheelView1.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mProvinceDatas));
		// A missing or empty saved name is treated as the placeholder, so the wheel starts at
		// index 0.
		if (currentProviceName == null || currentProviceName.isEmpty()) {
			currentProviceName = DEFAULT_STRING;
		}
		// Starts at 0, then moves to the saved name if it is found. A name that is not in the
		// array leaves the wheel on "-".
		wheelView1.setCurrentItem(0);
		for (int i = 0; i < mProvinceDatas.length; i++) {
			if (currentProviceName.equals(mProvinceDatas[i])) {
				wheelView1.setCurrentItem(i);
				break;
			}
		}
		int pCurrent = wheelView1.getCurrentItem();
		// Normalises the field to the item actually shown, so an unmatched saved name becomes "-".
		currentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(currentProviceName);
		// A province that is not in the map gets a single empty entry, so the city wheel still has
		// an adapter.
		if (cities == null) {
			cities = new String[] { "" };
		}
		wheelView2.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		if (currentCityName == null || currentCityName.isEmpty()) {
			currentCityName = DEFAULT_STRING;
		}
		wheelView2.setCurrentItem(0);
		for (int i = 0; i < cities.length; i++) {
			if (currentCityName.equals(cities[i])) {
				wheelView2.setCurrentItem(i);
				break;
			}
		}
		pCurrent = wheelView2.getCurrentItem();
		// The city is again read from the shown position, and it selects which district list the
		// third wheel gets.
		currentCityName = mCitisDatasMap.get(currentProviceName)[pCurrent];
		String[] districts = mDistrictDatasMap.get(currentCityName);
		if (districts == null) {
			districts = new String[] { "" };
		}
		wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
		if (currentDistrictName == null || currentDistrictName.isEmpty()) {
			currentDistrictName = DEFAULT_STRING;
		}
		wheelView3.setCurrentItem(0);
		for (int i = 0; i < districts.length; i++) {
			if (currentDistrictName.equals(districts[i])) {
				wheelView3.setCurrentItem(i);
				break;
			}
		}
		currentDistrictName = districts[wheelView3.getCurrentItem()];

		// A province change rebuilds the city wheel and resets city and district to index 0, which
		// is the placeholder. Example: switching provinces sets the city to "-", whose district
		// list is {"-"}.
		OnWheelChangedListener wheelListener_city = new OnWheelChangedListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (initialized) {
					int pCurrent = wheelView1.getCurrentItem();
					currentProviceName = mProvinceDatas[pCurrent];
					String[] cities = mCitisDatasMap.get(currentProviceName);
					if (cities == null) {
						cities = new String[] { "" };
					}
					wheelView2.setViewAdapter(new ArrayWheelAdapter<String>(mContext, cities));
					wheelView2.setCurrentItem(0);
					pCurrent = wheelView2.getCurrentItem();
					currentCityName = mCitisDatasMap.get(currentProviceName)[pCurrent];
					String[] districts = mDistrictDatasMap.get(currentCityName);
					if (districts == null) {
						districts = new String[] { "" };
					}
					wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(mContext, districts));
					wheelView3.setCurrentItem(0);
					pCurrent = wheelView3.getCurrentItem();
					currentDistrictName = mDistrictDatasMap.get(currentCityName)[pCurrent];
					currentZipCode = mZipcodeDatasMap.get(currentCityName);
				}
			}
		};

		// A city change refreshes only the district wheel for the current province's city list and
		// resets it to index 0.
		OnWheelChangedListener wheelListener_street = new OnWheelChangedListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (initialized) {
					int pCurrent = wheelView2.getCurrentItem();
					currentCityName = mCitisDatasMap.get(currentProviceName)[pCurrent];
					String[] districts = mDistrictDatasMap.get(currentCityName);
					if (districts == null) {
						districts = new String[] { "" };
					}
					wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(mContext, districts));
					wheelView3.setCurrentItem(0);
					pCurrent = wheelView3.getCurrentItem();
					currentDistrictName = mDistrictDatasMap.get(currentCityName)[pCurrent];
					currentZipCode = mZipcodeDatasMap.get(currentCityName);
				}
			}
		};

		OnWheelChangedListener wheelListener_district = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (initialized) {
					// Uses newValue directly as the index into the current city's district array.
					currentDistrictName = mDistrictDatasMap.get(currentCityName)[newValue];
					currentZipCode = mZipcodeDatasMap.get(currentDistrictName);
				}
			}
		};
		// The listeners are attached after the initial positioning above, so setting the start
		// items does not run the cascade logic.
		wheelView1.addChangingListener(wheelListener_city);
		wheelView2.addChangingListener(wheelListener_street);
		wheelView3.addChangingListener(wheelListener_district);

		TextView titleTV = (TextView)wheelGroup.findViewById(R.id.title);
		titleTV.setText(mContext.getString(R.string.chooseCity));

		dialog.setView(wheelGroup);
		dialog.show();
	}
	
	private void setupAgeViewForWidget() {
		// Age uses wheel 1 for "from" and wheel 3 for "to", with the middle bar visible between
		// them and wheel 2 removed.
		View wheelGroup = mInflater.inflate(R.layout.widtet_wheel_group, null);
		final WheelView wheelView1 = (WheelView)wheelGroup.findViewById(R.id.WheelView1);
		final WheelView wheelView2 = (WheelView)wheelGroup.findViewById(R.id.WheelView2);
		final WheelView wheelView3 = (WheelView)wheelGroup.findViewById(R.id.WheelView3);
		TextView middleBar = (TextView)wheelGroup.findViewById(R.id.TextView1);
		wheelView1.setVisibility(View.VISIBLE);
		wheelView2.setVisibility(View.GONE);
		wheelView3.setVisibility(View.VISIBLE);
		middleBar.setVisibility(View.VISIBLE);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
		TextView alertCancel = (TextView)wheelGroup.findViewById(R.id.alert_cancel);
		alertCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView alertOK = (TextView)wheelGroup.findViewById(R.id.alert_ok);
		alertOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes "from-to" unless "from" is still the placeholder. Example: from 20 and to
				// 30 gives "20-30". Choosing from 25 without touching "to" gives "25-25", because
				// the from-listener resets "to" to index 0.
				String range = "";
				if (!currentAgeFrom.equals(DEFAULT_STRING)) {
					range = currentAgeFrom + "-" + currentAgeTo;
				}
				if (range != null && !range.isEmpty()) {
					age.setText(range);
				} else {
					age.setText(UNLIMITED_STRING + mContext.getString(R.string.age));
				}
				dialog.dismiss();
			}
		});

		wheelView1.setVisibleItems(3);
		wheelView2.setVisibleItems(3);
		wheelView3.setVisibleItems(3);
		wheelView1.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);
		wheelView2.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);
		wheelView3.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);

		wheelView1.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mAgeFromDatas));
		wheelView1.setCurrentItem(0);
		for (int i = 0; i < mAgeFromDatas.length; i++) {
			if (currentAgeFrom.equals(mAgeFromDatas[i])) {
				wheelView1.setCurrentItem(i);
				break;
			}
		}
		// Uses a local for the initial "from" value, so currentAgeFrom only changes once the user
		// scrolls the first wheel.
		int pCurrent = wheelView1.getCurrentItem();
		String currentFrom = mAgeFromDatas[pCurrent];
		String[] toDatas = mAgeToDatasMap.get(currentFrom);
		if (toDatas == null) {
			toDatas = new String[] { "" };
		}
		// The "to" wheel gets the list for the current "from" and is restored to currentAgeTo when
		// that value is in it.
		wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(this, toDatas));
		wheelView3.setCurrentItem(0);
		for (int i = 0; i < toDatas.length; i++) {
			if (currentAgeTo.equals(toDatas[i])) {
				wheelView3.setCurrentItem(i);
				break;
			}
		}

		OnWheelChangedListener wheelListener_from = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (initialized) {
					int pCurrent = wheelView1.getCurrentItem();
					currentAgeFrom = mAgeFromDatas[pCurrent];
					String[] toDatas = mAgeToDatasMap.get(currentAgeFrom);
					if (toDatas == null) {
						toDatas = new String[] { "" };
					}
					wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(mContext, toDatas));
					wheelView3.setCurrentItem(0);
					pCurrent = wheelView3.getCurrentItem();
					// Reads through the map again to keep currentAgeTo in step with the newly
					// chosen "from".
					currentAgeTo = mAgeToDatasMap.get(currentAgeFrom)[pCurrent];
				}
			}
		};

		OnWheelChangedListener wheelListener_to = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (initialized) {
					int pCurrent = wheelView3.getCurrentItem();
					// "To" is looked up in the list for currentAgeFrom, which matches the list the
					// third wheel shows.
					currentAgeTo = mAgeToDatasMap.get(currentAgeFrom)[pCurrent];
				}
			}
		};
		wheelView1.addChangingListener(wheelListener_from);
		wheelView3.addChangingListener(wheelListener_to);

		TextView titleTV = (TextView)wheelGroup.findViewById(R.id.title);
		titleTV.setText(mContext.getString(R.string.selectAge));

		dialog.setView(wheelGroup);
		dialog.show();
	}
	
	private void setupGenderViewForWidget() {
		// Gender needs a single wheel, so wheel 2, wheel 3 and the middle bar are all hidden.
		View wheelGroup = mInflater.inflate(R.layout.widtet_wheel_group, null);
		final WheelView wheelView1 = (WheelView)wheelGroup.findViewById(R.id.WheelView1);
		final WheelView wheelView2 = (WheelView)wheelGroup.findViewById(R.id.WheelView2);
		final WheelView wheelView3 = (WheelView)wheelGroup.findViewById(R.id.WheelView3);
		TextView middleBar = (TextView)wheelGroup.findViewById(R.id.TextView1);
		wheelView1.setVisibility(View.VISIBLE);
		wheelView2.setVisibility(View.GONE);
		wheelView3.setVisibility(View.GONE);
		middleBar.setVisibility(View.GONE);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
		TextView alertCancel = (TextView)wheelGroup.findViewById(R.id.alert_cancel);
		alertCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView alertOK = (TextView)wheelGroup.findViewById(R.id.alert_ok);
		alertOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String genderStr = "";
				// "-" means no gender chosen, and the label falls back to unlimited with the field
				// name; otherwise the chosen string is shown as it is.
				if (!currentGender.equals(DEFAULT_STRING)) {
					genderStr = currentGender;
				}
				if (genderStr != null && !genderStr.isEmpty()) {
					gender.setText(genderStr);
				} else {
					gender.setText(UNLIMITED_STRING + mContext.getString(R.string.gender));
				}
				dialog.dismiss();
			}
		});

		wheelView1.setVisibleItems(3);
		wheelView2.setVisibleItems(3);
		wheelView3.setVisibleItems(3);
		wheelView1.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);
		wheelView2.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);
		wheelView3.setShadowColor(0xFFFFFF, 24223, 0xFFFFFF);

		wheelView1.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mGenderDatas));
		// Restores the previous gender choice when it is in the list, and starts on "-" otherwise.
		wheelView1.setCurrentItem(0);
		for (int i = 0; i < mGenderDatas.length; i++) {
			if (currentGender.equals(mGenderDatas[i])) {
				wheelView1.setCurrentItem(i);
				break;
			}
		}
		
		OnWheelChangedListener wheelListener_from = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (initialized) {
					int pCurrent = wheelView1.getCurrentItem();
					// Stores the shown gender string, which the OK button turns into the label.
					currentGender = mGenderDatas[pCurrent];
				}
			}
		};
		wheelView1.addChangingListener(wheelListener_from);

		TextView titleTV = (TextView)wheelGroup.findViewById(R.id.title);
		titleTV.setText(mContext.getString(R.string.selectGender));

		dialog.setView(wheelGroup);
		dialog.show();
	}

	@Override
	public void expandGroup(int position) {
		// Called by the invite adapter through InviteExpandableInterface; the true argument asks
		// for an animated expand.
		resultExpandableListView.expandGroup(position,true);
	}

	@Override
	public void collapseGroup(int position) {
		// The matching collapse request from the invite adapter.
		resultExpandableListView.collapseGroup(position);
	}

	private void searchInviteFriend() {
		// Builds the friend search from the keyword and the six condition labels. A label
		// containing UNLIMITED_STRING sends "", and any other label is sent verbatim. Example: an
		// age label "20-30" is sent as "20-30", while the initial age label is sent as "".
		Log.d(TAG, "searchInviteFriend");
		SearchFriendRequest mSearchFriendRequest = new SearchFriendRequest();
		mSearchFriendRequest.setKeyWord(keyword.getText().toString());
		String locationStr = location.getText().toString();
		// The contains test also treats any typed value that includes the unlimited word as no
		// filter.
		if (locationStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setArea("");
		} else {
			mSearchFriendRequest.setArea(locationStr);
		}
		String genderStr = gender.getText().toString();
		if (genderStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setGender("");
		} else {
			mSearchFriendRequest.setGender(genderStr);
		}
		String ageStr = age.getText().toString();
		if (ageStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setAge("");
		} else {
			mSearchFriendRequest.setAge(age.getText().toString());
		}
		String brandStr = brand.getText().toString();
		if (brandStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setBrand("");
		} else {
			mSearchFriendRequest.setBrand(brand.getText().toString());
		}
		String seriesStr = series.getText().toString();
		if (seriesStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setSeries("");
		} else {
			mSearchFriendRequest.setSeries(series.getText().toString());
		}
		String modelsStr = models.getText().toString();
		if (modelsStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setType("");
		} else {
			mSearchFriendRequest.setType(models.getText().toString());
		}
		mSearchFriendRequest.setNoticDate("");
		mSearchFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		String requestStr = ProjectionApplication.getGson().toJson(mSearchFriendRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		// 这里设置具体参数
		params.put("req", requestStr);
		params.put("token", TOKEN);
		RxVolley.post(URL, params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.searchIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
				// Shows the empty-result message from whatever userDatas holds when onFinish runs;
				// this mode also uses it in the expandable list.
				if (userDatas.size() > 0) {
					noData.setVisibility(View.GONE);
				} else {
					noData.setText(mContext.getString(R.string.find_search_user_null_warning));
					noData.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				SearchFriendResponse mSearchFriendResponse = ProjectionApplication.getGson().fromJson(
						content, SearchFriendResponse.class);
				if ("100".equals(mSearchFriendResponse.getResultCode())) {
					List<MemberData> list = mSearchFriendResponse.getMembers();
					// clear() empties the list object both adapters were built on. A non-null
					// server list then replaces the reference, while a null one leaves the emptied
					// list in place.
					userDatas.clear();
					if (list != null) {
						userDatas = list;
					}
					// Invite mode refreshes the expandable adapter; the plain list adapter is not
					// updated here.
					inviteFriendAdapter.setData(userDatas);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mSearchFriendResponse.getResultCode());
				}
			}
		});
	}

	private void searchUser() {
		// Same request as searchInviteFriend, but the results go to userResultAdapter, which the
		// action button put on the list before calling this.
		Log.d(TAG, "searchUser");
		SearchFriendRequest mSearchFriendRequest = new SearchFriendRequest();
		mSearchFriendRequest.setKeyWord(keyword.getText().toString());
		String locationStr = location.getText().toString();
		if (locationStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setArea("");
		} else {
			mSearchFriendRequest.setArea(locationStr);
		}
		String genderStr = gender.getText().toString();
		if (genderStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setGender("");
		} else {
			mSearchFriendRequest.setGender(genderStr);
		}
		String ageStr = age.getText().toString();
		if (ageStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setAge("");
		} else {
			mSearchFriendRequest.setAge(age.getText().toString());
		}
		String brandStr = brand.getText().toString();
		if (brandStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setBrand("");
		} else {
			mSearchFriendRequest.setBrand(brand.getText().toString());
		}
		String seriesStr = series.getText().toString();
		if (seriesStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setSeries("");
		} else {
			mSearchFriendRequest.setSeries(series.getText().toString());
		}
		String modelsStr = models.getText().toString();
		if (modelsStr.contains(UNLIMITED_STRING)) {
			mSearchFriendRequest.setType("");
		} else {
			mSearchFriendRequest.setType(models.getText().toString());
		}
		mSearchFriendRequest.setNoticDate("");
		mSearchFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		String requestStr = ProjectionApplication.getGson().toJson(mSearchFriendRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		// 这里设置具体参数
		params.put("req", requestStr);
		params.put("token", TOKEN);
		RxVolley.post(URL, params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.searchIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
				if (userDatas.size() > 0) {
					noData.setVisibility(View.GONE);
				} else {
					noData.setText(mContext.getString(R.string.find_search_user_null_warning));
					noData.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				SearchFriendResponse mSearchFriendResponse = ProjectionApplication.getGson().fromJson(
						content, SearchFriendResponse.class);
				if ("100".equals(mSearchFriendResponse.getResultCode())) {
					List<MemberData> list = mSearchFriendResponse.getMembers();
					userDatas.clear();
					if (list != null) {
						userDatas = list;
					}
					// Updates the adapter whose positions the list click maps back to userDatas.
					userResultAdapter.setData(userDatas);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mSearchFriendResponse.getResultCode());
				}
			}
		});
	}

	public void searchNearbyUser(String targetUserId) {
		// Looks up one user by targetUserId without keyword or conditions. The first member
		// returned opens FriendSimpleInfoActivity with request code 400, and an empty list does
		// nothing.
		SearchFriendRequest mSearchFriendRequest = new SearchFriendRequest();
		mSearchFriendRequest.setNoticDate("");
		mSearchFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mSearchFriendRequest.setTargetUserId(targetUserId);
		String requestStr = ProjectionApplication.getGson().toJson(mSearchFriendRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		// 这里设置具体参数
		params.put("req", requestStr);
		params.put("token", TOKEN);
		RxVolley.post(URL, params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.searchIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				SearchFriendResponse mSearchFriendResponse = ProjectionApplication.getGson().fromJson(
						content, SearchFriendResponse.class);
				if ("100".equals(mSearchFriendResponse.getResultCode())) {
					List<MemberData> list = mSearchFriendResponse.getMembers();
					MemberData mUserData = null;
					if (list != null && list.size() > 0) {
						mUserData = list.get(0);
					}
					if (mUserData != null ) {
						Intent intent = new Intent(mContext, FriendSimpleInfoActivity.class);
						intent.putExtra("from", 400);
						intent.putExtra("user", mUserData);
						startActivityForResult(intent, 400);
					}
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mSearchFriendResponse.getResultCode());
				}
			}
		});
	}

	private void searchGroup() {
		// The keyword is sent as the fleet member name, and only the location label is added as a
		// filter, mapped to "" when it is unlimited.
		Log.d(TAG, "searchGroup");
		SearchFleetMemberRequest mSearchFleetMemberRequest = new SearchFleetMemberRequest();
		mSearchFleetMemberRequest.setFleetMemberName(keyword.getText().toString());
		String locationStr = location.getText().toString();
		if (locationStr.contains(UNLIMITED_STRING)) {
			mSearchFleetMemberRequest.setLocation("");
		} else {
			mSearchFleetMemberRequest.setLocation(locationStr);
		}
		mSearchFleetMemberRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		String requestStr = ProjectionApplication.getGson().toJson(mSearchFleetMemberRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		// 这里设置具体参数
		params.put("req", requestStr);
		params.put("token", TOKEN);
		RxVolley.post(URL, params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.searchIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
				// The empty-result message uses the friend-circle text and checks groupDatas, the
				// list the group list taps index into.
				if (groupDatas.size() > 0) {
					noData.setVisibility(View.GONE);
				} else {
					noData.setText(mContext.getString(R.string.find_friend_circle_null_warning));
					noData.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				SearchFleetMemberResponse mSearchFriendResponse = ProjectionApplication.getGson()
						.fromJson(content, SearchFleetMemberResponse.class);
				if ("100".equals(mSearchFriendResponse.getResultCode())) {
					List<FleetData> list = mSearchFriendResponse.getFleets();
					// The same clear-then-replace as the user searches, applied to the list behind
					// groupResultAdapter.
					groupDatas.clear();
					if (list != null) {
						groupDatas = list;
					}
					groupResultAdapter.setData(groupDatas);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mSearchFriendResponse.getResultCode());
				}
			}
		});
	}

	public void loadBrandData() {
		// Sends an empty brand query. On success the grid becomes the unlimited item followed by
		// each brand name in server order.
		QueryCarBrandRequest mQueryCarBrandRequest = new QueryCarBrandRequest();
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarBrandRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		// 这里设置具体参数
		params.put("req", requestStr);
		params.put("token", TOKEN);
		RxVolley.post(URL, params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.searchIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				QueryCarBrandResponse mQueryCarBrandResponse = ProjectionApplication.getGson().fromJson(
						content, QueryCarBrandResponse.class);
				if ("100".equals(mQueryCarBrandResponse.getResultCode())) {
					List<CarBrandData> brandList = mQueryCarBrandResponse.getBrands();
					conditionDatas.clear();
					conditionDatas.add(UNLIMITED_STRING);
					if (brandList != null) {
						for (int i = 0; i < brandList.size(); i++) {
							conditionDatas.add(brandList.get(i).getBrandName());
						}
					}
					conditionAdapter.setData(conditionDatas);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mQueryCarBrandResponse.getResultCode());
				}
			}
		});
	}

	private void loadSeriesData() {
		// The brand filter is the brand label's text exactly as shown, which the series click has
		// already checked for emptiness and for the unlimited word.
		QueryCarSeriesRequest mQueryCarSeriesRequest = new QueryCarSeriesRequest();
		mQueryCarSeriesRequest.setBrand(brand.getText().toString());
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarSeriesRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		// 这里设置具体参数
		params.put("req", requestStr);
		params.put("token", TOKEN);
		RxVolley.post(URL, params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.searchIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				QueryCarSeriesResponse mQueryCarSeriesResponse = ProjectionApplication.getGson()
						.fromJson(content, QueryCarSeriesResponse.class);
				if ("100".equals(mQueryCarSeriesResponse.getResultCode())) {
					List<String> seriesList = mQueryCarSeriesResponse.getSeries();
					conditionDatas.clear();
					conditionDatas.add(UNLIMITED_STRING);
					if (seriesList != null) {
						// The unlimited item stays at index 0 ahead of the server series, matching
						// the grid-tap rule for position 0.
						conditionDatas.addAll(seriesList);
					}
					conditionAdapter.setData(conditionDatas);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mQueryCarSeriesResponse.getResultCode());
				}
			}
		});
	}

	private void loadModelsData() {
		// Sends the brand and series label texts, which the models click has checked, and fills
		// the grid the same way.
		QueryCarTypeRequest mQueryCarTypeRequest = new QueryCarTypeRequest();
		mQueryCarTypeRequest.setBrand(brand.getText().toString());
		mQueryCarTypeRequest.setSeries(series.getText().toString());
		mQueryCarTypeRequest.setNoticDate("");
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarTypeRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		// 这里设置具体参数
		params.put("req", requestStr);
		params.put("token", TOKEN);
		RxVolley.post(URL, params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.searchIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				QueryCarTypeResponse mQueryCarTypeResponse = ProjectionApplication.getGson().fromJson(
						content, QueryCarTypeResponse.class);
				if ("100".equals(mQueryCarTypeResponse.getResultCode())) {
					List<String> modelsList = mQueryCarTypeResponse.getTypes();
					conditionDatas.clear();
					conditionDatas.add(UNLIMITED_STRING);
					if (modelsList != null) {
						conditionDatas.addAll(modelsList);
					}
					conditionAdapter.setData(conditionDatas);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mQueryCarTypeResponse.getResultCode());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the radar helper when one was created and dismisses the shared progress dialog,
		// which until now was only hidden.
		super.onDestroy();
		if (radarSearcher != null) {
			radarSearcher.destory();
		}
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
	}

	/**
	 * 自定义接口搜索监听器
	 */
	public class MyRadarSearchListener implements RadarSearchHelper.RadarSearchListener {

		@Override
		public boolean onGetClearInfoState(RadarSearchError error) {
			// Clear-info results are ignored.
			return false;
		}

		@Override
		public boolean onGetNearbyInfoList(RadarNearbyResult result, RadarSearchError error) {
			// Replaces the nearby list reference with the result's info list, which item taps
			// index by position. An empty or null result sets the status text to the not-found
			// message.
			if (result != null) {
				nearByFriendDatas = result.infoList;

				// Logs one separator line per nearby entry; the entry itself is not printed.
				for (RadarNearbyInfo info : nearByFriendDatas) {
					Log.d(TAG,"---------------------------------------");
				}

				if (nearByFriendDatas.size() > 0){
					serachResult.setText(mContext.getString(R.string.carFriendAround));
					// The adapter is updated only when entries exist, so an empty result leaves
					// any earlier entries on screen.
					nearByFriendAdapter.setData(nearByFriendDatas);
				} else {
					serachResult.setText(mContext.getString(R.string.find_friend_null_warning));
				}
			} else {
				serachResult.setText(mContext.getString(R.string.find_friend_null_warning));
			}
			return false;
		}

		@Override
		public boolean onGetUploadState(RadarSearchError error) {

			return false;
		}

		@Override
		public RadarUploadInfo onUploadInfoCallback() {
			// No upload info is supplied to the radar helper.
			return null;
		}

		@Override
		public boolean onReceiveLocation(BDLocation loc) {
			if (radarSearcher != null) {
				// Each location fix starts a new nearby search with the arguments shown, provided
				// the helper exists.
				radarSearcher.searchRequest(0, 50000);
			}
			return false;
		}
	}
	

}
