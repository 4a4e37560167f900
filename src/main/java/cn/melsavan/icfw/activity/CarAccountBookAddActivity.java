/*
 * Builds a new account-book entry from four rows (date, type, note, location) and submits it to
 * the server. The type selection lives in data_list, a list of nine maps with the keys title,
 * valueText, selected_img and id. That list goes to the type screen as a Serializable and comes
 * back with result 311. The note screen shares request code 310 and returns its text with result
 * 312. The finish button packs the car, shop, user and date into a CarMaintainData and posts it. A
 * "100" reply closes the screen. The detail list below the rows is shown only while at least one
 * type is selected.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarAccountBookAdapter;
import cn.melsavan.icfw.adapter.CarAccountBookAddListDetailAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.carMaintain.CreateCarMaintainRequest;
import cn.melsavan.icfw.domain.response.carMaintain.CreateCarMaintainResponse;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbToastUtil;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 记账本添加详情界面类 
 */
public class CarAccountBookAddActivity extends BaseActivity {

	private CarAccountBookAdapter mAdapter;
	private ProgressDialog mProgDialog;
	private StickyListHeadersListView mListView = null;
	private ListView details_mListView = null;
	private CarAccountBookAddListDetailAdapter listViewaAdapter;
	/**
	 * Stays null until intitListView sets it to today as "yyyy-M-d", which has no leading zeros on
	 * month or day.
	 */
	private String dateAccountStr=null;
	private String accountBookNote="";

	/**
	 * Shared by the type row label, the detail adapter and the type screen; each entry is a map
	 * built by initListData.
	 */
	ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
	TextView title_time,title_type,title_note,title_location,valueText_time,valueText_type,valueText_note,valueText_location;
	LinearLayout account_book_item_time,account_book_item_type,account_book_item_note,account_book_item_location;
	/**
	 * Nine initial selection flags, in the same order as the type titles in initListData.
	 */
	private boolean[] selected_img = new boolean[] { false, false, false, false, false, false, false, false, false };
	/**
	 * Nine starting amount strings, all "0", indexed like the titles.
	 */
	private String[] valueText = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0" };// 各项number
	private String TAG = CarAccountBookAddActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_book_add);
		initTitleViews();
		intitListView();
		initProgress();
		
	}

	/**
	 * 进度条初始化
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitleViews() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.addRecord));
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back(v);
			}
		});

		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
		tv_right1.setText(mContext.getString(R.string.finish));
		tv_right1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new CarMaintainData is built on every press. The ids come from the account
				// data and ShopIdUtils, and the happen date from dateAccountStr.
				carMaintain = new CarMaintainData();
				carMaintain.setCarId(pApplication.getAccountData().getDefaultCarId());
				carMaintain.setShopId(ShopIdUtils.getShopId(mContext));
				carMaintain.setUserId(pApplication.getAccountData().getUserId());
				carMaintain.setHappenDate(dateAccountStr);
				submitMaintenanceInfo();
			}
		});
	}

	/**
	 * 界面列表初始化
	 */
	private void intitListView() {
		account_book_item_time = (LinearLayout)findViewById(R.id.account_book_item_time);
		account_book_item_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeAccountBookTime();
			}
		});
		account_book_item_type = (LinearLayout)findViewById(R.id.account_book_item_type);
		account_book_item_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// data_list travels inside a Bundle as a Serializable, so every map value (String,
				// Boolean, Integer) must stay serializable.
				Intent intent = new Intent(mContext, CarAccountBookAddTypeActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("typeSelectList", data_list); // 对象必须实现可序列化接口
				intent.putExtra("from", 310);
				intent.putExtras(mBundle);
				startActivityForResult(intent, 310); // 转向相应界面2
			}
		});
		account_book_item_note = (LinearLayout)findViewById(R.id.account_book_item_note);
		account_book_item_note.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,CarAccountBookAddNoteActivity.class);
				// The note screen uses the same request code 310 as the type screen;
				// onActivityResult tells them apart by result code.
				startActivityForResult(intent, 310);
			}
		});
		account_book_item_location =(LinearLayout)findViewById(R.id.account_book_item_location);
		account_book_item_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		
		title_time = (TextView)account_book_item_time.findViewById(R.id.title);
		title_time.setText(mContext.getString(R.string.timeStr));
		title_type = (TextView)account_book_item_type.findViewById(R.id.title);
		title_type.setText(mContext.getString(R.string.typeStr));
		title_note = (TextView)account_book_item_note.findViewById(R.id.title);
		title_note.setText(mContext.getString(R.string.noteStr));
		title_location = (TextView)account_book_item_location.findViewById(R.id.title);
		title_location.setText(mContext.getString(R.string.locationStr));
		valueText_time = (TextView)account_book_item_time.findViewById(R.id.valueText);
		// The date is defaulted only when still null, so rerunning this method after a type
		// selection keeps a date already picked.
		if (dateAccountStr == null) {
			dateAccountStr = DateTimeUtils.getStringByDate(new Date(), "yyyy-M-d");
		}
		valueText_time.setText(dateAccountStr);
		valueText_type = (TextView)account_book_item_type.findViewById(R.id.valueText);
		// A null or all-null list shows a count of 0 without calling getSelectNum.
		if(isEmpty(data_list)){
			valueText_type.setText(mContext.getString(R.string.alreadyChoose)+"0"+mContext.getString(R.string.itemNum));
		}else{
			valueText_type.setText(mContext.getString(R.string.alreadyChoose)+getSelectNum(data_list)+mContext.getString(R.string.itemNum));
		}
		valueText_note = (TextView)account_book_item_note.findViewById(R.id.valueText);
		valueText_note.setText(accountBookNote);
		valueText_location = (TextView)account_book_item_location.findViewById(R.id.valueText);
		valueText_location.setText(mContext.getString(R.string.currentLocation));
		
		refreshListView();
	}

	/**
	 * Filled by the finish button just before submitMaintenanceInfo reads it.
	 */
	CarMaintainData carMaintain;
	
	private void submitMaintenanceInfo() {
		CreateCarMaintainRequest carMaintaiRequest = new CreateCarMaintainRequest();
		carMaintaiRequest.setCarMaintain(carMaintain);
		String requestStr = ProjectionApplication.getGson().toJson(carMaintaiRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		// The entry is posted as the "req" form field; a reply with result code "100" finishes the
		// activity, and any other code goes to ErrorPrompt.
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in place of JSON is reported as a service error before any parsing.
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				CreateCarMaintainResponse response = ProjectionApplication.getGson().fromJson(content, CreateCarMaintainResponse.class);
				if ("100".equals(response.getResultCode())) {
					finish();
				} else {
					ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
				}
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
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
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d(TAG, "onFailure = " + strMsg);
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
			}
		});
	}
	
	/**
	 * Counts the maps whose "selected_img" is true; every map needs a Boolean under that key, or
	 * unboxing throws. For example, flags set at ids 0 and 3 give 2.
	 */
	private int getSelectNum(ArrayList<Map<String, Object>> data) {
		int num = 0;
		for(int i=0;i<data.size();i++){
			if((Boolean) data.get(i).get("selected_img")){
				num++;
			}
		}
		return num;
	}
	/**
	 * 选择记账本操作时间
	 */
	private void changeAccountBookTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.getTimeInMillis();
        // The picked month is zero-based, so month 0 becomes "1". The hour and minute arguments
        // are ignored.
        CustomerDatePickerDialog datePickerDialog = new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day,int hour,int minute) {
                String pickedDate = year + "-" + (month + 1) + "-" + day;
                // whoEarly returning 2 is treated as a date later than today; that date is
                // rejected with a toast, and the previous date stays.
                if (DateTimeUtils.whoEarly(pickedDate, DateTimeUtils.getStringByDate(new Date(), "yyyy-M-d"), "yyyy-MM-dd") == 2) {
                    AbToastUtil.showToast(mContext, mContext.getString(R.string.late_than_now_warning));
                } else {
                    if (pickedDate != null) {
                    	dateAccountStr = pickedDate;
                    	valueText_time.setText(dateAccountStr);
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 1, false, 0, 0, "选择日期");
        // The dialog opens on today's year, month and day.
        datePickerDialog.myShow();
    }
	
	/**
	 * 获取选定日期的毫秒时间
	 * 
	 * @param year
	 * 
	 * @param month
	 * 
	 * @param day
	 * 
	 * @return
	 */
	private long getTimeInDay(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_YEAR, day);

		return calendar.getTimeInMillis();
	}
	
	/** 判断List<?> 集合是否为空 */
	public boolean isEmpty(List<?> list) {
		// Returns true for null, for size 0, and for a list holding only nulls; for example,
		// [null, x] returns false.
		boolean isEmpty = true;
		if (list == null || list.size() == 0) {
			isEmpty = true;
		} else {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					isEmpty = false;
					break;
				}
			}
		}
		return isEmpty;
	}

	void refreshListView() {
		// The first call fills data_list with the nine default entries; later calls keep the list
		// returned by the type screen.
		if (isEmpty(data_list)) {
			data_list = initListData();
		}
		if(data_list !=null){
			if (listViewaAdapter == null) {
				listViewaAdapter = new CarAccountBookAddListDetailAdapter(mContext, data_list);
				getVehicleCalcListView().setAdapter(listViewaAdapter);
			} else {
				listViewaAdapter.setData(data_list);
			}
			// The detail list is hidden while no type is selected and shown as soon as one is.
			if(getSelectNum(data_list) == 0){
				getVehicleCalcListView().setVisibility(View.GONE);
			}else{
				getVehicleCalcListView().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 返回明细列表控件
	 * 
	 * @return
	 */
	ListView getVehicleCalcListView() {
		// The ListView is looked up once and then reused.
		if (details_mListView == null) {
			details_mListView = (ListView) findViewById(R.id.details_mListView);
		}
		return details_mListView;
	}

	/** 记账类型列表数据初始化 */
	ArrayList<Map<String, Object>> initListData() {
		Map<String, Object> map;
		String[] title = new String[] { mContext.getString(R.string.addGasStr), mContext.getString(R.string.carWashStr), mContext.getString(R.string.parking),
				mContext.getString(R.string.maintenance), mContext.getString(R.string.violationStr), mContext.getString(R.string.repair),
				mContext.getString(R.string.insuranceStr), mContext.getString(R.string.accessoriesStr), mContext.getString(R.string.crossingStr) };
		// Each index i ties title[i] to valueText[i] and selected_img[i], and also becomes the
		// map's id.
		for (int i = 0; i < title.length; i++) {
			map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("valueText", valueText[i]);
			map.put("selected_img", selected_img[i]);
			map.put("id", i);
			// Entries are appended to the field itself, and that same list is returned.
			data_list .add(map);
		}
		return data_list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result Intent is ignored entirely, including the call to super.
		if (data != null) {
			// 调用父方法
			super.onActivityResult(requestCode, resultCode, data);

			switch (requestCode) {
			case 310: // 返回添加类型信息
				if (resultCode == 311) {
					// The returned list replaces data_list. intitListView then reruns, which
					// rebinds the rows and their listeners, refreshes the selected count and
					// pushes the list to the existing adapter via setData.
					data_list = (ArrayList<Map<String, Object>>) data.getSerializableExtra("typeSelectList"); // 使用intent传递数据
					intitListView();
				}else if(resultCode == 312){
					// Only the note label is updated; the note is kept in accountBookNote.
					accountBookNote = (String) data.getSerializableExtra("accountBookNote"); // 使用intent传递数据
					valueText_note.setText(accountBookNote);
				}
				break;
			}
		}
	}
	
    @Override
    protected void onDestroy() {
		// dismiss, rather than the hide used after requests, releases the dialog before the
		// activity is destroyed.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
        super.onDestroy();
    }
}
