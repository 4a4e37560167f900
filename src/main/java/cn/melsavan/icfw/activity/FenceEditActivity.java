/*
 * Lets the user create a new vehicle fence, or load, change and delete an existing one, with the
 * mode chosen by the "init_type" extra ("addFence" or "editFence"). Each form row opens a dialog,
 * a popup or another activity, and every choice is gathered into the shared mFenceInfo record and
 * the three AreaData holders, mostly through onActivityResult. In edit mode, onCreate calls
 * requestFenceData, which fills mFenceInfo and the views from the server's copy. Saving runs
 * checkInput and then createFrence or editFrence, which serialize mFenceInfo with Gson and post
 * it. On success, those two methods and deleteFence set a result with Common.FENCE_EDIT_ACTIVITY
 * and finish.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.domain.request.CreateFenceRequest;
import cn.melsavan.icfw.domain.request.DeleteFenceRequest;
import cn.melsavan.icfw.domain.request.EditFenceRequest;
import cn.melsavan.icfw.domain.request.FenceInfo;
import cn.melsavan.icfw.domain.request.QueryFenceRequest;
import cn.melsavan.icfw.domain.response.CreateFenceResponse;
import cn.melsavan.icfw.domain.response.DeleteFenceResponse;
import cn.melsavan.icfw.domain.response.EditFenceResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.edmodo.rangebar.RangeBar;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class FenceEditActivity extends BaseActivity {
	private TextView tv_car, tv_fencename, tv_aear, tv_time, tv_type, tv_overspeed, tv_province, tv_city, tv_county, tv_fence_switch;
	private TextView leftIndexValue, rightIndexValue;
	/**
	 * The province, city and county rows are shown only when the area type is "2". City and county
	 * also start unclickable and become clickable once their parent level has been picked.
	 */
	private View ll_car, ll_name, ll_aear, ll_aear_provinces, ll_aear_city, ll_aear_county, ll_time, ll_type, ll_overspeed;
	
	private SlideSwitch switcher_fence;
	private Button deleteBtn;
	
	private String TAG = FenceEditActivity.class.getSimpleName();
	// 网络请求进度框
	private ProgressDialog mProgDialog;
	private String init_type; //addFence:添加栅栏, editFence：修改栅栏
	private PopupWindow datetimePopWindow;
	/**
	 * In add mode both come from the intent extras. In edit mode requestFenceData sets them from
	 * the queried fence. They are passed to the car picker, and createFrence copies them into the
	 * request.
	 */
	private String fleetId,category;
	
	private DeleteFenceResponse mDeleteFenceResponse;
	private CreateFenceResponse mCreateFenceResponse;
	private EditFenceResponse mEditFenceResponse;
	private QueryFenceResponse mQueryFenceResponse;
    /**
     * The one record the form builds and sends as the body of both the create and edit requests.
     * Type, trigger method, overspeed, times, car ids and shape coordinates are written here as
     * the user picks them. Name, enable flag and area id are copied in only at save time.
     */
    private FenceInfo mFenceInfo = new FenceInfo();
    /**
     * Holds the server's fence as returned by requestFenceData. Its fields are copied into
     * mFenceInfo, so edits never write to this object except for the isEnabled fallback.
     */
    private FenceData mFenceData = new FenceData();
    /**
     * Set only in edit mode. deleteFence and requestFenceData send it to identify the fence.
     */
    private String fence_id;
    
    private ProgressBar progressBar;
    /**
     * In edit mode this is replaced by the queried list and sent to the car picker. It is replaced
     * again when the picker returns with save "1".
     */
    private List<String> carIds = new ArrayList<String>();
    
    /**
     * An id of "" means that level is not chosen. The save methods send the id of the deepest
     * level that is not empty, so a county id wins over a city id, which wins over a province id.
     */
    private AreaData provinceAreaData,cityAreaData,countyAreaData;
    
    /**
     * Inflated once in onCreate and reused by each PopupWindow that initDatetimePopWindow builds,
     * so the range bar keeps its state between openings.
     */
    View popupView;
    RangeBar rangeBar;
    private String from;
    CommonTextAlertDialog textAlertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init_type = getIntent().getStringExtra("init_type");
		// The holders are seeded with empty id and name so the equals checks in onActivityResult
		// and the isEmpty checks in the save methods never meet null before anything is picked.
		provinceAreaData = new AreaData();
		provinceAreaData.setId("");provinceAreaData.setName("");
		cityAreaData = new AreaData();
		cityAreaData.setId("");cityAreaData.setName("");
		countyAreaData = new AreaData();
		countyAreaData.setId("");countyAreaData.setName("");
		
		// One progress dialog is shared by all four requests. Each request sets its own message
		// before showing it and hides it in onFinish.
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
		
		setContentView(R.layout.activity_edit_fence);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A missing category in add mode, or an unknown init_type, returns before the save action
		// and the form rows are wired up, so only the back button responds.
		if (init_type.equals("addFence")) {
			
			tv_title.setText(mContext.getString(R.string.addFence));
			category = getIntent().getStringExtra("category");
			if (category == null) {
				return;
			}
			fleetId = getIntent().getStringExtra("fleetId");
			

		} else if(init_type.equals("editFence")){
			
			tv_title.setText(mContext.getString(R.string.changeFence));
			fence_id = getIntent().getStringExtra("fenceId");
		} else {
			return;
		}
		tv_right1.setVisibility(View.VISIBLE);
		tv_right1.setText(mContext.getString(R.string.saveStr));
		
		tv_right1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// checkInput shows a toast for the first missing field and blocks the request. The
				// mode then decides between a create request and an edit request.
				if (checkInput()) {
					if (init_type.equals("addFence")) {
						createFrence();
					} else if (init_type.equals("editFence")) {
						editFrence();
					}
				}
				
			}
		});
		ll_name = findViewById(R.id.ll_fence_name);
		ll_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext,
						mContext.getString(R.string.fenceName),tv_fencename.getText().toString(), 
						new EditDialogInputTypeDialog.EditInputListener() {
							@Override
							public void onInputComplete(String content) {
								// Only the view text is updated here. The save methods copy
								// tv_fencename into mFenceInfo.
								tv_fencename.setText(content);
							}

					},1);
				editDialog.show(getSupportFragmentManager(), "fencename");
			}
		});
		
		ll_aear = findViewById(R.id.ll_aear);
		ll_aear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The current area type is used as the preselected index, or -1 when none is set
				// yet. The type is stored as a numeric string, so "1" preselects index 1.
				int type = -1;
				if (mFenceInfo.getType() != null) {
					type = Integer.valueOf(mFenceInfo.getType());
				}
				SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext,
						mContext.getString(R.string.monitorArea),
						Common.FENCE_AREA_TYPE_STRINGS,
						type,
						new SingleCheckDialog.CheckedListener() {
							@Override
							public void onSelect(int i) {
								// Index 0 is the circle shape and index 1 the rectangle, as shown
								// by the fields that onActivityResult stores for each. Index 2 is
								// an administrative region chosen from lists.
								switch (i) {
									case 0:
										
										// If the fence already is a circle, the map opens in
										// init_type "0" with the current fence under request 200.
										// Otherwise it opens empty in init_type "1" under request
										// 502. The area label changes at once, but mFenceInfo's
										// type and coordinates change only when the map returns
										// its result.
										if (mFenceInfo.getType() != null && mFenceInfo.getType().equals("0")) {
											Intent intent=new Intent(mContext,FenceMapActivity.class);
											Bundle bundle=new Bundle();
											bundle.putString("fence_type", mFenceInfo.getType());
											bundle.putString("init_type", "0");
											intent.putExtras(bundle);
											intent.putExtra("fence", mFenceInfo);
											startActivityForResult(intent,200);
											tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[i]);
											ll_aear_provinces.setVisibility(View.GONE);
											ll_aear_city.setVisibility(View.GONE);
											ll_aear_county.setVisibility(View.GONE);
										} else {
											Intent intent = new Intent(mContext, FenceMapActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("fence_type", "0");
											bundle.putString("init_type", "1");
											intent.putExtras(bundle);
											startActivityForResult(intent, 502);
											tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[i]);
											ll_aear_provinces.setVisibility(View.GONE);
											ll_aear_city.setVisibility(View.GONE);
											ll_aear_county.setVisibility(View.GONE);
										}
										break;
									case 1:
										// The rectangle case follows the same rule: reopen the
										// existing rectangle when the type is already "1", or else
										// start a new one.
										if (mFenceInfo.getType() != null
												&& mFenceInfo.getType().equals("1")) {
											Intent intent = new Intent(mContext, FenceMapActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("fence_type",
													mFenceInfo.getType());
											bundle.putString("init_type", "0");
											intent.putExtras(bundle);
											intent.putExtra("fence", mFenceInfo);
											startActivityForResult(intent,200);
											tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[i]);
											ll_aear_provinces.setVisibility(View.GONE);
											ll_aear_city.setVisibility(View.GONE);
											ll_aear_county.setVisibility(View.GONE);
										} else {
											Intent intent = new Intent(mContext, FenceMapActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("fence_type", "1");
											bundle.putString("init_type", "1");
											intent.putExtras(bundle);
											startActivityForResult(intent, 502);
											tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[i]);
											ll_aear_provinces.setVisibility(View.GONE);
											ll_aear_city.setVisibility(View.GONE);
											ll_aear_county.setVisibility(View.GONE);
										}
										break;
									// Picking a region clears every level and its label and
									// disables city and county until a province is chosen. The
									// type is set to "2" here directly, because no map result
									// follows.
									case 2:
										tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[i]);
										ll_aear_provinces.setVisibility(View.VISIBLE);
										ll_aear_city.setVisibility(View.VISIBLE);
										ll_aear_county.setVisibility(View.VISIBLE);
										tv_province.setText("");
										tv_city.setText("");
										tv_county.setText("");
										provinceAreaData.setId("");provinceAreaData.setName("");
										cityAreaData.setId("");cityAreaData.setName("");
										countyAreaData.setId("");countyAreaData.setName("");
										ll_aear_city.setClickable(false);
										ll_aear_county.setClickable(false);
										mFenceInfo.setType("2");
										break;
									default:
										break;
								}
							}
						});
				singleCheckDialog.show(getSupportFragmentManager(), "singleCheckDialog");
			}
		});
		ll_type = findViewById(R.id.ll_type);
		ll_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int type = -1;
				if (mFenceInfo.getTriggerMethod() != null) {
					type = Integer.valueOf(mFenceInfo.getTriggerMethod());
				}
				if (init_type.equals("editFence")) {
					
				} else if (init_type.equals("addFence")) {
					
				}
				SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext,mContext.getString(R.string.triggerMode),
						getResources().getStringArray(R.array.FENCE_MONITOR_TYPE_STRINGS),
						type, new SingleCheckDialog.CheckedListener() {
							@Override
							public void onSelect(int i) {
								// The selected index maps straight onto trigger method "0", "1" or
								// "2", with the matching label. Any other index changes nothing.
								String value = i + "";
								if (value.equals("0")) {
									mFenceInfo.setTriggerMethod("0");
									tv_type.setText(Common.FENCE_MONITOR_TYPE_STRINGS[0]);
								} else if (value.equals("1")) {
									mFenceInfo.setTriggerMethod("1");
									tv_type.setText(Common.FENCE_MONITOR_TYPE_STRINGS[1]);
								} else if(value.equals("2")){
									mFenceInfo.setTriggerMethod("2");
									tv_type.setText(Common.FENCE_MONITOR_TYPE_STRINGS[2]);
								}
							}
						});
				singleCheckDialog.show(getSupportFragmentManager(), "singleCheckDialog");
			}
		});
		ll_car = findViewById(R.id.ll_car);
		ll_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// In edit mode the picker gets the current car ids, and the fleet id when the
				// category is "1". If the query has not yet set a category, the click does
				// nothing.
				Intent intent = new Intent(mContext, MultiCarSelectedActivity.class);
				if (init_type.equals("editFence")) {
					if (category == null) {
						return;
					}
					intent.putExtra("category", category);
					if (category != null && category.equals("1")) {
						intent.putExtra("fleetId", fleetId);
					}
					intent.putStringArrayListExtra("carids", (ArrayList<String>) carIds);
				} else {
					intent.putExtra("category", category);
				}
				startActivityForResult(intent, 502);
			}
		});
		ll_time = findViewById(R.id.ll_time);
		ll_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatetimePopWindow();
			}
		});
		ll_overspeed = findViewById(R.id.ll_overspeed);
		ll_overspeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The overspeed value is validated here, not in checkInput. Empty input clears it
				// and shows "0 km/h". "80" is stored and shown as "80 km/h". "8o" fails
				// Double.valueOf, so a toast appears and the previous value and label stay as they
				// were.
				EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext,
						mContext.getString(R.string.overspeedLimit),mFenceInfo.getOverspeed(), 
						new EditDialogInputTypeDialog.EditInputListener() {
							@Override
							public void onInputComplete(String content) {
								if (TextUtils.isEmpty(content)) {
									mFenceInfo.setOverspeed("");
									tv_overspeed.setText("0 km/h");
								} else {
									try {
										Double.valueOf(content);
										tv_overspeed.setText(content + " km/h");
										mFenceInfo.setOverspeed(content);
									} catch (NumberFormatException e) {
										ToastUtil.showToast(mContext,mContext.getString(R.string.overspeed_mode_numformat_error));
									}
								}
							}
					},2);
				editDialog.show(getSupportFragmentManager(), "nicknameDialog");
			}
		});
		
		ll_aear_provinces = findViewById(R.id.ll_aear_provinces);
		ll_aear_provinces.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The province list has no parent, so aear_father is "". aear_checked carries the
				// current pick so the list can mark it.
				Intent intent = new Intent(mContext, CityListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("aear_type", "province");
				bundle.putString("aear_father", "");
				bundle.putString("aear_checked",provinceAreaData.getId());
				intent.putExtras(bundle);
				startActivityForResult(intent, 502);
			
			}
		});
		
		ll_aear_city = findViewById(R.id.ll_aear_city);
		ll_aear_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The city list is scoped by the chosen province id. Until a province is picked
				// the row is unclickable.
				Intent intent = new Intent(mContext, CityListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("aear_type", "city");
				bundle.putString("aear_checked",cityAreaData.getId());
				bundle.putString("aear_father",provinceAreaData.getId());
				intent.putExtras(bundle);
				startActivityForResult(intent, 502);
			}
		});
		
		ll_aear_county = findViewById(R.id.ll_aear_county);
		ll_aear_county.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The county list is scoped by the chosen city id.
				Intent intent = new Intent(mContext, CityListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("aear_type", "county");
				bundle.putString("aear_father",cityAreaData.getId());
				bundle.putString("aear_checked",countyAreaData.getId());
				intent.putExtras(bundle);
				startActivityForResult(intent, 502);
			}
		});

		deleteBtn=(Button) findViewById(R.id.deleteFence);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The positive button dismisses the dialog and then posts the delete. The negative
				// button only dismisses it.
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.deleteFence);
				textAlertDialog.setMessage(R.string.isDeleteFence);
				textAlertDialog.setPositiveButton(null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								textAlertDialog.dismiss();
								deleteFence();
							}
						});
				textAlertDialog.setNegativeButton(null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								textAlertDialog.dismiss();
							}
						});
			}
		});
		// These lookups run after the listeners are attached. That order works because the
		// listeners read these views only when clicked.
		tv_car = (TextView) findViewById(R.id.tv_car);
		tv_fencename = (TextView) findViewById(R.id.tv_fencename);
		tv_aear = (TextView) findViewById(R.id.tv_aear);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_overspeed = (TextView) findViewById(R.id.tv_overspeed);
		tv_province=(TextView) findViewById(R.id.tv_aear_provinces);
		tv_city =(TextView) findViewById(R.id.tv_aear_city);
		tv_county =(TextView) findViewById(R.id.tv_aear_county);
		tv_fence_switch = (TextView) findViewById(R.id.tv_switch);
		switcher_fence = (SlideSwitch) findViewById(R.id.fence_switch);
		// The switch's listener keeps the on/off label in step with the switch. The save methods
		// read the switch state itself.
		switcher_fence.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				tv_fence_switch.setText(mContext.getString(R.string.switchOn));
			}
			@Override
			public void close() {
				tv_fence_switch.setText(mContext.getString(R.string.switchOff));
			}
		});
		
		popupView = LayoutInflater.from(this).inflate(R.layout.navigation_pop_layout, null);
		rangeBar = (RangeBar)popupView.findViewById(R.id.rangebar1);
		leftIndexValue = (TextView)popupView.findViewById(R.id.leftIndexValue);
		rightIndexValue = (TextView)popupView.findViewById(R.id.rightIndexValue);
		// Only edit mode shows the delete button and loads the stored fence.
		if (init_type.equals("editFence")) {
			deleteBtn.setVisibility(View.VISIBLE);
			requestFenceData();
		} else if (init_type.equals("addFence")) {
			deleteBtn.setVisibility(View.GONE);
		}
	}
	
	
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        // Results are routed by the result code the child activity returns, not by the request
        // code. The map, the car picker and the area lists each have their own code, whatever
        // request code launched them.
        switch (resultCode) {  
            
            // Area list result. A pick is applied only when its id differs from the current one,
            // so choosing the same province again keeps the city and county already chosen.
            case 505:
	            String aearId = data.getStringExtra("aearId");
	            String aearName = data.getStringExtra("aearName");
	            String aear_type = data.getStringExtra("aear_type");
	            int aear_Municipalities = data.getIntExtra("aear_Municipalities", 0);
	            // A new province clears city and county and their labels, enables the city row and
	            // keeps the county row disabled. When aear_Municipalities is 1, the county row is
	            // hidden entirely.
	            if (aear_type.equals("province")) {
	                if (!aearId.equals(provinceAreaData.getId())) {
						provinceAreaData.setId(aearId);
	                	provinceAreaData.setName(aearName);
	                    
	            	    cityAreaData.setId("");
	            	    cityAreaData.setName("");
	                	countyAreaData.setId("");
	                	countyAreaData.setName("");
	                	
	            	    tv_province.setText(aearName);
	            	    tv_city.setText("");
	            	    tv_county.setText("");
	            	    
					    ll_aear_city.setClickable(true);
					    ll_aear_county.setClickable(false);
					    if (1==aear_Municipalities) {
					    	ll_aear_county.setVisibility(View.GONE);
						}else {
							ll_aear_county.setVisibility(View.VISIBLE);
						}
					}
	                
				}else if (aear_type.equals("city")) {
	                // A new city clears only the county and makes the county row clickable.
	                if (!aearId.equals(cityAreaData.getId())) {
						cityAreaData.setId(aearId);
	                	cityAreaData.setName(aearName);
	                	
	                	countyAreaData.setId("");
	                	countyAreaData.setName("");
	                	
	            	    tv_city.setText(aearName);
	                	tv_county.setText("");
					    ll_aear_county.setClickable(true);
					}
				}else if (aear_type.equals("county")) {
	                if (!aearId.equals(countyAreaData.getId())) {
						countyAreaData.setId(aearId);
	                	countyAreaData.setName(aearName);
	            	    tv_county.setText(aearName); 
	                	
					}
				}
	            
	            break;
            // Map result. Type "1" stores the four rectangle corners in the order nw, ne, se, sw.
            // Any other type stores a circle as a radius plus a centre. Either way the region rows
            // are hidden.
            case Common.FENCE_MAP_ACTIVITY:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                	if (bundle.getString("fence_type").equals("1")) {
                		tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[1]);
                		mFenceInfo.setType("1");
                		mFenceInfo.setRectLat1(bundle.getString("nw_lat"));
                		mFenceInfo.setRectLng1(bundle.getString("nw_lon"));
                		mFenceInfo.setRectLat2(bundle.getString("ne_lat"));
                		mFenceInfo.setRectLng2(bundle.getString("ne_lon"));
                		mFenceInfo.setRectLat3(bundle.getString("se_lat"));
                		mFenceInfo.setRectLng3(bundle.getString("se_lon"));
                		mFenceInfo.setRectLat4(bundle.getString("sw_lat"));
                		mFenceInfo.setRectLng4(bundle.getString("sw_lon"));
					} else {
						mFenceInfo.setType("0");
						mFenceInfo.setRadius(bundle.getString("radius"));
						mFenceInfo.setCircleLat(bundle.getString("c_lat"));
						mFenceInfo.setCircleLng(bundle.getString("c_lon"));
						tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[0]);
					}
					ll_aear_provinces.setVisibility(View.GONE);
					ll_aear_city.setVisibility(View.GONE);
					ll_aear_county.setVisibility(View.GONE);
				}
            	break;
            // The car list is replaced only when the picker reports save "1". Otherwise the
            // previous list is kept, and in both cases it is written back into mFenceInfo.
            case Common.MULTI_CAR_SELECTED_ACTIVITY:
            	String save = data.getStringExtra("save");
            	if (save.equals("1")) {
            		carIds.clear();
            		carIds = data.getStringArrayListExtra("carids");
            		tv_car.setText(mContext.getString(R.string.alreadyChoose) + carIds.size() + "辆车");
				}
            	mFenceInfo.setCarIds(carIds);
            	
            	break;
        }
    }
    /**
     * 创建时间并初始化控件
     */
    private void showDatetimePopWindow(){
		// The window is built lazily on first use. A call while it is showing closes it instead of
		// opening it. The range bar is then synced to tv_time on every call.
		if (datetimePopWindow == null) {
			initDatetimePopWindow();
		}
		if (datetimePopWindow.isShowing()) {
			datetimePopWindow.dismiss();
			datetimePopWindow = null;
		} else {
			datetimePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);		}
		
		setRangeBarRangeTime();
	}
	
    private void initDatetimePopWindow(){
		
		rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar changedRangeBar, int leftIndex, int rightIndex) {
				
				// Whole-hour indexes become labels that cover the full hours. For example, indexes
				// 8 and 17 read "8:00" and "17:59", and setTime copies those strings as they are.
				leftIndexValue.setText(leftIndex + ":00");
				rightIndexValue.setText(rightIndex + ":59");
			}
		});
		
		Button navigationBtn = (Button)popupView.findViewById(R.id.navi);
		navigationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				setTime();
			}
		});
		// The last argument makes the window focusable, so it takes key input such as back while
		// it is shown.
		datetimePopWindow = new PopupWindow(popupView,
											WindowManager.LayoutParams.MATCH_PARENT,
											WindowManager.LayoutParams.WRAP_CONTENT, true);
		datetimePopWindow.setAnimationStyle(R.style.Animation_navigation_Popup);
		datetimePopWindow.setTouchable(true);
		datetimePopWindow.setOutsideTouchable(true);
		datetimePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the field on dismiss means the next open builds a fresh PopupWindow
				// around the same popupView.
				datetimePopWindow = null;
			}
		});
		datetimePopWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
    private void setTime(){
		                
		// The label uses the form "start - end", which setRangeBarRangeTime later splits back
		// apart. Both strings also go into mFenceInfo as the fence's start and end times.
		tv_time.setText(leftIndexValue.getText().toString() + " - " + rightIndexValue.getText().toString());
		mFenceInfo.setStartTime(leftIndexValue.getText().toString());
		mFenceInfo.setEndTime(rightIndexValue.getText().toString());
		
		datetimePopWindow.dismiss();
		datetimePopWindow = null;
	}

	private void setRangeBarRangeTime(){

		// tv_time is parsed back into hour indexes. "8:00 - 17:59" splits into "8:00" and "17:59",
		// and removing the last three characters leaves 8 and 17. This assumes the text came from
		// setTime or from the queried times in the same form.
		if (!TextUtils.isEmpty(tv_time.getText().toString())) {
			
			String[] timeArray = tv_time.getText().toString().split(" - ");
			String startTimeStr = timeArray[0];
			String endTimeStr = timeArray[1];

			leftIndexValue.setText(startTimeStr);
			rightIndexValue.setText(endTimeStr);

			int startTimeInt = Integer.valueOf(startTimeStr.substring(0, startTimeStr.length()-3));
			int endTimeInt = Integer.valueOf(endTimeStr.substring(0, endTimeStr.length()-3));

			rangeBar.setIndexUpdate(startTimeInt, endTimeInt);

		}else {
			// With no time chosen yet, the bar defaults to the whole day, from index 0 to 23.
			leftIndexValue.setText("0:00");
			rightIndexValue.setText("23:59");

			rangeBar.setIndexUpdate(0, 23);
		}

		rangeBar.invalidate();
	}
    
    /**
     * 创建栅栏
     */
    private void createFrence() {
		CreateFenceRequest mCreateFenceRequest = new CreateFenceRequest();

        mCreateFenceRequest.setUserId(pApplication.getAccountData().getUserId());
        mFenceInfo.setName(tv_fencename.getText().toString());
        mFenceInfo.setFleetId(fleetId);
        mFenceInfo.setCategory(category);
        
		// The most specific area id is sent. For circle and rectangle fences all three ids are "",
		// so areaId is "".
		if (!TextUtils.isEmpty(countyAreaData.getId())) {
			mFenceInfo.setAreaId(countyAreaData.getId());
		} else if(!TextUtils.isEmpty(cityAreaData.getId())){
			mFenceInfo.setAreaId(cityAreaData.getId());
		}else {
			mFenceInfo.setAreaId(provinceAreaData.getId());
		}
        // The enable flag is taken from the switch position as "1" or "0", not from the label
        // text.
        if (switcher_fence.getState()) {
        	mFenceInfo.setIsEnabled("1");
		} else {
			mFenceInfo.setIsEnabled("0");
		}
        
        mCreateFenceRequest.setFence(mFenceInfo);
        
        // The JSON request is sent as the "req" form field, with the token in a separate field.
        String requestStr = ProjectionApplication.getGson().toJson(mCreateFenceRequest);
        Log.e("createFrence", "requestStr=" + requestStr);
		
		HttpParams params = new HttpParams();
	    String url = "http://203.0.113.10/rest/json.jhtml";
	    params.put("req", requestStr);
	    String access_token = "YOUR_ACCESS_TOKEN";
		params.put("token", access_token);
	    
		RxVolley.post(url, params, new HttpCallback() {
			
			@Override
			public void onPreStart() {
				super.onPreStart();
				// onPreStart and onFinish bracket the request with the shared progress dialog, so
				// it is hidden whether the request succeeds or fails.
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.submitIng));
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
				// An HTML page in the body is treated as a service error rather than passed to
				// Gson, which would not parse it as a response object.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else {
					mCreateFenceResponse = ProjectionApplication.getGson().fromJson(content, CreateFenceResponse.class);
					// Only result code "100" counts as success. The caller then gets "from" =
					// "create" with the new fence's id and name, and any other code is shown
					// through ErrorPrompt.
					if ("100".equals(mCreateFenceResponse.getResultCode())) {
						Intent intent = new Intent();
						intent.putExtra("from", "create");
						intent.putExtra("id", mCreateFenceResponse.getFence().getId());
						intent.putExtra("name", mCreateFenceResponse.getFence().getName());
						setResult(Common.FENCE_EDIT_ACTIVITY, intent);
				    	finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mCreateFenceResponse.getResultCode());
					}
				}
				
			}
		});
    	
	}
    
    /**
     * 编辑栅栏
     */
    private void editFrence() {
    	// Like createFrence, except that fleetId and category are not reassigned. They stay as
    	// requestFenceData copied them from the server into mFenceInfo.
    	EditFenceRequest mEditFenceRequest = new EditFenceRequest();
    	mEditFenceRequest.setUserId(pApplication.getAccountData().getUserId());
    	mFenceInfo.setName(tv_fencename.getText().toString());
    	if (switcher_fence.getState()) {
        	mFenceInfo.setIsEnabled("1");
		} else {
			mFenceInfo.setIsEnabled("0");
		}
        // The same area precedence as in createFrence applies: county, then city, then province.
        if (!TextUtils.isEmpty(countyAreaData.getId())) {
			mFenceInfo.setAreaId(countyAreaData.getId());
		} else if(!TextUtils.isEmpty(cityAreaData.getId())){
			mFenceInfo.setAreaId(cityAreaData.getId());
		}else {
			mFenceInfo.setAreaId(provinceAreaData.getId());
		}
    	
    	mEditFenceRequest.setFence(mFenceInfo);
    	String requestStr = ProjectionApplication.getGson().toJson(mEditFenceRequest);
    	Log.e("mQueryFenceRequest", "requestStr=" + requestStr);
    	HttpParams params = new HttpParams();
 	    String url = "http://203.0.113.10/rest/json.jhtml";
 	    params.put("req", requestStr);
 	    String access_token = "YOUR_ACCESS_TOKEN";
 		params.put("token", access_token);
 	    
 		RxVolley.post(url, params, new HttpCallback() {
 			
 			@Override
 			public void onPreStart() {
 				super.onPreStart();
 				if (mProgDialog != null) {
 					mProgDialog.setMessage(mContext.getString(R.string.submitIng));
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
 				} else {
 					mEditFenceResponse = ProjectionApplication.getGson().fromJson(content, EditFenceResponse.class);
 					// On result code "100", the caller gets "from" = "edit" with the fence's id
 					// and name as the server returned them.
 					if ("100".equals(mEditFenceResponse.getResultCode())) {
 						Intent intent = new Intent();
 						intent.putExtra("from", "edit");
 						intent.putExtra("id", mEditFenceResponse.getFence().getId());
 						intent.putExtra("name", mEditFenceResponse.getFence().getName());
 						setResult(Common.FENCE_EDIT_ACTIVITY, intent);
 				    	finish();
 					} else {
 						ErrorPrompt.showErrorPrompt(mContext, mEditFenceResponse.getResultCode());
 					}
 				}
 			}
 		});
	}
    
    /**
     * Called from the delete confirmation dialog. Only the user id and fence_id are sent, so
     * unsaved form changes do not matter here.
     */
    public void deleteFence() {
    	DeleteFenceRequest mDeleteFenceRequest = new DeleteFenceRequest();
        mDeleteFenceRequest.setUserId(pApplication.getAccountData().getUserId());
        mDeleteFenceRequest.setFenceId(fence_id);
        String requestStr = ProjectionApplication.getGson().toJson(mDeleteFenceRequest);
        Log.e("deleteFence", "requestStr=" + requestStr);

		HttpParams params = new HttpParams();
	    String url = "http://203.0.113.10/rest/json.jhtml";
	    params.put("req", requestStr);
	    String access_token = "YOUR_ACCESS_TOKEN";
		params.put("token", access_token);

		RxVolley.post(url, params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.deletefenceIng));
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
				}else {
					mDeleteFenceResponse = ProjectionApplication.getGson().fromJson(content, DeleteFenceResponse.class);
					// On result code "100", the caller gets "from" = "delete" with no id or name.
					if ("100".equals(mDeleteFenceResponse.getResultCode())) {
						
						Intent intent = new Intent();
						intent.putExtra("from", "delete");
						setResult(Common.FENCE_EDIT_ACTIVITY, intent);
				    	finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mDeleteFenceResponse.getResultCode());
					}

				}
				
			}
		});
	}
    /**
     * 请求栅栏数据
     */
    public void requestFenceData(){
    	// Loads the fence named by fence_id. Its onSuccess is the only place the form is filled
    	// from stored data in edit mode.
    	QueryFenceRequest mQueryFenceRequest = new QueryFenceRequest();
    	mQueryFenceRequest.setUserId(pApplication.getAccountData().getUserId());
    	mQueryFenceRequest.setFenceId(fence_id);
    	String requestStr = ProjectionApplication.getGson().toJson(mQueryFenceRequest);
    	Log.e("mQueryFenceRequest", "requestStr=" + requestStr);
    	HttpParams params = new HttpParams();
 	    String url = "http://203.0.113.10/rest/json.jhtml";
 	    params.put("req", requestStr);
 	    String access_token = "YOUR_ACCESS_TOKEN";
 		params.put("token", access_token);
 	    
 		RxVolley.post(url, params, new HttpCallback() {
 			@Override
 			public void onPreStart() {
 				super.onPreStart();
 				// The isShowing checks keep the dialog from being shown twice or hidden when it is
 				// not showing.
 				if (mProgDialog != null && !mProgDialog.isShowing()) {
 					mProgDialog.show();
 				}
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
 				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
 				} else {
 					Log.d(TAG, "onSuccess = " + content);
 					mQueryFenceResponse = ProjectionApplication.getGson().fromJson(content, QueryFenceResponse.class);
 					if ("100".equals(mQueryFenceResponse.getResultCode())) {
 						
 						mFenceData = mQueryFenceResponse.getFence();
 						
 						// The fleet id is kept only for category "1" and set to "" for any other
 						// category. The car picker uses the same rule.
 						category = mFenceData.getCategory();
 			        	if (category != null && category.equals("1")) {
 							fleetId = mFenceData.getFleetId();
 						} else {
 							fleetId = "";
 						}
 			        	// Every stored field is copied into mFenceInfo, so a later edit request
 			        	// resends the values the user did not touch.
 			        	carIds = mFenceData.getCarIds();
 			        	mFenceInfo.setId(mFenceData.getId());
 			        	mFenceInfo.setCarIds(mFenceData.getCarIds());
 			        	mFenceInfo.setCircleLat(mFenceData.getCircleLat());
 			        	mFenceInfo.setCircleLng(mFenceData.getCircleLng());
 			        	mFenceInfo.setEndTime(mFenceData.getEndTime());
 			        	mFenceInfo.setName(mFenceData.getName());
 			        	mFenceInfo.setRadius(mFenceData.getRadius());
 			        	mFenceInfo.setStartTime(mFenceData.getStartTime());
 			        	mFenceInfo.setTriggerMethod(mFenceData.getTriggerMethod());
 			        	mFenceInfo.setType(mFenceData.getType());
 			        	mFenceInfo.setRectLat1(mFenceData.getRectLat1());
 			        	mFenceInfo.setRectLat2(mFenceData.getRectLat2());
 			        	mFenceInfo.setRectLat3(mFenceData.getRectLat3());
 			        	mFenceInfo.setRectLat4(mFenceData.getRectLat4());
 			        	mFenceInfo.setRectLng1(mFenceData.getRectLng1());
 			        	mFenceInfo.setRectLng2(mFenceData.getRectLng2());
 			        	mFenceInfo.setRectLng3(mFenceData.getRectLng3());
 			        	mFenceInfo.setRectLng4(mFenceData.getRectLng4());
 			        	mFenceInfo.setFleetId(mFenceData.getFleetId());
 			        	mFenceInfo.setCategory(mFenceData.getCategory());
 			        	mFenceInfo.setIsEnabled(mFenceData.getIsEnabled());
 			        	mFenceInfo.setOverspeed(mFenceData.getOverspeed());
 			        	
 			        	// An empty stored overspeed shows just "km/h". Entering an empty value in
 			        	// the dialog shows "0 km/h" instead.
 			        	if (TextUtils.isEmpty(mFenceInfo.getOverspeed())) {
 			        		tv_overspeed.setText("km/h");
						}else {
							tv_overspeed.setText(mFenceInfo.getOverspeed() +"km/h");
						}
 			        	
 			        	tv_fencename.setText(mFenceInfo.getName());
 			        	// Area type "0" and "1" get their own labels, and any other value is
 			        	// labelled as the region type.
 			        	if (mFenceData.getType().equals("0")) {
 			        		tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[0]);
 						} else if (mFenceData.getType().equals("1")) {
 			        		tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[1]);
 						}else {
 			        		tv_aear.setText(Common.FENCE_AREA_TYPE_STRINGS[2]);
 						}
 			        	
 			        	if (mFenceData.getTriggerMethod().equals("0")) {
 			        		tv_type.setText(Common.FENCE_MONITOR_TYPE_STRINGS[0]);
 						} else if (mFenceData.getTriggerMethod().equals("1")) {
 			        		tv_type.setText(Common.FENCE_MONITOR_TYPE_STRINGS[1]);
						}else {
							tv_type.setText(Common.FENCE_MONITOR_TYPE_STRINGS[2]);
						}
 			        	
 			        	// Any isEnabled value other than "0" or "1" is shown as on, and
 			        	// mFenceData's copy is rewritten to "1".
 			        	if (mFenceData.getIsEnabled().equals("0")) {
 			        		tv_fence_switch.setText(mContext.getString(R.string.switchOff));
 							switcher_fence.setState(false);
 						}else if (mFenceData.getIsEnabled().equals("1")) {
 			        		tv_fence_switch.setText(mContext.getString(R.string.switchOn));
 							switcher_fence.setState(true);
 						}else {
 			        		mFenceData.setIsEnabled("1");
 			        		tv_fence_switch.setText(mContext.getString(R.string.switchOn));
 							switcher_fence.setState(true);
						}
 			        	
 			        	tv_car.setText(mContext.getString(R.string.alreadyChoose) + mFenceData.getCarIds().size() + mContext.getString(R.string.carNum));
 			        	// The stored times are joined in the same "start - end" form that
 			        	// setRangeBarRangeTime parses.
 			        	tv_time.setText(mFenceData.getStartTime() + " - " + mFenceData.getEndTime());
 			        	
 			        	// For a region fence the chosen area is rebuilt from the returned AreaData
 			        	// chain. An area with a grandparent is a county, one with only a parent is
 			        	// a city, and otherwise it is a province.
 			        	if (mFenceData.getType().equals("2")) {
 			        		ll_aear_provinces.setVisibility(View.VISIBLE);
 							ll_aear_city.setVisibility(View.VISIBLE);
 							ll_aear_county.setVisibility(View.VISIBLE);
 							AreaData mAreaData = mFenceData.getAreaData();
 							if (mAreaData != null) {
 								if (mAreaData.getParentParentAreaData() != null) {
 									// The holders are replaced with the response's own AreaData
 									// objects. Later picks from the area lists then compare
 									// against these ids and overwrite them.
 									provinceAreaData = mAreaData.getParentParentAreaData();
 									tv_province.setText(provinceAreaData.getName());
 	 								cityAreaData = mAreaData.getParentAreaData();
 	 								tv_city.setText(cityAreaData.getName());
 	 								countyAreaData = mAreaData;
 	 								tv_county.setText(countyAreaData.getName());
								} else if(mAreaData.getParentAreaData() != null){
 									provinceAreaData = mAreaData.getParentAreaData();
 									tv_province.setText(provinceAreaData.getName());
 									cityAreaData = mAreaData;
 	 								tv_city.setText(cityAreaData.getName());
 	 								tv_county.setText("");
								}else{
 									provinceAreaData = mAreaData;
 									tv_province.setText(provinceAreaData.getName());
 									tv_city.setText("");
 	 								tv_county.setText("");
								}
							}
 							
						} else {
							ll_aear_provinces.setVisibility(View.GONE);
							ll_aear_city.setVisibility(View.GONE);
							ll_aear_county.setVisibility(View.GONE);
						}
			        	
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryFenceResponse.getResultCode());
					}

 				}
 				
 			
 			}
 		});
	
    }
    
    @Override
    public void onDestroy() {
    	// Both dialogs are dismissed before the window goes away, so neither stays attached to a
    	// destroyed activity.
    	if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
    	if (textAlertDialog != null) {
			textAlertDialog.dismiss();
		}
    	super.onDestroy();
    }
	
    /**
     * The fields are checked in a fixed order, and only the first failure shows a toast. Most
     * checks read the view labels, not mFenceInfo. The province check applies only when the type
     * is "2", so a region fence with no province fails with the province warning.
     */
    private boolean checkInput() {
		boolean valid = false;
		if(TextUtils.isEmpty(tv_fencename.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.fence_name_null_warning));
		}else if (EmojiUtil.containsEmoji(tv_fencename.getText().toString())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
		} else if(TextUtils.isEmpty(tv_aear.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.monitor_area_null_warning));
		}else if(TextUtils.isEmpty(tv_type.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.trigger_mode_null_warning));
		}else if(TextUtils.isEmpty(tv_car.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.monitor_car_null_warning));
		}else if(TextUtils.isEmpty(tv_overspeed.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.overspeed_mode_null_warning));
		}else if(TextUtils.isEmpty(tv_time.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.time_setting_null_warning));
		}else if("2".equals(mFenceInfo.getType())&&TextUtils.isEmpty(tv_province.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.province_null_warning));
		}
		else {
			valid = true;
		}
		return valid;
	}

}
