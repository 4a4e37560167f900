/*
 * Lets the user pick a province, then a city, then a district, and returns the choice to the
 * caller. loadData parses the bundled province_data.xml with SAX into a province array, a map of
 * cities per province, a map of districts per province-and-city key and a zip code map.
 * onItemSelected advances mType from province to city to district, fills the next list fragment
 * through updateCities or updateAreas, and slides the ViewFlipper forward; the back button walks
 * the same steps in reverse. A province with exactly one city is flagged as a municipality, so the
 * city page is skipped both ways and the city is left out of the result. Picking a district ends
 * the activity with result code 421 and the chosen names in the intent.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.StringListAdapter;
import cn.melsavan.icfw.fragment.StringListFragment;
import cn.melsavan.icfw.ui.wheel.model.CityModel;
import cn.melsavan.icfw.ui.wheel.model.DistrictModel;
import cn.melsavan.icfw.ui.wheel.model.ProvinceModel;
import cn.melsavan.icfw.ui.wheel.service.XmlParserHandler;

import java.io.InputStream;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 多级省市选择页面
 */
public class SelectLocationActivity extends BaseActivity implements StringListFragment.Callbacks {
    // 定位选择省份 类型：省份
    private static final int PROVINCE_TYPE = 0;
    // 定位选择城市 类型：城市
    private static final int CITY_TYPE = 1;
    // 定位选择区域 类型：区域
    private static final int DISTRICT_TYPE = 2;

    private static final String TAG = SelectLocationActivity.class.getSimpleName();
    /**
     * 省份
     */
    private StringListFragment mListProvince = null;
    /**
     * 城市
     */
    private StringListFragment mListCity = null;
    /**
     * 地区
     */
    private StringListFragment mListDistrict = null;
    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName = "";
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName = "";
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * 当前区的邮政编码
     */
    protected String mCurrentZipCode = "";

    /**
     * key - 省份名称 value - 城市 list
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

    /**
     * key - 省份名称 + "\n" + 城市名称 value - 区域 list
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    /**
     * key - 区域名称 value - 邮编 list
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /**
     * 选择类型：省份-城市-区域
     */
    private int mType = PROVINCE_TYPE;

    private TextView tv_subTitle = null;

    private ViewFlipper vf_manager = null;

    /**
     * Set on every province pick: true when the province has exactly one city, which makes forward
     * and back navigation move two flipper pages and blanks the city in the returned result.
     */
    private boolean isMunicipalities = false; // 是否是直辖市省或者其它省

    /**
     * initView runs last because it writes to tv_subTitle, which must already be looked up; the
     * back listener set here mirrors the forward steps of onItemSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        // 设置标题
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // 返回按钮
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        // tv_right1不可见
        TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);

        tv_subTitle = (TextView) findViewById(R.id.SELECT_LOCATION_TEXTVIEW);
        vf_manager = (ViewFlipper) findViewById(R.id.SELECT_LOCATION_VIEWFILPPER);

        // 设置title为chooseCity以选择城市
        tv_title.setText(mContext.getString(R.string.chooseCity));

        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From the city list one slide back reaches the province list again.
                if (CITY_TYPE == mType) {
                    tv_subTitle.setText(mContext.getString(R.string.locateProvince));
                    mType = PROVINCE_TYPE;
                    prevView();
                } else if (DISTRICT_TYPE == mType) {
                    // A municipality reached the district list by a double slide, so it goes back
                    // two pages to land on provinces; otherwise it returns one page to the city
                    // list.
                    if (isMunicipalities()) {

                        tv_subTitle.setText(mContext.getString(R.string.locateProvince));
                        mType = PROVINCE_TYPE;
                        municipalitiesPrevView();
                    } else {
                        tv_subTitle.setText(mContext.getString(R.string.locateCity));
                        mType = CITY_TYPE;
                        prevView();
                    }
                } else {
                    // On the province list the back button leaves without setting any result.
                    finish();
                }
            }
        });
        tv_right1.setVisibility(View.GONE);

        initView();
    }

    /**
     * The three fragments start empty; only the province list gets an adapter here, while the city
     * and district lists get theirs later from updateCities and updateAreas. loadData must run
     * before the sort because it is what fills mProvinceDatas.
     */
    private void initView() {
        mListProvince = new StringListFragment();
        mListCity = new StringListFragment();
        mListDistrict = new StringListFragment();

        // Names from the launching intent (null when an extra is absent) only seed the current
        // fields; each is overwritten once the user picks that level.
        mCurrentProviceName = getIntent().getStringExtra("provice");
        mCurrentCityName = getIntent().getStringExtra("city");
        mCurrentDistrictName = getIntent().getStringExtra("district");
        tv_subTitle.setText(mContext.getString(R.string.locateProvince));
        // 加载地址信息到资源文件中
        loadData();
        // 对所有的省份进行排序
        Comparator<Object> comp = Collator.getInstance(Locale.CHINESE);
        // Sorting only reorders the displayed array; cities are later looked up in mCitisDatasMap
        // by province name, so a tapped position still leads to the right province.
        Arrays.sort(mProvinceDatas, comp);
        // 设置适配器
        mListProvince.setListAdapter(new StringListAdapter(SelectLocationActivity.this, mProvinceDatas, 0));

        // Each fragment is placed in its own container with a separate transaction.
        getFragmentManager().beginTransaction().replace(R.id.FRAGMENT_LIST_CONTAINER_PROVINCE, mListProvince).commit();
        getFragmentManager().beginTransaction().replace(R.id.FRAGMENT_LIST_CONTAINER_CITY, mListCity).commit();
        getFragmentManager().beginTransaction().replace(R.id.FRAGMENT_LIST_CONTAINER_DISTRICT, mListDistrict).commit();

    }

    /**
     * id is the tapped row index in whichever list is showing, so its meaning depends on mType: an
     * index into the current province's cities, into the current city's districts, or into the
     * sorted province array.
     */
    @Override
    public void onItemSelected(Integer id) {
        if (CITY_TYPE == mType) {
            // 如果mType==1，那么就是城市---->区域，则点击城市之后的逻辑
            // 将当前市的名称赋值给mCurrentCityName
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[id];
            // Type, subtitle and page advance only when the city has at least one district;
            // otherwise the user stays on the city list.
            if (updateAreas(id)) {
                mType = DISTRICT_TYPE;
                tv_subTitle.setText(mContext.getString(R.string.locateDistrict));
                nextView();
            }
        } else if (DISTRICT_TYPE == mType) {
            // 如果mType==2，那么就是区域
            mType = PROVINCE_TYPE;
            // 将当前区域的名称赋值给mCurrentDistrictName
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentProviceName + "\n" + mCurrentCityName)[id];
            // 获取邮编
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            // The address is plain concatenation, e.g. province P, city C and district D give PCD;
            // for a municipality the city is dropped, giving PD, and the city extra is sent empty.
            String address = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName;

            Intent intent = new Intent();
            String cityName = mCurrentCityName;
            if (isMunicipalities()) {
                address = mCurrentProviceName + mCurrentDistrictName;
                cityName = "";
            }
            intent.putExtra("provice", mCurrentProviceName); // 省份
            intent.putExtra("city", cityName); // 城市
            intent.putExtra("district", mCurrentDistrictName); // 区域
            intent.putExtra("data", address);
            // mType was reset to the province level above, and the caller receives result code 421
            // with the extras provice, city, district and data.
            setResult(421, intent);
            finish();
        } else {

            // A province whose city array has exactly one entry skips the city list: that city
            // becomes current, its districts are loaded and the flipper jumps two pages straight
            // to the district list.
            String[] cities = (mCitisDatasMap.get(mProvinceDatas[id]));

            if(1 == cities.length) {

                mType = DISTRICT_TYPE;
                tv_subTitle.setText(mContext.getString(R.string.locateDistrict));

                mCurrentProviceName = mProvinceDatas[id];

                mCurrentCityName = cities[0];
                if (updateAreas(0))
                    municipalitiesNextView();
                // The flag is set so that the back button and the district branch treat this
                // selection as a municipality.
                setMunicipalities(true);

            }else{
                // Clearing the flag here keeps an earlier municipality choice from affecting a
                // province with several cities.
                setMunicipalities(false);
                // 如果mType==0，那么就是省份
                // 而把mType置为1，也就是下次点击的时候是选择城市
                mType = CITY_TYPE;
                tv_subTitle.setText(mContext.getString(R.string.locateCity));

                // 将当前省份的名字(mProvinceDatas[id])赋值给mCurrentProviceName，
                // 也就是当前选择的省份
                mCurrentProviceName = mProvinceDatas[id];
                // 列表选择传过来的是选择的哪一个列表的id,也就是第几个item
                if (updateCities(id))
                    nextView();
            }
        }

    }

    /**
     * 解析XML中所有“省-市-区”信息
     */
    private void loadData() {
        // Builds all lookups once from the parsed ProvinceModel tree: city names per province,
        // district names per province-and-city key, and a zip code per district name.
        AssetManager asset = getAssets();

        // Any failure while opening or parsing is caught and only printed; if parsing does not
        // complete, mProvinceDatas stays null.
        try {
            // 通过AssetManager类提供的open方法,获取到XML资源对应的InputStream对象
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 通过SAXParserFactory类提供的newSAXParser方法创建一个SAXParser对象
            SAXParser parser = spf.newSAXParser();

            XmlParserHandler handler = new XmlParserHandler();
            // 解析输入流
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            // DEFAULT_INTEGER is added to every array size and index; at 0 each array matches its
            // source list exactly.
            int DEFAULT_INTEGER = 0;

            // page 0
            mProvinceDatas = new String[provinceList.size() + DEFAULT_INTEGER];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i + DEFAULT_INTEGER] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size() + DEFAULT_INTEGER];
                // page 1
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j + DEFAULT_INTEGER] = cityList.get(j).getName();
                    // The district key joins province and city with a newline, e.g. province P and
                    // city C give "P\nC", so equal city names under different provinces do not
                    // collide.
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] districtNameArray = new String[districtList.size() + DEFAULT_INTEGER];
                    DistrictModel[] districtArray = new DistrictModel[districtList.size() + DEFAULT_INTEGER];
                    // page 2
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有的区的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        // Zip codes are keyed by district name alone, so a later district with the
                        // same name replaces the earlier zip code.
                        mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        // 区域的实体对象
                        districtArray[k + DEFAULT_INTEGER] = districtModel;
                        // 用于联动
                        districtNameArray[k + DEFAULT_INTEGER] = districtModel.getName();
                    }
                    // 市-区域的数据，维护String[]
                    mDistrictDatasMap.put(provinceList.get(i).getName() + "\n" + cityNames[j + DEFAULT_INTEGER], districtNameArray);
                }
                // 省-市的数据，维护String[]
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前的市，更新区
     * @param pCurrent 表示点击第几个城市
     * @return 是否有可显示的区域
     */
    private boolean updateAreas(int pCurrent) {
        // Reads the city at pCurrent from the current province's city array, stores it as the
        // current city and installs its districts in the district fragment. It returns true only
        // when the index is in range and the district array is non-null and non-empty.
        // mCurrentProviceName must already be a key of mCitisDatasMap, since its array is read
        // without a null check.
        boolean nextStep = false;

        if (pCurrent >= mCitisDatasMap.get(mCurrentProviceName).length || pCurrent < 0) {
            nextStep = false;
        } else {
            // 将市的name赋值给mCurrentCityName
            mCurrentCityName = (mCitisDatasMap.get(mCurrentProviceName))[pCurrent];
            // 根据市的name获取区域
            String[] areas = mDistrictDatasMap.get(mCurrentProviceName + "\n" + mCurrentCityName);
            if (areas != null && areas.length > 0) {
                mListDistrict.setListAdapter(new StringListAdapter(SelectLocationActivity.this, areas, 0));
                nextStep = true;
            }
        }

        return nextStep;
    }

    /**
     * 根据当前的省，更新市
     * @param pCurrent 表示点击第几个省份
     * @return 是否有可显示的城市
     */
    private boolean updateCities(int pCurrent) {
        // Same pattern one level up: for a 30-entry province array, index 3 passes the range
        // check, while -1 or 30 returns false without touching the city adapter; an in-range
        // province with no cities also returns false.
        boolean nextStep = false;
        if (pCurrent >= mProvinceDatas.length || pCurrent < 0) {
            nextStep = false;
        } else {
            // 将省的name赋值给mCurrentProviceName
            mCurrentProviceName = (mProvinceDatas[pCurrent]);
            // 根据省的name获取城市，那么既然是使用的Map，Key就应该是唯一的，因为我们设置的省Item都是原始数据中省的name而没有重复，所以我们设置的这个Key mCurrentProviceName==mProvinceDatas[pCurrent]->原始数据中省的name
            String[] cities = mCitisDatasMap.get(mCurrentProviceName);
            if (cities != null && cities.length > 0) {
                mListCity.setListAdapter(new StringListAdapter(SelectLocationActivity.this, cities, 0));
                nextStep = true;
            }
        }

        return nextStep;
    }

    /*
     * 前视图
     */
    private void prevView() {
        // Slides back one page with left-in and right-out animations; stopFlipping keeps the
        // flipper from advancing on its own.
        vf_manager.setInAnimation(this, R.anim.slide_in_from_left);
        vf_manager.setOutAnimation(this, R.anim.slide_out_to_right);

        vf_manager.showPrevious();
        vf_manager.stopFlipping();
    }

    /*
     * 下一页
     */
    private void nextView() {
        // Slides forward one page with right-in and left-out animations.
        vf_manager.setInAnimation(this, R.anim.slide_in_from_right);
        vf_manager.setOutAnimation(this, R.anim.slide_out_to_left);

        vf_manager.showNext();
        vf_manager.stopFlipping();
    }

    /*
     * 直辖市-下一页
     */
    private void municipalitiesNextView() {
        // Two showNext calls in a row skip the page in between, used when the city list is
        // bypassed; municipalitiesPrevView undoes it with two showPrevious calls.
        vf_manager.setInAnimation(this, R.anim.slide_in_from_right);
        vf_manager.setOutAnimation(this, R.anim.slide_out_to_left);

        vf_manager.showNext();
        vf_manager.showNext();
        vf_manager.stopFlipping();
    }

    /*
      * 直辖市-前视图
      */
    private void municipalitiesPrevView() {
        vf_manager.setInAnimation(this, R.anim.slide_in_from_left);
        vf_manager.setOutAnimation(this, R.anim.slide_out_to_right);

        vf_manager.showPrevious();
        vf_manager.showPrevious();
        vf_manager.stopFlipping();
    }

    public boolean isMunicipalities() {
        return isMunicipalities;
    }

    public void setMunicipalities(boolean isMunicipalities) {
        this.isMunicipalities = isMunicipalities;
    }
}
