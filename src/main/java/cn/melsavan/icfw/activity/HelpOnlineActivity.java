/*
 * Accident-help screen that shows a rescue contact and an insurance contact, lets the user dial
 * them or the fixed emergency numbers, switch either contact through a wheel dialog, open the
 * camera and collapse two accident-guide sections. initView starts two POST requests whose success
 * callbacks rebuild rescueList or insuranceList, make the first entry current and redraw the
 * matching view. The current names and numbers live in four mutable fields shared by the dialogs,
 * the callbacks and the click handler, so the number dialed matches the one last drawn. If a list
 * is still empty when its dialog opens, it is filled from string-array resources instead.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.dialog.WhellSelectDialog;
import cn.melsavan.icfw.domain.request.OneKeyInsuranceRequest;
import cn.melsavan.icfw.domain.request.OneKeyRescueRequest;
import cn.melsavan.icfw.domain.response.InsuranceData;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;
import cn.melsavan.icfw.domain.response.RescueData;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class HelpOnlineActivity extends BaseActivity implements View.OnClickListener{
	
	LinearLayout seriousAccLayout;
	LinearLayout simpleAccLayout;
	TextView rescue;
	TextView insuranceName;
	TextView insurance;
	/**
	 * Defaults shown and dialed until a server response or a dialog choice replaces them; name and
	 * number are always replaced as a pair and then redrawn.
	 */
	String insuranceTelString = "95511";
	String insuranceCompany = "中国平安保险";
	String rescueTelString = "4008-000-000";
	String rescueNameString = "华阳救援";
	static final String ambulanceTelString = "120";
	static final String policeTelString = "122";
	
	/**
	 * Choices offered by the wheel dialogs, filled by the server callbacks or from resources; a
	 * dialog position indexes straight into these lists.
	 */
	ArrayList<PointData> insuranceList = new ArrayList<PointData>();
	ArrayList<PointData> rescueList = new ArrayList<PointData>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shigu);
		initView();
		// Runs after initView has bound the rescue and insurance views, so the default contacts
		// appear before any response arrives; refreshRescueView is also the only place the rescue
		// view gets its click listener.
		refreshRescueView();
		refreshInsuranceView();	
	}
	
	public void initView(){
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText(mContext.getString(R.string.helpOnlineMainActivity_accident));
		
		seriousAccLayout = (LinearLayout)findViewById(R.id.seriousAccident);
		simpleAccLayout = (LinearLayout)findViewById(R.id.simpleAccident);
		ImageView sirAccImg = (ImageView)findViewById(R.id.seriousAccImg);
		ImageView simAcc = (ImageView)findViewById(R.id.simpleAcc);
		sirAccImg.setOnClickListener(this);
		simAcc.setOnClickListener(this);
		rescue = (TextView)findViewById(R.id.rescue);
		insuranceName = (TextView)findViewById(R.id.insuranceName);
		insurance = (TextView) findViewById(R.id.insurance);
		insurance.setOnClickListener(this);
		insuranceName.setOnClickListener(this);
		// Both requests are asynchronous, so the buttons set up below work whether or not the
		// server answers.
		loadDataForRescue();
		loadDataForInsurance();
		//Camera button
		TextView pictureView = (TextView)findViewById(R.id.textcamera);
		pictureView.setOnClickListener(this);
		
		//Ambulance button
		TextView ambulance = (TextView)findViewById(R.id.ambulance);
		// The same format resource builds every contact line from a label and a number; here the
		// number text is written in directly, while dialing uses the matching constant.
		String ambulanceStr = String.format(getResources().getString(R.string.exchange_txt_hint),mContext.getString(R.string.ambulanceStr),"120");
		ambulance.setText(Html.fromHtml(ambulanceStr));
		ambulance.setOnClickListener(this);
		
		//Police
		TextView police = (TextView)findViewById(R.id.police);
		String policeStr = String.format(getResources().getString(R.string.exchange_txt_hint),mContext.getString(R.string.trafficPoliceStr),"122");
		police.setText(Html.fromHtml(policeStr));
		police.setOnClickListener(this);
		
		// Both insurance arrow icons open the same picker, handled by one case in onClick.
		ImageView image_insurance_circle = (ImageView)findViewById(R.id.insuranceNameList);
		ImageView image_insurance_circle2 = (ImageView)findViewById(R.id.insuranceNameList2);
		ImageView image_rescue_circle = (ImageView)findViewById(R.id.rescueList);
		image_insurance_circle.setOnClickListener(this);
		image_rescue_circle.setOnClickListener(this);
		image_insurance_circle2.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.insuranceNameList:
		case R.id.insuranceNameList2:
			showInsureList();
			break;
		case R.id.rescueList:
			showRescueList();
			break;
		case R.id.textcamera:
			Intent intent = new Intent();
			// Starts the system image-capture activity without an output location, so no photo
			// comes back to this screen.
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);  
			intent.addCategory(Intent.CATEGORY_DEFAULT);  
			mContext.startActivity(intent); 
			break;
		case R.id.police:
			makeCall(policeTelString);
			break;
		case R.id.ambulance:
			makeCall(ambulanceTelString);
			break;
		case R.id.rescue:
			makeCall(rescueTelString);
			break;
		case R.id.insurance:
		case R.id.insuranceName:
			makeCall(insuranceTelString);
			break;
		case R.id.seriousAccImg:
			// The selected state means the section is collapsed: tapping an unselected icon marks
			// it and hides the section, and tapping again clears it and shows the section.
			if(v.isSelected()){
				v.setSelected(false);
				seriousAccLayout.setVisibility(View.VISIBLE);
			}else{
				v.setSelected(true);
				seriousAccLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.simpleAcc:
			if(v.isSelected()){
				v.setSelected(false);
				simpleAccLayout.setVisibility(View.VISIBLE);
			}else{
				v.setSelected(true);
				simpleAccLayout.setVisibility(View.GONE);
			}
			break;
		default:break;
		}
	}
	
	void makeCall(String tel){
		// ACTION_CALL places the call directly instead of opening the dialer, which on Android
		// needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
		mContext.startActivity(intent);
	}
	
	void showRescueList(){
		String[] itemStrings ;
		// An empty list, meaning no successful response yet, is filled once from two parallel
		// resource arrays; the number array must be at least as long as the name array or the loop
		// throws. Later calls reuse the list and rebuild the labels from it.
		if(rescueList.size()<=0){
			String[] companyNames = getResources().getStringArray(R.array.helpCompanys);
			String[] helpCompanyTels = getResources().getStringArray(R.array.helpCompanyTels);
			itemStrings = companyNames;
			for(int i= 0;i<companyNames.length;i++){
				rescueList.add(new PointData(companyNames[i],helpCompanyTels[i]));
			}
		}else {
			itemStrings = new String[rescueList.size()];
			for(int i= 0;i<rescueList.size();i++){
				itemStrings[i]=rescueList.get(i).getNameString();
			}
		}
		
		WhellSelectDialog diag = new WhellSelectDialog(mContext,mContext.getString(R.string.rescueCompanyChoose),itemStrings,new WhellSelectDialog.WhellSelectListener() {
			
			@Override
			public void onSelect(int which) {
				// Guards against a position past the end of the list; the chosen entry becomes the
				// current rescue contact and is redrawn.
				if(rescueList.size()>which){
					PointData data = rescueList.get(which);
					rescueNameString = data.getNameString();
					rescueTelString = data.getTelString();
					refreshRescueView();
				}
			}
		});
		// Both pickers use the same fragment tag.
		diag.show(getSupportFragmentManager(), "dddddddd");
	}
	
	void showInsureList(){
		String[] itemStrings ;
		// Same resource fallback as showRescueList, using the insurance arrays.
		if(insuranceList.size()<=0){
			String[] companyNames = getResources().getStringArray(R.array.insuranceCompanys);
			String[] helpCompanyTels = getResources().getStringArray(R.array.insuranceCompanyTels);
			itemStrings = companyNames;
			for(int i= 0;i<companyNames.length;i++){
				insuranceList.add(new PointData(companyNames[i],helpCompanyTels[i]));
			}
		}else {
			itemStrings = new String[insuranceList.size()];
			for(int i= 0;i<insuranceList.size();i++){
				itemStrings[i]=insuranceList.get(i).getNameString();
			}
		}
		
		WhellSelectDialog diag = new WhellSelectDialog(mContext,mContext.getString(R.string.chooseInsuranceCompany),itemStrings,new WhellSelectDialog.WhellSelectListener() {
			
			@Override
			public void onSelect(int which) {
				if(insuranceList.size()>which){
					PointData data = insuranceList.get(which);
					insuranceCompany = data.getNameString();
					insuranceTelString = data.getTelString();
					refreshInsuranceView();
				}
			}
		});
		diag.show(getSupportFragmentManager(), "dddddddd");
	}
	void loadDataForRescue(){
		
		OneKeyRescueRequest mOneKeyRescueRequest = new OneKeyRescueRequest();
		mOneKeyRescueRequest.setUserId(pApplication.getAccountData().getUserId());
		mOneKeyRescueRequest.setCarId(pApplication.getAccountData().getDefaultCarId());
		mOneKeyRescueRequest.setProvinceName(pApplication.getDataPreferences().getCurrentProvince());
		mOneKeyRescueRequest.setShopId(ShopIdUtils.getShopId(mContext));
		String requestStr = ProjectionApplication.getGson().toJson(mOneKeyRescueRequest);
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
				// Failures only reach the superclass handler, so the defaults stay shown with no
				// message.
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page instead of JSON is treated as a server error and only toasted;
				// anything else is parsed as the rescue response.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					OneKeyRescueResponse response = ProjectionApplication.getGson().fromJson(content, OneKeyRescueResponse.class);
					// Only result code 100 changes anything; other codes are ignored silently
					// here, unlike the insurance request.
					if(response.getResultCode().equals("100")){
						if(response.getShopRescueInfos()!=null){
							// The list is cleared only when shop entries are present; if only
							// rescue entries come back, they are appended to whatever the list
							// already holds, such as the resource fallback.
							rescueList.clear();
							List<ShopData> shopDatas = response.getShopRescueInfos();
							for(ShopData data:shopDatas){
								PointData pt = new PointData(data.getName(), data.getMobile());
								rescueList.add(pt);
							}
						}
						if(response.getRescueDatas()!=null){
							List<RescueData> rescueDatas = response.getRescueDatas();
							for(RescueData data:rescueDatas){
								PointData pt = new PointData(data.getBrand(),data.getOfficialPhoneNumber());
								rescueList.add(pt);
							}
						}
						
						// The first entry becomes current: shop entries [A] and rescue entries [B,
						// C] give the list [A, B, C], and A is shown and dialed.
						if(rescueList.size()>0){
							PointData data = rescueList.get(0);
							rescueTelString = data.getTelString();
							rescueNameString = data.getNameString();
							refreshRescueView();
						}
					}
				}

			}
		});
	}
	
	private void loadDataForInsurance(){
		
		OneKeyInsuranceRequest mOneKeyInsuranceRequest = new OneKeyInsuranceRequest();
		mOneKeyInsuranceRequest.setUserId(pApplication.getAccountData().getUserId());
		mOneKeyInsuranceRequest.setCarId(pApplication.getAccountData().getDefaultCarId());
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
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					OneKeyInsuranceResponse response = ProjectionApplication.getGson().fromJson(content, OneKeyInsuranceResponse.class);
					if(response.getResultCode().equals("100")){
						// A successful response always empties the list first, so resource entries
						// never mix with server ones; car-insurance entries go before general
						// insurance entries.
						insuranceList.clear();
						List<InsuranceData> carInsuranceDatas = response.getCarInsuranceDatas();
						if(carInsuranceDatas!=null){
							for(InsuranceData data:carInsuranceDatas){
								insuranceList.add(new PointData(data.getName(),data.getPhoneNumber()));
							}
						}
						List<InsuranceData> insuranceDatas = response.getInsuranceDatas();
						if(insuranceDatas!=null){
							for(InsuranceData data:insuranceDatas){
								insuranceList.add(new PointData(data.getName(),data.getPhoneNumber()));
							}
						}
						
						// If both server lists are empty or null, the previous contact stays
						// shown.
						if(insuranceList.size()>0){
							PointData data = insuranceList.get(0);
							insuranceTelString = data.getTelString();
							insuranceCompany = data.getNameString();
							refreshInsuranceView();
						}
					}else{
						// Any code other than 100 is handed to ErrorPrompt, and the current
						// contact is kept.
						ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
					}
				}
				
			}
	 });
	}
	
	void refreshRescueView(){
		// Name and number are HTML-escaped before formatting because the result goes through
		// Html.fromHtml; a null field comes out as the text "null" from String.format.
		String rescueStr = String.format(getResources().getString(R.string.exchange_txt_hint),htmlText(rescueNameString),htmlText(rescueTelString));
		rescue.setText(Html.fromHtml(rescueStr));
		// Setting the listener again on each refresh replaces the previous one, so it is harmless.
		rescue.setOnClickListener(this);
	}
	
	void refreshInsuranceView(){
		String exchange = String.format(getResources().getString(R.string.exchange_txt_hint),htmlText(insuranceCompany),htmlText(insuranceTelString));
		insurance.setText(Html.fromHtml(exchange));
		// Both insurance views get the same text, and a tap on either dials insuranceTelString.
		insuranceName.setText(Html.fromHtml(exchange));
	}
	
	private static String htmlText(String text){
		// Null is passed through unchanged rather than escaped.
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	/**
	 * Name and number pair for one picker entry; either field may be null when the server omits
	 * it. As a non-static inner class, each instance keeps a reference to the activity.
	 */
	public class PointData{
		String nameString;
		String telString;
		
		public PointData(String name,String tel){
			nameString = name;
			telString = tel;
		}
		
		public String getNameString() {
			return nameString;
		}
		public void setNameString(String nameString) {
			this.nameString = nameString;
		}
		public String getTelString() {
			return telString;
		}
		public void setTelString(String telString) {
			this.telString = telString;
		}
		
	}
}
