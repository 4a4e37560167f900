/*
 * Lists nearby services for one of three modes taken from the launching Intent: roadside rescue,
 * insurance, or a keyword place search. loadData picks the source. The rescue and insurance modes
 * post a Gson-built JSON request through RxVolley and turn the reply into adapter rows. The
 * discovery mode reads the last stored location and starts a nearby POI search, and onGetPoiResult
 * fills the rows from its result. Every path appends to the shared dataList and then hands that
 * list to the adapter, while point holds the reference location used for distance labels. The
 * title-bar map button passes the rows that have coordinates to a map screen, and in rescue mode
 * the adapter calls back CreateRescueRecord to post a rescue record.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.NearbyServiceListAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.LocationData;
import cn.melsavan.icfw.domain.request.CreateRescueRecordRequest;
import cn.melsavan.icfw.domain.request.ListInsuranceRequest;
import cn.melsavan.icfw.domain.request.OneKeyInsuranceRequest;
import cn.melsavan.icfw.domain.request.OneKeyRescueRequest;
import cn.melsavan.icfw.domain.response.CreateRescueRecordResponse;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.domain.response.ListInsuranceResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;
import cn.melsavan.icfw.domain.response.RescueData;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;
import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import com.ab.util.AbWifiUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity serves both as the POI search listener and as the adapter's rescue-record listener,
 * so search results and row actions both come back to this instance.
 */
public class NearbyServiceListActivity extends BaseActivity implements OnGetPoiSearchResultListener, NearbyServiceListAdapter.CreateRescueRecordListener {
    /**
     * These are the values of the "type" extra. ONE_KEY_RESCUE and ONE_KEY_INSURANCE load server
     * lists and DISCOVERY_MORE runs the POI search; loadData does nothing for any other value.
     */
    public static final int ONE_KEY_RESCUE = 1;
    public static final int ONE_KEY_INSURANCE = 2;
    public static final int DISCOVERY_MORE = 3;
    private static final String TAG = NearbyServiceListActivity.class.getSimpleName();
    private ListView lv;
    private NearbyServiceListAdapter adapter;
    /**
     * A fresh list is created in loadData before any loader runs. Loaders append to it and pass
     * the same list to adapter.setData, and both the item click and the map button index into it
     * by adapter position.
     */
    private List<NearbyServiceListAdapter.NearbyServiceData> dataList;
    private String keyword; //地点搜索关键字
    private int type; //对应发现更多界面三大功能ONE_KEY_RESCUE,ONE_KEY_INSURANCE, DISCOVERY_MORE
    /**
     * Reference point for the distance labels, null until a loader sets it. Rescue mode takes it
     * from the reply or from stored preferences, insurance mode from the reply, and discovery mode
     * from LocationDataHelper.
     */
    private LatLng point;
    private PoiSearch mPoiSearch = null;
    /**
     * Location text from the rescue reply. When it is still null, a rescue record builds its
     * location from the stored province, city, district and street instead.
     */
    private String result_address = null;
    /**
     * Holds the coordinates exactly as the rescue reply gives them, before gpsToBaidu is applied
     * to point.
     */
    private LatLng carPoint = null; //汽车当时所在经纬度
    private String currentCarId;
    /**
     * Rebuilt from dataList on each tap of the map button.
     */
    private List<LocationData> mLocationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_list);
        Log.d(TAG, "onCreate");
        keyword = getIntent().getStringExtra("keyword");
        currentCarId = getIntent().getStringExtra("carid");
        // When the extra is missing, type falls back to 3, which is DISCOVERY_MORE.
        type = getIntent().getIntExtra("type", 3);
        Log.e("SDF", "TYPE=" + type);
        // 初始化搜索模块，注册搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        // The listener is registered before loadData runs, because discovery mode starts the
        // search from inside loadData.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // setTitleBar reads type, so it must run after the extras are read. initView creates the
        // adapter that the loaders' callbacks use through adapter.new NearbyServiceData, so it
        // must run before loadData.
        setTitleBar();
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Releases the search object created in onCreate before the activity goes away.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    private void setTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NearbyServiceListActivity.this.finish();
            }
        });
        // Rescue and insurance modes show a fixed string as the title; discovery mode and any
        // unknown type show the search keyword.
        if (type == ONE_KEY_RESCUE) {
            tv_title.setText(mContext.getString(R.string.oneKeyRescue));
        } else if (type == ONE_KEY_INSURANCE) {
            tv_title.setText(mContext.getString(R.string.oneKeyRisk));
        } else {
            tv_title.setText(keyword);
        }
        iv_right1.setVisibility(View.VISIBLE);
        iv_right1.setImageResource(R.drawable.button_selector_map);
        iv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In discovery mode only the keyword is forwarded to NearbyServiceActivity. Every
                // other mode forwards the current rows to CarNearbyServiceActivity.
                if (type == DISCOVERY_MORE) {
                    Intent intent = new Intent(mContext, NearbyServiceActivity.class);
                    intent.putExtra("keyword", keyword);
                    mContext.startActivity(intent);
                }
                else{
                    Intent intent = new Intent(mContext, CarNearbyServiceActivity.class);
                    intent.putExtra("keyword", keyword);

                    // The list is reused and cleared so that repeated taps do not add the same
                    // rows again.
                    if(mLocationData == null){
                        mLocationData = new ArrayList<>();
                    }
                    else{
                        mLocationData.clear();
                    }

                    if(dataList!=null&&dataList.size()>0){
                        for(int pos = 0; pos<dataList.size(); pos++){
                            // Rows without a location are skipped: rescue brand rows, the province
                            // row and insurance rows. For example, 3 shop rows plus 2 brand rows
                            // yield 3 LocationData entries.
                            if(dataList.get(pos).location!=null){
                                LocationData locationData = new LocationData(dataList.get(pos).location);
                                locationData.setAddress(dataList.get(pos).address);
                                locationData.setTelephone(dataList.get(pos).phone);
                                locationData.setName(dataList.get(pos).name);
                                locationData.setDistance(dataList.get(pos).distance);
                                mLocationData.add(locationData);
                            }
                        }
                    }
                    // The list is always an ArrayList, which is Serializable, so the cast lets it
                    // travel as a single Intent extra.
                    intent.putExtra("LoactionData", (Serializable)mLocationData);
                    startActivity(intent);
                }
            }
        });
        // Insurance mode hides the map button, so the CarNearbyServiceActivity branch above is
        // reached from rescue mode or from an unrecognized type.
        if (type == ONE_KEY_INSURANCE) {
            iv_right1.setVisibility(View.GONE);
        }
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.listView);
        lv.setTextFilterEnabled(true);
        // 为ListView绑定适配器
        adapter = new NearbyServiceListAdapter(this,this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only rescue and discovery rows open LocationActiivty. Taps on insurance rows,
                // and on rows whose location is null, do nothing.
                switch (type) {
                    case ONE_KEY_RESCUE:
                    case DISCOVERY_MORE:
                        if (dataList.get(position).location != null) {
                            BaiduMapTool.gpsToBaidu(dataList.get(position).location);
                            LatLng latLng = dataList.get(position).location;
                            Intent intent = new Intent(mContext, LocationActiivty.class);
                            intent.putExtra("latitude", latLng.latitude);
                            intent.putExtra("longitude", latLng.longitude);
                            intent.putExtra("Name", dataList.get(position).name);
                            intent.putExtra("Address", dataList.get(position).address);
                            intent.putExtra("Telephone", dataList.get(position).phone);
                            intent.putExtra("Distance", dataList.get(position).distance);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        }
                        break;

                }

            }

        });
    }


    @Override
    public void onGetPoiResult(PoiResult result) {
        Log.d(TAG, "onGetPoiResult");
        // A null result or RESULT_NOT_FOUND shows a toast and leaves the list as it is. Any other
        // error skips the loop below but still calls setData with the current list.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, mContext.getString(R.string.no_result_alert), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (result != null) {
            Log.d(TAG, "onGetPoiResult error=" + result.error);
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> poiList = result.getAllPoi();
                for (int i = 0; i < poiList.size(); ++i) {
                    PoiInfo info = poiList.get(i);
                    // NearbyServiceData is an inner class of the adapter, so each row has to be
                    // created through the adapter instance.
                    NearbyServiceListAdapter.NearbyServiceData data = adapter.new NearbyServiceData();
                    data.name = info.name;
                    data.address = info.address;
                    data.phone = info.phoneNum;
                    data.location = info.location;
                    // The placeholder icon depends on the mode. For any other type, drawableId is
                    // not assigned here.
                    if (type == ONE_KEY_RESCUE)
                        data.drawableId = R.drawable.icon_4sdefault;
                    else if (type == ONE_KEY_INSURANCE)
                        data.drawableId = R.drawable.pic_default_safe;
                    else if (type == DISCOVERY_MORE)
                        data.drawableId = R.drawable.pic_defult;
                    String str = "0" + mContext.getString(R.string.meter);
                    // Straight-line distance in meters from point, which loadDataForDiscovery sets
                    // before starting the search, to the POI.
                    double dis = DistanceUtil.getDistance(point, info.location);
                    BigDecimal bg = new BigDecimal(dis);
                    // The value is rounded half-up to two decimals before formatting. For example,
                    // 1234.567 becomes 1234.57, then 1.23457 km is shown as "1.23".
                    dis = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setMaximumFractionDigits(2);
                    // Only values strictly above 1000 switch to kilometres, so exactly 1000 shows
                    // in meters, grouped by the default locale as "1,000" where the locale uses
                    // separators.
                    if (dis > 1000)
                        str = nf.format(dis / 1000) + mContext.getString(R.string.kilometre);
                    else
                        str = nf.format(dis) + mContext.getString(R.string.meter);
                    data.distance = str;
                    // Rows are appended, so each search result adds to whatever is already in the
                    // list.
                    dataList.add(data);
                }
            }
            adapter.setData(dataList);
        }
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    /**
     * Requests one page of up to 30 places within 10 km of point, nearest first. The answer
     * arrives later in onGetPoiResult, and the caller must have set point before calling this.
     */
    private void serchPoiNearBy() {// 周边搜索
        Log.d(TAG, "serchPoiNearBy");
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(new LatLng(point.latitude, point.longitude));
        option.keyword(keyword);
        option.radius(10000); // 检索半径，单位是米
        option.pageCapacity(30);
        option.sortType(PoiSortType.distance_from_near_to_far);
        if (mPoiSearch != null)
            mPoiSearch.searchNearby(option);
    }

    /**
     * A new list on each load means rows from an earlier load are dropped. An unknown type leaves
     * the list empty and never calls setData.
     */
    private void loadData() {
        dataList = new ArrayList<NearbyServiceListAdapter.NearbyServiceData>();
        if (type == ONE_KEY_RESCUE) {
            loadDataForRescue();
        } else if (type == ONE_KEY_INSURANCE) {
            loadDataForInsurance();
        } else if (type == DISCOVERY_MORE) {
            loadDataForDiscovery();
        }
    }

    private void loadDataForRescue() {

        // Without connectivity, rescue mode sends no request and the list stays empty.
        if(AbWifiUtil.isConnectivity(mContext)) {

            // userid carid provinceName；
            OneKeyRescueRequest mOneKeyRescueRequest = new OneKeyRescueRequest();
            mOneKeyRescueRequest.setUserId(pApplication.getAccountData()
					.getUserId());
            mOneKeyRescueRequest.setCarId(currentCarId);
            mOneKeyRescueRequest.setProvinceName(pApplication.getDataPreferences().getCurrentProvince());
            mOneKeyRescueRequest.setShopId(ShopIdUtils.getShopId(mContext));

            // The request object is serialized with the shared Gson and sent as form field "req",
            // with the token in a second field.
            String requestStr = ProjectionApplication.getGson().toJson(mOneKeyRescueRequest);
            Log.d(TAG, requestStr);
            HttpParams params = new HttpParams();
            params.put("req", requestStr);
            params.put("token", "YOUR_API_TOKEN");

            // Only onSuccess does any work; the other overrides just call super.
            RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                @Override
                public void onPreStart() {
                    super.onPreStart();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(String content) {
                    Log.d(TAG, content);
                    super.onSuccess(content);
                    // An HTML page instead of JSON counts as a service error. A toast is shown and
                    // the list is left untouched.
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(NearbyServiceListActivity.this.mContext,
                                NearbyServiceListActivity.this.mContext.getString(R.string.Common_service_error));
                        return;
                    }
                    OneKeyRescueResponse response = ProjectionApplication.getGson().fromJson(content, OneKeyRescueResponse.class);
                    // Reply coordinates are used only when both are present and non-empty.
                    // carPoint keeps the raw pair and point takes the value returned by
                    // gpsToBaidu.
                    if (response.getLatitude() != null && !"".equals(response.getLatitude()) && response.getLongitude() != null && !"".equals(response.getLongitude())) {
                        point = new LatLng(Double.valueOf(response.getLatitude()), Double.valueOf(response.getLongitude()));
                        carPoint = point;
                        point = BaiduMapTool.gpsToBaidu(point);
                    } else {
                        double latitude = ProjectionApplication.getInstance().getDataPreferences().getLatitude();
                        double longitude = ProjectionApplication.getInstance().getDataPreferences().getLontitude();
                        // A zero latitude or longitude counts as "no stored fix", and point then
                        // keeps its earlier value, which is null on a first load.
                        if (latitude != 0 && longitude != 0) {
                            point = new LatLng(latitude, longitude);
                        }
                    }
                    // Rows are built only for result code "100". Any other code leaves the list
                    // unchanged and shows no prompt.
                    if (response.getResultCode().equals("100")) {
                        // Rows are appended in a fixed order: shop rows first, then brand rows,
                        // then at most one province row.
                        if (response.getShopRescueInfos() != null) {
                            for (int i = 0; i < response.getShopRescueInfos().size(); i++) {
                                ShopData shopData = response.getShopRescueInfos().get(i);
                                NearbyServiceListAdapter.NearbyServiceData data = Objects.requireNonNull(adapter).new NearbyServiceData();
                                data.head = shopData.getLogo();
                                data.name = shopData.getName();
                                data.address = shopData.getAddress();
                                data.phone = shopData.getMobile();
                                try {
                                    // If parsing the shop coordinates fails (null, empty or not a
                                    // number), or any later step here throws, the row is still
                                    // added with a null distance. If parsing fails, location is
                                    // also left unset.
                                    data.location = new LatLng(Double.parseDouble(shopData.getLatitude()), Double.parseDouble(shopData.getLongitude()));
                                    //百度地图点
                                    LatLng endpoint = BaiduMapTool.gpsToBaidu(data.location);
                                    data.drawableId = R.drawable.icon_4sdefault;
                                    // The distance is measured to the shop point returned by
                                    // gpsToBaidu. For example, 850.456 m shows as "850.46" meters
                                    // and 2500 m shows as "2.5" km.
                                    double distance = DistanceUtil.getDistance(point, endpoint);
                                    NumberFormat nf = NumberFormat.getInstance();
                                    nf.setMaximumFractionDigits(2);
                                    String dis;
                                    // Values from 0 up to but not including 1000 stay in meters;
                                    // everything else, including 1000 itself, is shown in
                                    // kilometres.
                                    if (distance >= 0 && distance < 1000)
                                        dis = nf.format(distance) + mContext.getString(R.string.meter);
                                    else
                                        dis = nf.format(distance / 1000) + mContext.getString(R.string.kilometre);
                                    data.distance = dis;
                                } catch (Exception e) {
                                    data.distance = null;
                                }
                                dataList.add(data);
                            }
                        }
                        if (response.getRescueDatas() != null) {
                            for (int i = 0; i < response.getRescueDatas().size(); i++) {
                                RescueData mRescueData = response.getRescueDatas().get(i);
                                // Brand rows carry no location or distance, so both the item click
                                // and the map button skip them.
                                NearbyServiceListAdapter.NearbyServiceData data = Objects.requireNonNull(adapter).new NearbyServiceData();
                                data.head = mRescueData.getBrandLogo();
                                data.name = mRescueData.getBrand();
                                data.address = null;
                                data.phone = mRescueData.getOfficialPhoneNumber();
                                data.location = null;
                                data.distance = null;
                                data.drawableId = R.drawable.icon_4sdefault;
                                dataList.add(data);
                            }
                        }

                        // A single province row is added only when the reply names a province. Its
                        // head field gets the province name text.
                        if (!TextUtils.isEmpty(response.getProvinceName())) {
                            NearbyServiceListAdapter.NearbyServiceData data = Objects.requireNonNull(adapter).new NearbyServiceData();
                            data.head = response.getProvinceName();
                            data.name = response.getProvinceName();
                            data.address = null;
                            data.phone = response.getProvincePhoneNumber();
                            data.distance = null;
                            data.drawableId = R.drawable.icon_4sdefault;
                            dataList.add(data);
                        }
                        if (dataList != null) {
                            adapter.setData(dataList);
                        }

                        // The reply's location text is kept so that a later CreateRescueRecord can
                        // send it as the record location.
                        if (response.getLocation() != null) {
                            result_address = response.getLocation();
                        }

                    }
                }
            });
        }
    }

    private void loadDataForInsurance() {
        // Visitors get the general insurance list from initInsuranceData, which carries no user or
        // car id. Other roles ask for the list tied to their car.
        if(ProjectionApplication.getInstance().getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor){
            initInsuranceData();
        }else {
            OneKeyInsuranceRequest mOneKeyInsuranceRequest = new OneKeyInsuranceRequest();
            mOneKeyInsuranceRequest.setUserId(pApplication.getAccountData()
                    .getUserId());
            mOneKeyInsuranceRequest.setCarId(currentCarId);

            String requestStr = ProjectionApplication.getGson().toJson(mOneKeyInsuranceRequest);

            HttpParams params = new HttpParams();
            params.put("req", requestStr);
            params.put("token", "YOUR_API_TOKEN");

                RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                @Override
                public void onPreStart() {
                super.onPreStart();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                }

                @Override
                public void onFinish() {
                super.onFinish();
                }

                @Override
                public void onSuccess(String content) {

                super.onSuccess(content);

                // With no early return here, the else branch is what keeps an HTML page from
                // reaching Gson.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(NearbyServiceListActivity.this.mContext,
                                NearbyServiceListActivity.this.mContext.getString(R.string.Common_service_error));

                }else {
                    Log.d(TAG, content);
                    OneKeyInsuranceResponse response = ProjectionApplication.getGson().fromJson(content, OneKeyInsuranceResponse.class);
                    if (response.getResultCode().equals("100")) {
                        // The list is cleared first, so the rows reflect only this reply.
                        // Car-specific insurers come first, followed by the general list when it
                        // is present.
                        dataList.clear();
                        for (int i = 0; i < response.getCarInsuranceDatas().size(); i++) {
                            InsuranceData mInsuranceData = response.getCarInsuranceDatas().get(i);
                            NearbyServiceListAdapter.NearbyServiceData data = adapter.new NearbyServiceData();
                            data.head = mInsuranceData.getLogo();
                            data.name = mInsuranceData.getName();
                            data.address = null;
                            data.phone = mInsuranceData.getPhoneNumber();
                            data.location = null;
                            data.distance = null;
                            // Insurance rows carry no location or distance, so item taps ignore
                            // them.
                            data.drawableId = R.drawable.pic_default_safe;
                            dataList.add(data);
                        }
                        if (response.getInsuranceDatas() != null) {
                            for (int i = 0; i < response.getInsuranceDatas()
                                    .size(); i++) {
                                InsuranceData mInsuranceData = response
                                        .getInsuranceDatas().get(i);
                                NearbyServiceListAdapter.NearbyServiceData data = adapter.new NearbyServiceData();
                                data.head = mInsuranceData.getLogo();
                                data.name = mInsuranceData.getName();
                                data.address = null;
                                data.phone = mInsuranceData
                                        .getPhoneNumber();
                                data.location = null;
                                data.distance = null;
                                data.drawableId = R.drawable.pic_default_safe;
                                dataList.add(data);
                            }

                        }
                        adapter.setData(dataList);
                        // point is updated from the reply coordinates after the rows are already
                        // shown, and no insurance row carries a distance.
                        if (response.getLatitude() != null
                                && !"".equals(response.getLatitude())
                                && response.getLongitude() != null
                                && !"".equals(response.getLongitude())) {
                            point = new LatLng(Double.valueOf(response
                                    .getLatitude()), Double.valueOf(response
                                    .getLongitude()));
                            point = BaiduMapTool.gpsToBaidu(point);
                        }

                    } else {
                        // A result code other than "100" is handed to ErrorPrompt and the list is
                        // left as cleared or as it was.
                        ErrorPrompt
                                .showErrorPrompt(mContext, response
                                        .getResultCode());
                    }
                }

                }
                });
            }
    }

    /**
     * Discovery mode needs connectivity and non-zero stored coordinates. If either is missing, no
     * search starts and the list stays empty with no message.
     */
    private void loadDataForDiscovery() {  //发现更多-附近地点
        if(AbWifiUtil.isConnectivity(mContext)) {
            // The phone's last fix, as the map library keeps it.
            double latitude = LocationDataHelper.getLatitude(mContext);
            double longitude = LocationDataHelper.getLontitude(mContext);

            // A zero in either coordinate counts as having no fix at all.
            if (latitude != 0 && longitude != 0) {
                point = new LatLng(latitude, longitude);
                serchPoiNearBy();
            }

        }

    }

    /**
     * Posts an empty list request and fills the rows with the general insurer list. Used only for
     * visitor accounts.
     */
    private void initInsuranceData(){

        ListInsuranceRequest mListInsuranceRequest  = new ListInsuranceRequest();

        String requestStr = ProjectionApplication.getGson().toJson(mListInsuranceRequest);
        Log.e("查询车系","提交的字符串="+requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page is reported as a service error and the list is left untouched.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(NearbyServiceListActivity.this.mContext,
                            NearbyServiceListActivity.this.mContext.getString(R.string.Common_service_error));
                    return;
                }
                ListInsuranceResponse mListInsuranceResponse = ProjectionApplication.getGson().fromJson(content, ListInsuranceResponse.class);

                // Comparing against the literal first keeps a null result code from throwing here.
                if("100".equals(mListInsuranceResponse.getResultCode())){
                    for(int i = 0;i<mListInsuranceResponse.getInsuranceDatas().size();i++){
                        InsuranceData mInsuranceData = mListInsuranceResponse.getInsuranceDatas().get(i);
                        // These rows have no head image, so the adapter falls back to the
                        // pic_default_safe drawable, as far as it uses drawableId.
                        NearbyServiceListAdapter.NearbyServiceData data = adapter.new NearbyServiceData();
                        data.head = null;
                        data.name = mInsuranceData.getName();
                        data.address = null;
                        data.phone = mInsuranceData.getPhoneNumber();
                        data.location = null;
                        data.distance = null;
                        data.drawableId = R.drawable.pic_default_safe;
                        dataList.add(data);
                    }

                    adapter.setData(dataList);
                }else{
                    // Any other result code goes to ErrorPrompt and no rows are added.
                    ErrorPrompt.showErrorPrompt(mContext, mListInsuranceResponse.getResultCode());
                }
            }

        });

    }

    /**
     * The adapter calls this for a row action, and it only acts in rescue mode. In the other modes
     * the call does nothing.
     */
    @Override
    public void CreateRescueRecord(NearbyServiceListAdapter.NearbyServiceData data) {
        switch (type) {
            case ONE_KEY_RESCUE:
                if(result_address != null){
                    CreateRescueRecordRequest(data,result_address);
                }
                else{
                    CreateRescueRecordRequest(data,null);
                }
                break;
        }
    }

    /**
     * Builds the record from the reply's location text or, failing that, from the stored province,
     * city, district and street joined with no separator. It also sets the user, car and shop ids
     * and uses the tapped row's name as the rescue unit.
     */
    public void CreateRescueRecordRequest(NearbyServiceListAdapter.NearbyServiceData data,String result_address) {
        CreateRescueRecordRequest record_request = new CreateRescueRecordRequest();
        if (result_address != null) {
            record_request.setLocation(result_address);
        } else {
            record_request.setLocation(pApplication.getDataPreferences().getCurrentProvince()
                    + pApplication.getDataPreferences().getCurrentCity()
                    + pApplication.getDataPreferences().getCurrentDistrict()
                    + pApplication.getDataPreferences().getCurrentStreet());
        }
        record_request.setUserId(pApplication.getAccountData().getUserId());
        record_request.setCarId(currentCarId);
        record_request.setShopId(ShopIdUtils.getShopId(mContext));
        record_request.setRescueUnit(data.name);

        String requestStr = ProjectionApplication.getGson().toJson(record_request);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");


        // This post passes an extra 10*1000 argument that the other requests in this activity do
        // not use.
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,10*1000, new HttpCallback() {


            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }


            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d(TAG, "response = " + content);
                // An HTML page shows the service-error toast. Otherwise a "100" result is only
                // logged, and any other code goes to ErrorPrompt.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(NearbyServiceListActivity.this.mContext,
                            NearbyServiceListActivity.this.mContext.getString(R.string.Common_service_error));

                }else {
                    CreateRescueRecordResponse response = ProjectionApplication.getGson().fromJson(content, CreateRescueRecordResponse.class);
                    if ("100".equals(response.getResultCode())) {
                        Log.e("CreateRescueRecordRequest","一键救援记录成功");
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, response
                                .getResultCode());
                    }
                }


            }

        });

    }
}
