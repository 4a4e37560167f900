/*
 * Lets the user pick one value from a list, such as a car series, year, model, swept volume or
 * insurance company, and returns it to the caller through setResult with result code 1 before
 * finishing. onCreate reads the "from" extra, sets the title and builds the views in initView. For
 * most modes it then either fills the list locally or posts a JSON request to the server and
 * installs an adapter built from the response. The list's click listener branches on the same
 * "from" value to choose the extra key it returns and the type it casts the clicked item to. One
 * progress dialog is created in initProgress, shown and hidden by each request's callbacks, and
 * dismissed in onDestroy.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarCategorySelectAdapter;
import cn.melsavan.icfw.adapter.CarCategorySelectCustomSeriesAdapter;
import cn.melsavan.icfw.adapter.CarCategorySelectInsuranceAdapter;
import cn.melsavan.icfw.domain.request.ListInsuranceRequest;
import cn.melsavan.icfw.domain.request.QueryCarSeriesRequest;
import cn.melsavan.icfw.domain.request.QueryCarTypeRequest;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.domain.response.ListInsuranceResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarCategorySelectActivity extends BaseActivity {

	private EditText brandET;
	private LinearLayout cf_nomessage_layout;
	private ProgressBar progressBar;
	/**
	 * Series list from the last successful series query, sorted in place by manufacturer before it
	 * backs the series adapter.
	 */
	private List<SeriesData> listDataArrayList;
	private Button actionBtn;
    public  int brandId;
    /**
     * Copied from intent extras in onCreate and sent as the brand and series filters of the server
     * queries.
     */
    public  String brandName, serialName;
	/**
	 * Model names from the type query; the adapter holds them as Strings, so the click handler
	 * casts items back to String.
	 */
	public  List<String> moduleList;
	private ListView listView;
	/**
	 * Mode selector read from the "from" extra in onCreate; it must be set before initView,
	 * because the hint and the click listener both branch on it.
	 */
	private int from;
	// 请求码
	public static final int BrandListRequest = 17;
	// 车系
	public static final int SeriesListRequest = 18;
	// 车型
	public static final int CarModelListRequest = 20;
	// 保险公司
	public static final int InsuranceCompany = 31;

	private ImageView cf_error_refresh;
	private QueryCarSeriesResponse mQueryCarSeriesResponse;
	private QueryCarTypeResponse mQueryCarTypeResponse;
	/**
	 * Kept after the insurance query because the click handler reads the chosen company's name and
	 * phone from this response by list position, not from the adapter item.
	 */
	private ListInsuranceResponse mListInsuranceResponse;
	private ProgressDialog mProgDialog;

	/**
	 * Wires the free-text input row, the list click handling and the progress and empty-message
	 * views; it relies on from having been read by onCreate.
	 */
	private void initView() {
		brandET = (EditText) findViewById(R.id.EditText1);
		actionBtn = (Button) findViewById(R.id.action);
		Intent intent = getIntent();
		// This extra defaults to 0, so the input row is only made visible when the caller passes
		// 400; its button then returns the typed text under "data" without any list selection.
		int from_activity = intent.getIntExtra("from_activity", 0);
		if (from_activity == 400) {
			LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
			mLinearLayout.setVisibility(View.VISIBLE);
			actionBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String brand = brandET.getText().toString();
					Intent mIntent = new Intent();
					mIntent.putExtra("data", brand);
					setResult(1, mIntent);
					finish();
				}
			});

		}
		// Only the series and model modes set a custom hint; the 19 branch leaves the hint
		// unchanged.
		if (from == SeriesListRequest) {
			brandET.setHint(mContext.getString(R.string.car_series_input_alert));

		} else if (from == 19) {
		} else if (from == CarModelListRequest) {
			brandET.setHint(mContext.getString(R.string.car_type_input_alert));

		}

		listView = (ListView) findViewById(R.id.car_select_year_or_modulelistView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (from == CarCategorySelectActivity.SeriesListRequest) {
					SeriesData data = (SeriesData) parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("carSerial", data.getName());
					setResult(1, intent);
				} else if (from == 19) {
					String year = (String) parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("selectYear", year);
					setResult(1, intent);
				} else if (from == CarCategorySelectActivity.CarModelListRequest) {
					String carModel = (String) parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("carModel", carModel);
					setResult(1, intent);
				} else if (from == 21) {
					String sweptVolume = (String) parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("sweptvolume", sweptVolume);
					setResult(1, intent);
				} else if (from == InsuranceCompany) {
					String item = (String) parent.getAdapter().getItem(position);
					if (mListInsuranceResponse != null) {
						if (mListInsuranceResponse.getInsuranceDatas() != null) {

							// The position indexes the response list directly, which lines up
							// because initInsuranceData builds the adapter from that same list.
							InsuranceData mInsuranceData = mListInsuranceResponse.getInsuranceDatas().get(
									position);
							Intent intent = new Intent();
							intent.putExtra("company", mInsuranceData.getName());
							intent.putExtra("phone", mInsuranceData.getPhoneNumber());
							setResult(1, intent);
						}
					}
				}
				finish();
			}

		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		cf_nomessage_layout = (LinearLayout) findViewById(R.id.cf_nomessage_layout);
		cf_nomessage_layout.setVisibility(View.GONE);
		cf_error_refresh = (ImageView) findViewById(R.id.cf_error_refresh);

	}

	@Override
	public void finish() {
		super.finish();
	}

	private String defaultCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Falls back to series mode when the caller passes no "from" extra.
		from = intent.getIntExtra("from", SeriesListRequest);
		defaultCategory = intent.getStringExtra("defaultCategory");
		setContentView(R.layout.car_select_year_or_module_activity);
		// Assigned before the getString calls below and before initView and initProgress, which
		// all read mContext.
		mContext = this;
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String titleString = "";
		if (from == SeriesListRequest) {
			titleString = mContext.getString(R.string.chooseSeries);
		} else if (from == 19) {
			titleString = mContext.getString(R.string.chooseYear);
		} else if (from == CarModelListRequest) {
			titleString = mContext.getString(R.string.chooseCarModel);
		} else if (from == 21) {
			titleString = mContext.getString(R.string.chooseSweptVolume);
		} else if (from == InsuranceCompany) {
			titleString = mContext.getString(R.string.chooseInsuranceCompany);
		}
		tv_title.setText(titleString);

		// initProgress runs before any request starts, so the request callbacks find the dialog
		// already created.
		initView();
		initProgress();
		// Series and model modes query the server with values taken from the intent, mode 21 uses
		// the fixed local list, and mode 19 loads nothing here.
		if (from == SeriesListRequest) {
			brandName = intent.getStringExtra("brandName");// 品牌
			initSeriesData();
		} else if (from == 19) {
			// 年份选择不请求数据
		} else if (from == CarModelListRequest) {
			// All three extras must be stored before initTypeData, because it copies these fields
			// into the request.
			selectYear = intent.getStringExtra("selectYear");// 车型年份
			brandName = intent.getStringExtra("brandName");// 品牌
			serialName = intent.getStringExtra("serialName");// 车系
			initTypeData();
		} else if (from == 21) {
			initSweptVolume();
			CarCategorySelectAdapter sweptadapter = new CarCategorySelectAdapter(this, sweptVolumeList);
			listView.setAdapter(sweptadapter);
		} else if (from == InsuranceCompany) {
			initInsuranceData();
		}
	}

	/**
	 * Builds the non-cancelable loading dialog once and leaves it hidden; the request callbacks
	 * change its message and toggle its visibility.
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}

	// 排量
	private List<String> sweptVolumeList;

	/**
	 * Fills the fixed list of swept-volume strings shown in mode 21; a clicked value is returned
	 * unchanged as the "sweptvolume" extra.
	 */
	public void initSweptVolume() {
		sweptVolumeList = new ArrayList<String>();
		sweptVolumeList.add("1.2");
		sweptVolumeList.add("1.4");
		sweptVolumeList.add("1.6");
		sweptVolumeList.add("1.8");
		sweptVolumeList.add("2.0");
		sweptVolumeList.add("2.4");
		sweptVolumeList.add("2.6");
		sweptVolumeList.add("2.8");
		sweptVolumeList.add("3.0");
		sweptVolumeList.add("3.2");
		sweptVolumeList.add("3.4");
		sweptVolumeList.add("3.6");
		sweptVolumeList.add("3.8");
		sweptVolumeList.add("4.0");
		sweptVolumeList.add("4.2");
		sweptVolumeList.add("4.6");
		sweptVolumeList.add("4.8");
		sweptVolumeList.add("5.0");
		sweptVolumeList.add("5.2");
		sweptVolumeList.add("5.6");
		sweptVolumeList.add("6.0");
		sweptVolumeList.add("6.2");
	}

	/**
	 * Posts an empty ListInsuranceRequest as JSON in the "req" form field, together with a token
	 * field. The callbacks show the dialog on start and hide it on finish.
	 */
	private void initInsuranceData() {
		ListInsuranceRequest mListInsuranceRequest = new ListInsuranceRequest();
		String requestStr = ProjectionApplication.getGson().toJson(mListInsuranceRequest);
		Log.e("查询车系", "提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(CarCategorySelectActivity.this.mContext
							.getString(R.string.queryIng));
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
				Log.e("CMjun", "content/=" + content);

				// A body containing an HTML doctype is treated as a server error page and only
				// produces a toast, so Gson never parses HTML.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(
							CarCategorySelectActivity.this.mContext,
							CarCategorySelectActivity.this.mContext
									.getString(R.string.Common_service_error));
				} else {
					mListInsuranceResponse = ProjectionApplication.getGson().fromJson(content, ListInsuranceResponse.class);
					// Only result code "100" fills the list, and other codes go to ErrorPrompt. A
					// null insurance list leaves the list view as it was.
					if ("100".equals(mListInsuranceResponse.getResultCode())) {
						List<InsuranceData> dataList = mListInsuranceResponse.getInsuranceDatas();
						if (dataList != null) {
							CarCategorySelectInsuranceAdapter insuranceAdapter = new CarCategorySelectInsuranceAdapter(
									CarCategorySelectActivity.this, dataList);
							listView.setAdapter(insuranceAdapter);
						}

					} else {
						ErrorPrompt.showErrorPrompt(mContext, mListInsuranceResponse.getResultCode());
					}
				}		}

		});
	}

	/**
	 * 车系搜索
	 */
	public void initSeriesData() {
		// The brand name read from the intent is the only filter of the series query.
		QueryCarSeriesRequest mQueryCarSeriesRequest = new QueryCarSeriesRequest();
		mQueryCarSeriesRequest.setBrand(brandName);
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarSeriesRequest);
		Log.e("查询车系", "提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(CarCategorySelectActivity.this.mContext
							.getString(R.string.queryIng));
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
				Log.d("onSuccess", "content=" + content);
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(
							CarCategorySelectActivity.this.mContext,
							CarCategorySelectActivity.this.mContext
									.getString(R.string.Common_service_error));
				} else {
					mQueryCarSeriesResponse = ProjectionApplication.getGson().fromJson(content,
							QueryCarSeriesResponse.class);
					// 判断结果码
					if ("100".equals(mQueryCarSeriesResponse
							.getResultCode())) {
						listDataArrayList = mQueryCarSeriesResponse.getSerieDatas();
						// A null or empty result skips the adapter entirely, leaving the list view
						// as it was.
						if (listDataArrayList != null && listDataArrayList.size() > 0) {
							// Sorts by manufacturer so series from the same maker sit together;
							// for example, manufacturers B, A, B end up as A, B, B.
							Collections.sort(listDataArrayList, new Comparator<SeriesData>() {

								@Override
								public int compare(SeriesData series1, SeriesData series2) {
									return series1.getManufacturer().compareTo(
											series2.getManufacturer());
								}
							});
							CarCategorySelectCustomSeriesAdapter customSeriesAdapter = new CarCategorySelectCustomSeriesAdapter(
									CarCategorySelectActivity.this, listDataArrayList);
							listView.setAdapter(customSeriesAdapter);
						}
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mQueryCarSeriesResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Builds the model query from the brand, series and year that onCreate stored; the year goes
	 * into the request's notic-date field.
	 */
	public void initTypeData() {

		QueryCarTypeRequest mQueryCarTypeRequest = new QueryCarTypeRequest();
		mQueryCarTypeRequest.setBrand(brandName);
		mQueryCarTypeRequest.setSeries(serialName);
		mQueryCarTypeRequest.setNoticDate(selectYear);
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarTypeRequest);
		Log.e("查询车型", "提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(CarCategorySelectActivity.this.mContext
							.getString(R.string.queryIng));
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
				Log.d("onSuccess", "content=" + content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(
							CarCategorySelectActivity.this.mContext,
							CarCategorySelectActivity.this.mContext
									.getString(R.string.Common_service_error));
				} else {
					mQueryCarTypeResponse = ProjectionApplication.getGson().fromJson(content,
							QueryCarTypeResponse.class);
					// 判断结果码
					if ("100".equals(mQueryCarTypeResponse
							.getResultCode())) {
						// Model names are shown as plain Strings, which the CarModelListRequest
						// branch of the click handler casts back.
						moduleList = mQueryCarTypeResponse.getTypes();
						CarCategorySelectAdapter typeAdapter = new CarCategorySelectAdapter(
								CarCategorySelectActivity.this, moduleList);
						listView.setAdapter(typeAdapter);
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mQueryCarTypeResponse.getResultCode());
					}
				}
			}
		});
	}

    @Override
	protected void onDestroy() {
		// dismiss rather than hide, so the dialog window is released along with the activity.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Set from the "selectYear" extra only in model mode and read only by initTypeData.
	 */
	private String selectYear;
}
