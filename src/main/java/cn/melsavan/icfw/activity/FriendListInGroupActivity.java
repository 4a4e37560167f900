/*
 * Shows the members of one fleet in an expandable list, with each member as a group row and that
 * member's cars as child rows, plus search filtering and a letter side bar for jumping. onCreate
 * reads the FleetData from the "group" extra, copies its type and sharing flags into the
 * application's account data and builds the views. onResume then calls loadData, which posts a
 * member-list request, hands the result to the adapter and registers each member's IM display
 * info. Row clicks open detail screens with request code 405, and onActivityResult uses the result
 * code it gets back to either reload or finish with result 405.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ExpandableFriendListAdapter;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.request.ListFleetMembersRequest;
import cn.melsavan.icfw.domain.request.SignRequest;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.ListFleetMembersResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.SignResponse;
import cn.melsavan.icfw.ui.SideBar;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's expand/collapse callback target and as the SearchView's query listener, so
 * the adapter and search box drive the list through this activity.
 */
public class FriendListInGroupActivity extends BaseActivity implements ExpandableFriendListAdapter.ExpandableInterface,
		SearchView.OnQueryTextListener {
	private static final String TAG = FriendListInGroupActivity.class.getSimpleName();
	private SearchView searchView;
	private ExpandableListView lv_friend;
	private SideBar indexBar;
	private TextView mDialogText;
	/**
	 * Created with the activity, so its posted Runnables run on the UI thread; used only to hide
	 * the letter overlay after a delay.
	 */
	private Handler mhandler = new Handler();
	private ExpandableFriendListAdapter adapter;
	/**
	 * Starts as the adapter's list, but loadData may swap in the response's list object, so
	 * adapter and field are kept in step with setData.
	 */
	private List<MemberData> mFriendList = new ArrayList<MemberData>();
	private String fleetOwnerId;
	/**
	 * Holds the position of the last tapped member row.
	 */
	private int groupPositionClicked;
	/**
	 * Default instance so the getters in onCreate have an object to call when the "group" extra is
	 * absent.
	 */
	private FleetData fleetData = new FleetData();
	private ProgressDialog mProgDialog;
	private View layout_head;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key returns result 405 with change=1 so the calling screen can treat the fleet as
		// possibly modified.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("change",1);
			setResult(405, intent);

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend_join_group);
		FleetData data = (FleetData) getIntent().getSerializableExtra("group");
		if (data != null)
		fleetData = data;
		// The group type stays in the shared account data while this screen lives; onDestroy
		// resets it to "0".
		ProjectionApplication.getInstance().getAccountData().setGroupType(fleetData.getFleetType());
			
		Log.d(TAG, "getLocationInfo:" +fleetData.getLocationInfo()+"getFenceInfo:"+fleetData.getFenceInfo()+"getCarSituation:"+fleetData.getCarSituation()
				+"getDriveInfo:"+fleetData.getDriveInfo()+"getTrackInfo:"+fleetData.getTrackInfo());
		// Copies the fleet's sharing flags into account data where other screens read them;
		// onActivityResult repeats this when an updated fleet comes back.
		ProjectionApplication.getInstance().getAccountData().setLocationInfo(fleetData.getLocationInfo());
		ProjectionApplication.getInstance().getAccountData().setFenceInfo(fleetData.getFenceInfo());
		ProjectionApplication.getInstance().getAccountData().setCarSituation(fleetData.getCarSituation());
		ProjectionApplication.getInstance().getAccountData().setDriveInfo(fleetData.getDriveInfo());
		ProjectionApplication.getInstance().getAccountData().setTrackInfo(fleetData.getTrackInfo());
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(fleetData.getName());
		// The title-bar back icon returns the same result as the hardware back key.
		ib_back.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	Intent intent = new Intent();
    			intent.putExtra("change",1);
    			setResult(405, intent);
                finish();
            }  
        });

		initView();

		// Giving focus to the decor view keeps the SearchView from holding the initial focus.
		if (getWindow() != null && getWindow().getDecorView() != null) {
			getWindow().getDecorView().requestFocus();
		}
		initProgress();
	}
	private void initProgress() {

		// The dialog cannot be cancelled by the user and stays hidden until sign's request starts.
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}

	/**
	 * The list is reloaded every time the activity comes to the front, including on return from
	 * the detail screens.
	 */
	protected void onResume() {
		super.onResume();
		if (getWindow() != null && getWindow().getDecorView() != null) {
			getWindow().getDecorView().requestFocus();
		}
		loadData();
	}

	@Override
	public void onDestroy() {
		ProjectionApplication.getInstance().getAccountData().setGroupType("0");
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * 关闭页面前隐藏软键盘
	 */
	@Override
	public void finish() {
		// The keyboard is hidden only when the focused view is an EditText, which covers the
		// SearchView's text field.
		View v = getCurrentFocus();
		if (v != null && v instanceof EditText) {
			InputMethodManager imm = (InputMethodManager)getSystemService(
					INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		super.finish();
	}
	
	/**
	 * The dispatch uses resultCode, not requestCode, because both detail screens are started with
	 * request code 405. A call without a data Intent is ignored entirely.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"resultCode = "+resultCode);
		switch (resultCode) {
		// 403: delete=1 passes the deletion up and finishes. Otherwise add or change reloads the
		// list, and a new group name updates the title and the IM group info, with the IM group id
		// passed for both id arguments.
		case 403:
			Log.d(TAG,"Return from GROUP_INFORMATION_ACTIVITY");
			int delete = data.getIntExtra("delete", 0);// 返回用户删除信息
			if (delete == 1) {
				Intent intent = new Intent();
				intent.putExtra("delete",1);
				setResult(405, intent);
				finish();
			} else {
				int add = data.getIntExtra("add", 0);// 返回用户添加信息
				int change = data.getIntExtra("change", 0);// 返回用户信息改变
				if (add == 1 || change ==1) {
					loadData();
					String groupName = data.getStringExtra("data");
					if (groupName != null && !groupName.equals(fleetData.getName())) {
						fleetData.setName(groupName);
						TextView tv_title = (TextView) findViewById(R.id.tv_title);
						tv_title.setText(fleetData.getName());
						ImHelpController.getInstance().setChartGroupUserinfo(
								fleetData.getImGroupId(), fleetData.getImGroupId(),fleetData.getName(), "http://203.0.113.10"+fleetData.getHead());	
					}
				}
			}
			
		
			// Runs after either branch above. Any returned "groupDate" replaces fleetData, and its
			// flags are copied into account data again.
			FleetData returnedFleetData = (FleetData)data.getSerializableExtra("groupDate");
			if (returnedFleetData != null){
			fleetData = returnedFleetData;
			ProjectionApplication.getInstance().getAccountData().setLocationInfo(fleetData.getLocationInfo());
			ProjectionApplication.getInstance().getAccountData().setFenceInfo(fleetData.getFenceInfo());
			ProjectionApplication.getInstance().getAccountData().setCarSituation(fleetData.getCarSituation());
			ProjectionApplication.getInstance().getAccountData().setDriveInfo(fleetData.getDriveInfo());
			ProjectionApplication.getInstance().getAccountData().setTrackInfo(fleetData.getTrackInfo());}
			break;

		// 416: any of delete, add or change reloads the list. Otherwise destroy=1 finishes with
		// delete=1, so the caller handles a dissolved fleet the same way as a user deletion.
		case 416:
			Log.d(TAG,"Return from FRIEND_IN_GROUP_SIMPLE_INFO_ACTIVITY");
			int deleteFromSimpleInfo = data.getIntExtra("delete", 0);// 返回用户删除信息
			int addFromSimpleInfo = data.getIntExtra("add", 0);// 返回用户添加信息
			int changeFromSimpleInfo = data.getIntExtra("change", 0);// 返回用户信息改变
			if (deleteFromSimpleInfo == 1 || addFromSimpleInfo == 1 || changeFromSimpleInfo ==1) {
				loadData();
				break;
			}else {
				int destroyFromSimpleInfo = data.getIntExtra("destroy", 0);// 返回车队删除信息
				if (destroyFromSimpleInfo == 1) {
					Intent intent = new Intent();
					intent.putExtra("delete",1);
					setResult(405, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
		
	}

	private void initView() {
		lv_friend = (ExpandableListView) findViewById(R.id.invite_carFriendListView);
		// The header is inflated without a parent and added before setAdapter, the order ListView
		// requires for header views.
		layout_head = LayoutInflater.from(mContext).inflate(R.layout.layout_head_search, null);
		lv_friend.addHeaderView(layout_head);
		searchView = (SearchView) findViewById(R.id.txt_search);
		Log.d(getClass().toString(), "searchView =" + searchView);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);

		freshRightBtn();

		lv_friend.setVisibility(View.VISIBLE);
		searchView.setQueryHint(mContext.getString(R.string.searchByCarFriendName));
		adapter = new ExpandableFriendListAdapter(mContext, mFriendList, this);
		lv_friend.setAdapter(adapter);
		// Tapping a member opens their info screen with the fleet owner id. Returning true
		// consumes the click so the row does not toggle; expanding goes through the adapter's
		// expandGroup and collapseGroup callbacks.
		lv_friend.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				Intent intent = new Intent(mContext, FriendInGroupSimpleInfoActivity.class);
				intent.putExtra("from", 405);
				MemberData mUserData = (MemberData) adapter.getGroup(groupPosition);
				intent.putExtra("user", mUserData);
				intent.putExtra("owner_id", adapter.getOwnerId());
				groupPositionClicked = groupPosition;
				startActivityForResult(intent, 405);

				return true;
			}
		});
		// Passes the member's type and the car at childPosition, both read from mFriendList by the
		// clicked positions. The cast is needed because putExtra chooses its overload by the
		// static type.
		lv_friend.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				Intent intent = new Intent(mContext, CarSimpleInfoActivity.class);
				intent.putExtra("from", 405);
				intent.putExtra("identityinfo", mFriendList.get(groupPosition).getType());
				intent.putExtra("carinfo",(Serializable) mFriendList.get(groupPosition).getCars().get(childPosition));
				startActivityForResult(intent, 405);
				return false;
			}
		});
		mDialogText = (TextView) findViewById(R.id.invite_letter);
		// 实例化SideBar对象
		indexBar = (SideBar) findViewById(R.id.invite_sideBar);
		// The first character of the touched letter is looked up in the adapter. A result of 0 is
		// skipped; otherwise, for example, touching "B" at position 7 selects row 7 and shows "B"
		// for 500 ms.
		indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String paramString) {
				// 通过Section的首字母找到Section的位置
				if (adapter != null) {
					final int i = adapter.getPositionForSection(paramString.charAt(0));
					if (i != 0) {
						mDialogText.setText(paramString);
						mDialogText.setVisibility(View.VISIBLE);
						lv_friend.setSelection(i);
						mhandler.postDelayed(new Runnable() {
							public void run() {
								mDialogText.setVisibility(View.GONE);
							}
						}, 500);

					}

				}
			}
		});

	}

	/**
	 * Serializes the request with Gson into the "req" parameter alongside "token" and posts it. A
	 * reply that contains an HTML doctype is treated as a service error instead of JSON, and a
	 * result code of "100" means success.
	 */
	public void loadData() {
		ListFleetMembersRequest mListFleetMembersRequest = new ListFleetMembersRequest();
		mListFleetMembersRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mListFleetMembersRequest.setFleetId(fleetData.getId());
		String requestStr = ProjectionApplication.getGson().toJson(mListFleetMembersRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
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
				} else {
					Log.d(TAG, "onSuccess = " + content);
					String imGroupId = fleetData.getImGroupId();
					ListFleetMembersResponse mListFleetMembersResponse = ProjectionApplication.getGson().fromJson(
							content, ListFleetMembersResponse.class);
					if ("100".equals(mListFleetMembersResponse.getResultCode())) {
						fleetOwnerId = mListFleetMembersResponse.getOwnerId();
						List<MemberData> mList = mListFleetMembersResponse.getMembers();
						// The old list is cleared first. When the response has no members, that
						// cleared list stays in place and an empty list is shown.
						mFriendList.clear();

						if (mList != null) {
							mFriendList = mList;
						}
						// Registers each member with the IM layer under the converted IM user id,
						// their nickname and an avatar URL built from the server base plus the
						// member's head path.
						for (int i=0;i<mFriendList.size();i++) { 
							 MemberData userData = mFriendList.get(i);
							 String user_id = ImHelpController.getInstance().ConvertImUserID(userData.getId());
							 
							 ImHelpController.getInstance().setChartGroupUserinfo(
										imGroupId, user_id,userData.getNickname(), "http://203.0.113.10"+userData.getHead());	

						 }
						
						updateDisplayInfo();
						// The adapter gets the new list before the owner id taken from the same
						// response.
						adapter.setData(mFriendList);
						adapter.setOwnerId(mListFleetMembersResponse.getOwnerId());
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mListFleetMembersResponse.getResultCode());
					}
				}
			}
		});
	}
	/**
	 * Posts a sign-in for this fleet with the member's position, built by joining the stored
	 * province, city, district and street with no separators. The progress dialog is shown in
	 * onPreStart and hidden in onFinish, so it covers the whole request.
	 */
	private void sign() {
		SignRequest mSignRequest = new SignRequest();
		mSignRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mSignRequest.setFleetId(fleetData.getId());
		String address =ProjectionApplication.getInstance().getDataPreferences().getCurrentProvince()+
					ProjectionApplication.getInstance().getDataPreferences().getCurrentCity()+
					ProjectionApplication.getInstance().getDataPreferences().getCurrentDistrict()+
					ProjectionApplication.getInstance().getDataPreferences().getCurrentStreet();
		mSignRequest.setMemberPosition(address);
		String requestStr = ProjectionApplication.getGson().toJson(mSignRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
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
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					SignResponse mSignResponse = ProjectionApplication.getGson().fromJson(content, SignResponse.class);
					if ("100".equals(mSignResponse.getResultCode())) {
						// On success a custom centered toast is inflated from the toast layout
						// instead of using ToastUtil.
						Toast toast = new Toast(FriendListInGroupActivity.this);

						View view = mInflater.inflate(R.layout.toast, (ViewGroup)findViewById(R.id.toast_layout_root)); 
 
						TextView textView = (TextView) view.findViewById(R.id.text); 
						textView.setText(mContext.getString(R.string.assignmentCongratulations));
						toast.setDuration(Toast.LENGTH_SHORT); 
						toast.setView(view); 
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}else{
						ErrorPrompt.showErrorPrompt(mContext, mSignResponse.getResultCode());
					}
				}
			}
		});
	}
	private void updateDisplayInfo() {
		
	}
	/**
	 * Adapter callback; the second argument animates the expansion.
	 */
	@Override
	public void expandGroup(int position) {
		lv_friend.expandGroup(position, true);
	}

	@Override
	public void collapseGroup(int position) {
		lv_friend.collapseGroup(position);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView; filtering happens on each text
		// change instead.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An empty query clears any filter and restores the full member list; any other text goes
		// to the adapter's Filter. Returning true marks the change as handled.
		if (TextUtils.isEmpty(newText)) {
			lv_friend.clearTextFilter();
			adapter.setData(mFriendList);
		} else {
			adapter.getFilter().filter(newText.toString());
		}
		return true;
	}

	

	/**
	 * Re-applies the list visibility and search hint, the same settings initView sets.
	 */
	public void freshRightBtn() {
		lv_friend.setVisibility(View.VISIBLE);
		searchView.setQueryHint(mContext.getString(R.string.searchByCarFriendName));
	}

}
