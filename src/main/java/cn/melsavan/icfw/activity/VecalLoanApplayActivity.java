/*
 * A loan appointment form with three rows (name, gender, phone), pre-filled from a server query,
 * edited through dialogs, then checked and submitted. onCreate reads the user id and the product
 * id from the intent, starts the asynchronous query, wires the title bar and the submit button,
 * and draws the list at once with whatever loanAppointment holds. The query callback, the row
 * dialogs and the submit step all read or replace the single shared loanAppointment, and every
 * change is followed by refreshListView. Submission posts a create request and closes the screen
 * when the server returns "100".
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import cn.melsavan.icfw.domain.request.CreateProductAppointmentRequest;
import cn.melsavan.icfw.domain.request.QueryProductAppointmentRequest;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.CreateProductAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryProductAppointmentResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VecalLoanApplayActivity extends BaseActivity {
	/**
	 * Used as the Log tag for every request callback in this activity.
	 */
	private String TAG = VecalLoanApplayActivity.class.getSimpleName();

	private CommonViewAdapter listViewAdapter = null;
	private FunctionExtendMenuItemClickListener listClickListener = null;
	private ListView vehicleCalcListView = null;
	/**
	 * Stays "" when the intent has no extras; subLoanAppointmentCheck refuses to submit while it
	 * is null or empty.
	 */
	String productId = "";
	private String currentUserId = "";

	private QueryProductAppointmentResponse mQueryProductAppointmentResponse = null;
	/**
	 * The one model shared by rendering, the edit dialogs and submission; a successful query
	 * replaces it with the server's object.
	 */
	private AppointmentData loanAppointment = new AppointmentData();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vecal_loan_applay_activity);
		// Read before loadListData because the query request carries this user id.
		currentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();
		// Must run before loadListData, which puts productId into the request.
		initFromActivity();
        loadListData();
		initTitleView();
		// Draws the rows immediately, blank until the asynchronous query returns and refreshes
		// them.
		refreshListView();
	}

	private void initFromActivity()
	{
		if(getIntent().getExtras() != null)
		{
			// Bundle.getString returns null when the key is absent, so productId can be null here
			// as well as empty.
			productId = getIntent().getExtras().getString("productId");
		}
	}

	private void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.VehicleCalcActivity_title);

		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				back(view);
			}
		});

		// Wires the submit button along with the title bar.
		appointmentButtonClick();
	}

	/**
	 * Looks the ListView up once and caches it for later calls.
	 */
	ListView getVehicleCalcListView() {
		if (vehicleCalcListView == null) {
			vehicleCalcListView = (ListView) findViewById(R.id.ListView);
		}
		return vehicleCalcListView;
	}

	/**
	 * Builds one map per row with keys title, value and id, where id equals the row index that
	 * doListItemSelected switches on. Gender "0" shows GENDER_APPELLATION_STRINGS[0] and "1" shows
	 * entry [1]; any other or missing gender leaves the row value "". For example, gender "1" with
	 * mobile "123" gives values {name, entry[1], "123"}.
	 */
	ArrayList<Map<String, Object>> initListData() {
		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();

		String[] valueLoanArray = {"","",""};

		if(loanAppointment != null) {
			valueLoanArray[0] = loanAppointment.getName();
			if("0".equals(loanAppointment.getGender()))
				valueLoanArray[1] = Common.GENDER_APPELLATION_STRINGS[0];
			else if("1".equals(loanAppointment.getGender()))
				valueLoanArray[1] = Common.GENDER_APPELLATION_STRINGS[1];

			valueLoanArray[2] = loanAppointment.getMobile();
		}

		String[] title = {
				mContext.getString(R.string.Common_name), mContext.getString(R.string.Common_prefixal), mContext.getString(R.string.Common_telphone)
		};

		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("value", valueLoanArray[i]);
			map.put("id", i);

			data_list.add(map);
		}
		return data_list;
	}

	/**
	 * Creates the adapter and its click listener only on the first call; later calls pass the
	 * rebuilt rows to refresh on the same adapter.
	 */
	void refreshListView() {
		ArrayList<Map<String, Object>> data_list = initListData();

		if (listViewAdapter == null) {
			listClickListener = new FunctionExtendMenuItemClickListener() {

				@Override
				public void onClick(int itemId, View view) {
					doListItemSelected(itemId);
				}
			};
			listViewAdapter = new CommonViewAdapter(this, data_list,
					R.layout.query_traffic_violations_list_item,
					listClickListener);
			getVehicleCalcListView().setAdapter(listViewAdapter);
		} else {

			listViewAdapter.refresh(data_list);
		}

	}

	void appointmentButtonClick()
	{
		Button appointmentButton = (Button)findViewById(R.id.appointmentButton);
		appointmentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Submits only when every field check passes; otherwise the check has already
				// shown its warning.
				if(subLoanAppointmentCheck() == true)
					subLoanAppointmentApplication();
			}
		});

	}

	/**
	 * Row ids come from initListData: 0 is name, 1 is gender, 2 is phone; other ids do nothing.
	 */
	void doListItemSelected(int itemId) {
		switch (itemId) {
			case 0:
				changeLoanAppointName();
				break;
			case 1:
				changeLoanAppointGender();
				break;
			case 2:
				changeLoanAppointPhoneNum();
				break;
			default:
				break;
		}
	}

	/**
	 * Opens an edit dialog seeded with the current name; a null result is ignored, and any other
	 * result is stored and redrawn.
	 */
	void changeLoanAppointName() {
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext, mContext.getString(R.string.setName),
                loanAppointment.getName(), new EditDialogInputTypeDialog.EditInputListener() {
            @Override
            public void onInputComplete(String content) {
                if (content != null) {
                    loanAppointment.setName(content);
					refreshListView();
                }
            }
        }, 1);

		editDialog.show(this.getSupportFragmentManager(), "MaintenanceNameDialog");
	}

	void changeLoanAppointGender() {
        // Preselects entry 1 only when the stored gender is "1"; an unset or other gender starts
        // on entry 0.
        int type = 0;
		if("1".equals(loanAppointment.getGender()))
			type = 1;
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext,
				mContext.getString(R.string.setGender) ,Common.GENDER_APPELLATION_STRINGS, type,new SingleCheckDialog.CheckedListener() {
			@Override
			public void onSelect(int which) {
				// The chosen entry comes from the same array it is compared with, so picking entry
				// 0 stores "0" and any other entry stores "1".
				String gender = Common.GENDER_APPELLATION_STRINGS[which];
				if(Common.GENDER_APPELLATION_STRINGS[0] == gender){
					loanAppointment.setGender("0");
				}
				else {
					loanAppointment.setGender("1");
				}
				refreshListView();
			}
		});
		singleCheckDialog.show(this.getSupportFragmentManager(),"changeGender");
	}

	/**
	 * Same flow as the name dialog, but for the mobile field.
	 */
	void changeLoanAppointPhoneNum() {
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext, mContext.getString(R.string.setPhoneNumber),
                loanAppointment.getMobile(), new EditDialogInputTypeDialog.EditInputListener() {
            @Override
            public void onInputComplete(String content) {
                if (content != null) {
                    loanAppointment.setMobile(content);
					refreshListView();
                }
            }
        }, 2);

		editDialog.show(this.getSupportFragmentManager(), "MaintenancePhoneDialog");
	}

	/**
	 * Sends the user and product ids as Gson JSON in the "req" parameter, with a token, and fills
	 * the form from the reply.
	 */
	void loadListData() {
		QueryProductAppointmentRequest mQueryProductAppointmentRequest = new QueryProductAppointmentRequest();
		mQueryProductAppointmentRequest.setUserId(currentUserId);
		mQueryProductAppointmentRequest.setProductId(productId);

		String requestStr = ProjectionApplication.getGson().toJson(mQueryProductAppointmentRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// An HTML page in the reply is shown as a service error instead of being parsed as
				// JSON.
				if(t.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
				}else {
					Log.d(TAG, "onSuccess = " + t);
					mQueryProductAppointmentResponse = ProjectionApplication.getGson().fromJson(t, QueryProductAppointmentResponse.class);
					// Gson returns null for an empty body, which is reported as a service error.
					if (mQueryProductAppointmentResponse == null) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
						return;
					}

					String status = mQueryProductAppointmentResponse.getResultCode();
					// Only result code "100" updates the form; other codes go to ErrorPrompt.
					if ("100".equals(status)) {
						if (mQueryProductAppointmentResponse != null) {
							// When the reply has no appointment, the local one is kept, so the
							// rows stay as they are.
							if (mQueryProductAppointmentResponse.getProductAppointment() != null)
								loanAppointment = mQueryProductAppointmentResponse.getProductAppointment();
							refreshListView();
						}
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryProductAppointmentResponse.getResultCode());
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

	//提交前验证
	public boolean subLoanAppointmentCheck()
	{
		// Checks run in order: product, name, gender, mobile. The first failure shows its own
		// toast and returns false, so only one warning appears per tap.
		boolean result = false;

		if(productId == null || productId.isEmpty()) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Test_car_null_warning));
			return result;
		}

		if(loanAppointment.getName() == null || loanAppointment.getName().isEmpty()) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Name_null_warning));
			return result;
		}

		if(loanAppointment.getGender() == null || loanAppointment.getGender().isEmpty()) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Gender_null_warning));
			return result;
		}

		if(loanAppointment.getMobile() == null || loanAppointment.getMobile().isEmpty()) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Phone_Number_null_warning));
			return result;
		}

		result = true;
		return result;
	}

	/**
	 * Fills shop, user and product on the shared loanAppointment just before sending, and clears
	 * carId; these changes remain on the object after the call.
	 */
	private void subLoanAppointmentApplication(){
		CreateProductAppointmentRequest mCreateProductAppointmentRequest = new CreateProductAppointmentRequest();

		loanAppointment.setShopId(ShopIdUtils.getShopId(mContext));
		loanAppointment.setUserId(currentUserId);
		loanAppointment.setProductId(productId);
		loanAppointment.setCarId(null);

		mCreateProductAppointmentRequest.setProductAppointment(loanAppointment);

		String requestStr = ProjectionApplication.getGson().toJson(mCreateProductAppointmentRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// As in loadListData, an HTML reply is treated as a service error.
				if(t.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else {
					Log.d(TAG, "onSuccess = " + t);
					CreateProductAppointmentResponse mCreateProductAppointmentResponse = ProjectionApplication.getGson().fromJson(t, CreateProductAppointmentResponse.class);
					// On "100" the activity shows a success toast and finishes; any other code is
					// passed to ErrorPrompt and the form stays open for another try.
					if ("100".equals(mCreateProductAppointmentResponse.getResultCode())) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.submit_success_alert));
						finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mCreateProductAppointmentResponse.getResultCode());
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d(TAG, "onFailure = " + strMsg);
				// Unlike the query, a failed submission tells the user with a toast.
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				super.onFinish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
