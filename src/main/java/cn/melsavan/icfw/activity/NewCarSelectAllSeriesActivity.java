/*
 * Presents a right-side panel, five sixths of the screen wide, where the user drills down from car
 * brand to series to product and returns the picks to the caller as the extras brandString,
 * seriesString and productString. Each step follows the same loop: initData or an item click asks
 * the presenter for the next level, and the presenter answers through a show…AllSeriesList
 * callback that fills that level's adapter and shows its list. An empty answer ends the activity
 * early with what was chosen so far. The header tabs ll_brand, ll_series and ll_product let the
 * user step back to an earlier list, and the side bar jumps the brand list by initial letter.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import cn.melsavan.icfw.ui.SideBar;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewCarSelectAllSeriesActivity extends BaseActivity implements View.OnClickListener,
        CarBrandContract.ICarSelectAtyView {
    LinearLayout linearLayout;
    SideBar sideBar;
    TextView letter;
    RecyclerView rv_brand;
    RecyclerView rv_series;
    RecyclerView rv_product;
    LinearLayout ll_brand, ll_series, ll_product;
    TextView tv_brand, tv_series, tv_product;
    /**
     * Names picked so far, each starting empty; they are read again when the result intent is
     * built, so a later step carries the earlier picks with it.
     */
    String brandString = "";
    String seriesString = "";
    String productString = "";
    /**
     * Brand and model joined with no separator, compared in initView against one exact device
     * string.
     */
    String deviceModel = Build.BRAND + Build.MODEL;
    /**
     * mShouldScroll and mToPosition hold a pending second scroll pass: smoothMoveToPosition sets
     * them when the target lies below the visible rows, and the brand list's scroll listener
     * consumes them once scrolling stops.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    CarBrandContract.ICarSelectAtyPresenter presenter;
    CommonSingleSelectRecyclerAdapter brandAdapter;
    CommonSingleSelectRecyclerAdapter seriesAdapter;
    CommonSingleSelectRecyclerAdapter productAdapter;
    /**
     * Created during construction on the main thread, so runnables posted here, such as hiding the
     * letter overlay, run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_select_new);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window width is five sixths of the display and its height is full; for example, a
        // 1080 px wide display gives a 900 px panel, which gravity right pins to the right edge.
        getWindow().setLayout((dm.widthPixels * 5) / 6, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);
        // presenter is assigned only in setPresenter, so this constructor call has to lead to that
        // callback before initData uses presenter.
        new CarSelectAtyPresenter(this);
        // initView must run before initAdapter, because initAdapter attaches the adapters to the
        // RecyclerViews that initView looks up.
        this.initView();
        initAdapter();
        this.initData();
    }

    /**
     * Builds the non-cancelable loading dialog that showLoadingDialog and cancelLoadingDialog
     * toggle; it starts hidden.
     */
    private void initProgress() {
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    private void initView() {
        this.initProgress();

        ImageView ib_back = (ImageView) $(R.id.ib_back);
        if (ib_back != null) {
            ib_back.setVisibility(View.GONE);
        }
        this.setTitle("选择车辆");

        linearLayout = $(R.id.linearLayout);
        // On one exact device model string the root layout gets a 24 dp top margin; the cast
        // assumes linearLayout sits inside a FrameLayout.
        if ((deviceModel).equals("samsungSM-G9550")) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dip2px(24), 0, 0);
            linearLayout.setLayoutParams(layoutParams);
        }

        sideBar = $(R.id.sideBar);
        letter = this.<TextView>$(R.id.letter);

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
        // Every row except the first gets a 1 px top offset, which leaves a thin gap between rows
        // as a divider; the same decoration is added to the series and product lists.
        rv_brand.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos != 0) {
                    outRect.top = 1;
                }
            }
        });
        // Second half of the far-target case in smoothMoveToPosition: once the first smooth scroll
        // has brought the target row on screen and scrolling goes idle, the method runs again and
        // now aligns that row to the top. Clearing the flag first keeps it from repeating.
        rv_brand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(rv_brand, mToPosition);
                }
            }
        });
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        rv_series.setLayoutManager(mLayoutManager2);
        rv_series.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos != 0) {
                    outRect.top = 1;
                }
            }
        });
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(this);
        rv_product.setLayoutManager(mLayoutManager3);
        rv_product.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos != 0) {
                    outRect.top = 1;
                }
            }
        });

        // The letter bar stays hidden until the brand list is shown by showCarBrandAllSeriesList
        // or the brand tab.
        sideBar.setVisibility(View.GONE);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                                                       @Override
                                                       public void onTouchingLetterChanged(String s) {
                                                           if (brandAdapter != null) {
                                                               int position = brandAdapter
                                                                       .getPositionForSection(s
                                                                               .charAt(0));
                                                               // -1 means no brand row matches that letter, so the
                                                               // touch is ignored; otherwise the letter is flashed
                                                               // in the overlay for 500 ms while the brand list
                                                               // scrolls to the matching row.
                                                               if (position != -1) {
                                                                   letter.setText(s);
                                                                   letter.setVisibility(View.VISIBLE);
                                                                   smoothMoveToPosition(rv_brand, position);
                                                                   handler.postDelayed(new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                           letter.setVisibility(View.GONE);
                                                                       }
                                                                   }, 500); // 500毫秒后消失
                                                               }

                                                           }

                                                       }
                                                   }

        );

    }

    /**
     * The three adapters are built alike and start with no data; each one's click listener drives
     * the next step of the selection.
     */
    private void initAdapter() {
        brandAdapter = new CommonSingleSelectRecyclerAdapter(Common.DOWNLOAD_URL, null);
        brandAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        brandAdapter.setOnItemClickListener(lvBrandItemClick);
        rv_brand.setAdapter(brandAdapter);

        seriesAdapter = new CommonSingleSelectRecyclerAdapter(Common.DOWNLOAD_URL, null);
        seriesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        seriesAdapter.setOnItemClickListener(lvSeriresItemClick);
        rv_series.setAdapter(seriesAdapter);

        productAdapter = new CommonSingleSelectRecyclerAdapter(Common.DOWNLOAD_URL, null);
        productAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        productAdapter.setOnItemClickListener(lvProductItemClick);
        rv_product.setAdapter(productAdapter);

    }

    private void initData() {
        // Starts the flow by requesting the brand list, which comes back through
        // showCarBrandAllSeriesList.
        presenter.loadCarBrandAllSeriesList("car");
    }

    /**
     * Marks the tapped brand, keeps its name and requests that brand's series; the answer comes
     * back through showCarSeriesAllSeriesList.
     */
    BaseQuickAdapter.OnItemClickListener lvBrandItemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            brandAdapter.setCheckedPosition(position);
            brandString = ((CommonListData) adapter.getItem(position)).getName();
            brandAdapter.notifyDataSetChanged();
            presenter.loadCarSeriesAllSeriesList(brandString);

        }
    };

    /**
     * Requests products for the kept brand and the tapped series, with an empty third argument;
     * the answer comes back through showCarProductAllSeriesList.
     */
    BaseQuickAdapter.OnItemClickListener lvSeriresItemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            seriesAdapter.setCheckedPosition(position);
            seriesString = ((CommonListData) adapter.getItem(position)).getName();
            seriesAdapter.notifyDataSetChanged();
            presenter.loadCarProductAllSeriesList(brandString, seriesString, "");
        }
    };

    /**
     * Final step: returns the brand, series and product names with RESULT_OK and closes the
     * screen.
     */
    BaseQuickAdapter.OnItemClickListener lvProductItemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            productAdapter.setCheckedPosition(position);
            productString = ((CommonListData) adapter.getItem(position)).getName();
            productAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("brandString", brandString);
            intent.putExtra("seriesString", seriesString);
            intent.putExtra("productString", productString);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };


    /**
     * Header tab clicks step back to a level. Brand shows only the brand tab and list with the
     * letter bar; series shows the brand and series tabs with the series list; product shows all
     * three tabs with the product list. Adapter data is not reloaded, so each list reappears as it
     * was last filled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_brand:
                sideBar.setVisibility(View.VISIBLE);
                ll_brand.setVisibility(View.VISIBLE);
                ll_series.setVisibility(View.GONE);
                ll_product.setVisibility(View.GONE);
                rv_brand.setVisibility(View.VISIBLE);
                rv_series.setVisibility(View.GONE);
                rv_product.setVisibility(View.GONE);
                break;
            case R.id.ll_product:
                sideBar.setVisibility(View.GONE);
                ll_brand.setVisibility(View.VISIBLE);
                ll_series.setVisibility(View.VISIBLE);
                ll_product.setVisibility(View.VISIBLE);
                rv_brand.setVisibility(View.GONE);
                rv_series.setVisibility(View.GONE);
                rv_product.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_series:
                sideBar.setVisibility(View.GONE);
                ll_brand.setVisibility(View.VISIBLE);
                ll_series.setVisibility(View.VISIBLE);
                ll_product.setVisibility(View.GONE);
                rv_brand.setVisibility(View.GONE);
                rv_series.setVisibility(View.VISIBLE);
                rv_product.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(String tag, BasePresenter presenter) {
        // Casts to the concrete presenter type, so any other BasePresenter passed here throws
        // ClassCastException.
        this.presenter = (CarSelectAtyPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {
        if (mProgDialog != null)
            mProgDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (mProgDialog != null)
            mProgDialog.cancel();
    }

    @Override
    public void showCarBrandList(List<BrandData> cars) {
    }

    @Override
    public void showCarSeriesList(List<SeriesData> series) {
    }

    @Override
    public void showCarProductList(List<ProductData> products) {
    }

    /**
     * Maps each brand's logo, name and English name into a row; setCheckedPosition(-1) clears any
     * earlier highlight before the new data is shown.
     */
    @Override
    public void showCarBrandAllSeriesList(List<CarBrandData> cars) {
        rv_brand.setVisibility(View.VISIBLE);
        rv_series.setVisibility(View.GONE);
        rv_product.setVisibility(View.GONE);
        sideBar.setVisibility(View.VISIBLE);

        List<CommonListData> dataList = new ArrayList<CommonListData>();
        for (int i = 0; i < cars.size(); i++) {
            CommonListData data = new CommonListData();
            data.setImage(cars.get(i).getBrandLogo());
            data.setName(cars.get(i).getBrandName());
            data.setBrandEnglish(cars.get(i).getBrandEnglish());
            dataList.add(data);
        }
        brandAdapter.setCheckedPosition(-1);
        brandAdapter.setNewData(dataList);
    }

    @Override
    public void showCarSeriesAllSeriesList(List<SeriesData> series) {
        // A null or empty series list ends the selection with only brandString in the result, so
        // the caller gets no series or product extras in that case.
        if (series != null && series.size() > 0) {
            rv_brand.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            rv_series.setVisibility(View.VISIBLE);
            rv_product.setVisibility(View.GONE);

            ll_brand.setVisibility(View.VISIBLE);
            ll_series.setVisibility(View.VISIBLE);
            ll_product.setVisibility(View.GONE);

            List<CommonListData> dataList = new ArrayList<CommonListData>();
            for (int i = 0; i < series.size(); i++) {
                CommonListData data = new CommonListData();
                // Series rows also keep the id, which the brand and product rows do not set.
                data.setId(series.get(i).getId());
                data.setImage(series.get(i).getImage());
                data.setName(series.get(i).getName());
                dataList.add(data);
            }
            seriesAdapter.setCheckedPosition(-1);
            seriesAdapter.setNewData(dataList);
        } else {
            Intent intent = new Intent();
            intent.putExtra("brandString", brandString);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showCarProductAllSeriesList(List<String> products) {
        // A null or empty product list ends the selection with brand and series only; otherwise
        // each product name becomes a row with no image.
        if (products != null && products.size() > 0) {
            rv_brand.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            rv_series.setVisibility(View.GONE);
            rv_product.setVisibility(View.VISIBLE);

            ll_brand.setVisibility(View.VISIBLE);
            ll_series.setVisibility(View.VISIBLE);
            ll_product.setVisibility(View.VISIBLE);

            List<CommonListData> dataList = new ArrayList<CommonListData>();
            for (int i = 0; i < products.size(); i++) {
                CommonListData data = new CommonListData();
                data.setName(products.get(i));
                dataList.add(data);
            }
            productAdapter.setCheckedPosition(-1);
            productAdapter.setNewData(dataList);
        } else {
            Intent intent = new Intent();
            intent.putExtra("brandString", brandString);
            intent.putExtra("seriesString", seriesString);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showErrorMessage(String resultCode, String errorMessage) {
        ErrorPrompt.showErrorPrompt(resultCode, errorMessage);
    }

    /**
     * Scrolls the list so the row at position ends up at the top, choosing one of three cases from
     * the first and last visible layout positions. Example with rows 10 to 18 visible: target 5
     * scrolls straight there. Target 14 gives movePosition 4, and the list scrolls by that child's
     * top offset so row 14 lands at the top. Target 30 is only scrolled into view and then
     * recorded for the scroll listener to finish.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Keeps the child index inside the views currently attached to the list.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // Only rv_brand has the listener that reads these, so the second pass happens only for
            // the brand list.
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
