/*
 * Runs a vehicle price calculator screen with two modes: full payment, and loan. The car comes
 * from intent extras, from a product query, or from a car picker result. Its price minus a
 * user-entered discount feeds a shared Insurance object and a shared Loan object. A separate
 * financing-plan query fills parallel string arrays of loan terms, yearly rates and down-payment
 * fractions, and selection dialogs write values from those arrays back into the Loan. Every input
 * change ends in refreshViewAll, which rebuilds the plan name, car price, total, option list and
 * loan-detail grid from those two objects and the current mode.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.request.ListFinancialPlanRequest;
import cn.melsavan.icfw.domain.request.QueryProductRequest;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.domain.response.showroom.FinancialPlanData;
import cn.melsavan.icfw.domain.response.showroom.ListFinancialPlanResponse;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.QueryProductResponse;
import cn.melsavan.icfw.domain.vechile.price.Insurance;
import cn.melsavan.icfw.domain.vechile.price.Loan;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleCalcActivity extends BaseActivity {
	/**
	 * Mode values stored in vehicleCalcType; showView and getCalcDataList compare against them to
	 * decide what is visible.
	 */
	public final int vehicleCalcFullType = 0;
	public final int vehicleCalcLoanType = 1;

	private String TAG = VehicleCalcActivity.class.getSimpleName();

	private int vehicleCalcType = this.vehicleCalcFullType;

	private TextView totalPriceView;
	private TextView carNameView;
	private TextView barePriceView;
	private EditText preferentialPriceView;

	private TextView loanbank_name;
	private TextView loanbank_details;
	private GridView vehicleCalcLoanDetailView = null;
	private RelativeLayout vehicleCalcLoanTypeView = null;
	private LinearLayout applyBtnTypeView = null;
	private ListView vehicleCalcListView = null;
	private CommonViewAdapter gridViewAdapter = null;
	private CommonViewAdapter listViewAdapter = null;
	private FunctionExtendMenuItemClickListener listClickListener = null;

	/**
	 * Index into the financing-plan list; it selects which plan initLoanBankData reads and which
	 * name refreshLoanBankView shows.
	 */
	private int activeLoanBankType = 0;
	FinancialPlanData loanBankData;

	private int barePrice = 0;
	private int preferentialPrice = 0;
	private int jumpFromActivityID;

	private boolean isCompactCar = false;
	private boolean isLocalCar = false;
	private String displacementStr = "";
	private Insurance insuranceData;
	private Loan loanData;
	private ListFinancialPlanResponse mListFinancialPlanResponse = null;
	private QueryProductResponse mProdutDetailsResponse = null;

	/**
	 * Each array is rebuilt by initLoanBankData from the active plan. repaymentPeriodArray and
	 * yearRateArray are parallel: the rate at index i belongs to the term at index i. They stay
	 * null when the plan has no terms or no down payments.
	 */
	private String[] strLoanBankTypeArray = null;

	private String[] repaymentPeriodArray = null;
	private String[] downpaymentArray = null;
	private String[] yearRateArray = null;
	ProductData productData = new ProductData();
	String productId = "";

	/**
	 * Order matters here: initLoanCommData must create insuranceData and loanData before any
	 * refresh method or initLoanBankData dereferences them, and initView must find the views that
	 * refreshViewAll writes to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehiclecalc);

		initFinancialData();
		initLoanCommData();
		loadData();

		initTitleView();
		initView();
		refreshViewAll();

	}

	// 根据跳转来源加载车型数据
	private void initFinancialData() {
		// Only a "from" extra of 320 triggers a network product query; 325 takes a serialized
		// ProductData directly; any other value keeps the empty ProductData created at field
		// initialization.
		if (getIntent().getExtras() != null) {
			jumpFromActivityID = getIntent().getExtras().getInt("from");
			switch (jumpFromActivityID) {
			case 320:
				productId = getIntent().getExtras().getString("productID");
				loadProductData();
				break;
			case 325:
				if (getIntent().getSerializableExtra("productData") != null) {
					productData = (ProductData) getIntent().getSerializableExtra("productData");
					initLoanCommData();
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Copies price, car attributes and id out of productData. An empty price string counts as a
	 * price of 0, and any typed discount is reset to 0. Insurance is rebuilt from scratch on every
	 * call. Loan is created only once and afterwards just gets the new bare price, so a term, rate
	 * and down payment already chosen survive a car change.
	 */
	private void initLoanCommData() {
		if (!productData.getPrice().equals("")) {
			barePrice = Integer.parseInt(productData.getPrice());
		} else {
			barePrice = 0;
		}
		preferentialPrice = 0;
		isCompactCar = productData.getIsCompactCar();
		displacementStr = productData.getAttributeValue0();
		isLocalCar = productData.getIsLocalCar();
		productId = productData.getId();

		insuranceData = new Insurance(getCostBarePrice(barePrice, preferentialPrice), isCompactCar, displacementStr, isLocalCar);
		if (loanData == null) {
			loanData = new Loan(getCostBarePrice(barePrice, preferentialPrice));
		} else {
			loanData.setBarePrice(getCostBarePrice(barePrice, preferentialPrice));
		}
	}

	/**
	 * Subtracts the discount and clamps at zero, so 200000 − 15000 gives 185000, while a discount
	 * of 250000 gives 0 rather than a negative price.
	 */
	private int getCostBarePrice(int bareprice, int preferentialPrice) {
		int costBarePrice = bareprice - preferentialPrice;
		if (costBarePrice <= 0) {
			costBarePrice = 0;
		}
		return costBarePrice;
	}

	/**
	 * Does nothing until the plan response has arrived and holds at least one plan; in that case
	 * the previous arrays are kept.
	 */
	private void initLoanBankData() {
		if (null == mListFinancialPlanResponse) {
			return;
		}
		List<FinancialPlanData> loanBankDataList = mListFinancialPlanResponse.getFinancialPlans();
		if (loanBankDataList.size() == 0) {
			return;
		}
		// Assumes activeLoanBankType is within the list; changeLoanBank only sets it to a position
		// taken from strLoanBankTypeArray, which is built from this same list.
		loanBankData = loanBankDataList.get(activeLoanBankType);

		int listBankCount = loanBankDataList.size();
		strLoanBankTypeArray = new String[listBankCount];
		for (int i = 0; i < listBankCount; i++) {
			strLoanBankTypeArray[i] = loanBankDataList.get(i).getName();
		}
		List<String> loanTermList = loanBankData.getLoanTerm();
		Map<String, String> loanTermRate = loanBankData.getLoanTermRate();
		if (loanTermList != null && !loanTermList.isEmpty()) {

			int loanTermCount = loanTermList.size();
			repaymentPeriodArray = new String[loanTermCount];
			yearRateArray = new String[loanTermCount];
			for (int i = 0; i < loanTermCount; i++) {
				repaymentPeriodArray[i] = loanTermList.get(i);
				// The yearly rate is looked up in the plan's map using the term string as the key,
				// which keeps it aligned with repaymentPeriodArray.
				yearRateArray[i] = loanTermRate.get(loanTermList.get(i));
			}
		} else {
			repaymentPeriodArray = null;
			yearRateArray = null;
		}

		List<String> listDownpayment = loanBankData.getDownPayments();
		if (listDownpayment != null && !listDownpayment.isEmpty()) {
			int listDownpaymentCount = listDownpayment.size();
			downpaymentArray = new String[listDownpaymentCount];
			for (int i = 0; i < listDownpaymentCount; i++) {
				downpaymentArray[i] = listDownpayment.get(i);
			}
		} else {
			downpaymentArray = null;
		}

		// Resets the Loan to the first term, its rate and the first down payment. Switching plans
		// therefore discards earlier dialog choices.
		if (repaymentPeriodArray != null) {
			int loansLength = Integer.parseInt(repaymentPeriodArray[0]);
			loanData.setLoansLength(loansLength);
			double yearRateTmp = Double.parseDouble(yearRateArray[0]);
			loanData.setYearRate(yearRateTmp);
		}
		if (downpaymentArray != null) {
			double downPaymentPresent = Double.parseDouble(downpaymentArray[0]);
			loanData.setDownPaymentPresent(downPaymentPresent);
		}
	}

	/**
	 * Serializes the request with the current productId at call time, so later changes to
	 * productId don't affect a query already sent. On a "100" result code, the returned product
	 * replaces productData and the whole screen is recomputed. Any other code goes to ErrorPrompt.
	 */
	private void loadProductData() {
		QueryProductRequest mProdutDetailsRequest = new QueryProductRequest();
		mProdutDetailsRequest.setProductId(productId);
		final String requestStr = ProjectionApplication.getGson().toJson(mProdutDetailsRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body containing an HTML doctype is reported as a service error instead of
				// being handed to Gson as JSON.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					mProdutDetailsResponse = ProjectionApplication.getGson().fromJson(content, QueryProductResponse.class);
					if ("100".equals(mProdutDetailsResponse.getResultCode())) {
						productData = mProdutDetailsResponse.getProduct();
						initLoanCommData();
						refreshViewAll();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mProdutDetailsResponse.getResultCode());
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
	 * Fetches the financing plans. Only a "100" result code loads them into the arrays and Loan
	 * through initLoanBankData before refreshing; network failure and HTML responses show the
	 * service-error toast.
	 */
	private void loadData() {
		ListFinancialPlanRequest mListFinancialPlanRequest = new ListFinancialPlanRequest();
		final String requestStr = ProjectionApplication.getGson().toJson(mListFinancialPlanRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					mListFinancialPlanResponse = ProjectionApplication.getGson().fromJson(content, ListFinancialPlanResponse.class);
					if ("100".equals(mListFinancialPlanResponse.getResultCode())) {

						initLoanBankData();
						refreshViewAll();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mListFinancialPlanResponse.getResultCode());
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d(TAG, "onFailure = " + strMsg);
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				super.onFinish();
			}
		});
	}

	private void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.home_function_vehicle_calc);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
	}

	/**
	 * The mode switch first changes which loan views are visible, then refreshes. The refresh is
	 * needed because getCalcDataList and refreshTotalPriceView also branch on the mode.
	 */
	private void initView() {
		RadioGroup group = (RadioGroup) this.findViewById(R.id.main_tab_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.fullType: {
					vehicleCalcType = vehicleCalcFullType;
					break;
				}
				case R.id.loanType: {
					vehicleCalcType = vehicleCalcLoanType;
					break;
				}
				}
				showView(vehicleCalcType);
				refreshViewAll();
			}

		});
		loanbank_name = (TextView) this.findViewById(R.id.loanbank_name);
		loanbank_details = (TextView) this.findViewById(R.id.loanbank_details);
		// Opens the plan detail screen with whichever plan initLoanBankData last made active.
		loanbank_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VehicleCalcLoanTypeDetailActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("loanBankData", loanBankData);
				mBundle.putInt("from", 700);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});
		totalPriceView = (TextView) this.findViewById(R.id.totalPrice);

		carNameView = (TextView) this.findViewById(R.id.car_name_tv);
		barePriceView = (TextView) this.findViewById(R.id.bareprice);
		preferentialPriceView = (EditText) this.findViewById(R.id.preferentialPrice);
		// The initial text is set before the watcher is attached, so filling in the field here
		// does not trigger a recalculation.
		preferentialPriceView.setText(String.valueOf(preferentialPrice));
		preferentialPriceView.addTextChangedListener(new TextWatcher() {
			int index = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// An empty field means no discount. Both Insurance and Loan receive the clamped cost
			// price so that the two stay in step before the screen is redrawn.
			@Override
			public void afterTextChanged(Editable s) {
				String priceStr = preferentialPriceView.getText().toString();
				if (preferentialPriceView.getText().toString().isEmpty()) {
					preferentialPrice = 0;
				} else {
					preferentialPrice = Integer.parseInt(preferentialPriceView.getText().toString());
				}

				insuranceData.setBarePrice(getCostBarePrice(barePrice, preferentialPrice));
				loanData.setBarePrice(getCostBarePrice(barePrice, preferentialPrice));
				refreshViewAll();
			}
		});
		RelativeLayout vehicle_type_btn = (RelativeLayout) this.findViewById(R.id.car_select_ly);
		// Starts the car picker for a result; onActivityResult reloads the product when it sees
		// result code 326.
		vehicle_type_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CarSelectActivity.class);
				intent.putExtra("chooseType", 2);
				intent.putExtra("from", 326);
				startActivityForResult(intent, 324);
			}
		});
		showView(vehicleCalcType);
	}

	/**
	 * Full mode hides the loan grid, the plan selector and the apply buttons; loan mode shows
	 * them. Calling the lazy getters here also attaches their click listeners on first use.
	 */
	private void showView(int type) {
		if (type == vehicleCalcFullType) {
			this.getVehicleCalcLoanDetailView().setVisibility(View.GONE);
			this.getVehicleCalcLoanTypeView().setVisibility(View.GONE);
			this.getApplyBtnTypeView().setVisibility(View.GONE);
		} else {
			this.getVehicleCalcLoanDetailView().setVisibility(View.VISIBLE);
			this.getVehicleCalcLoanTypeView().setVisibility(View.VISIBLE);
			this.getApplyBtnTypeView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each step reads the current shared state, so it can be called after any change without the
	 * caller knowing which views depend on it.
	 */
	private void refreshViewAll() {
		refreshLoanBankView();
		refreshCarPriceView();
		refreshTotalPriceView();
		refreshListView();
		refreshGridView();
	}

	/**
	 * Looks the view up once and caches it, wiring the phone and apply buttons only on that first
	 * lookup; later calls return the cached view.
	 */
	LinearLayout getApplyBtnTypeView() {
		if (this.applyBtnTypeView == null) {
			applyBtnTypeView = (LinearLayout) this.findViewById(R.id.apply_ly);
			if (applyBtnTypeView != null) {
				LinearLayout phoneButton = (LinearLayout) applyBtnTypeView.findViewById(R.id.phoneButton);
				if (phoneButton != null) {
					phoneButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The dial intent is only sent when the shop data and its mobile
							// number are present. ACTION_DIAL opens the dialer with the number
							// filled in but does not place the call.
							ShopData shopData = ProjectionApplication.getInstance().getAccountData().getSpData();
							if (shopData != null && !TextUtils.isEmpty(shopData.getMobile())) {
								Intent intent = new Intent(Intent.ACTION_DIAL);
								Uri data = Uri.parse("tel:" + shopData.getMobile());
								intent.setData(data);
								mContext.startActivity(intent);
							}
						}
					});
				}

				Button applayButton = (Button) applyBtnTypeView.findViewById(R.id.applayButton);
				if (applayButton != null) {
					applayButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, VecalLoanApplayActivity.class);
							intent.putExtra("productId", productId);
							mContext.startActivity(intent);
						}
					});

				}
			}

		}
		return applyBtnTypeView;
	}

	/**
	 * Cached like the other getters; tapping the plan area opens the plan selection dialog.
	 */
	RelativeLayout getVehicleCalcLoanTypeView() {
		if (this.vehicleCalcLoanTypeView == null) {
			vehicleCalcLoanTypeView = (RelativeLayout) this.findViewById(R.id.vehicleCalcLoanTypeView);
			vehicleCalcLoanTypeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeLoanBank();
				}
			});
		}
		return vehicleCalcLoanTypeView;
	}

	GridView getVehicleCalcLoanDetailView() {
		if (this.vehicleCalcLoanDetailView == null) {
			vehicleCalcLoanDetailView = (GridView) this.findViewById(R.id.vehicleCalcLoanDetailView);
		}
		return vehicleCalcLoanDetailView;
	}

	/**
	 * Builds three title/value cells from Loan: down payment, monthly payment and total interest.
	 * The adapter is created on the first call and later only refreshed with new data.
	 */
	void refreshGridView() {
		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		String[] title = { mContext.getString(R.string.downPayPrice), mContext.getString(R.string.montiPayPrice),
				mContext.getString(R.string.interestPayPrice) };
		String[] value = { "0", "0", "0" };
		value[0] = "￥ " + String.valueOf(loanData.getDownPayment());
		value[1] = "￥ " + String.valueOf(loanData.getPerMonthpayment());
		value[2] = "￥ " + String.valueOf(loanData.getAllInterest());
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("value", value[i]);
			data_list.add(map);
		}
		if (gridViewAdapter == null) {
			gridViewAdapter = new CommonViewAdapter(this, data_list, R.layout.vechicle_calc_gride_item);
			this.getVehicleCalcLoanDetailView().setAdapter(gridViewAdapter);
		} else {
			gridViewAdapter.refresh(data_list);
		}
	}

	ListView getVehicleCalcListView() {
		if (this.vehicleCalcListView == null) {
			vehicleCalcListView = (ListView) this.findViewById(R.id.ListView);
		}
		return vehicleCalcListView;
	}

	/**
	 * The click listener and adapter are created once. Later calls push a freshly built list into
	 * the existing adapter.
	 */
	void refreshListView() {

		ArrayList<Map<String, Object>> data_list = getCalcDataList();
		if (listViewAdapter == null) {
			listClickListener = new FunctionExtendMenuItemClickListener() {
				@Override
				public void onClick(int itemId, View view) {
					Log.d(TAG, "itemId = " + itemId);
					doVechilePriceSelected(itemId);
				}
			};
			listViewAdapter = new CommonViewAdapter(this, data_list, R.layout.vechile_calc_list_item, listClickListener);
			this.getVehicleCalcListView().setAdapter(listViewAdapter);
		} else {
			listViewAdapter.refresh(data_list);
		}
	}

	/**
	 * Values are plain strings. A down payment fraction such as "0.3" is shown as
	 * Math.round(30.000000000000004) = 30. The term is taken from the array entry that matches the
	 * Loan's current term.
	 */
	ArrayList<Map<String, Object>> getCalcDataList() {
		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		String[] title = { mContext.getString(R.string.downPaymentPrice), mContext.getString(R.string.paymentLimitYear),
				mContext.getString(R.string.taxesAndFeesPrice), mContext.getString(R.string.commercailInsuranceyear) };
		String[] value = { "0", "0", "0", "0" };
		if (downpaymentArray != null) {
			value[0] = String.valueOf((int) Math.round(Double.parseDouble(downpaymentArray[getDownPaymentPresentIndex()]) * 100));
		}

		if (repaymentPeriodArray != null) {
			value[1] = repaymentPeriodArray[getLoansLengthIndex()];
		}

		value[2] = String.valueOf(insuranceData.getTaxesAndFeesTotal());
		value[3] = String.valueOf(insuranceData.getCommercialInsuranceTotal());
		// Each row's "id" keeps its index in the full title array, so in full mode the two
		// remaining rows still carry 2 and 3, which doVechilePriceSelected switches on.
		int start = 0;
		// 全款模式不显示首付和还款年限
		if (vehicleCalcType == vehicleCalcFullType) {
			start = 2;
		}
		for (int i = start; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("value", value[i]);
			map.put("id", i);
			data_list.add(map);
		}
		return data_list;
	}

	/**
	 * Finds the array entry whose parsed value equals the Loan's down payment fraction. If there
	 * is no match, or no array, it falls back to 0, so the dialog preselects the first option.
	 */
	private int getDownPaymentPresentIndex() {
		if (downpaymentArray != null) {
			for (int i = 0; i < downpaymentArray.length; i++) {
				if (loanData.getDownPaymentPresent() == Double.parseDouble(downpaymentArray[i])) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Same lookup for the term: each entry is parsed as a double and compared with the Loan's
	 * length, and 0 is the fallback.
	 */
	private int getLoansLengthIndex() {
		if (repaymentPeriodArray != null) {
			for (int i = 0; i < repaymentPeriodArray.length; i++) {
				if (loanData.getLoansLength() == Double.parseDouble(repaymentPeriodArray[i])) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Rows 0 and 1 open selection dialogs here. Rows 2 and 3 pass the current Insurance to an
	 * editing screen; a changed copy comes back through onActivityResult.
	 */
	void doVechilePriceSelected(int itemId) {
		switch (itemId) {
		case 0:
			changeDownpayment();
			break;
		case 1:
			changeRepaymentPeriodRec();
			break;
		case 2:
			Intent localIntent2 = new Intent(mContext, VehicleCalcTaxesAndFeesActivity.class);
			Bundle mBundle2 = new Bundle();
			mBundle2.putSerializable("insuranceData", insuranceData);
			localIntent2.putExtra("from", 700);
			localIntent2.putExtras(mBundle2);
			startActivityForResult(localIntent2, 700);
			break;
		case 3:
			Intent localIntent3 = new Intent(mContext, VehicleCalcCommInsuraActivity.class);
			Bundle mBundle3 = new Bundle();
			mBundle3.putSerializable("insuranceData", insuranceData);
			mBundle3.putInt("from", 700);
			localIntent3.putExtras(mBundle3);
			startActivityForResult(localIntent3, 700);
			break;
		default:
			break;
		}

	}

	public void applayBtnClick(View view) {
		Log.d(TAG, "applayBtnClick");
	}

	public void clickCar(View view) {
		Log.d(TAG, "clickCar");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);

			switch (resultCode) {
			case 326: {
				productId = data.getExtras().getString("productID");
				loadProductData();
				break;
			}
			case 702: {
				Insurance insuranceDataTmp = (Insurance) data.getSerializableExtra("insuranceData");
				insuranceData = insuranceDataTmp;
				refreshViewAll();
				break;
			}
			default:
				break;

			}
		}
	}

	/**
	 * Labels each fraction as a whole percentage ("0.25" becomes "25%"). The chosen position
	 * indexes the raw array, so the Loan stores the fraction, not the label.
	 */
	private void changeDownpayment() {
		if (downpaymentArray == null || downpaymentArray.length == 0) {
			return;
		}

		String[] downpaymentPercentArray = new String[downpaymentArray.length];

		for (int i = 0; i < downpaymentArray.length; i++) {
			downpaymentPercentArray[i] = String.valueOf((int) Math.round(Double.parseDouble(downpaymentArray[i]) * 100)) + "%";
		}

		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext, mContext.getString(R.string.chooseDownPayment),
				downpaymentPercentArray, getDownPaymentPresentIndex(), new SingleCheckDialog.CheckedListener() {
					@Override
					public void onSelect(int pos) {
						double downPaymentPresent = Double.parseDouble(downpaymentArray[pos]);
						loanData.setDownPaymentPresent(downPaymentPresent);
						refreshViewAll();
					}
				});
		singleCheckDialog.show(getSupportFragmentManager(), "changeDownpayment");
	}

	/**
	 * Needs both parallel arrays. A selection sets the term and the rate from the same index, so a
	 * term always comes with its own rate.
	 */
	private void changeRepaymentPeriodRec() {
		if (repaymentPeriodArray == null || yearRateArray == null) {
			return;
		}

		String[] downpaymentYearArray = new String[repaymentPeriodArray.length];

		for (int i = 0; i < repaymentPeriodArray.length; i++) {
			downpaymentYearArray[i] = String.valueOf(repaymentPeriodArray[i]) + mContext.getString(R.string.year);
		}

		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext,
				mContext.getString(R.string.choosePaymentLimitYear), downpaymentYearArray, getLoansLengthIndex(),
				new SingleCheckDialog.CheckedListener() {
					@Override
					public void onSelect(int pos) {
						int loansLength = Integer.parseInt(repaymentPeriodArray[pos]);
						loanData.setLoansLength(loansLength);

						double yearRateTmp = Double.parseDouble(yearRateArray[pos]);
						loanData.setYearRate(yearRateTmp);
						refreshViewAll();
					}
				});
		singleCheckDialog.show(getSupportFragmentManager(), "changeRepaymentPeriodRec");
	}

	/**
	 * Picking a plan changes activeLoanBankType and reruns initLoanBankData. That rebuilds all
	 * option arrays and resets the Loan to the new plan's first term, rate and down payment.
	 */
	private void changeLoanBank() {
		if (strLoanBankTypeArray == null) {
			return;
		}

		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext, mContext.getString(R.string.chooseLoanScheme),
				strLoanBankTypeArray, activeLoanBankType, new SingleCheckDialog.CheckedListener() {

					@Override
					public void onSelect(int pos) {
						activeLoanBankType = pos;
						initLoanBankData();
						refreshLoanBankView();
						refreshViewAll();
					}
				});
		singleCheckDialog.show(getSupportFragmentManager(), "changeRepaymentPeriodRec");
	}

	private void refreshCarPriceView() {
		carNameView.setText(productData.getName());
		barePriceView.setText(String.valueOf(barePrice));
	}

	/**
	 * The pattern groups digits in threes, so 117000 prints as 117,000. Full mode adds the two
	 * insurance totals to insuranceData's bare price, which is set from getCostBarePrice. Loan
	 * mode instead sums down payment, insurance totals and monthly payment × years × 12. For
	 * example, 30000 + 5000 + 10000 + 2000 × 3 × 12 = 117000.
	 */
	private void refreshTotalPriceView() {
		int totalPrice;
		DecimalFormat fmt = new DecimalFormat("##,###,###,###,###");
		if (vehicleCalcType == vehicleCalcFullType) {
			totalPrice = insuranceData.getCommercialInsuranceTotal() + insuranceData.getTaxesAndFeesTotal() + insuranceData.getBarePrice();
		} else {
			totalPrice = loanData.getDownPayment() + insuranceData.getCommercialInsuranceTotal() + insuranceData.getTaxesAndFeesTotal()
					+ loanData.getPerMonthpayment() * (int) loanData.getLoansLength() * 12;
		}
		String price = fmt.format(totalPrice);
		totalPriceView.setText(price);
	}

	/**
	 * Stays blank until plans have loaded, because the name array is still null until then.
	 */
	private void refreshLoanBankView() {
		if (strLoanBankTypeArray != null) {
			loanbank_name.setText(strLoanBankTypeArray[activeLoanBankType]);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
