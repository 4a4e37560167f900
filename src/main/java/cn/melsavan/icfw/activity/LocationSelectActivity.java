/*
 * Lets the user pick a place from a three-level list of provinces, cities and districts read from
 * the asset province_data.xml, in a window five sixths of the screen wide and docked to the right.
 * loadData fills the province names and two maps: province to cities, and province-newline-city to
 * districts. The three item listeners walk down the levels, each filling the next adapter and
 * swapping which RecyclerView is visible, while the three header rows step back to an earlier
 * level. The choice ends when the tapped item has no next level or a district is picked. The
 * screen then returns result 421 with the chosen names joined, with no separator, in the "data"
 * extra and finishes.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.content.res.AssetManager;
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
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.CommonListData;
import cn.melsavan.icfw.ui.wheel.model.CityModel;
import cn.melsavan.icfw.ui.wheel.model.DistrictModel;
import cn.melsavan.icfw.ui.wheel.model.ProvinceModel;
import cn.melsavan.icfw.ui.wheel.service.XmlParserHandler;
import cn.melsavan.icfw.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 选择所在地
 *
 */
public class LocationSelectActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout linearLayout;
    RecyclerView rv_province;
    RecyclerView rv_city;
    RecyclerView rv_district;
    CommonSingleSelectRecyclerAdapter provinceAdapter;
    CommonSingleSelectRecyclerAdapter cityAdapter;
    CommonSingleSelectRecyclerAdapter districtAdapter;
    LinearLayout ll_province, ll_city, ll_district;
    TextView tv_province, tv_city, tv_district;
    /**
     * Current choice at each level; the result concatenates all three, so a level that was not
     * reached adds an empty string.
     */
    String provinceString = "";
    String cityString = "";
    String districtString = "";
    protected String[] mProvinceDatas;
    /**
     * Maps a province name to its city names, in file order.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /**
     * Maps a province name and a city name, joined by a newline, to the city's district names.
     * Cities without districts have no entry.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    // 设备品牌+型号，用于特定机型的布局适配
    String deviceModel = Build.BRAND + Build.MODEL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select_new);

        // 获取界面的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is five sixths of the screen width in pixels, multiplied before the integer
        // division: a 1080-pixel screen gives 1080*5/6 = 900. Height fills the parent, and the
        // gravity pins the window to the right edge.
        getWindow().setLayout(dm.widthPixels * 5 / 6,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);
        // Order matters: initView finds the RecyclerViews that initAdapter attaches adapters to,
        // and initData fills the province adapter, so each step needs the one before it.
        initView();
        initAdapter();
        initData();
    }

    private void initView() {
        setTitle("选择所在地");
        ImageView ib_back = (ImageView) $(R.id.ib_back);
        if (ib_back != null) {
            // Hides the back button; the screen closes itself once a selection is complete.
            ib_back.setVisibility(View.GONE);
        }
        linearLayout = (LinearLayout) $(R.id.linearLayout);
        // 对特定三星机型做适配修改
        if (deviceModel.equals("samsungSM-G9550")) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dip2px(24), 0, 0);
            linearLayout.setLayoutParams(layoutParams);
        }
        ll_province = (LinearLayout) $(R.id.ll_province);
        ll_province.setOnClickListener(this);
        ll_city = (LinearLayout) $(R.id.ll_city);
        ll_city.setOnClickListener(this);
        ll_district = (LinearLayout) $(R.id.ll_district);
        ll_district.setOnClickListener(this);
        tv_province = (TextView) $(R.id.tv_province);
        tv_city = (TextView) $(R.id.tv_city);
        tv_district = (TextView) $(R.id.tv_district);
        rv_province = (RecyclerView) $(R.id.rv_province);
        rv_city = (RecyclerView) $(R.id.rv_city);
        rv_district = (RecyclerView) $(R.id.rv_district);

        LinearLayoutManager mLayoutManager1;
        mLayoutManager1 = new LinearLayoutManager(this);
        rv_province.setLayoutManager(mLayoutManager1);
        rv_province.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 2 pixels above every row except the first, leaving a thin gap between
                // items; the city and district lists repeat the same decoration.
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.top = 2;
            }
        });

        LinearLayoutManager mLayoutManager2;
        mLayoutManager2 = new LinearLayoutManager(this);
        rv_city.setLayoutManager(mLayoutManager2);
        rv_city.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.top = 2;
            }
        });

        LinearLayoutManager mLayoutManager3;
        mLayoutManager3 = new LinearLayoutManager(this);
        rv_district.setLayoutManager(mLayoutManager3);
        rv_district.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.top = 2;
            }
        });
    }

    private void initAdapter() {
        //图标加载地址
        String url = Common.DOWNLOAD_URL;
        // Each of the three adapters starts with null data and no logo; its item listener decides
        // what a tap at that level does.
        provinceAdapter = new CommonSingleSelectRecyclerAdapter(url, null);
        provinceAdapter.setIsShowLogo(false);
        provinceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        provinceAdapter.setOnItemClickListener(RvProviceItemClick);
        rv_province.setAdapter(provinceAdapter);

        cityAdapter = new CommonSingleSelectRecyclerAdapter(url, null);
        cityAdapter.setIsShowLogo(false);
        cityAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        cityAdapter.setOnItemClickListener(RvCityItemClick);
        rv_city.setAdapter(cityAdapter);

        districtAdapter = new CommonSingleSelectRecyclerAdapter(url, null);
        districtAdapter.setIsShowLogo(false);
        districtAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        districtAdapter.setOnItemClickListener(RvDistrictItemClick);
        rv_district.setAdapter(districtAdapter);

    }

    private void initData() {
        loadData();
        // Starts at the province level with the other two lists hidden.
        rv_province.setVisibility(View.VISIBLE);
        rv_city.setVisibility(View.GONE);
        rv_district.setVisibility(View.GONE);
        // Wraps each province name in a CommonListData, the item type all three adapters use.
        List<CommonListData> dataList = new ArrayList<>();
        for (int i = 0; i < mProvinceDatas.length; i++) {
            CommonListData data = new CommonListData();
            data.setName(mProvinceDatas[i]);
            dataList.add(data);
        }
        // The checked position is set to -1 before any row is chosen; the province listener later
        // sets it to the tapped row.
        provinceAdapter.setCheckedPosition(-1);
        provinceAdapter.setNewData(dataList);
    }

    @Override
    public void onClick(View view) {
        // Header rows step back through the levels: tapping a header shows that level's list and
        // hides the headers below it. For example, tapping the province header from the district
        // level hides both the city and district headers.
        switch (view.getId()) {
            case R.id.ll_city:
                ll_province.setVisibility(View.VISIBLE);
                ll_city.setVisibility(View.VISIBLE);
                ll_district.setVisibility(View.GONE);
                rv_province.setVisibility(View.GONE);
                rv_city.setVisibility(View.VISIBLE);
                rv_district.setVisibility(View.GONE);
                break;
            case R.id.ll_district:
                ll_province.setVisibility(View.VISIBLE);
                ll_city.setVisibility(View.VISIBLE);
                ll_district.setVisibility(View.VISIBLE);
                rv_province.setVisibility(View.GONE);
                rv_city.setVisibility(View.GONE);
                rv_district.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_province:
                ll_province.setVisibility(View.VISIBLE);
                ll_city.setVisibility(View.GONE);
                ll_district.setVisibility(View.GONE);
                rv_province.setVisibility(View.VISIBLE);
                rv_city.setVisibility(View.GONE);
                rv_district.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    BaseQuickAdapter.OnItemClickListener RvProviceItemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A new province clears the city and district choices, so names from an earlier path
            // are not carried over.
            provinceString = ((CommonListData) adapter.getItem(position)).getName();
            cityString = "";
            districtString = "";
            // A province with no cities ends the selection at once, and the result is just the
            // province name because the other two strings were cleared above.
            if ((mCitisDatasMap.get(provinceString) == null) ||
                    (mCitisDatasMap.get(provinceString).length <= 0)) {
                Intent intent = new Intent();
                intent.putExtra("data", provinceString + cityString + districtString);
                setResult(421, intent);
                finish();
            }else{
                ll_province.setVisibility(View.VISIBLE);
                ll_city.setVisibility(View.VISIBLE);
                ll_district.setVisibility(View.GONE);
                // Marks the tapped province as checked, then fills the city list from
                // mCitisDatasMap with no city checked yet.
                provinceAdapter.setCheckedPosition(position);
                provinceAdapter.notifyDataSetChanged();

                List<CommonListData> dataList = new ArrayList<>();
                for (int i = 0; i < mCitisDatasMap.get(provinceString).length; i++) {
                    CommonListData data = new CommonListData();
                    data.setName(mCitisDatasMap.get(provinceString)[i]);
                    dataList.add(data);
                }
                cityAdapter.setCheckedPosition(-1);
                cityAdapter.setNewData(dataList);

                rv_province.setVisibility(View.GONE);
                rv_city.setVisibility(View.VISIBLE);
                rv_district.setVisibility(View.GONE);
            }
        }
    };

    BaseQuickAdapter.OnItemClickListener RvCityItemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            cityString = ((CommonListData) adapter.getItem(position)).getName();
            // The key includes the province, so cities with the same name in different provinces
            // keep separate district lists.
            String cityKey = provinceString + "\n" + cityString;
            // A city without districts ends the selection with province plus city: province P and
            // city C give "PC".
            if ((mDistrictDatasMap.get(cityKey) == null) ||
                    (mDistrictDatasMap.get(cityKey).length <= 0)) {
                Intent intent = new Intent();
                intent.putExtra("data", provinceString + cityString + districtString);
                setResult(421, intent);
                finish();
            }else{
                ll_province.setVisibility(View.VISIBLE);
                ll_city.setVisibility(View.VISIBLE);
                ll_district.setVisibility(View.VISIBLE);
                cityAdapter.setCheckedPosition(position);
                cityAdapter.notifyDataSetChanged();

                List<CommonListData> dataList = new ArrayList<>();
                for (int i = 0; i < mDistrictDatasMap.get(cityKey).length; i++) {
                    CommonListData data = new CommonListData();
                    data.setName(mDistrictDatasMap.get(cityKey)[i]);
                    dataList.add(data);
                }
                districtAdapter.setCheckedPosition(-1);
                districtAdapter.setNewData(dataList);

                rv_province.setVisibility(View.GONE);
                rv_city.setVisibility(View.GONE);
                rv_district.setVisibility(View.VISIBLE);
            }
        }
    };


    BaseQuickAdapter.OnItemClickListener RvDistrictItemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Any district tap is final: the row is marked checked and the full three-part string
            // is returned at once, so P, C and D give "PCD".
            districtAdapter.setCheckedPosition(position);
            districtAdapter.notifyDataSetChanged();
            districtString = ((CommonListData) adapter.getItem(position)).getName();

            Intent intent = new Intent();
            intent.putExtra("data", provinceString + cityString + districtString);
            setResult(421, intent);
            finish();
        }
    };


    private void loadData() {
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            // XmlParserHandler collects the parsed provinces, which are read back through
            // getDataList after parse returns.
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            // The first parsed province is dropped and never offered for selection.
            provinceList.remove(0);
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    // A city with no district list, or an empty one, gets no entry in
                    // mDistrictDatasMap; the city listener treats that as the last level.
                    if (districtList == null||districtList.size()<=0){
                        continue;
                    }
                    String[] districtNameArray = new String[districtList.size()];
                    DistrictModel[] districtArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());
                        districtArray[k] = districtModel;
                        districtNameArray[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(provinceList.get(i).getName() + "\n" + cityNames[j], districtNameArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            // Any failure while opening, parsing or building is only printed, and the maps keep
            // whatever was filled before it.
            e.printStackTrace();
        }
    }
}
