/*
 * A dialog built around three wheel pickers that serves one of three modes: a province, city and
 * district picker fed from the province_data.xml asset, a gender picker, or an age-range picker.
 * The constructor inflates the layout, finds the views and builds all three data sets up front.
 * Callers then set the mode with setInitType, may preset values with the setCurrent* methods,
 * register an OK listener, and call initTypeView. That call shows the right wheels, fills them,
 * and attaches change listeners that keep the current* strings in step with the wheels. Pressing
 * OK hands those strings to the listener and closes the dialog.
 */
package cn.melsavan.icfw.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.wheel.model.CityModel;
import cn.melsavan.icfw.ui.wheel.model.DistrictModel;
import cn.melsavan.icfw.ui.wheel.model.ProvinceModel;
import cn.melsavan.icfw.ui.wheel.service.XmlParserHandler;
import cn.melsavan.icfw.ui.wheel.widget.OnWheelChangedListener;
import cn.melsavan.icfw.ui.wheel.widget.WheelView;
import cn.melsavan.icfw.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 *滚轮选择控件（如省市区，年龄选择控件）
 */
public class MyWheelDialog extends Dialog implements OnWheelChangedListener {

	/**
	 * Used for the asset manager, string resources and every ArrayWheelAdapter the wheels are
	 * given.
	 */
	private Context mContext;
	/**
	 * WheelView控件
	 */
	WheelView wheelView1;
	WheelView wheelView2;
	WheelView wheelView3;
	TextView middleBar;

	/**
	 * SAX handler that holds the parsed province tree after construction. It stays null if the
	 * asset could not be opened, and the location view then falls back to "-" entries.
	 */
	XmlParserHandler locationList;
	/**
	 * The data array passed to onOkClick depends on the mode: location gives [province, city,
	 * district], age gives [from, to], and gender gives a single entry.
	 */
	public interface OnMyWheelDialogClickListener {
		public void onOkClick(INIT_TYPE initType,String[] data);
	}

	/**
	 * 确定按钮监听器
	 */
	OnMyWheelDialogClickListener onMyWheelDialogClickListener;

	TextView titleTV;
	TextView alertCancel;
	TextView alertOK;

	/**
	 * Placeholder for "nothing chosen". It is the first entry of the age and gender lists and the
	 * fallback for an empty wheel in the location view.
	 */
	private static final String DEFAULT_STRING = "-";


	/**
	 * These three names are what OK reports in location mode. They start as presets and are then
	 * overwritten with whatever the wheels display.
	 */
	private String currentProvinceName = DEFAULT_STRING;
	private String currentCityName = DEFAULT_STRING;
	private String currentDistrictName = DEFAULT_STRING;

	private String[] mAgeFromDatas;
	/**
	 * Maps each lower-bound age string to the upper-bound choices allowed for it.
	 */
	private Map<String, String[]> mAgeToDatasMap = new HashMap<String, String[]>();
	private String currentAgeFrom = DEFAULT_STRING;
	private String currentAgeTo = DEFAULT_STRING;

	private String[] mGenderDatas;
	private String currentGender = DEFAULT_STRING;

	/**
	 * Indices into the parsed province, city and district lists. They keep their values between
	 * calls, so an unmatched preset reuses the previous index (0 on first use).
	 */
	int selectProviceIndex = 0;
	int selectCityIndex = 0;
	int selectDistrictIndex = 0;

	public enum INIT_TYPE{
		location,gender,age
	}

	private INIT_TYPE initType;

	public MyWheelDialog(Context context, boolean flag,
			DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
		// The layout must be set before initView, because findViewById searches the content view.
		setContentView(R.layout.widtet_wheel_group);
		mContext = context;
		initView();
	}

	public MyWheelDialog(Context context) {
		// The dialog can be cancelled and has no cancel callback.
		this(context, true, null);
	}

	public void initView() {
		wheelView1 = (WheelView) findViewById(R.id.WheelView1);
		wheelView2 = (WheelView) findViewById(R.id.WheelView2);
		wheelView3 = (WheelView) findViewById(R.id.WheelView3);
		middleBar = (TextView) findViewById(R.id.TextView1);

		wheelView1.setVisibleItems(3);
		wheelView2.setVisibleItems(3);
		wheelView3.setVisibleItems(3);

		wheelView1.setShadowColor(0xFFFFFF, 0x5E9F, 0xFFFFFF);
		wheelView2.setShadowColor(0xFFFFFF, 0x5E9F, 0xFFFFFF);
		wheelView3.setShadowColor(0xFFFFFF, 0x5E9F, 0xFFFFFF);

		// Parsing and list building happen here, before any mode is chosen, so initTypeView can
		// fill whichever wheels it needs.
		initDataForWidget();
		titleTV = (TextView) findViewById(R.id.title);
		alertCancel = (TextView) findViewById(R.id.alert_cancel);
		//对话框取消按钮监听
		alertCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭当前对话框，取消选择
				dismiss();
			}
		});
		// Its click handler is attached in initTypeView, because the result depends on the mode.
		alertOK = (TextView) findViewById(R.id.alert_ok);
		
	}

	/**
	 * 设置alertOK按钮点击事件
	 */
	public void initTypeView() {
		//对话框确定按钮监听
		alertOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] result=null;
			// The result is read from the current* fields at click time, so it reflects the last
			// wheel change or preset.
			if(initType.equals(INIT_TYPE.location)){
				result=new String[]{
						currentProvinceName,currentCityName,currentDistrictName};
			}else if(initType.equals(INIT_TYPE.age)){
				result=new String[]{
						currentAgeFrom,currentAgeTo};
			}else{
				result=new String[]{
						currentGender};
			}
			  // setOnMyWheelDialogClickListener must have been called before OK is tapped.
			  onMyWheelDialogClickListener.onOkClick(initType,(result));
			  dismiss();
			}
		});

		// setInitType must be called first, because this switch runs on initType. Age mode hides
		// wheel 2 and shows the middle bar between the lower and upper wheels.
		switch(initType){
		case location:
			wheelView1.setVisibility(View.VISIBLE);
			wheelView2.setVisibility(View.VISIBLE);
			wheelView3.setVisibility(View.VISIBLE);

			middleBar.setVisibility(View.GONE);
			titleTV.setText(mContext.getString(R.string.chooseCity));
			initLocationView();
			break;
		case gender:
			wheelView1.setVisibility(View.VISIBLE);
			wheelView2.setVisibility(View.GONE);
			wheelView3.setVisibility(View.GONE);

			middleBar.setVisibility(View.GONE);
			titleTV.setText(mContext.getString(R.string.selectGender));
			initGenderView();

			break;
		case age:
			wheelView1.setVisibility(View.VISIBLE);
			wheelView2.setVisibility(View.GONE);
			wheelView3.setVisibility(View.VISIBLE);

			middleBar.setVisibility(View.VISIBLE);
			titleTV.setText(mContext.getString(R.string.selectAge));
			initAgeView();
			break;
		}
	}

	/**
	 * 设置默认省市区
	 * @param province
	 * @param city
	 * @param district
	 */
	public void setCurrentLocation(String province,String city,String district){
		currentProvinceName=province;
		currentCityName=city;
		currentDistrictName=district;
	}

	/**
	 * 设置初始年龄范围
	 * @param ageFrom
	 * @param ageTo
	 */
	public void setCurrentAge(String ageFrom,String ageTo){
		currentAgeFrom=ageFrom;
		currentAgeTo=ageTo;
	}
	public void setCurrentGender(String gender){
		currentGender=gender;
	}

	public void initLocationView(){
		// Holds a single "-" so the wheel and the index lookup below still work when nothing was
		// parsed.
		String[] proArray ={DEFAULT_STRING};
		
		if (locationList != null) {
			List<ProvinceModel> proList = locationList.getDataList();
			if (proList != null && proList.size() > 0) {
				proArray=new String[proList.size()];
				for (int i = 0; i < proArray.length; i++) {
					proArray[i] = proList.get(i).getName();
				}
			}
		}
		wheelView1.setViewAdapter(new ArrayWheelAdapter<String>(
				mContext, proArray));
		// A non-empty preset is looked up by exact name. If nothing matches, selectProviceIndex is
		// left unchanged.
		if(currentProvinceName!=null&&!currentProvinceName.isEmpty()){
				for(int i=0;i<proArray.length;i++){
					if(currentProvinceName.equals(proArray[i])){
						selectProviceIndex=i;
						break;
					}
				}

		}else{
			currentProvinceName = DEFAULT_STRING;
			selectProviceIndex=0;
		}
		// Rewriting the name with the displayed entry makes OK report what the wheel shows, even
		// when the preset did not match.
		currentProvinceName=proArray[selectProviceIndex];
		wheelView1.setCurrentItem(selectProviceIndex);

		String[] cityArray =  new String[] {
			DEFAULT_STRING
		};

		if(currentCityName==null||currentCityName.isEmpty()){
			currentCityName = DEFAULT_STRING;
			selectCityIndex=0;
		}

			if (locationList != null && locationList.getDataList() != null) {
				List<CityModel> cityList = locationList.getDataList()
						.get(selectProviceIndex).getCityList();
				if (cityList != null && cityList.size() > 0) {
					cityArray=new String[cityList.size()];
					for (int i = 0; i < cityList.size(); i++) {
						String cityName=cityList.get(i).getName();
						// There is no break here, so the last matching city wins. Without a match,
						// selectCityIndex keeps its earlier value.
						if(currentCityName.equals(cityName)){
							selectCityIndex=i;
						}
						cityArray[i] = cityName;
					}
				}
			}

		// As with the province, the stored city becomes the displayed entry, or "-" when there is
		// no city data.
		currentCityName=cityArray[selectCityIndex];
		wheelView2.setViewAdapter(new ArrayWheelAdapter<String>(
				mContext, cityArray));

		wheelView2.setCurrentItem(selectCityIndex);
		if(currentDistrictName==null||currentDistrictName.isEmpty()){
			currentDistrictName = DEFAULT_STRING;
		}
		String[] disArray = {
			DEFAULT_STRING
		};

		if (locationList != null) {
			List<CityModel> cityList = locationList.getDataList()
					.get(selectProviceIndex).getCityList();
			if (cityList != null) {
				List<DistrictModel> districtList = cityList.get(selectCityIndex)
						.getDistrictList();
				if (districtList != null && districtList.size() > 0) {
					disArray=new String[districtList.size()];
					for (int i = 0; i < districtList.size(); i++) {
						String districtName=districtList.get(i).getName();
						disArray[i] = districtName;
						if(currentDistrictName.equals(districtName)){
							selectDistrictIndex=i;
						}
					}
				}
			}
		}
		currentDistrictName=disArray[selectDistrictIndex];
		wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(
				mContext, disArray));
		wheelView3.setCurrentItem(selectDistrictIndex);


		// Changing the province resets the city and district wheels to their first entries and
		// rebuilds both lists. Without this, the lower wheels would still show the old province's
		// places.
		wheelView1.addChangingListener(new OnWheelChangedListener() {
			/**
			 * 省级行政区滚轮项变化监听器
			 */
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
				selectProviceIndex = wheelView1.getCurrentItem();
				currentProvinceName = locationList.getDataList()
						.get(selectProviceIndex).getName();
				List<CityModel> cityModelList = locationList.getDataList()
						.get(selectProviceIndex).getCityList();
				int size = cityModelList.size();
				String[] cities = new String[size];
				for (int i = 0; i < size; i++) {
					cities[i] = cityModelList.get(i).getName();
				}
				
				selectCityIndex=0;
				
				wheelView2.setViewAdapter(new ArrayWheelAdapter<String>(
						mContext, cities));
				currentCityName=cities[selectCityIndex];
				wheelView2.setCurrentItem(selectCityIndex);

				List<DistrictModel> districtList = cityModelList.get(selectCityIndex).getDistrictList();
				// An empty district list becomes one blank entry, so index 0 stays valid and OK
				// reports "" for the district.
				String disArray[] = {""};
				if (districtList != null && districtList.size() > 0) {
					disArray = new String[districtList.size()];
					for (int i = 0; i < districtList.size(); i++) {
						disArray[i] = districtList.get(i).getName();
					}
				}
				selectDistrictIndex=0;
				currentDistrictName=disArray[selectDistrictIndex];
				wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(
						mContext, disArray));
				wheelView3.setCurrentItem(selectDistrictIndex);
			}
		});

		wheelView2.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The province index stays as the province listener left it, so the city index is
				// resolved within that province.
				selectCityIndex = wheelView2.getCurrentItem();
				List<DistrictModel> districtList = locationList.getDataList()
						.get(selectProviceIndex).getCityList()
						.get(selectCityIndex).getDistrictList();
				currentCityName = locationList.getDataList()
						.get(selectProviceIndex).getCityList()
						.get(selectCityIndex).getName();
				String disArray[] = {""};
				if (districtList != null && districtList.size() > 0) {
					disArray = new String[districtList.size()];
					for (int i = 0; i < districtList.size(); i++) {
						disArray[i] = districtList.get(i).getName();
					}
				}
				selectDistrictIndex=0;
				currentDistrictName=disArray[selectDistrictIndex];
				wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(
						mContext, disArray));
				wheelView3.setCurrentItem(selectDistrictIndex);

			}
		});

		wheelView3.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// This only records the name. The province and city indices picked earlier choose
				// which district list is read.
				selectDistrictIndex = wheelView3.getCurrentItem();
				List<DistrictModel> districtList = locationList.getDataList()
						.get(selectProviceIndex).getCityList()
						.get(selectCityIndex).getDistrictList();
				if(districtList!=null){
					currentDistrictName = districtList.get(selectDistrictIndex).getName();			
				}
			}
		});
	
	}

	public void initAgeView(){

		wheelView1.setViewAdapter(new ArrayWheelAdapter<String>(mContext,  mAgeFromDatas));

		for(int i=0;i<mAgeFromDatas.length;i++){
			// If currentAgeFrom is not in the list, the wheel keeps its current item and the upper
			// list below follows that item.
			if(currentAgeFrom.equals(mAgeFromDatas[i])){
				wheelView1.setCurrentItem(i);
				break;
			}
		}
		int pCurrent = wheelView1.getCurrentItem();
		String currentFrom = mAgeFromDatas[pCurrent];
		String[] toDatas = mAgeToDatasMap.get(currentFrom);
		if(toDatas==null){
			// A single blank entry keeps the upper wheel non-empty when the map has no list for
			// the chosen lower bound.
			toDatas=new String[]{""};
		}
		wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(mContext,  toDatas));
		for(int i=0;i<toDatas.length;i++){
			// currentAgeFrom and currentAgeTo are not rewritten here, so OK without scrolling
			// returns the preset strings.
			if(currentAgeTo.equals(toDatas[i])){
				wheelView3.setCurrentItem(i);
				break;
			}
		}

		/**
		 * 年龄下限滚动项变化监听器
		 */
		wheelView1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int pCurrent = wheelView1.getCurrentItem();
				currentAgeFrom = mAgeFromDatas[pCurrent];
				String[] toDatas = mAgeToDatasMap.get(currentAgeFrom);
				if(toDatas==null){
					toDatas=new String[]{""};
				}
				wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(mContext,  toDatas));
				// A new lower bound resets the upper bound to its smallest allowed value. For
				// example, choosing "98" sets currentAgeTo to "98".
				wheelView3.setCurrentItem(0);
				pCurrent = wheelView3.getCurrentItem();
				currentAgeTo = mAgeToDatasMap.get(currentAgeFrom)[pCurrent];
			}
		});

		/**
		 * 年龄上限滚动项变化监听器
		 */
		wheelView3.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int pCurrent = wheelView3.getCurrentItem();
				// The upper list is looked up again through currentAgeFrom, which the lower-wheel
				// listener keeps current.
				currentAgeTo = mAgeToDatasMap.get(currentAgeFrom)[pCurrent];
			}
		});
	}

	public void initGenderView(){

		wheelView1.setViewAdapter(new ArrayWheelAdapter<String>(
				mContext, mGenderDatas));

		for(int i=0;i<mGenderDatas.length;i++){
			// If the preset gender matches no entry, the wheel's current item is left as it is and
			// currentGender keeps the preset.
			if(currentGender.equals(mGenderDatas[i])){
				wheelView1.setCurrentItem(i);
				break;
			}
		}
		/**
		 * 性别滚动项变化监听器
		 */
		wheelView1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int pCurrent = wheelView1.getCurrentItem();
				currentGender = mGenderDatas[pCurrent];
			}
		});
	}

	/**
	 * 填充数据
	 */
	private void initDataForWidget() {
		/**
	     * @Description: 解析省市县的XML数据 
	     */ 
		AssetManager asset = mContext.getAssets();
		try {
			// If opening or parsing fails, the Throwable is only printed. locationList stays null
			// when opening fails, or holds what was parsed before a parse error.
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象 
			SAXParserFactory spf = SAXParserFactory.newInstance(); 
			// 解析xml 
			SAXParser parser = spf.newSAXParser(); 
			
			locationList = new XmlParserHandler();
			parser.parse(input, locationList);
			input.close();

		} catch (Throwable e) {  
			e.printStackTrace();  
		}

		/**
		 * 最大年龄值
		 */
		int MAX_INTEGER_IN_HERE=100;
		int DEFAULT_INTEGER=1;
		// This gives 101 lower-bound entries: "-" at index 0, then "1" to "100".
		mAgeFromDatas=new String[MAX_INTEGER_IN_HERE+DEFAULT_INTEGER];
		for (int i=0;i<MAX_INTEGER_IN_HERE+DEFAULT_INTEGER;i++){
			if(i==0){
				mAgeFromDatas[i]=DEFAULT_STRING;
				mAgeToDatasMap.put(mAgeFromDatas[i], new String[]{DEFAULT_STRING});
			}else{
				// For lower bound i, the upper list has 101 - i values, running from i to 100. For
				// example, i = 98 gives "98", "99", "100", and i = 100 gives just "100". This
				// keeps the upper bound at or above the lower bound.
				String[] ageToDatas=new String[MAX_INTEGER_IN_HERE-i+DEFAULT_INTEGER];
				for(int j=0;j<MAX_INTEGER_IN_HERE-i+DEFAULT_INTEGER;j++){
					ageToDatas[j]=String.valueOf(j+i);
				}
				mAgeFromDatas[i]=String.valueOf(i);
				mAgeToDatasMap.put(mAgeFromDatas[i], ageToDatas);
			}
		}

		// "-" comes first, so the gender wheel can show "nothing chosen".
		mGenderDatas=new String[]{DEFAULT_STRING,mContext.getString(R.string.male),mContext.getString(R.string.female)};
	}
	
	/**
	 * Only stores the mode. It takes effect when initTypeView is called.
	 */
	public void setInitType(INIT_TYPE initType) {
		this.initType=initType;
	}

	/**
	 * The wheels each get their own anonymous listener in the init*View methods. This class-level
	 * implementation has an empty body.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue){

	}

public void setOnMyWheelDialogClickListener(OnMyWheelDialogClickListener onMyWheelDialogClickListener) {
	this.onMyWheelDialogClickListener = onMyWheelDialogClickListener;
}
}
