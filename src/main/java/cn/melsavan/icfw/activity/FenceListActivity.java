/*
 * Lists the user's electronic fences, either personal or for one fleet, fetched from a JSON
 * endpoint, and lets the user add, edit, view on a map or delete them. onCreate runs initType,
 * which reads the launching intent's extras to set the category, fleet id and whether rows are
 * editable. It then runs init_view to wire the views and listeners, and showFenceDataList to load
 * the fences into fencelist, the list that backs the adapter. Taps and long presses record
 * clickPosition, which onActivityResult and deleteCurrentFence later use to find the row to
 * replace or remove. All three requests treat result code "100" as success and any HTML body as a
 * service error.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.adapter.FenceListAdapter;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.Fence;
import cn.melsavan.icfw.domain.request.DeleteFenceRequest;
import cn.melsavan.icfw.domain.request.FenceInfo;
import cn.melsavan.icfw.domain.request.QueryFenceListRequest;
import cn.melsavan.icfw.domain.request.QueryFenceRequest;
import cn.melsavan.icfw.domain.response.DeleteFenceResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.QueryFenceListResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbToastUtil;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class FenceListActivity extends BaseActivity {
	private TextView noData;
	private ImageView noMessageImageView;
	private FenceListAdapter adapter;
	/**
	 * Backing list shared with the adapter; every add, replace or remove is followed by
	 * adapter.setData so the ListView redraws.
	 */
	private List<Fence> fencelist = new ArrayList<Fence>();
	private ListView lv_fence;
	/**
	 * Index of the last tapped or long-pressed row, read after the edit screen returns and after
	 * the delete request succeeds, so it must still point at the same row when those results
	 * arrive.
	 */
	private int clickPosition = 0;
	CommonTextAlertDialog textAlertDialog;
	private ProgressDialog mProgDialog;
	
	private QueryFenceListResponse mQueryFenceListResponse;
	
	/** 电子围栏类别，"1":车队 */
	private int mFenceListType = 0;
	
	/**
	 * Set only when the category is 1; it goes into the list query and is passed to the add
	 * screen, where it stays null for category 0.
	 */
	private String mfleetId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fence_list);
		// Must run before init_view and showFenceDataList, because both read mFenceListType,
		// mfleetId and mEditable.
		initType();
		init_view();
		//加载所有地理围栏
		showFenceDataList();
	}
	
	private FleetData mFleetData = null;
	/**
	 * Starts true; only the 403 path with a fleet whose type is not "3" clears it, which turns
	 * taps into read-only map views and disables long-press deletion.
	 */
	private boolean mEditable = true;
	private void initType(){
		if (getIntent() != null) {
			// With the default -1, neither branch matches, leaving category 0 and the list
			// editable.
			int pv = getIntent().getIntExtra("from", -1);
			if (403 == pv) {
				//车队
				mFenceListType = 1;
				mFleetData = (FleetData) getIntent().getSerializableExtra("group");
				if (mFleetData != null) {
					mfleetId = mFleetData.getId();
					String type = mFleetData.getType();
					// Only fleet type "3" keeps the list editable; any other type makes it
					// read-only.
					if (!type.equals("3")) {
						mEditable = false;
					}
				}
			} else if(306 == pv){
				// On the 306 path the category comes straight from the extra, defaulting to 0, and
				// the fleet id is read only when it is 1.
				mFenceListType = getIntent().getIntExtra("category_type", 0);
				if (1 == mFenceListType) {
					//车队
					mfleetId = getIntent().getStringExtra("fleetId");
				}
			}
		}
	}
	private void init_view() {
		noData = (TextView) findViewById(R.id.nodata);
		noMessageImageView = (ImageView) findViewById(R.id.noMessageImage);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		android.view.ViewGroup.LayoutParams params = noMessageImageView.getLayoutParams();
		// The empty-state image is made square at two fifths of screen width; integer maths
		// multiplies first, so a 1080 px wide screen gives 2160 / 5 = 432 px per side.
		params.width = dm.widthPixels * 2/5;
		params.height = dm.widthPixels * 2/5;
		noMessageImageView.setLayoutParams(params);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.electronicFence));

		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// Created once and kept hidden; the map-view and delete requests show and hide this same
		// dialog.
		mProgDialog.hide();
		iv_right1.setVisibility(View.VISIBLE);
		iv_right1.setImageResource(R.drawable.button_selector_add_bt);
		iv_right1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the edit screen in add mode with request code 100; the new fence comes
				// back to onActivityResult with "from" set to "create" and is appended.
				Intent intent = new Intent(mContext, FenceEditActivity.class);
				intent.putExtra("category", String.valueOf(mFenceListType));
				//车队
				intent.putExtra("fleetId", mfleetId);
				intent.putExtra("init_type","addFence");
				startActivityForResult(intent, 100);
			}
		});
		
		lv_fence = (ListView) findViewById(R.id.Fence_lv);
		adapter = new FenceListAdapter(mContext, fencelist);
		adapter.setOnDeleteInterface(new FenceListAdapter.DeleteInterface() {

			@Override
			public void delele(int position) {
				// The adapter's delete callback only shows the fence name; removal itself goes
				// through the long-press dialog.
				AbToastUtil.showToast(mContext, fencelist.get(position).getName());
				
			}
		});
		lv_fence.setAdapter(adapter);
		
		lv_fence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("onItemClick", position + "");
				// Read-only lists fetch the full fence and open it on the map, while editable
				// lists remember the row and open the edit screen with the fence id.
				if (!mEditable) {
					switchViewToMap(position);
				} else {
					clickPosition = position;
					Intent intent = new Intent(mContext, FenceEditActivity.class);
					intent.putExtra("init_type","editFence");
					//fenceId
					intent.putExtra("fenceId", ((Fence)adapter.getItem(position)).getId());
					startActivityForResult(intent, 100);
				}
			}
		});
		
		lv_fence.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
										   View view, int position, long id) {
				clickPosition = position;
				// Returning true consumes the long press even when nothing is shown, so it is not
				// also handled as a tap.
				if (!mEditable) {
					return true;
				}
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.deleteFence);
				textAlertDialog.setMessage(R.string.isDeleteFence);
				// Confirming runs deleteCurrentFence, which reads the clickPosition stored just
				// above.
				textAlertDialog.setPositiveButton(null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						textAlertDialog.dismiss();
						deleteCurrentFence();
					}

				});
				textAlertDialog.setNegativeButton(null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								textAlertDialog.dismiss();
							}
						});
				return true;

			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored entirely, including the super call.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only results carrying Common.FENCE_EDIT_ACTIVITY as result code change the list; the
			// request code is not checked. "create" appends, "edit" replaces in place and "delete"
			// removes at clickPosition; for example [A, B, C] with clickPosition 1 and an edit
			// returning B' becomes [A, B', C].
			if (resultCode == Common.FENCE_EDIT_ACTIVITY) {
				if (data.getStringExtra("from").equals("create")) {
					Fence mFence = new Fence();
					mFence.setId(data.getStringExtra("id"));
					mFence.setName(data.getStringExtra("name"));
					fencelist.add(mFence);
				} else if (data.getStringExtra("from").equals("edit")) {
					Fence mFence = new Fence();
					mFence.setId(data.getStringExtra("id"));
					mFence.setName(data.getStringExtra("name"));
					fencelist.remove(clickPosition);
					fencelist.add(clickPosition, mFence);
				} else if (data.getStringExtra("from").equals("delete")) {
					fencelist.remove(clickPosition);
				}
				adapter.setData(fencelist);

				if (fencelist.size() != 0) {
					noData.setVisibility(View.GONE);
					noMessageImageView.setVisibility(View.GONE);
				} else {
					noData.setVisibility(View.VISIBLE);
					noMessageImageView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 展示所有围栏信息
	 */
	private void showFenceDataList() {
		QueryFenceListRequest mQueryFenceListRequest = new QueryFenceListRequest();
		mQueryFenceListRequest.setUserId(pApplication.getAccountData().getUserId());
		// The category is sent as the string "0" or "1", and the fleet id is added only for 1.
		mQueryFenceListRequest.setCategory(String.valueOf(mFenceListType));
		if (mFenceListType == 1) {
			mQueryFenceListRequest.setFleetId(mfleetId);
		}
		
		String requestStr = ProjectionApplication.getGson().toJson(mQueryFenceListRequest);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		// The JSON request and the token travel together as POST form parameters.
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// Hides the empty-state views while loading, so they do not show before results
				// arrive; this request uses no progress dialog.
				noData.setVisibility(View.GONE);
				noMessageImageView.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page instead of JSON means the server returned an error page, so nothing
				// is parsed.
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					mQueryFenceListResponse = ProjectionApplication.getGson().fromJson(content, QueryFenceListResponse.class);
					if(mQueryFenceListResponse.getResultCode().equals("100")){
						// Fences are appended to whatever is already in fencelist; this method
						// runs once from onCreate, so the list is empty beforehand.
						for (int i = 0; i < mQueryFenceListResponse.getFences().size(); i++) {
							Fence mFence = new Fence();
							mFence.setId(mQueryFenceListResponse.getFences().get(i).getId());
							mFence.setName(mQueryFenceListResponse.getFences().get(i).getName());
							fencelist.add(mFence);
						}
						adapter.setData(fencelist);
						if (fencelist.size() != 0) {
							noData.setVisibility(View.GONE);
							noMessageImageView.setVisibility(View.GONE);
						} else {
							noData.setVisibility(View.VISIBLE);
							noMessageImageView.setVisibility(View.VISIBLE);
						}
					}else{
						ErrorPrompt.showErrorPrompt(mContext,  mQueryFenceListResponse.getResultCode());
					}
				}
			}
		});

	}
	
	/**
	 * 在地图上查看围栏
	 */
	public void  switchViewToMap(int position){
		QueryFenceRequest mQueryFenceRequest = new QueryFenceRequest();
		mQueryFenceRequest.setUserId(pApplication.getAccountData().getUserId());
		// The fence id is read from the row at the tapped position; the map screen receives the
		// full fence returned by the server.
		mQueryFenceRequest.setFenceId(fencelist.get(position).getId());
		String requestStr = ProjectionApplication.getGson().toJson(mQueryFenceRequest);
		Log.e("mQueryFenceRequest","requestStr="+ requestStr);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// Shows the shared dialog only if it is not already visible.
				if(mProgDialog != null && !mProgDialog.isShowing()){
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(mProgDialog != null && mProgDialog.isShowing()){
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				QueryFenceResponse tmpQueryFenceResponse = ProjectionApplication.getGson().fromJson(content, QueryFenceResponse.class);
				if ("100".equals(tmpQueryFenceResponse.getResultCode())) {
					
					cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData tmpFenceData = tmpQueryFenceResponse.getFence();
					// Copies every field the map screen may need, including the circle centre and
					// radius and all four rectangle corners, so either shape can be drawn.
					FenceInfo tmpFenceInfo = new FenceInfo();
					tmpFenceInfo.setId(tmpFenceData.getId());
					tmpFenceInfo.setCarIds(tmpFenceData.getCarIds());
					tmpFenceInfo.setCircleLat(tmpFenceData.getCircleLat());
					tmpFenceInfo.setCircleLng(tmpFenceData.getCircleLng());
					tmpFenceInfo.setEndTime(tmpFenceData.getEndTime());
					tmpFenceInfo.setName(tmpFenceData.getName());
					tmpFenceInfo.setRadius(tmpFenceData.getRadius());
					tmpFenceInfo.setStartTime(tmpFenceData.getStartTime());
					tmpFenceInfo.setTriggerMethod(tmpFenceData.getTriggerMethod());
					tmpFenceInfo.setType(tmpFenceData.getType());
					
					tmpFenceInfo.setRectLat1(tmpFenceData.getRectLat1());
					tmpFenceInfo.setRectLat2(tmpFenceData.getRectLat2());
					tmpFenceInfo.setRectLat3(tmpFenceData.getRectLat3());
					tmpFenceInfo.setRectLat4(tmpFenceData.getRectLat4());
					tmpFenceInfo.setRectLng1(tmpFenceData.getRectLng1());
					tmpFenceInfo.setRectLng2(tmpFenceData.getRectLng2());
					tmpFenceInfo.setRectLng3(tmpFenceData.getRectLng3());
					tmpFenceInfo.setRectLng4(tmpFenceData.getRectLng4());
					
					tmpFenceInfo.setFleetId(tmpFenceData.getFleetId());
					tmpFenceInfo.setCategory(tmpFenceData.getCategory());
				Intent intent = new Intent(mContext, FenceMapActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("fence_type", tmpFenceInfo.getType());
					bundle.putString("init_type","editFence");
					// editAble false together with init_type editFence opens the map read-only; it
					// is not started for a result, so the list is left unchanged.
					bundle.putBoolean("editAble", false);
					intent.putExtras(bundle);
					intent.putExtra("fence", tmpFenceInfo);
					FenceListActivity.this.startActivity(intent);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, tmpQueryFenceResponse.getResultCode());
				}
			}
		});
		
		
		
	}
	
	/**
	 * 删除围栏
	 */
	private void deleteCurrentFence(){
		DeleteFenceRequest mDeleteFenceRequest = new DeleteFenceRequest();
		
		mDeleteFenceRequest.setUserId(pApplication.getAccountData().getUserId());
		// The fence id is taken now, and clickPosition is read again in the success callback to
		// remove the row, so a different row tapped in between would be the one removed.
		mDeleteFenceRequest.setFenceId(fencelist.get(clickPosition).getId());
		
		String requestStr = ProjectionApplication.getGson().toJson(mDeleteFenceRequest);
		
		Log.e("deleteFence","requestStr="+ requestStr);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					// Replaces the shared dialog's message with the deleting text before showing
					// it.
					mProgDialog.setMessage(mContext.getString(R.string.deletefenceIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				DeleteFenceResponse mDeleteFenceResponse = ProjectionApplication.getGson().fromJson(content, DeleteFenceResponse.class);
				if ("100".equals(mDeleteFenceResponse.getResultCode())) {

					// The local row is removed only after the server confirms with "100"; on any
					// other code the list is left as it was.
					fencelist.remove(clickPosition);
					
					adapter.setData(fencelist);

					if (fencelist.size() != 0) {
						noData.setVisibility(View.GONE);
						noMessageImageView.setVisibility(View.GONE);
					} else {
						noData.setVisibility(View.VISIBLE);
						noMessageImageView.setVisibility(View.VISIBLE);
					}
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mDeleteFenceResponse.getResultCode());
				}
			}
		});
		
		
		
	}
	
	@Override
	public void onDestroy() {
		// Dismissing both dialogs before super.onDestroy keeps them from outliving the activity's
		// window.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		if (textAlertDialog != null) {
			textAlertDialog.dismiss();
		}
		super.onDestroy();
	}
}
