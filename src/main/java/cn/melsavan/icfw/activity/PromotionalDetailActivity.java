/*
 * Shows one promotion's details and the products attached to it, and opens a product's detail
 * screen when a row is tapped. onCreate builds the views and renders once before any data arrives.
 * Because no response is stored yet, the list first shows the built-in sample products. loadData
 * then posts the query; when the reply carries result code "100", it is stored in
 * mPromotionResponse and refreshView runs again, filling the text fields and swapping the
 * adapter's data. After each list update the ListView's height is set to fit every row at once.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ProductExhibitionHallModelsPromotionListAdapter;
import cn.melsavan.icfw.domain.PromotionData;
import cn.melsavan.icfw.domain.request.QueryPromotionRequest;
import cn.melsavan.icfw.domain.response.QueryPromotionResponse;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PromotionalDetailActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = PromotionalDetailActivity.class.getSimpleName();

	private TextView title_tv, time_tv, start_time_tv, end_time_tv, introduction_tv;

	private String promationID;
	/**
	 * Null until a successful reply arrives; getProdutSeries and refreshSeriesCount both branch on
	 * it, so it decides between sample rows and server data.
	 */
	private QueryPromotionResponse mPromotionResponse = null;
	private ListView mListView = null;
	/**
	 * Created on the first refreshListView call and reused afterwards; the row click listener also
	 * reads items from it.
	 */
	private ProductExhibitionHallModelsPromotionListAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotional_page);
		initViews();
		loadData();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.home_function_sales_promotion);
		findViewById(R.id.ib_back).setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		start_time_tv = (TextView) findViewById(R.id.start_time_tv);
		end_time_tv = (TextView) findViewById(R.id.end_time_tv);
		introduction_tv = (TextView) findViewById(R.id.introduction_tv);

		// Runs while mPromotionResponse is still null, so only the sample list is shown and
		// refreshSeriesCount changes nothing yet.
		refreshView();
	}

	/*
	 * 加载数据
	 */
	void loadData() {
		if (this.getIntent() != null) {
			// The id arrives as the "promotionID" extra; with no intent it stays null and the
			// request is still sent with that null id.
			promationID = this.getIntent().getStringExtra("promotionID");
		}

		QueryPromotionRequest queryPromotionRequest = new QueryPromotionRequest();
		queryPromotionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		queryPromotionRequest.setId(promationID);

		// The request object is serialized to JSON with the shared Gson instance and sent as the
		// single form field "req" alongside the token.
		String requestStr = ProjectionApplication.getGson().toJson(queryPromotionRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.d(TAG, "onSuccess = " + content);
				// An HTML page in the body means the server returned an error page instead of
				// JSON, so it is reported as a service error and nothing is parsed.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					mPromotionResponse = ProjectionApplication.getGson().fromJson(content, QueryPromotionResponse.class);
					// Only result code "100" leads to a refresh; any other code is handed to
					// ErrorPrompt and the screen keeps what it showed before.
					if ("100".equals(mPromotionResponse.getResultCode())) {
						refreshView();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mPromotionResponse.getResultCode());
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// Failures are only logged; the user gets no message and the screen keeps the
				// sample list.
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

	/*
	 * 刷新界面
	 */
	void refreshView() {
		// Both steps read the same mPromotionResponse, so they always show the same reply.
		refreshListView();
		refreshSeriesCount();
	}

	/*
	 * 刷新活动详情
	 */
	void refreshSeriesCount() {
		// Each text field is filled only when its value is non-empty and is otherwise hidden with
		// GONE; nothing here sets a view back to VISIBLE, so a field hidden by one refresh remains
		// hidden on later ones.
		if (mPromotionResponse != null) {
			PromotionData data = mPromotionResponse.getPromotion();
			if (data != null) {
				if (!TextUtils.isEmpty(data.getTitle())) {
					title_tv.setText(data.getTitle());
				} else {
					title_tv.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(data.getPublishDate())) {
					// The release-time string resource is a format pattern with the publish date
					// substituted into it.
					time_tv.setText(String.format(mContext.getString(R.string.SalesPromotionDetailActivity_ReleaseTime), data.getPublishDate()));
				} else {
					time_tv.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(data.getBeginDate())) {
					start_time_tv.setText(data.getBeginDate());
				} else {
					start_time_tv.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(data.getEndDate())) {
					end_time_tv.setText(data.getEndDate());
				} else {
					end_time_tv.setVisibility(View.GONE);
				}

                if (!TextUtils.isEmpty(data.getContent())) {
					introduction_tv.setText(data.getContent());
				} else {
					introduction_tv.setVisibility(View.GONE);
				}


			}
		}
	}

	/*
	 * 格式车系价格
	 */
	String getProductSeriesPrice(String lowPrice, String highPrice) {
		String ret = "";
		try {
			double iLowprice = Double.valueOf(lowPrice);
			double iHighprice = Double.valueOf(highPrice);

			if (iLowprice >= iHighprice) {
				ret = CommonUitl.priceFormatDouble(iLowprice);
			} else {
				ret = new StringBuilder(String.valueOf(CommonUitl.priceFormatDouble(iLowprice))).append("-")
						.append(CommonUitl.priceFormatDouble(iHighprice)).toString();
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/*
	 * 刷新车系列表
	 */
	void refreshListView() {
		// The first call creates and attaches the adapter; later calls replace its data. Either
		// way the height is recomputed, because the row count may have changed.
		if (mAdapter == null) {
			mAdapter = new ProductExhibitionHallModelsPromotionListAdapter(mContext, getProdutSeries());
			getListView().setAdapter(mAdapter);
			getTotalHeightofListView(getListView());
		} else {
			mAdapter.setData(getProdutSeries());
			getTotalHeightofListView(getListView());
		}
	}

	/*
	 * 得到ListView
	 */
	ListView getListView() {
		// Looks the list up once and attaches the click listener only on that first lookup, so the
		// listener is never added twice.
		if (mListView == null) {
			mListView = (ListView) findViewById(R.id.mListView);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(mContext, ProductExhibitionModelsDetailsActivity.class);
					// The tapped row's ProductData id is passed as the "productID" extra; the
					// click position is used directly as the adapter index.
					intent.putExtra("productID", ((ProductData) mAdapter.getItem(position)).getId());
					mContext.startActivity(intent);
				}
			});
		}
		return mListView;
	}

	/*
	 * 得到车系列表
	 */
	List<ProductData> getProdutSeries() {
		List<ProductData> products = new ArrayList<ProductData>();
		// There are three outcomes. No response yet gives the sample list. A response without a
		// promotion gives an empty list. Otherwise the promotion's own product list is returned as
		// it is.
		if (mPromotionResponse != null) {
			PromotionData promotionData = mPromotionResponse.getPromotion();
			if (promotionData != null) {
				products = promotionData.getProduct();
			}
		} else {
			products = testListData();
		}
		return products;
	}

	/*
	 * 测试数据
	 */
	List<ProductData> testListData() {
		List<ProductData> products = new ArrayList<ProductData>();

		String[] title = new String[] { "森林人2016款 2.5L尊贵导航版", "牧马人2015款", "自由光2016款 2.5L尊贵导航版", "力狮2014款 2.5L舒适版" };
		String[] orgPrice = new String[] { "22.98", "44.98", "18.98", "21.98" };
		String[] price = new String[] { "22.98", "44.98", "18.98", "21.98" };

		for (int i = 0; i < title.length; i++) {
			ProductData data = new ProductData();
			data.setFullName(title[i]);
			data.setFullName(orgPrice[i]);
			data.setFullName(price[i]);
			products.add(data);
		}

		return products;
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "id = " + v.getId());
		// Only the back button is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}

	/**
	 * Sizes the ListView so that every row is laid out at full height, by measuring each row
	 * off-screen and summing the results.
	 */
	public void getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// Each row is built without a recycled view and measured with UNSPECIFIED specs,
				// so it reports its natural height rather than one limited by the current list
				// size.
				View mView = mAdapter.getView(i, null, listView);
				mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

				mView.measure(widthSpec, heightSpec);

				totalHeight += mView.getMeasuredHeight();
				Log.w("HEIGHT" + i, String.valueOf(totalHeight));
			}

			android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit only between rows, hence count minus one. For example, three rows of
			// 100 px with a 2 px divider give 300 + 2 × 2 = 304. Math.max keeps an empty list at 0
			// instead of a negative divider total.
			params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
			listView.setLayoutParams(params);
			// requestLayout makes the new height take effect on the next layout pass.
			listView.requestLayout();
		}
	}

	class RadioGroupController {
		List<List<View>> mViews;
		int[] groups;
		int lastGroup = 0;
		int lastSelect = 0;

		public RadioGroupController(List<List<View>> views) {
			mViews = views;
			groups = new int[views.size()];
		}

		public void init() {
			for (int i = 0; i < mViews.size(); i++) {
				groups[i] = 0;
			}
			View current = mViews.get(lastGroup).get(lastSelect);
			current.setVisibility(View.VISIBLE);
			current.setSelected(true);
		}

		public boolean setViewState(int groupIndex) {
			int lastItem = groups[groupIndex];
			if (groupIndex == lastGroup) {
				mViews.get(lastGroup).get(lastSelect).setVisibility(View.GONE);
				if (lastItem == 0) {
					groups[groupIndex] = 1;
				} else {
					groups[groupIndex] = 0;
				}
			} else {
				View currentView = mViews.get(lastGroup).get(lastSelect);
				currentView.setSelected(false);
			}
			View currentView = mViews.get(groupIndex).get(groups[groupIndex]);
			currentView.setVisibility(View.VISIBLE);
			currentView.setSelected(true);
			lastGroup = groupIndex;
			lastSelect = groups[groupIndex];
			if (lastSelect == 0) {
				return false;
			} else {
				return true;
			}

		}
	}

}
