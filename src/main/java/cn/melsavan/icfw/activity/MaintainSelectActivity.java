/*
 * Lets the user pick products from categories loaded from the server and hands the picks back to
 * the calling screen. onCreate reads the screen width and the caller's "selectedList", then
 * initData asks for categories; on a "100" result, categories of type "2" become tabs, and
 * initCommonTab builds one RecyclerView page per category before requesting each category's
 * products. The tab bar and the pager follow each other through onTabSelect and onPageSelected.
 * Every adapter receives the same selectedList instance, onCheckedChanged edits it, and the
 * confirm button returns it as the activity result.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ProductSelectRecyclerAdapter;
import cn.melsavan.icfw.domain.ProductCategoryData;
import cn.melsavan.icfw.domain.request.carMaintain.ListProductByCategoryRequest;
import cn.melsavan.icfw.domain.request.carMaintain.ListProductCategoryRequest;
import cn.melsavan.icfw.domain.response.ListProductByCategoryResponse;
import cn.melsavan.icfw.domain.response.ListProductCategoryResponse;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.utils.ErrorPrompt;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.entity.TabEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widget.tablayout.LMKJCommonTabLayout;

public class MaintainSelectActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener,
        ProductSelectRecyclerAdapter.OnCheckedChangedListener {

    /**
     * Screen width in pixels, set in onCreate from the default display; being static, it holds the
     * value written by the most recently created instance.
     */
    public static int screenWidthPX = 0;

    private LMKJCommonTabLayout commonTabLayout;
    private ViewPager viewPager;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<ProductCategoryData> tabItems = new ArrayList<>();
    private List<ProductData> selectedList = new ArrayList<>();

    /**
     * Screen width in dp, used to split the tab bar evenly among the categories in initCommonTab.
     */
    private int screenWidthDP = 0;

    /**
     * Keyed by category id so that each product response, which arrives on its own and in any
     * order, finds the adapter of its page; a repeated id overwrites the earlier entry.
     */
    Map<String,ProductSelectRecyclerAdapter> adapterMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_select);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float scale = this.getResources().getDisplayMetrics().density;
        screenWidthPX = dm.widthPixels;
        // Pixels divided by density, rounded to nearest: 1080 px at density 2.75 gives 392.7 +
        // 0.5, truncated to 393 dp.
        screenWidthDP = (int) (screenWidthPX / scale + 0.5f);

        // Replaces the initial empty list with the caller's earlier picks; onClick sends this same
        // list back.
        selectedList = (List<ProductData>) getIntent().getSerializableExtra("selectedList");

        // initView must run first, because the category callback reaches commonTabLayout and
        // viewPager.
        initView();

        initData();
    }

    private void initData() {
        ListProductCategoryRequest request = new ListProductCategoryRequest();
        request.setType("2");
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListProductCategoryResponse response = ProjectionApplication.getGson().fromJson(content, ListProductCategoryResponse.class);
                // Only result code "100" counts as success; any other code, or a null one, goes to
                // ErrorPrompt.
                if (response.getResultCode() != null && "100".equals(response.getResultCode())) {
                    // 解析tab分类
                    List<ProductCategoryData> productCategorys = response.getProductCategorys();
                    // tabItems and mTabEntities are filled in the same loop, so tab i, page i and
                    // tabItems[i] all refer to the same category.
                    for (ProductCategoryData data : productCategorys) {
                        if (data.getType() != null && data.getType().equals("2")) {
                            tabItems.add(data);
                            mTabEntities.add(new TabEntity(data.getName(), 0, 0));
                        }
                    }
                    initCommonTab(tabItems.size());
                } else {
                    ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void initView() {
        TextView tv_right1 = $(R.id.tv_right1);
        tv_right1.setText("确认选择");
        tv_right1.setOnClickListener(this);
        setLeftBack();
        setTitle("项目列表");

        commonTabLayout = $(R.id.lmCommonTabLayout);
        viewPager = $(R.id.viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_right1:
                Intent intent = new Intent();
                intent.putExtra("selectedList", (Serializable)selectedList);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * A size of 0 skips the width so there is no division by zero; with 360 dp and 4 categories
     * each tab is 90 dp wide. Pages must be built before initProductData, because its callbacks
     * look up the adapters that initViewPager puts in adapterMap.
     */
    void initCommonTab(int size) {
        if (size > 0) {
            commonTabLayout.setTabWidth(screenWidthDP / size);
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setCurrentTab(0);
        commonTabLayout.setOnTabSelectListener(this);

        initViewPager();

        initProductData();
    }

    /**
     * One RecyclerView per category, in tabItems order; the pager shows them by position.
     */
    private List<View> mViewList = new ArrayList<>();
    void initViewPager() {

        for (final ProductCategoryData data : tabItems) {
            RecyclerView recyclerView = new RecyclerView(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The first item gets no extra space, and every later item gets 2 px below it.
                    if (parent.getChildAdapterPosition(view) != 0)
                        outRect.bottom = 2;
                }
            });

            // Each page starts with an empty product list and receives the activity's selectedList
            // instance.
            ProductSelectRecyclerAdapter adapter = new ProductSelectRecyclerAdapter(new ArrayList<ProductData>(), selectedList);
            adapterMap.put(data.getId(),adapter);
            adapter.setOnCheckedChangedListener(this);
            recyclerView.setAdapter(adapter);

            mViewList.add(recyclerView);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(mViewList);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(myListener);
    }

    /**
     * Sends one request per category, asking for up to 1000 products from index 0. Each callback
     * captures its own category in data, so responses can return in any order.
     */
    void initProductData() {

        for (final ProductCategoryData data : tabItems) {
            ListProductByCategoryRequest request = new ListProductByCategoryRequest();
            request.setCategoryId(data.getId());
            request.setCount("1000");
            request.setIndex("0");
            request.setFilterType("0");
            request.setOrderType("0");
            LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListProductByCategoryResponse response = ProjectionApplication.getGson().fromJson(content, ListProductByCategoryResponse.class);
                    if (response.getResultCode() != null && "100".equals(response.getResultCode())) {
                        List<ProductData> products = response.getProducts();
                        // A null or empty product list leaves that page empty.
                        if (products != null && products.size() > 0) {
                            // 设置数据源
                            adapterMap.get(data.getId()).setNewData(products);
                            adapterMap.get(data.getId()).notifyDataSetChanged();
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Uses each page's position, boxed as an Integer, as the key object, instead of the view
     * itself.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public ViewPagerAdapter(List<View> viewList){
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Turns the key back into an index: an Integer 2 becomes "2", and then
            // mViewList.get(2) is compared with the view.
            return view == mViewList.get(Integer.parseInt(object.toString()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }
    }

    ViewPager.OnPageChangeListener myListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swiping a page moves the tab highlight; onTabSelect moves the pager when a tab is
            // tapped.
            MaintainSelectActivity.this.commonTabLayout.setCurrentTab(position);
        }
    };

    /**
     * Unchecking removes the first entry whose id equals the item's id, so a different instance
     * with the same id still matches, and nothing happens if there is no match. Checking appends
     * the item as given.
     */
    @Override
    public void onCheckedChanged(boolean checked, ProductData item) {
        int index = -1;
        if(!checked){
            for(int i =0;i<selectedList.size();i++){
                ProductData data = selectedList.get(i);
                if(data.getId().equals(item.getId())){
                    index = i;
                    break;
                }
            }
            if(index>-1){
                selectedList.remove(index);
            }
        }else{
            selectedList.add(item);
        }
    }
}
