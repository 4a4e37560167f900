/*
 * A screen of nine commercial insurance price rows built from an Insurance object passed in the
 * intent. For rows 0, 3 and 8 it lets the user pick a tier in a dialog, but only while that row is
 * selected. Each change goes through an Insurance setter and then refreshListView, which rebuilds
 * data_list from insuranceData. Leaving through the back button or the title arrow stores the
 * updated insuranceData as the activity result, so the caller gets the edits back.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.VehicleCalcCommInsuraAdapter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.vechile.price.Insurance;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VehicleCalcCommInsuraActivity extends BaseActivity {

	private VehicleCalcCommInsuraAdapter listViewAdapter = null;
	private FunctionExtendMenuItemClickListener listClickListener = null;
	private ListView vehicleCalcListView = null;
	
	/**
	 * Received through the intent, changed by the dialogs and by setActiveInsuranceItem, and
	 * returned in backToForeActivity; initListData reads it directly, so the caller must supply
	 * it.
	 */
	private Insurance insuranceData;
	
	/**
	 * A single list that initListData clears and refills on every refresh.
	 */
	ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
	
	/**
	 * Matches the nine rows built in initListData.
	 */
	private static final int INSURANCE_ITEM_NUM = 9;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehiclecalc_comm_insur);
		
		initView();

		// Must come before refreshListView, because every row value is read from insuranceData.
		initData();
        
        refreshListView();
	}
	
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.commercailInsurance);
		
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the result before back closes the screen, so the caller receives the edited
				// data.
				backToForeActivity();
				back(v);
			}
		});
	}
	
	private void initData(){
		if(getIntent().getSerializableExtra("insuranceData")!=null)
			insuranceData = (Insurance) getIntent().getSerializableExtra("insuranceData");
	}

	ListView getVehicleCalcListView() {
		if (vehicleCalcListView == null) {
			vehicleCalcListView = (ListView) findViewById(R.id.ListView);
		}
		return vehicleCalcListView;
	}

	ArrayList<Map<String, Object>> initListData() {
		// Clearing first keeps repeated refreshes from adding duplicate rows.
		data_list.clear();
		
		String[] title = { 
				mContext.getString(R.string.liabilityInsurancePrice), mContext.getString(R.string.damageInsurancePrice),
				mContext.getString(R.string.robberyInsurancePrice), mContext.getString(R.string.classInsuracePrice),
				mContext.getString(R.string.combustionInsurancePrice), mContext.getString(R.string.SDEWPrice),
				mContext.getString(R.string.unanswerableInsurancePrice), mContext.getString(R.string.personLiabilityInsurancePrice),
				mContext.getString(R.string.scratchInsurancePrice)
		};
		String[] value = { "0", "0", "0", "0", "0", "0", "0", "0", "0" };
		value[0] = String.valueOf(insuranceData.getLiabilityInsurance());
		value[1] = String.valueOf(insuranceData.getDamageInsurance());
		value[2] = String.valueOf(insuranceData.getRobberyInsurance());
		value[3] = String.valueOf(insuranceData.getClassInsurace());
		value[4] = String.valueOf(insuranceData.getCombustionInsurance());
		value[5] = String.valueOf(insuranceData.getSDEW());
		value[6] = String.valueOf(insuranceData.getUnanswerableInsurance());
		value[7] = String.valueOf(insuranceData.getPersonLiabilityInsurance(1));
		value[8] = String.valueOf(insuranceData.getScratchInsurance());
		String[] subtitle = { "", "", "", "", "", "", "", "", ""};
		// Only rows 0, 3 and 8 get a subtitle, looked up by their type index; each type field must
		// stay within its array's bounds.
		subtitle[0] = String.valueOf(Common.VEHICLE_LIABILITY_INSURANCE_TYPE_STRINGS[insuranceData.liabilityInsuranceType]);
		subtitle[3] = String.valueOf(Common.VEHICLE_CLASS_INSURANCE_TYPE_STRINGS[insuranceData.classInsuraceType]);
		subtitle[8] = String.valueOf(Common.VEHICLE_SCRATCH_INSURANCE_TYPE_STRINGS[insuranceData.scratchInsuranceType]);
		// Arrows mark the same three rows that doVechilePriceSelected opens dialogs for.
		String[] arrow_img = { "1", "0", "0", "1", "0", "0", "0", "0", "1"};
		
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("value", value[i]);
			map.put("subtitle", subtitle[i]);
			map.put("arrow_img", arrow_img[i]);
			// Per-row flags come from insuranceData arrays, which need at least nine entries.
			map.put("selected_img", insuranceData.selected_img[i]);
			map.put("selected_enable_status", insuranceData.selected_enable_status[i]);
			map.put("id", i);

			data_list.add(map);
		}

		return data_list;
	}

	void refreshListView() {
		// initListData returns the same list it cleared, so this assignment keeps the field
		// pointing at that list.
		data_list = initListData();


        if (listViewAdapter == null) {
			listClickListener = new FunctionExtendMenuItemClickListener() {
				
				@Override
				public void onClick(int itemId, View view) {
					doVechilePriceSelected(itemId);
				}
			};
			listViewAdapter = new VehicleCalcCommInsuraAdapter(this, data_list,
					R.layout.vehiclecalc_comm_insur_list_item, listClickListener);
			getVehicleCalcListView().setAdapter(listViewAdapter);
            
		} else {
		    listViewAdapter.refresh(data_list);
		}

	}
	
	/**
	 * Tapping rows 0, 3 or 8 opens their dialog only when that row's selected_img flag is true;
	 * other rows do nothing.
	 */
	void doVechilePriceSelected(int itemId){
		switch(itemId) {
			case 0: // 责任险
				if(insuranceData.selected_img[itemId] == true) {
					changeLiabilityInsurance();
				}
				break;
			
			case 3: // 车类型
				if(insuranceData.selected_img[itemId] == true) {
					changeClassInsurance();
				}
				break;
			case 8: // 事故挡泥板刮痕
				if(insuranceData.selected_img[itemId] == true) {
					changeScratchInsurance();
				}
				break;
			default:break;
		}
	}
	
	private void changeLiabilityInsurance() {
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext,
				mContext.getString(R.string.choosePayAmount) ,Common.VEHICLE_LIABILITY_INSURANCE_TYPE_STRINGS, insuranceData.liabilityInsuranceType,new SingleCheckDialog.CheckedListener() {
					@Override
					public void onSelect(int pos) {
						// The setter takes the picked index; the refresh then rereads both the
						// price value and the subtitle for the row.
						insuranceData.setLiabilityInsurance(pos);
						refreshListView();
					}
				});
		singleCheckDialog.show(this.getSupportFragmentManager(),"changeLiabilityInsurance");
	}
	private void changeClassInsurance() {
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext,
				mContext.getString(R.string.chooseClassType),Common.VEHICLE_CLASS_INSURANCE_TYPE_STRINGS, insuranceData.classInsuraceType,new SingleCheckDialog.CheckedListener() {
					@Override
					public void onSelect(int pos) {
						insuranceData.setClassInsurace(pos);
						refreshListView();
					}
				});
		singleCheckDialog.show(this.getSupportFragmentManager(),"changeClassInsurance");
	}
	private void changeScratchInsurance() {
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext,
				mContext.getString(R.string.choosePayAmount),Common.VEHICLE_SCRATCH_INSURANCE_TYPE_STRINGS, insuranceData.scratchInsuranceType,new SingleCheckDialog.CheckedListener() {
					@Override
					public void onSelect(int pos) {
						insuranceData.setScratchInsurance(pos);
						refreshListView();
					}
				});
		singleCheckDialog.show(this.getSupportFragmentManager(),"changeScratchInsurance");
	}
	
	@Override
	public void onBackPressed() {
		// Stores the result before super.onBackPressed finishes the activity, so it is delivered.
		backToForeActivity();
		super.onBackPressed();
	}

	private void backToForeActivity(){
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("insuranceData", insuranceData);
		intent.putExtras(mBundle);
		// Returns with result code 702 and the model under "insuranceData", the same key initData
		// reads.
		VehicleCalcCommInsuraActivity.this.setResult(702, intent);

	}
	
	/**
	 * Copies both flags for the first nine entries of the given list into insuranceData before
	 * redrawing. The copy must come first, because refreshListView clears data_list, which is now
	 * this same list. Each entry needs non-null Boolean values, or the cast throws.
	 */
	public void setActiveInsuranceItem(ArrayList<Map<String, Object>> data_list) {
		this.data_list = data_list;

		for(int i = 0; i < INSURANCE_ITEM_NUM; i ++){
			insuranceData.selected_img[i] = (Boolean)data_list.get(i).get("selected_img");

			insuranceData.selected_enable_status[i] = (Boolean)data_list.get(i).get("selected_enable_status");
		}

		refreshListView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
