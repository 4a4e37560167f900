/*
 * Shows car brands fetched from the server in a list sorted by English name, with a side letter
 * bar that jumps to the first brand under a letter. onCreate reads two Intent extras. "from" hides
 * the letter bar when it is 18. "from_activity" equal to 400 reveals a text row whose button
 * returns the typed text under "data". initData posts the query, and a successful response fills
 * CarBrandSortAdapter and only then enables item clicks. Tapping an item returns the chosen
 * CarBrandData under "carBrand". Both return paths use result code 1 and finish the activity.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.melsavan.icfw.adapter.CarBrandSortAdapter;
import cn.melsavan.icfw.domain.request.QueryCarBrandRequest;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.ui.SideBar;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.google.gson.JsonParseException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarBrandListActivity extends BaseActivity {
	/**
	 * Tag for the debug logs in the response callback and in the sort comparator.
	 */
	private String TAG = CarBrandListActivity.class.getSimpleName();
	private ListView carBrandListView;
	private List<CarBrandData> brandList;// 车辆品牌数据类的列表
	private QueryCarBrandResponse mQueryCarBrandResponse;// 车辆品牌服务器端返回的数据类
	
	private SideBar sideBar;// 右侧字母索引栏
	private TextView letter;
	private CarBrandSortAdapter adapter;
	
	private EditText brandET;// 输入框
	private Button actionBtn;// 确认按钮 
	
	private ProgressBar progressBar;
	
	/**
	 * Read from the "from" extra, defaulting to 17 when absent; only the value 18 changes
	 * behaviour, by hiding the side bar.
	 */
	private int from;// 标识本activity的跳转来源

	private ProgressDialog mProgDialog; // 加载车辆列表之前显示
	/**
	 * Created with the activity's thread looper, so its delayed runnables run on the UI thread and
	 * may touch the letter view.
	 */
	private Handler handler = new Handler();// 用于实现字母索引栏的滑动效果

	// 初始化加载中对话框
	private void initProgress() {
		this.mProgDialog = new ProgressDialog(mContext);
		mProgDialog
				.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// Starts hidden; the request's onPreStart shows it.
		mProgDialog.hide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("OBDHelpActivity", "oncreate 进入");
		super.onCreate(savedInstanceState);
		// 获取本activity的跳转来源
		from = getIntent().getIntExtra("from", 17);
		setContentView(R.layout.activity_car_brand_list);

		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) this.findViewById(R.id.ib_back);
		tv_title.setText(R.string.car_brand);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回上级页面
				CarBrandListActivity.this.finish();
			}
		});

		brandET = (EditText) this.findViewById(R.id.EditText1);
		actionBtn = (Button) this.findViewById(R.id.action);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		sideBar = (SideBar) this.findViewById(R.id.sideBar);
		letter = (TextView) this.findViewById(R.id.letter);

		// Defaults to 0 when the extra is absent; only 400 reveals the input row, otherwise the
		// row keeps its layout visibility.
		int from_act = getIntent().getIntExtra("from_activity", 0);
		if (from_act == 400) {// 显示品牌输入栏
			LinearLayout mLinearLayout = (LinearLayout) this
					.findViewById(R.id.LinearLayout1);
			mLinearLayout.setVisibility(View.VISIBLE);
			brandET.setHint(mContext.getString(R.string.car_brand_input_alert));
			actionBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 封装输入框中输入的数据
					String brand = brandET.getText().toString();
					Intent localIntent = new Intent();
					localIntent.putExtra("data", brand);
					// Uses result code 1, the same as a list pick; the caller tells the two apart
					// by the extra key, "data" here and "carBrand" for a list item.
					setResult(1, localIntent);
					finish();
				}
			});
		}
		
		// 隐藏右侧字母索引栏
		if (from == 18) {
			sideBar.setVisibility(View.GONE);
		}

		// 初始化listview控件
		carBrandListView = (ListView) this.findViewById(R.id.carBrandListView);
		
		// Starts with no data; the list stays empty until a successful response calls setData.
		adapter = new CarBrandSortAdapter(this);
		carBrandListView.setAdapter(adapter);
		
		// 设置字母索引栏滑动事件监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						if (null == adapter) return;
						// 该字母首次出现的位置
						int position = adapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							letter.setText(s);// 显示字母
							letter.setVisibility(View.VISIBLE);
							carBrandListView.setSelection(position);
							// Each letter change posts its own hide runnable, so the bubble
							// disappears 500 ms after each change.
							handler.postDelayed(new Runnable() {
								public void run() {
									letter.setVisibility(View.GONE);
								}
							}, 500);
						}
					}
				});

		// The mProgDialog null checks in the callback let it run even if initProgress has not yet
		// created the dialog.
		initData();
		initProgress();
	};

	public void initData() {
		// 设置请求内容
		QueryCarBrandRequest mQueryCarBrandRequest = new QueryCarBrandRequest();
		
		// 字符串转化
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarBrandRequest);
		Log.e("查询车辆品牌", "提交的字符串=" + requestStr);
		// 联网请求
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.queryIng));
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
				Log.d(TAG, "onSuccess = " + content);
				// An HTML error page in place of JSON is reported as a service error without
				// parsing.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
				} else {
					// 解析实体
					try {
						// Malformed JSON raises JsonParseException; it is mapped to null so that
						// it takes the same error-toast path as a null parse result.
						mQueryCarBrandResponse = ProjectionApplication.getGson().fromJson(content, QueryCarBrandResponse.class);
					} catch (JsonParseException e) {
						mQueryCarBrandResponse = null;
					}
					if (mQueryCarBrandResponse == null) {
						ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
						return;
					}

					// Only result code "100" fills the list; any other code, including null, goes
					// to ErrorPrompt.
					if ("100".equals(mQueryCarBrandResponse.getResultCode())) {
						brandList = mQueryCarBrandResponse.getBrands();
						
						// A null or empty brand list leaves the adapter empty and sets no item
						// click listener.
						if (brandList != null && brandList.size() > 0) {
							// 排序
							Collections.sort(brandList, new Comparator<CarBrandData>() {
								@Override
								public int compare(CarBrandData carBrand1,
										CarBrandData carBrand2) {
									// Counts comparisons only for the log; the field is never
									// cleared, so the count keeps growing over later sorts.
									count++;
									Log.d(TAG, count + "");
									// These concatenated strings feed only the log lines below;
									// the order depends on the English name alone.
									String brandInfo1 = carBrand1.getBrandEnglish() + carBrand1.getBrandLogo() + carBrand1.getBrandName();
									String brandInfo2 = carBrand2.getBrandEnglish() + carBrand2.getBrandLogo() + carBrand2.getBrandName();
									Log.d(TAG, brandInfo1);
									Log.d(TAG, brandInfo2);
									return carBrand1.getBrandEnglish().compareTo(
											carBrand2.getBrandEnglish());
								}
							});

							// 更新适配器的数据
							adapter.setData(brandList);
							// Attached only once data has arrived, so taps before a successful
							// load do nothing.
							carBrandListView.setOnItemClickListener(new ItemClick1Listener());
						}
					} else {
						ErrorPrompt.showErrorPrompt(mContext,mQueryCarBrandResponse.getResultCode());
					}

				}
			}
		});
	};

	@Override
	protected void onDestroy() {
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}

	int count;// 排序时的比较次数
	/**
	 * listview的点击事件
	 */
	class ItemClick1Listener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 获取点击的对应的车辆信息
			CarBrandData selectedBrand = (CarBrandData) parent.getAdapter().getItem(position);
			Log.d("OBDHelpActivity", "onItemClick   brand name ="
					+ selectedBrand.getBrandName());
			
			// 封装车辆品牌数据
			Intent localIntent = new Intent();
			localIntent.putExtra("carBrand", selectedBrand);
			CarBrandListActivity.this.setResult(1, localIntent);
			CarBrandListActivity.this.finish();
		}
	}
}
