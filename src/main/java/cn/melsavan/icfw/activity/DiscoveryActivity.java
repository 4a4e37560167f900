/*
 * Offers two entry points into NearbyServiceListActivity: a grid of six fixed category words and a
 * search box. Each one starts that screen with the keyword, the "carid" extra received here, and
 * type 3. A second grid, FunctionGridView, is filled with the car-owner role's grid functions. A
 * tap on one of those runs it through currentRole, which is built from the logged-in account's
 * role type.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.TextGridAdapter;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.ui.FunctionGridView;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.FunctionResourse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoveryActivity extends BaseActivity implements SearchView.OnQueryTextListener {
	private static final String TAG=DiscoveryActivity.class.getSimpleName();
	private BaseRole currentRole;
	private FunctionGridView functionGridView;
	private GridView gridView1;
	private TextGridAdapter gridView1Adapter;
	
	private SearchView searchView;
	
	
	private String currentCarId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discovery);
		Log.d(TAG, "onCreate");
		currentCarId=getIntent().getStringExtra("carid");
		// currentRole comes from the account's role type and is the role that later executes
		// functions tapped in the function grid.
		RoleManager roleFactory=new RoleManager(mContext, ProjectionApplication.getInstance().getAccountData().getRoleType());
		currentRole=roleFactory.getRole();
		initView();
		loadData();
	}
	void initView(){
   		// The grid labels double as search keywords. The list is final so the click listener can
   		// read an entry back by position.
   		final List<String> gridView1Datas=Arrays.asList(mContext.getString(R.string.parkingStr),mContext.getString(R.string.hospitalStr),
				mContext.getString(R.string.cinemaStr),mContext.getString(R.string.gasStationStr),mContext.getString(R.string.hotelStr),mContext.getString(R.string.bankStr));
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
		
		tv_title.setText(mContext.getString(R.string.findStr));
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	searchView=(SearchView) findViewById(R.id.txt_search);
    	searchView.setQueryHint(mContext.getString(R.string.searchNear));
    	searchView.setOnQueryTextListener(this);
    	searchView.setSubmitButtonEnabled(false);
    	gridView1=(GridView) findViewById(R.id.GridView1);
    	gridView1Adapter=new 	TextGridAdapter(mContext, gridView1Datas);
    	gridView1.setAdapter(gridView1Adapter);
    	gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String keyword=gridView1Datas.get(position);
				Log.d(TAG, "keyword="+keyword);
				Intent intent=new Intent(mContext, NearbyServiceListActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("carid", currentCarId);
				// The search path below sends the same type value, 3, along with the keyword and
				// car id.
				intent.putExtra("type", 3);
				mContext.startActivity(intent);
			}
		});
    	initFunctionGridView();
	}
	   //初始化Feature视图
    private void initFunctionGridView() {
		functionGridView=(FunctionGridView) findViewById(R.id.functonGridView);
		// The grid's items always come from the CarOwerner role, whatever role the account has.
		RoleManager roleFactory=new RoleManager(mContext, RoleManager.ROLE_ENUM.CarOwerner);
		BaseRole role=roleFactory.getRole();
		final ArrayList<BaseRole.FUNCTION_ENUM> list=role.getGridFunction(316);
		FunctionExtendMenuItemClickListener listener=new FunctionExtendMenuItemClickListener() {
 			
            @Override
            public void onClick(int itemId,View view) {
            	Log.d("itemId", "itemId = "+itemId);
            	// Item ids are FUNCTION_ENUM ordinals, registered below, so comparing ordinals
            	// maps the tapped id back to its enum value. Each list entry with that ordinal
            	// runs once and then refreshes the grid.
            	for(BaseRole.FUNCTION_ENUM item:list){
            		if(item.ordinal()==itemId){
            			currentRole.doFuction(item, null);
            			functionGridView.getAdapter().notifyDataSetChanged();
            		}
            	}
            }};
		for(BaseRole.FUNCTION_ENUM item:list){
				FunctionResourse res=new FunctionResourse();
				// Registering item.ordinal() as the id is what lets the listener above recover the
				// enum, and items are registered in list order.
				functionGridView.registerMenuItem(res.getFunctionName(item), res.getFunctionImage(item), item.ordinal(), listener);
		}
		// init is called only after every item has been registered.
		functionGridView.init();
	}
	void loadData(){
	
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		Log.d(TAG, "onQueryTextSubmit="+query);
		Intent intent=new Intent(mContext, NearbyServiceListActivity.class);
		intent.putExtra("keyword", query);
		intent.putExtra("carid", currentCarId);
		intent.putExtra("type", 3);
		mContext.startActivity(intent);
		// Returning false leaves the submit to the SearchView's default handling. With the submit
		// button disabled, a submit comes from the keyboard's search action.
		return false;
	}
	@Override
	public boolean onQueryTextChange(String newText) {
		Log.d(TAG, "onQueryTextChange"+newText);
		// Text changes are only logged, and nothing is filtered while the user types.
		return false;
	}

}
