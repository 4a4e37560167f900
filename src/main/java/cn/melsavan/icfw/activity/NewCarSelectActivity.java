/*
 * Runs a three-step vehicle picker shown as a right-aligned panel five-sixths of the screen wide:
 * first a brand, then a series of that brand, then a product of that series. The presenter loads
 * each level and calls back showCarBrandList, showCarSeriesList or showCarProductList. These
 * convert the data to CommonListData and fill that level's adapter. Item clicks record the chosen
 * name, mark the row and request the next level. ll_brand, ll_series and ll_product act as headers
 * that show how far the user has gone and let them jump back. Picking a product returns its id and
 * the joined names with result code 326 and closes the screen.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonSingleSelectRecyclerAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.carInfoEdit.contract.CarBrandContract;
import cn.melsavan.icfw.car.carInfoEdit.presenter.CarSelectAtyPresenter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.CommonListData;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.showroom.BrandData;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewCarSelectActivity extends BaseActivity implements
		View.OnClickListener, CarBrandContract.ICarSelectAtyView {
	TextView tv_brand, tv_series, tv_product;
	LinearLayout ll_brand, ll_series, ll_product;
	RecyclerView rv_brand, rv_series, rv_product;
	LinearLayout linearLayout;

	CommonSingleSelectRecyclerAdapter brandAdapter;
	CommonSingleSelectRecyclerAdapter seriesAdapter;
	CommonSingleSelectRecyclerAdapter productAdapter;
	CarBrandContract.ICarSelectAtyPresenter presenter;
	/**
	 * Names of the chosen brand, series and product, set by the item click listeners and
	 * concatenated without a separator into carTypeStr.
	 */
	String brandString = "";
	String seriesString = "";
	String productString = "";
	/**
	 * Build.BRAND followed by Build.MODEL, compared in initView with one device string to add a
	 * top margin.
	 */
	String deviceModel = Build.BRAND + Build.MODEL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_select_new);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: on a 1080-pixel-wide display the window becomes 900 pixels wide (5 * 1080 / 6,
		// integer division), full height, and is docked to the right edge.
		getWindow().setLayout(5 * dm.widthPixels / 6,
				ViewGroup.LayoutParams.MATCH_PARENT);
		getWindow().setGravity(Gravity.RIGHT);
		// The new presenter is not kept here; the field is filled through setPresenter, and
		// initData needs it set.
		new CarSelectAtyPresenter(this);
		initView();
		initAdapter();
		initData();
	}

	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext
				.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.cancel();
	}

	private void initView() {
		initProgress();
		ImageView ib_back = $(R.id.ib_back);
		if (ib_back != null)
			ib_back.setVisibility(View.GONE);
		setTitle("选择车辆");

		linearLayout = $(R.id.linearLayout);
		// Only that exact device string gets a 24dp top margin; the cast assumes linearLayout sits
		// in a FrameLayout.
		if (deviceModel.equals("samsungSM-G9550")) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayout
					.getLayoutParams();
			lp.setMargins(0, DensityUtil.dip2px(24), 0, 0);
			linearLayout.setLayoutParams(lp);
		}

		tv_brand = $(R.id.tv_brand);
		tv_series = $(R.id.tv_series);
		tv_product = $(R.id.tv_product);
		ll_brand = $(R.id.ll_brand);
		ll_brand.setOnClickListener(this);
		ll_series = $(R.id.ll_series);
		ll_series.setOnClickListener(this);
		ll_product = $(R.id.ll_product);
		ll_product.setOnClickListener(this);

		rv_brand = $(R.id.rv_brand);
		rv_series = $(R.id.rv_series);
		rv_product = $(R.id.rv_product);

		LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
		rv_brand.setLayoutManager(mLayoutManager1);
		// Puts a 1-pixel gap above every row except position 0, so rows are separated without a
		// gap above the first one.
		rv_brand.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				if (parent.getChildAdapterPosition(view) != 0)
					outRect.top = 1;
			}
		});

		LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
		rv_series.setLayoutManager(mLayoutManager2);
		rv_series.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				if (parent.getChildAdapterPosition(view) != 0)
					outRect.top = 1;
			}
		});

		LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(this);
		rv_product.setLayoutManager(mLayoutManager3);
		rv_product.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				if (parent.getChildAdapterPosition(view) != 0)
					outRect.top = 1;
			}
		});
	}

	private void initAdapter() {
		// Each adapter starts with a null list and is filled later by setNewData when the
		// presenter delivers that level.
		brandAdapter = new CommonSingleSelectRecyclerAdapter(
				Common.DOWNLOAD_URL, null);
		brandAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		brandAdapter.setOnItemClickListener(lvBrandItemClick);
		rv_brand.setAdapter(brandAdapter);

		seriesAdapter = new CommonSingleSelectRecyclerAdapter(
				Common.DOWNLOAD_URL, null);
		seriesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		seriesAdapter.setOnItemClickListener(lvSeriresItemClick);
		rv_series.setAdapter(seriesAdapter);

		productAdapter = new CommonSingleSelectRecyclerAdapter(
				Common.DOWNLOAD_URL, null);
		productAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		productAdapter.setOnItemClickListener(lvProductItemClick);
		rv_product.setAdapter(productAdapter);
	}

	private void initData() {
		// Starts the chain by requesting brands for "car"; series and products are requested only
		// from item clicks.
		presenter.loadCarBrandList("car");
	}

	@Override
	public void onClick(View v) {
		// Tapping a header goes back to that level: its list is shown and deeper headers are
		// hidden, while selections and adapter contents stay as they were.
		switch (v.getId()) {
		case R.id.ll_brand:
			ll_brand.setVisibility(View.VISIBLE);
			ll_series.setVisibility(View.GONE);
			ll_product.setVisibility(View.GONE);

			rv_brand.setVisibility(View.VISIBLE);
			rv_series.setVisibility(View.GONE);
			rv_product.setVisibility(View.GONE);
			break;
		case R.id.ll_series:
			ll_brand.setVisibility(View.VISIBLE);
			ll_series.setVisibility(View.VISIBLE);
			ll_product.setVisibility(View.GONE);

			rv_brand.setVisibility(View.GONE);
			rv_series.setVisibility(View.VISIBLE);
			rv_product.setVisibility(View.GONE);
			break;
		case R.id.ll_product:
			ll_brand.setVisibility(View.VISIBLE);
			ll_series.setVisibility(View.VISIBLE);
			ll_product.setVisibility(View.VISIBLE);

			rv_brand.setVisibility(View.GONE);
			rv_series.setVisibility(View.GONE);
			rv_product.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}
	}

	@Override
	public void setPresenter(String obj, BasePresenter presenter) {
		// Casts to CarSelectAtyPresenter, so any other presenter type throws ClassCastException.
		this.presenter = (CarSelectAtyPresenter) presenter;
	}

	@Override
	public void showLoadingDialog() {

	}

	@Override
	public void cancelLoadingDialog() {

	}

	@Override
	public void showCarBrandList(List<BrandData> brandDatas) {
		// Each show method reveals only its own list; header visibility is handled by the click
		// listeners.
		rv_brand.setVisibility(View.VISIBLE);
		rv_series.setVisibility(View.GONE);
		rv_product.setVisibility(View.GONE);

		// Brand rows take the logo as their image, while series and product rows use getImage; an
		// empty list leaves the adapter empty.
		List<CommonListData> data = new ArrayList<CommonListData>();
		for (int i = 0; i < brandDatas.size(); i++) {
			CommonListData listData = new CommonListData();
			listData.setId(brandDatas.get(i).getId());
			listData.setImage(brandDatas.get(i).getLogo());
			listData.setName(brandDatas.get(i).getName());
			data.add(listData);
		}
		// A checked position of -1 means no row is highlighted in the fresh list.
		brandAdapter.setCheckedPosition(-1);
		brandAdapter.setNewData(data);
	}

	@Override
	public void showCarSeriesList(List<SeriesData> seriesDatas) {
		rv_brand.setVisibility(View.GONE);
		rv_series.setVisibility(View.VISIBLE);
		rv_product.setVisibility(View.GONE);

		List<CommonListData> data = new ArrayList<CommonListData>();
		for (int i = 0; i < seriesDatas.size(); i++) {
			CommonListData listData = new CommonListData();
			listData.setId(seriesDatas.get(i).getId());
			listData.setImage(seriesDatas.get(i).getImage());
			listData.setName(seriesDatas.get(i).getName());
			data.add(listData);
		}
		// Clears the highlight left over from the series list of a previously chosen brand.
		seriesAdapter.setCheckedPosition(-1);
		seriesAdapter.setNewData(data);
	}

	@Override
	public void showCarProductList(List<ProductData> productDatas) {
		rv_brand.setVisibility(View.GONE);
		rv_series.setVisibility(View.GONE);
		rv_product.setVisibility(View.VISIBLE);

		List<CommonListData> data = new ArrayList<CommonListData>();
		for (int i = 0; i < productDatas.size(); i++) {
			CommonListData listData = new CommonListData();
			listData.setId(productDatas.get(i).getId());
			listData.setImage(productDatas.get(i).getImage());
			listData.setName(productDatas.get(i).getName());
			data.add(listData);
		}
		productAdapter.setCheckedPosition(-1);
		productAdapter.setNewData(data);
	}

	@Override
	public void showCarBrandAllSeriesList(List<CarBrandData> carBrands) {

	}

	@Override
	public void showCarSeriesAllSeriesList(List<SeriesData> carsSeries) {

	}

	@Override
	public void showCarProductAllSeriesList(List<String> list) {

	}

	@Override
	public void showErrorMessage(String code, String message) {
		ErrorPrompt.showErrorPrompt(code, message);
	}

	BaseQuickAdapter.OnItemClickListener lvBrandItemClick = new BaseQuickAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view,
				int position) {
			// Choosing a brand reveals the series header and hides the product header until a
			// series is picked.
			ll_brand.setVisibility(View.VISIBLE);
			ll_series.setVisibility(View.VISIBLE);
			ll_product.setVisibility(View.GONE);

			brandAdapter.setCheckedPosition(position);
			brandString = ((CommonListData) adapter.getItem(position))
					.getName();
			// A full refresh, so the previously checked row loses its mark too.
			brandAdapter.notifyDataSetChanged();
			presenter
					.loadCarSeriesList(((CommonListData) adapter.getItem(position))
							.getId());
		}
	};
	BaseQuickAdapter.OnItemClickListener lvSeriresItemClick = new BaseQuickAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view,
				int position) {
			ll_brand.setVisibility(View.VISIBLE);
			ll_series.setVisibility(View.VISIBLE);
			ll_product.setVisibility(View.VISIBLE);

			seriesAdapter.setCheckedPosition(position);
			seriesString = ((CommonListData) adapter.getItem(position))
					.getName();
			seriesAdapter.notifyDataSetChanged();
			// Requests products by series id; showCarProductList switches to rv_product when they
			// arrive.
			presenter
					.loadCarProductList(((CommonListData) adapter.getItem(position))
							.getId());
		}
	};

	BaseQuickAdapter.OnItemClickListener lvProductItemClick = new BaseQuickAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view,
				int position) {
			productAdapter.setCheckedPosition(position);
			productString = ((CommonListData) adapter.getItem(position))
					.getName();
			productAdapter.notifyDataSetChanged();

			Intent intent = new Intent();
			// The caller gets the product id under "productID" and, for brand "A", series "B" and
			// product "C", the string "ABC" under "carTypeStr".
			intent.putExtra("productID",
					((CommonListData) adapter.getItem(position)).getId());
			intent.putExtra("carTypeStr", brandString + seriesString
					+ productString);
			// The caller has to match result code 326; finish() closes the panel right after.
			setResult(326, intent);
			finish();
		}
	};

}
