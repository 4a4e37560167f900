/*
 * Shows the results of a keyword search as one list that mixes app-function entries, nearby places
 * and a discover-more entry. On start it reads the keyword and car id from the intent, the
 * coordinates from LocationDataHelper and the current role, sets up the list and its empty view,
 * and then asks the presenter to query. The presenter answers through updateViewInfo. Taps are
 * routed by item type: functions go to the role, places start navigation, and the more entry opens
 * the service list with the same keyword and car id.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.service_module.dagger.component.DaggerSearchResultComponent;
import cn.melsavan.icfw.service_module.dagger.module.SearchResultModule;
import cn.melsavan.icfw.service_module.mvp.contract.SearchResultContract;
import cn.melsavan.icfw.service_module.mvp.presenter.SearchResultPresenter;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;
import icfw.melsavan.cn.maplib.navi.NaviHelper;

import java.util.List;

import javax.inject.Inject;

import utils.LogUtils;

import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;

/**
 * @Function:显示搜索结果页面
 */

@Route(path = "/app/SearchResultActivity")
public class SearchResultActivity extends LmkjBaseActivity<SearchResultPresenter> implements SearchResultContract.View {


    /**
     * Filled by SearchResultActivity_ViewBinding from the search_result view, so it can only be
     * used once the layout has been set and bound.
     */
    RecyclerView searchResultRecyclerView;
    @Inject
    ServiceListAdapter mAdapter;
    /**
     * Read from the intent in initActivity and reused for the title, the query and the
     * discover-more navigation.
     */
    private String keyWord;
    private String carId;
    /**
     * Read once at start; the query and every later navigation use these stored values instead of
     * a new reading.
     */
    private double myLatitude;
    private double myLontitude;
    //用于查询结果时判断当前角色
    private BaseRole currentRole;

    @Override
    protected String titleName() {
        // When the quick extra is true the keyword itself becomes the title; otherwise a fixed
        // string resource is used, and a missing extra counts as false.
        if(getIntent().getBooleanExtra("quick", false)){
            return keyWord;
        }else{
            return getString(R.string.searchResult);
        }
    }


    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity to the module as the view and injects the presenter and adapter;
        // initActivity depends on mAdapter and mPresenter having been set here.
        DaggerSearchResultComponent
                .builder()
                .appComponent(appComponent)
                .searchResultModule(new SearchResultModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.service_search_result_activity;
    }


    @Override
    protected void initActivity(Bundle savedInstanceState) {
        Intent intent = getIntent();
        keyWord = intent.getStringExtra("keyword");
        carId = intent.getStringExtra("carid");
        //获取当前role
        currentRole = new RoleManager().getRole();
        myLatitude = LocationDataHelper.getLatitude(this);
        myLontitude = LocationDataHelper.getLontitude(this);

        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchResultRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        //点击列表某项
        mAdapter.setOnItemClickListener((adapter, view1, position) -> serviceItemOnClick((SearchResultItem) adapter.getItem(position)));
        // 子控件点击的监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultItem item = (SearchResultItem) adapter.getItem(position);
                //点击拨打按钮
                toCallPhone(item);

            }
        });
        searchResultRecyclerView.setAdapter(mAdapter);
        // Inflating with the parent but attachToRoot false gives the empty view layout params from
        // that parent without adding it, and the adapter shows it while its data is empty.
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) searchResultRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.nodata)).setText(R.string.noSerachResult);
        mAdapter.setEmptyView(view);

        // Coordinates become strings by concatenation, for example 31.23 becomes "31.23", and the
        // query is sent once per initActivity.
        mPresenter.queryDetailInfo(keyWord, myLatitude + "", myLontitude + "");
    }

    private void serviceItemOnClick(SearchResultItem item) {
        // The item type picks the action, and any type other than the three cases below is
        // ignored.
        int itemType = item.getItemType();
        switch (itemType) {
            case SearchResultItem.Item_appFunction://服务单项的列表
                // The function value of the service entry goes to the current role with a null
                // third argument, and the role decides what opening it means.
                currentRole.doFuction(this, item.getmServiceData().getFunction(), null);
                break;
            case SearchResultItem.Item_nearbyInfo://周边信息的列表
                naviToTarget(item.getmNearbyData().location);
                break;
            case SearchResultItem.Item_more://发现更多按钮的点击
                // Opens the service list in DISCOVERY_MORE mode and forwards the keyword and car
                // id under the keys that ServiceListActivity reads.
                ARouter.getInstance().build("/app/ServiceListActivity")
                        .withString("keyword", keyWord)
                        .withString("currentCarId", carId)
                        .withString("activityType", "DISCOVERY_MORE")
                        .navigation(this);
                break;
        }
    }

    @Override
    public void updateViewInfo(List list) {
        // setNewData replaces the adapter's whole list; the raw List type lets any element type
        // through, although the click handlers cast to SearchResultItem.
        mAdapter.setNewData(list);
    }

    void toCallPhone(SearchResultItem item) {
        // Spaces, parentheses and hyphens are removed in turn, so a value like (12) 34-56 becomes
        // 123456 before it is put into the tel URI.
        String number = item.getmNearbyData().phone;
        number = number.replace(" ", "");
        number = number.replace("(", "");
        number = number.replace(")", "");
        number = number.replace("-", "");
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and a failure to start
            // it, such as having no dialer app, is logged instead of thrown.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(dialIntent);
        } catch (Exception e) {
            LogUtils.e("SearchResultActivity", e.toString());
            e.printStackTrace();
        }
    }

    private void naviToTarget(LatLng loc) {
        // The route always starts from the coordinates read in initActivity.
        NaviHelper.routerNavi(this, new LatLng(myLatitude, myLontitude), loc);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
