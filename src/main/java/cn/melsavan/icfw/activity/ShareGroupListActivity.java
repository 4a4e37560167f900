/*
 * Shows the signed-in user's fleets, loaded from the server, as a searchable list, and shares
 * either a location or a trace with the IM group chat of a tapped fleet. The intent's "type" extra
 * picks the mode: 0 reads Latitude, LastLong and address, and 1 reads traceID. Both sendMessage
 * and showPickDialog branch on that same value. A row tap stores the fleet's group id in
 * imGroupId; the confirm dialog's OK button sends to it, and Cancel clears it. After sending, the
 * activity returns result 332 and finishes; leaving by back returns 401 with "change" set to 1.
 */
package cn.melsavan.icfw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.FriendGroupListAdapter;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.QueryFleetListByUserRequest;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.QueryFleetListByUserResponse;
import cn.melsavan.icfw.ui.ActionItem;
import cn.melsavan.icfw.ui.TitlePopup;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class ShareGroupListActivity extends BaseActivity implements TitlePopup.OnItemOnClickListener, SearchView.OnQueryTextListener {

	private ListView lv_group;

	private LinearLayout newFriendGroupLL;

	private SearchView searchView;

	private FriendGroupListAdapter adapter;

	/**
	 * Latest fleet list from the server; the adapter is reset to it whenever the search text
	 * becomes empty.
	 */
	List<FleetData> mList = new ArrayList<FleetData>();

	private static final String TAG = ShareGroupListActivity.class.getSimpleName();

	CommonTextAlertDialog textAlertDialog;

	/**
	 * Group id chosen by the last row tap, read by the dialog's OK handler and set back to null on
	 * Cancel.
	 */
	private String imGroupId = null;

	private String latitude, lastLong, traceID,address;

	/**
	 * 0 means share a location, 1 means share a trace; it stays -1 when the intent carries no
	 * "type" extra.
	 */
	private int searchType = -1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same result as the title-bar back button, code 401 with
		// "change" = 1, before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("change", 1);
			setResult(401, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_friend_group_list);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.carFriendGroupList));
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("change", 1);
				setResult(401, intent);
				finish();
			}

		});
		// initView must run before loadData, because the request's success callback writes into
		// the adapter that initView creates.
		initData();
		initView();
		loadData();
		// Gives focus to the window's root view, so the search field does not hold focus when the
		// screen opens; onResume repeats this on every return.
		if (getWindow() != null && getWindow().getDecorView() != null) {
			getWindow().getDecorView().requestFocus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getWindow() != null && getWindow().getDecorView() != null) {
			getWindow().getDecorView().requestFocus();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the confirm dialog if one was built, so it does not outlive the activity's
		// window.
		if (textAlertDialog != null) {
			textAlertDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Hides the soft keyboard before the activity closes when the focused view is an EditText,
		// such as the search field's text box.
		View v = getCurrentFocus();
		if (v != null && v instanceof EditText) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		super.finish();
	}

	private void initView() {
		lv_group = (ListView) findViewById(R.id.carfriendgrouplistView);
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Log.d(TAG, "click position:" + position);
				// position 0 is the header view
				if (position < 1) {
					return;
				}

				// The header takes list position 0, so list positions run one ahead of adapter
				// positions: a tap on list position 3 reads adapter item 2.
				FleetData fleetData = adapter.getItem(position - 1);
				Log.d(TAG, "fleetData.getImGroupId():" + fleetData.getImGroupId());
				Log.d(TAG, "getLocationInfo:" + fleetData.getLocationInfo() + "getFenceInfo:" + fleetData.getFenceInfo() + "getCarSituation:" + fleetData.getCarSituation() + "getDriveInfo:" + fleetData.getDriveInfo()
						+ "getTrackInfo:" + fleetData.getTrackInfo());
				// A fleet without an IM group id opens no dialog, so it cannot be shared to.
				if (fleetData.getImGroupId() != null) {
					imGroupId = fleetData.getImGroupId();

					showPickDialog(fleetData.getName());

				}

			}

		});
		adapter = new FriendGroupListAdapter(mContext, mList);
		View layout_head = LayoutInflater.from(mContext).inflate(R.layout.layout_head_group, null);
		// The header is added before setAdapter, which older Android versions require.
		lv_group.addHeaderView(layout_head);
		lv_group.setAdapter(adapter);

		searchView = (SearchView) findViewById(R.id.group_txt_search);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);

		newFriendGroupLL = (LinearLayout) findViewById(R.id.layout_new_group);
		// The new-group entry is hidden on this screen.
		newFriendGroupLL.setVisibility(View.GONE);

	}

	private void loadData() {
		QueryFleetListByUserRequest mQueryFleetListByUserRequest = new QueryFleetListByUserRequest();
		mQueryFleetListByUserRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		String requestStr = ProjectionApplication.getGson().toJson(mQueryFleetListByUserRequest);
		Log.d(TAG, "" + "requestStr = " + requestStr);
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
				// A body holding an HTML page is taken as a server error page: a toast is shown
				// and nothing is parsed.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess =" + content);
				QueryFleetListByUserResponse mQueryFleetListByUserResponse = ProjectionApplication.getGson().fromJson(content, QueryFleetListByUserResponse.class);
				// Only result code "100" refreshes the list; any other code is handed to
				// ErrorPrompt for display.
				if ("100".equals(mQueryFleetListByUserResponse.getResultCode())) {
					List<FleetData> list = mQueryFleetListByUserResponse.getFleets();
					if (list != null) {
						for (FleetData data : list) {
							// Registers each fleet with ImHelpController, passing the group id
							// twice, the fleet name, and an avatar URL made by prefixing the
							// server's base address to getHead().
							ImHelpController.getInstance().setChartGroupUserinfo(data.getImGroupId(), data.getImGroupId(), data.getName(), "http://203.0.113.10" + data.getHead());
						}
					}
					// The old list is cleared first; when the response has no fleets, mList stays
					// that emptied list and the adapter shows nothing.
					mList.clear();
					if (list != null) {
						mList = list;
					}
					adapter.setData(mList);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mQueryFleetListByUserResponse.getResultCode());
				}
			}
		});
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to SearchView's default handling; filtering happens as the
		// text changes instead.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An empty query restores the full list; otherwise the adapter's Filter narrows it
		// asynchronously. Returning true marks the change as handled.
		if (TextUtils.isEmpty(newText)) {
			lv_group.clearTextFilter();

			adapter.setData(mList);
		} else {
			adapter.getFilter().filter(newText.toString());
		}
		return true;
	}

	@Override
	public void onItemClick(ActionItem item, int position) {

	}

	public void initData() {
		if (getIntent() != null) {
			// Only types 0 and 1 load extras; any other value leaves every share field null.
			searchType = getIntent().getIntExtra("type", -1);
			if (searchType == 0) {
				latitude = getIntent().getStringExtra("Latitude");
				lastLong = getIntent().getStringExtra("LastLong");
				address = getIntent().getStringExtra("address");
			} else if (searchType == 1) {
				traceID = getIntent().getStringExtra("traceID");
			}
		}
	}

	public void sendMessage(String toId) {
		EMMessage message = null;
		if (searchType == 0) {

			// The coordinate strings are parsed, then converted from the common coordinate type
			// into the map SDK's coordinate system. A null or unparseable string, or a failed
			// conversion, falls back to 0,0, so a Latitude of "abc" sends a location at 0,0.
			double lat = 0.0;
			double lon = 0.0;
			try {
				lat = Double.valueOf(latitude).doubleValue();
				lon = Double.valueOf(lastLong).doubleValue();
				LatLng realSourceLatLng = new LatLng(lat, lon);
				CoordinateConverter converter = new CoordinateConverter();
				converter.coord(realSourceLatLng);
				converter.from(CoordinateConverter.CoordType.COMMON);
				realSourceLatLng = converter.convert();
				lat = realSourceLatLng.latitude;
				lon = realSourceLatLng.longitude;
			} catch (Exception e1) {
				lat = 0;
				lon = 0;
			}
			// A missing or empty address is replaced by the location_prefix string, and the field
			// keeps that value.
			if (TextUtils.isEmpty(address)) {
				address = mContext.getString(R.string.location_prefix);
			}
			message = EMMessage.createLocationSendMessage(lat, lon, address, toId);
		} else if (searchType == 1) {
			String string = mContext.getString(R.string.shareTrace);
			message = EMMessage.createTxtSendMessage(string, toId);
			// The trace is shared as a text message whose traceID attribute carries the id.
			message.setAttribute("traceID", traceID);
		}
		// The group chat type makes toId be taken as a group id rather than a user id.
		message.setChatType(EMMessage.ChatType.GroupChat);
		// Sending is asynchronous; only a failure is reported, as a toast with the SDK's error
		// text.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {// 回调
					@Override
					public void onSuccess() {

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						ToastUtil.showToast(mContext, message);
					}

				});
		// Result 332 is returned at once, without waiting for the send callback;
		// ShareMemListActivity finishes itself when it gets 332 for request 331.
		setResult(332);
		finish();
	}

	private void showPickDialog(String name) {


		// Each tap builds a new dialog, and the previous instance is passed to the constructor.
		textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
		textAlertDialog.setPositiveButton(mContext.getString(R.string.OKBtn), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textAlertDialog.dismiss();
				// OK closes the dialog, then sends to the group id stored by the last tap.
				sendMessage(imGroupId);
			}

		});

		textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textAlertDialog.dismiss();
				imGroupId = null;
			}
		});
		textAlertDialog.setCanceledOnTouchOutside(true);
		// The title names the fleet in a mode-specific format string; for any type other than 0 or
		// 1 it stays empty.
		String string = "";
		if (searchType == 0) {
			 string = String.format(mContext.getString(R.string.sharePositionMessageToGroup), name);
		} else if (searchType == 1) {
			string = String.format(mContext.getString(R.string.shareTraceMessageToGroup), name);
		}
		textAlertDialog.setTitle(string);
	}

}
