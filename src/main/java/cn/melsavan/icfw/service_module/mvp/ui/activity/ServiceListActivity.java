/*
 * Lists nearby service providers in one of two modes picked by the activityType extra. One-key
 * rescue queries by car id and the current province; discover-more queries by keyword and stored
 * coordinates. Results arrive in showNearbyServiceDataList, which rebuilds the injected items
 * list. A tap either navigates to the entry or opens the map screen for that single entry, while
 * the right title button opens the map screen with every located entry. In rescue mode, both map
 * paths fill a missing car id with the user's default car.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.service_module.dagger.component.DaggerServiceListComponent;
import cn.melsavan.icfw.service_module.dagger.module.ServiceListModule;
import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.service_module.mvp.presenter.ServiceListPresenter;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.SearchResultItem;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ServiceListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import icfw.melsavan.cn.maplib.Data.LocationData;
import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;
import icfw.melsavan.cn.maplib.navi.NaviHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import utils.LogUtils;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;

/**
 * @Function:显示服务列表
 */

@Route(path = "/app/ServiceListActivity")
public class ServiceListActivity extends LmkjBaseActivity<ServiceListPresenter> implements ServiceContract.ListServiceView {
    /**
     * Mode values compared with the activityType extra; DISCOVERY_MORE matches the string that
     * SearchResultActivity sends.
     */
    public static final String ONE_KEY_RESCUE = "ONE_KEY_RESCUE";
    public static final String DISCOVERY_MORE = "DISCOVERY_MORE";
    RecyclerView mRecyclerView;
    @Inject
    ServiceListAdapter mAdapter;
    /**
     * Starts as an empty string, so titleName and the click handlers match no mode until
     * initActivity reads the extra.
     */
    private String activityType = "";
    private String keyword;
    private String currentCarId;
    /**
     * showNearbyServiceDataList refills this list and the map button reads it, so the screen
     * matches it only when it is the same list the adapter draws from.
     */
    @Inject
    List<SearchResultItem> items;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerServiceListComponent.builder()
                .appComponent(appComponent)
                .serviceListModule(new ServiceListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        // Rescue mode has a fixed title; every other mode, including the empty default, shows the
        // keyword.
        if (activityType.equals(ONE_KEY_RESCUE)) {
            return getString(R.string.oneKeyRescue);
        } else {
            return keyword;
        }
    }

    /**
     * The right button is always shown, and clicking it runs toDisplayNearbyService, which does
     * nothing unless one of the two modes is set.
     */
    @Override
    protected int rightButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void onRightButtonClick(View view) {
        toDisplayNearbyService();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }


    @Override
    protected void initActivity(Bundle savedInstanceState) {
        iv_right1.setImageResource(R.drawable.button_selector_map);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        mRecyclerView.setAdapter(mAdapter);
        // Row taps and phone-button taps both cast the adapter item to SearchResultItem.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onServiceItemclick((SearchResultItem) adapter.getItem(position)));
        // 子控件点击的监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultItem item = (SearchResultItem) adapter.getItem(position);
                //点击拨打按钮
                toCallPhone(item);
            }

        });
        mRecyclerView.setAdapter(mAdapter);
        // Inflated without attaching, so it takes its layout params from the list's parent; the
        // adapter shows it while there are no rows.
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.nodata)).setText(R.string.noSerachResult);
        mAdapter.setEmptyView(view);

        Intent intent = getIntent();
        // The mode is read after the list is set up; an activityType matching neither constant
        // sends no query and leaves only the empty view.
        activityType = intent.getStringExtra("activityType");
        keyword = intent.getStringExtra("keyword");
        currentCarId = intent.getStringExtra("currentCarId");
        if (activityType.equals(ONE_KEY_RESCUE)) {
            // The rescue query passes the car id exactly as received, even when empty, unlike the
            // map paths, which fall back to the default car.
            mPresenter.queryOneKeyRescueList(currentCarId, LocationDataHelper.getCurrentProvince(this));
        } else if (activityType.equals(DISCOVERY_MORE)) {
            // Coordinates from LocationDataHelper become strings by concatenation before the
            // query.
            String latitude = LocationDataHelper.getLatitude(this) + "";
            String longtitude = LocationDataHelper.getLontitude(this) + "";
            mPresenter.querySurroundingInfoList(keyword, latitude, longtitude);
        }
    }

    @Override
    public void showNearbyServiceDataList(List<NearbyServiceData> dataList) {
        // Clearing first makes each delivery replace the earlier results instead of adding to
        // them; each provider becomes one nearby-info row, so three providers give three rows.
        items.clear();
        for (int i = 0; i < dataList.size(); i++) {
            items.add(new SearchResultItem(dataList.get(i), SearchResultItem.Item_nearbyInfo));
        }
        // notifyDataSetChanged redraws every row from the adapter's current data.
        mAdapter.notifyDataSetChanged();
    }

    void toCallPhone(SearchResultItem item) {
        // Spaces, parentheses and hyphens are removed in turn, so a value like (12) 34-56 becomes
        // 123456.
        String number = item.getmNearbyData().phone;
        number = number.replace(" ", "");
        number = number.replace("(", "");
        number = number.replace(")", "");
        number = number.replace("-", "");
        try {
            // The dialer opens with the number filled in, and a failure to start it is only
            // logged.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(dialIntent);
        } catch (Exception e) {
            LogUtils.e("ServiceListActivity", e.toString());
            e.printStackTrace();
        }
    }

    void onServiceItemclick(SearchResultItem item) {
        NearbyServiceData data = item.getmNearbyData();
        // In discover-more mode, a tap on an entry with a location starts navigation from newly
        // read stored coordinates; an entry without a location does nothing.
        if (activityType.equals(DISCOVERY_MORE)) {
            if(data.location!=null) {
                LatLng loc = data.location;
                NaviHelper.routerNavi(this, new LatLng(LocationDataHelper.getLatitude(this), LocationDataHelper.getLontitude(this)), loc);
            }
        } else if (activityType.equals(ONE_KEY_RESCUE)) {
            // A rescue tap on an entry without a location returns at once, so the map screen
            // always receives exactly one located entry from this path.
            if (data.location == null) {
                return;
            }
            // Beside the position, only the name, address, phone and distance are copied into the
            // LocationData the map screen receives.
            List<LocationData> locationDataList = new ArrayList<>();
            if(data.location!=null){
                LatLng loc=data.location;
                LocationData locationData=new LocationData(loc);
                locationData.setAddress(data.address);
                locationData.setTelephone(data.phone);
                locationData.setName(data.name);
                locationData.setDistance(data.distance);
                locationDataList.add(locationData);
            }
            // A null or empty car id is replaced with the user service's default car id before
            // navigating, and the field keeps that value for later taps.
            if(TextUtils.isEmpty(currentCarId)){
                currentCarId= ArmsUtils.obtainAppComponentFromContext(this).userService().getDefaultCarId();
            }
            // The one-entry list is sent as a Serializable under the key LoactionData with mode
            // ONE_KEY_RESCUE_ITEM, and the cast works because ArrayList is Serializable.
            ARouter.getInstance().build("/app/ServiceOnMapActivity")
                    .withString("keyword", keyword)
                    .withString("activityType", "ONE_KEY_RESCUE_ITEM")
                    .withString("carId", currentCarId)
                    .withSerializable("LoactionData", (Serializable) locationDataList)
                    .navigation(this);
        }
    }

    /**
     * 打开地图显示附近服务商
     */
    void toDisplayNearbyService() {
        if (activityType.equals(DISCOVERY_MORE)) {
            // Each item with a location becomes one map point, in list order, and the others are
            // skipped, so five rows with one missing location give four points.
            List<LocationData> locationDataList = new ArrayList<>();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    NearbyServiceData data = items.get(i).getmNearbyData();
                    if(data.location!=null){
                        LatLng loc=data.location;
                        LocationData locationData=new LocationData(loc);
                        locationData.setAddress(data.address);
                        locationData.setTelephone(data.phone);
                        locationData.setName(data.name);
                        locationData.setDistance(data.distance);
                        locationDataList.add(locationData);
                    }
                }
            }
            // The discover-more map request sends the keyword, mode and points but no car id.
            ARouter.getInstance().build("/app/ServiceOnMapActivity")
                    .withString("keyword", keyword)
                    .withString("activityType", "DISCOVERY_MORE")
                    .withSerializable("LoactionData", (Serializable) locationDataList)
                    .navigation(this);
        } else if (activityType.equals(ONE_KEY_RESCUE)) {
            // Rescue mode builds the points the same way: only located items, kept in list order.
            List<LocationData> locationDataList = new ArrayList<>();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    NearbyServiceData data = items.get(i).getmNearbyData();
                    if(data.location!=null){
                        LatLng loc=data.location;
                        LocationData locationData=new LocationData(loc);
                        locationData.setAddress(data.address);
                        locationData.setTelephone(data.phone);
                        locationData.setName(data.name);
                        locationData.setDistance(data.distance);
                        locationDataList.add(locationData);
                    }
                }
            }
            // Same fallback as the tap path: an empty car id becomes the user's default car id.
            if(TextUtils.isEmpty(currentCarId)){
                currentCarId=ArmsUtils.obtainAppComponentFromContext(this).userService().getDefaultCarId();
            }
            // The mode ONE_KEY_RESCUE_LIST sends the full list of points, while the tap path uses
            // ONE_KEY_RESCUE_ITEM with a single entry.
            ARouter.getInstance().build("/app/ServiceOnMapActivity")
                    .withString("keyword", keyword)
                    .withString("activityType", "ONE_KEY_RESCUE_LIST")
                    .withString("carId", currentCarId)
                    .withSerializable("LoactionData", (Serializable) locationDataList)
                    .navigation(this);
        }
    }

}
