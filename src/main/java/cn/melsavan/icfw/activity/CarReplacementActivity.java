/*
 * Lets the signed-in user fill in and submit a car replacement appointment. onCreate reads the
 * user id and starts an asynchronous query for any stored appointment, then builds the screen and
 * its seven-row list. When the query succeeds, its callback replaces the shared AppointmentData,
 * applies the account's default owned car and refreshes the list. Row taps open edit dialogs, a
 * date picker or car choosers whose results come back through onActivityResult. Each edit path
 * writes both the AppointmentData and the parallel display array valueReplacementArray before
 * refreshListView rebuilds the rows. The submit button validates the fields in row order, then
 * posts the appointment and closes the screen when the result code is "100".
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.request.CreateReplacementAppointmentRequest;
import cn.melsavan.icfw.domain.request.QueryReplacementAppointmentRequest;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CreateReplacementAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryReplacementAppointmentResponse;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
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

public class CarReplacementActivity extends BaseActivity {

	private String TAG = CarReplacementActivity.class.getSimpleName();

	/**
	 * Created on the first refreshListView call and reused afterwards, so later refreshes only
	 * hand it new row data.
	 */
	private CommonViewAdapter listViewaAdapter = null;

	private FunctionExtendMenuItemClickListener listClickListener = null;

	private ListView vehicleReplacementListView = null;

	/**
	 * Set in onCreate before loadData runs, because both the query and the submit request send it.
	 */
	private String currentUserId = "";

	private QueryReplacementAppointmentResponse mListReplacementAppointmentResponse = null;

	/**
	 * The appointment being edited. The query callback replaces it with the server's copy, or with
	 * a fresh object if none is returned; the edit handlers write into it and subReplaceCheck
	 * reads it.
	 */
	private AppointmentData replacementAppointment = new AppointmentData();

	/**
	 * Kind of selection returned by the owned-car chooser: 1 means an account car identified by
	 * its id, 2 means car data carried in full as the existing car.
	 */
	private int carSelectType = 0;

	CarData carInfo = new CarData();

	private Button appointmentButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_replacement);
		currentUserId = ProjectionApplication.getInstance().getAccountData()
				.getUserId();
		// loadData only starts the request; the next two calls show the list at once from the
		// empty appointment, and the callback refreshes it again when the answer arrives.
		loadData();
		initView();
		refreshListView();
	}

	// replacement request parameters shown in the list.
	String[] valueReplacementArray = { "", "", "", "", "", "", "" };

	/**
	 * Points the appointment at the account's default car by id, clears any existing-car data, and
	 * puts a brand-plus-series label for that car into display row 3.
	 */
	private void getDefaultCar() {
		String defaultCarIdString = getMiniCarId();
		replacementAppointment.setCarId(defaultCarIdString);
		replacementAppointment.setExistingCar(null);

		List<CarData> list = pApplication.getAccountData().getCars();
		// A null car list sends the user to the Login screen and closes this one.
		if (list == null) {
			Intent intent = new Intent(mContext, Login.class);
			startActivity(intent);
			finish();
		} else {

			int length = list.size();
			if (length > 0) {
				// With no qualifying car the id is empty, and row 3 keeps whatever label it
				// already had.
				if (!defaultCarIdString.equals("")) {
					CarData targetData = null;
					for (int i = 0; i < length; i++) {
						if (defaultCarIdString.equals(list.get(i).getId())) {
							targetData = list.get(i);
						}
					}
					if (targetData != null) {
						String carBrand = targetData.getBrand();
						String carSeries = targetData.getSeries();
						// Builds the label by prefixing the brand only when the series doesn't
						// already contain it: brand "Audi" with series "A4" gives "AudiA4", while
						// series "Audi A4" stays as is. A missing or empty brand or series yields
						// an empty label, which subReplaceCheck treats as no owned car.
						if (carBrand != null && carSeries != null
								&& !carBrand.equals("") && !carSeries.equals("")) {
							int index1 = carSeries.indexOf(carBrand);
							if (-1 == index1) {
								carSeries = carBrand + carSeries;
							}
						} else {
							carSeries = "";
						}

						valueReplacementArray[3] = carSeries;
					}
				}
			}

		}
	}

	/**
	 * 获取默认车辆。如果有设置默认车辆，则返回默认车辆id，如果没有设置默认车辆，那么返回最先添加的车辆
	 * 
	 * @return id of the car
	 */
	private String getMiniCarId() {
		List<CarData> localList = pApplication.getAccountData().getCars();
		int length;
		String miniCarId = "";
		// Only cars whose creator id matches the user, ignoring case, are considered. The default
		// car wins if it is among them; otherwise the smallest numeric id does. With ids 12, 5 and
		// 9 and default 9, the loop stops at 9 and returns "9"; with no default it returns "5".
		if (localList != null) {
			int i = 0;
			int intCarid = 0;
			int carid = 0;
			String defaultCarid = pApplication.getAccountData()
					.getDefaultCarId();
			int intDefaultCarid = 0;
			// A missing or empty default id leaves intDefaultCarid at 0, so the loop falls back to
			// the smallest id.
			if (defaultCarid != null && !defaultCarid.equals("")) {
				intDefaultCarid = Integer.valueOf(defaultCarid);
			}
			CarData localCarData = null;
			length = localList.size();
			while (i < length) {
				localCarData = localList.get(i);
				String creatorId = localCarData.getCreatorId();
				carid = Integer.valueOf(localList.get(i).getId());

				if (creatorId.equalsIgnoreCase(pApplication.getAccountData()
						.getUserId())) {
					if (intDefaultCarid == carid) {
						intCarid = intDefaultCarid;
						break;
					} else {
						// intCarid is 0 until a first matching car is taken, after which only
						// smaller ids replace it.
						if (intCarid == 0) {
							intCarid = carid;
						} else {
							if (carid < intCarid) {
								intCarid = carid;
							}
						}
					}
				}
				i++;
			}
			// 0 means no car matched, so the empty string is returned.
			if (intCarid != 0) {
				miniCarId = Integer.toString(intCarid);
			}
		}
		return miniCarId;
	}

	/**
	 * Sets the title, the back button and the submit button; the list itself is filled by
	 * refreshListView.
	 */
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.ServiceRecordActivity_displace);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
		initAppointmentButton();
	}

	/**
	 * Looks the ListView up once and caches it for later adapter setup.
	 */
	ListView getvehicleReplacementListView() {
		if (vehicleReplacementListView == null) {
			vehicleReplacementListView = (ListView) this
					.findViewById(R.id.ListView);
		}
		return vehicleReplacementListView;
	}

	/**
	 * Returns one map per row with keys "title", "value" and "id". The id is the row index that
	 * doListItemSelected switches on, so the title order must match the valueReplacementArray
	 * indexes: 0 name, 1 appellation, 2 phone, 3 owned car, 4 favourite car, 5 mileage, 6 plate
	 * date.
	 */
	ArrayList<Map<String, Object>> initListData() {

		String[] titleReplacementArray = { mContext
				.getString(R.string.Common_name), mContext
				.getString(R.string.Common_prefixal), mContext
				.getString(R.string.Common_telphone), mContext
				.getString(R.string.ownedCar), mContext
				.getString(R.string.favouriteCar), mContext
				.getString(R.string.driveMileageUnit), mContext
				.getString(R.string.plateOnTime) };

		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();

		// Copies the appointment's fields into the display array on every refresh. Rows 3 and 4
		// are not copied and keep the labels set by getDefaultCar and onActivityResult. A gender
		// of "0" or "1" selects an appellation, and any other value leaves row 1 unchanged.
		if (replacementAppointment != null) {
			valueReplacementArray[0] = replacementAppointment.getName();
			if ("0".equals(replacementAppointment.getGender())) {
				valueReplacementArray[1] = Common.GENDER_APPELLATION_STRINGS[0];
			} else if ("1".equals(replacementAppointment.getGender())) {
				valueReplacementArray[1] = Common.GENDER_APPELLATION_STRINGS[1];
			}
			valueReplacementArray[2] = replacementAppointment.getMobile();
			valueReplacementArray[5] = replacementAppointment.getDrivingRange();
			valueReplacementArray[6] = replacementAppointment.getOnTime();
		}

		for (int i = 0; i < titleReplacementArray.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titleReplacementArray[i]);
			map.put("value", valueReplacementArray[i]);
			map.put("id", i);

			data_list.add(map);
		}

		return data_list;
	}

	void refreshListView() {
		ArrayList<Map<String, Object>> data_list = initListData();

		// The first call wires the row-click listener to doListItemSelected and attaches a new
		// adapter. Later calls only pass the rebuilt rows to refresh.
		if (listViewaAdapter == null) {
			listClickListener = new FunctionExtendMenuItemClickListener() {
				@Override
				public void onClick(int itemId, View view) {
					doListItemSelected(itemId);
				}
			};

			listViewaAdapter = new CommonViewAdapter(this, data_list,
					R.layout.car_replacement_list_item,
					listClickListener);

			getvehicleReplacementListView().setAdapter(listViewaAdapter);
		} else {
			listViewaAdapter.refresh(data_list);
		}

	}

	/**
	 * Dispatches a tapped row by its index from initListData; unknown indexes do nothing.
	 */
	void doListItemSelected(int itemId) {
		switch (itemId) {
		case 0: {
			changeReplacementName();
		}
			break;
		case 1: {
			changeReplacementGender();
		}
			break;
		case 2: {
			changeReplacementPhoneNum();
		}
			break;
		case 3: {
			// change brand (car & series)
			changeMineCarType();
		}
			break;
		case 4: {
			// change brand and series(favourite car & series)
			changeFavouriteCarType();

		}
			break;

		case 5:
			// change driving mileage
			changeRepairMileage();

			break;
		case 6:
			// change car plateOn time
			changeCarPlateDate();

			break;

		default:
			break;
		}

	}

	/**
	 * Opens the owned-car chooser with request code 318, which onActivityResult handles.
	 * chooseType is 2 when the user has no car of their own (getMiniCarId is empty) and 1
	 * otherwise.
	 */
	void changeMineCarType() {
		Intent intent = new Intent(mContext, CarSelectAllSeriesActivity.class);
		intent.putExtra("from", 317);
		if (getMiniCarId().equals("")) {
			intent.putExtra("chooseType", 2);
		} else {
			intent.putExtra("chooseType", 1);
		}

		startActivityForResult(intent, 318);
	}

	/**
	 * The favourite-car chooser answers on request code 319 with a product id and a display label.
	 */
	void changeFavouriteCarType() {
		Intent intent = new Intent(mContext, CarSelectActivity.class);
		intent.putExtra("from", 317);
		intent.putExtra("chooseType", 2);
		startActivityForResult(intent, 319);

	}

	/**
	 * Prefilled with the current row 0 value. A non-null input updates both the display array and
	 * the appointment, then refreshes the list.
	 */
	void changeReplacementName() {
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(
				mContext, mContext.getString(R.string.setName),
				valueReplacementArray[0],
				new EditDialogInputTypeDialog.EditInputListener() {

					@Override
					public void onInputComplete(String content) {
						if (content != null) {
							valueReplacementArray[0] = content;
							replacementAppointment.setName(content);
							refreshListView();
						}
					}
				}, 1);

		editDialog.show(getSupportFragmentManager(), "MaintenanceNameDialog");
	}

	void changeReplacementGender() {
		// Preselects index 1 only when row 1 currently shows the second appellation; otherwise
		// index 0 is preselected.
		int type = 0;
		if (valueReplacementArray[1].equals(Common.GENDER_APPELLATION_STRINGS[1])) {
			type = 1;
		}
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext,
				mContext.getString(R.string.setGender),
				Common.GENDER_APPELLATION_STRINGS, type,
				new SingleCheckDialog.CheckedListener() {

					@Override
					public void onSelect(int which) {
						// Picking the first appellation stores gender "0" and any other choice
						// stores "1", matching the mapping initListData reads back.
						String gender = Common.GENDER_APPELLATION_STRINGS[which];
						valueReplacementArray[1] = gender;
						if (Common.GENDER_APPELLATION_STRINGS[0] == gender) {
							replacementAppointment.setGender("0");
						} else {
							replacementAppointment.setGender("1");
						}
						refreshListView();
					}
				});
		singleCheckDialog.show(getSupportFragmentManager(), "changeGender");
	}

	/**
	 * Same flow as the name dialog, but for the phone number in row 2 and the appointment's mobile
	 * field.
	 */
	void changeReplacementPhoneNum() {
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(
				mContext, mContext.getString(R.string.setPhoneNumber),
				valueReplacementArray[2],
				new EditDialogInputTypeDialog.EditInputListener() {

					@Override
					public void onInputComplete(String content) {
						if (content != null) {
							valueReplacementArray[2] = content;
							replacementAppointment.setMobile(content);
							refreshListView();
						}

					}
				}, 2);
		editDialog
				.show(getSupportFragmentManager(), "MaintenancePhoneDialog");
	}

	/**
	 * Same flow for the mileage in row 5, stored as the appointment's driving range.
	 */
	void changeRepairMileage() {
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(
				mContext, mContext.getString(R.string.setMileage),
				valueReplacementArray[5],
				new EditDialogInputTypeDialog.EditInputListener() {

					@Override
					public void onInputComplete(String content) {
						if (content != null) {
							valueReplacementArray[5] = content;
							replacementAppointment.setDrivingRange(content);
							refreshListView();
						}

					}
				}, 2);
		editDialog.show(getSupportFragmentManager(),
				"MaintenanceMileageDialog");
	}

	void changeCarPlateDate() {
		int year;
		int month;
		int day;
		// A stored "yyyy-MM-dd" value is split on "-" to seed the picker. The month is reduced by
		// one because picker months are zero-based like Calendar's, so "03" becomes 2.
		if (valueReplacementArray[6] != null
				&& !valueReplacementArray[6].isEmpty()) {
			String[] arrayOfString = valueReplacementArray[6].split("-");
			year = Integer.parseInt(arrayOfString[0]);
			month = Integer.parseInt(arrayOfString[1]) - 1;
			day = Integer.parseInt(arrayOfString[2]);
		} else {
			// With no stored date, the picker opens on today.
			Calendar localCalendar = Calendar.getInstance();
			year = localCalendar.get(Calendar.YEAR);
			month = localCalendar.get(Calendar.MONTH);
			day = localCalendar.get(Calendar.DAY_OF_MONTH);
		}
		new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year,
					int month, int day, int hour, int minute) {
				// Builds an unpadded "yyyy-M-d" string, so month index 2 and day 7 give "...-3-7".
				String dateStr = year + "-" + (month + 1) + "-" + day;
				// 2: the picked date is later than today
				if (DateTimeUtils.whoEarly(dateStr, DateTimeUtils
						.getStringByDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd") == 2) {
					// A future date only shows this warning; the row and the appointment keep
					// their previous value.
					AbToastUtil
							.showToast(mContext,
									mContext.getString(R.string.late_than_now_warning));
				} else {
					// Converts to zero-padded yyyy-MM-dd, the form the split above parses on the
					// next open and the form stored in the appointment.
					dateStr = DateTimeUtils.getStringByString(dateStr,
							"yyyy-M-d", "yyyy-MM-dd");
					valueReplacementArray[6] = dateStr;
					replacementAppointment.setOnTime(dateStr);
					refreshListView();
				}
			}

		}, year, month, day, 1, false, 0, 0,
				"上牌时间").myShow();
	}

	/**
	 * The appointment is posted only when subReplaceCheck passes.
	 */
	void initAppointmentButton() {
		appointmentButton = (Button) findViewById(R.id.appointmentButton);
		appointmentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (subReplaceCheck()) {
					subReplaceApplication();
				}

			}
		});
	}

	/**
	 * judge weather replacement apply is ready to submit.
	 * 
	 * @return true if every required field is filled in
	 */
	public boolean subReplaceCheck() {
		boolean ready = false;
		// The checks run in list-row order and stop at the first failure, so only one toast
		// appears, naming the first missing field.
		if (replacementAppointment.getName()==null||replacementAppointment.getName().isEmpty()) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.Name_null_warning));
		} else if (replacementAppointment.getGender()==null||replacementAppointment.getGender().isEmpty()) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.Gender_null_warning));
		} else if (replacementAppointment.getMobile()== null||replacementAppointment.getMobile().isEmpty()) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.Phone_Number_null_warning));
		} else if ((replacementAppointment.getExistingCar() == null && (replacementAppointment
				.getCarId()== null||replacementAppointment.getCarId().isEmpty())) || valueReplacementArray[3].equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.owned_car_null_warning));
		} else if (replacementAppointment.getProductId()== null
				|| replacementAppointment.getProductId().isEmpty()
				||valueReplacementArray[4].equals("")) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.favourite_car_null_warning));
		} else if (replacementAppointment.getDrivingRange()==null
				||replacementAppointment.getDrivingRange().isEmpty()) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.drive_mileage_null_warning));
		} else if (replacementAppointment.getOnTime() == null
				|| replacementAppointment.getOnTime().isEmpty()) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.plateOn_time_null_warning));
		} else {
			ready = true;
		}
		return ready;
	}

	/**
	 * post replacementAppointment to network.
	 */
	private void subReplaceApplication() {
		CreateReplacementAppointmentRequest mCreateReplacementAppointmentRequest = new CreateReplacementAppointmentRequest();
		// Shop id and user id are set just before sending, overwriting whatever the query
		// returned. The request is serialized with the app's Gson and posted as "req".
		replacementAppointment.setShopId(ShopIdUtils.getShopId(mContext));
		replacementAppointment.setUserId(currentUserId);
		mCreateReplacementAppointmentRequest
				.setReplacementAppointment(replacementAppointment);

		String requestStr = ProjectionApplication.getGson().toJson(
				mCreateReplacementAppointmentRequest);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);// 如果是post要传一个requestStr ,
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in the body is treated as a server error instead of being parsed as
				// JSON.
				if (content.contains("<!DOCTYPE html")) { // 没有检索到结果，服务器返回错误信息页面
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));

				} else {
					Log.d(TAG, "onSuccess = " + content);
					CreateReplacementAppointmentResponse mCreateReplacementAppointmentResponse = ProjectionApplication
							.getGson()
							.fromJson(
									content,
									CreateReplacementAppointmentResponse.class);
					// Result code "100" means success: a toast is shown and the screen closes.
					// Other codes go to ErrorPrompt.
					if ("100".equals(mCreateReplacementAppointmentResponse
							.getResultCode())) {
						ToastUtil
								.showToast(
										mContext,
										mContext.getString(R.string.submit_success_alert));
						finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mCreateReplacementAppointmentResponse
										.getResultCode());
					}

				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d(TAG, "onFailure = " + strMsg);
				// Transport failures show the same service-error toast as an HTML reply.
				ToastUtil.showToast(mContext,
						mContext.getString(R.string.Common_service_error));
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				super.onFinish();
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results without a data Intent are ignored completely, and the super call is skipped as
		// well.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case 318: {
				// Type 1 stores the account car's id and clears existing-car data. Type 2 stores
				// the full car data and blanks the id. Either way one of the two identifies the
				// car, which subReplaceCheck accepts. Any other type changes nothing.
				carSelectType = data.getExtras().getInt("carSelectType");
				if (1 == carSelectType) {// select auto add car, will add car.
					carInfo = (CarData) data
							.getSerializableExtra("carInfo");
					replacementAppointment.setCarId(carInfo.getId());
					replacementAppointment.setExistingCar(null);

					String carBrand = carInfo.getBrand();
					String carSeries = carInfo.getSeries();

					// Same labelling as getDefaultCar, except that empty strings are not treated
					// as missing. A brand with a null series gives just the brand, and a series
					// with a null brand stays as the series. Only when both are null is the label
					// empty and a warning shown.
					if (carBrand != null && carSeries != null) {
						int index1 = carSeries.indexOf(carBrand);
						if (-1 == index1) {
							carSeries = carBrand + carSeries;
						}
					} else if (carBrand != null && carSeries == null) {
						carSeries = carBrand;
					} else if (carBrand == null && carSeries == null) {
						carSeries = "";
						ToastUtil
								.showToast(
										mContext,
										mContext.getString(R.string.selected_owned_car_null_warning));
					}

					valueReplacementArray[3] = carSeries;

					refreshListView();
				} else if (2 == carSelectType) {// select auto  favorite car, will add car.
					carInfo = (CarData) data
							.getSerializableExtra("carInfo");
					replacementAppointment.setExistingCar(carInfo);

					String carBrand = carInfo.getBrand();
					String carSeries = carInfo.getSeries();

					if (carBrand != null && carSeries != null) {
						int index1 = carSeries.indexOf(carBrand);
						if (-1 == index1) {
							carSeries = carBrand + carSeries;
						}
					} else if (carBrand != null && carSeries == null) {
						carSeries = carBrand;
					} else if (carBrand == null && carSeries == null) {
						carSeries = "";
						ToastUtil
								.showToast(
										mContext,
										mContext.getString(R.string.selected_owned_car_null_warning));
					}

					valueReplacementArray[3] = carSeries;

					// Blanks the id so only the carried car data identifies the owned car.
					replacementAppointment.setCarId("");
					refreshListView();
				}

				break;
			}
			case 319: {
				String carTypeStr = data.getExtras().getString(
						"carTypeStr");
				String productID = data.getExtras()
						.getString("productID");
				// Both extras are required; if either is missing, nothing changes and the list is
				// not refreshed.
				if (carTypeStr == null || productID == null) {
					break;
				}
				if (requestCode == 319) {
					replacementAppointment.setProductId(productID);
					valueReplacementArray[4] = carTypeStr;
				}

				refreshListView();
				break;
			}
			}
		}
	}

	/**
	 * Posts a query for the user's stored appointment. On "100" the returned appointment, or a
	 * fresh one if none comes back, becomes the edited object. getDefaultCar then overrides its
	 * car with the account default before the list refresh. A failure is only logged, leaving the
	 * initial empty appointment in place.
	 */
	void loadData() {
		QueryReplacementAppointmentRequest mListReplacementAppointmentRequest = new QueryReplacementAppointmentRequest();
		mListReplacementAppointmentRequest.setUserId(currentUserId);
		String requestStr = ProjectionApplication.getGson().toJson(
				mListReplacementAppointmentRequest);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);// 如果是post要传一个requestStr ,
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// As in the submit callback, an HTML page is reported as a service error rather
				// than parsed.
				if (content.contains("<!DOCTYPE html")) { // 没有检索到结果，服务器返回错误信息页面
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));

				} else {
					Log.d(TAG, "onSuccess = " + content);
					mListReplacementAppointmentResponse = ProjectionApplication
							.getGson()
							.fromJson(
									content,
									QueryReplacementAppointmentResponse.class);
					if ("100".equals(mListReplacementAppointmentResponse
							.getResultCode())) {
						if (mListReplacementAppointmentResponse != null) {
							replacementAppointment = mListReplacementAppointmentResponse
									.getReplacementAppointment();
							if (replacementAppointment == null) {
								replacementAppointment = new AppointmentData();
							}
							getDefaultCar();
							refreshListView();
						}
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mListReplacementAppointmentResponse
										.getResultCode());
					}

				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d(TAG, "onFailure = " + strMsg);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				super.onFinish();
			}

		});
	}

	/**
	 * Adds nothing to the base class teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
