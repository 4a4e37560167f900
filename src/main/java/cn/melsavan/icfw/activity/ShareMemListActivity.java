/*
 * Lists the user's friends from the server with a search box and a letter side bar, lets several
 * be ticked, and shares a location or a trace with each ticked friend by chat message. Checkbox
 * callbacks from ShareMemListAdapter keep selectedList in step, and the title bar's share button
 * sends to that list and closes the screen. Tapping list position 1 passes the same intent extras
 * to ShareGroupListActivity under request 331. When that screen replies 332, this one finishes
 * too, so a group share closes both screens.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ShareMemListAdapter;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.request.ListMyFriendsRequest;
import cn.melsavan.icfw.domain.response.ListMyFriendsResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.ui.SideBar;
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

public class ShareMemListActivity extends BaseActivity implements SearchView.OnQueryTextListener, ShareMemListAdapter.OnCheckItemClickListener {

	private ListView lv_frind;

	private ShareMemListAdapter adapter;

	private SearchView searchView;

	private SideBar indexBar;

	private TextView mDialogText;

	/**
	 * Friends from the last successful load; restored into the adapter when the search text is
	 * cleared.
	 */
	private List<MemberData> mFriendList = new ArrayList<MemberData>();

	private static final String TAG = ShareMemListActivity.class.getSimpleName();

	/**
	 * Created hidden in onCreate, shown when the friend request starts, and hidden when it
	 * finishes.
	 */
	private ProgressDialog mProgDialog;

	/**
	 * Created on the main thread, so the delayed hide of the letter overlay runs on the UI thread.
	 */
	private Handler mhandler = new Handler();

	private int searchType = -1;

	private String latitude, lastLong, traceID,address;

	/**
	 * Ids ticked in the adapter; the list is created on the first checkbox callback, so it is null
	 * until then.
	 */
	private List<String> selectedList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_mem_list_activity);

		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();

		// initView must run before loadData, because the success callback fills the adapter that
		// initView makes.
		initData();
		initView();
		loadData();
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
	public void onDestroy() {
		// Dismissed so the dialog's window is not left attached after the activity is gone.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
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
		lv_frind = (ListView) findViewById(R.id.friendList);
		View layout_head = LayoutInflater.from(mContext).inflate(R.layout.layout_head_search, null);
		lv_frind.addHeaderView(layout_head);
		searchView = (SearchView) findViewById(R.id.txt_search);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);

		adapter = new ShareMemListAdapter(mContext, mFriendList, this);

		lv_frind.setAdapter(adapter);
		lv_frind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int itemId, long id) {
				Log.d(TAG, "itemId ==" + itemId);
				// Only a click at list position 1 opens the group screen; other row clicks do
				// nothing here, because ticking goes through the adapter's checkbox callback.
				if (itemId == 1) {
					switchToShareGroup();
				}
			}
		});

		mDialogText = (TextView) findViewById(R.id.invite_letter);
		indexBar = (SideBar) findViewById(R.id.invite_sideBar);
		indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String letter) {
				if (adapter != null) {
					// Maps the touched letter's first character to a list position. A result of 0
					// neither scrolls nor shows the overlay; otherwise the list jumps there and
					// the letter shows in mDialogText for 500 ms.
					int position = adapter.getPositionForSection(letter.charAt(0));
					if (position != 0) {
						mDialogText.setText(letter);
						mDialogText.setVisibility(View.VISIBLE);

						lv_frind.setSelection(position);
						mhandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mDialogText.setVisibility(View.GONE);
							}

						}, 500);
					}
				}
			}
		});

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
		tv_title.setText("");
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		tv_right1.setVisibility(View.VISIBLE);
		tv_right1.setText(mContext.getString(R.string.shareStr));
		// The share button sends to every ticked friend.
		tv_right1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMessage();
			}

		});

	}

	private void loadData() {
		ListMyFriendsRequest mListMyFriendsRequest = new ListMyFriendsRequest();
		mListMyFriendsRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		String requestStr = ProjectionApplication.getGson().toJson(mListMyFriendsRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// onPreStart and onFinish bracket the request with the progress dialog, so it
				// shows only while the request is in flight.
				if (mProgDialog != null) {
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
				// A body holding an HTML page is taken as a server error page: a toast is shown
				// and nothing is parsed.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				ListMyFriendsResponse mListMyFriendsResponse = ProjectionApplication.getGson().fromJson(content, ListMyFriendsResponse.class);
				// Only result code "100" replaces the friend list; any other code goes to
				// ErrorPrompt.
				if ("100".equals(mListMyFriendsResponse.getResultCode())) {
					mFriendList = mListMyFriendsResponse.getMembers();
					adapter.setData(mFriendList);
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mListMyFriendsResponse.getResultCode());
				}
			}
		});
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (TextUtils.isEmpty(newText)) {
			lv_frind.clearTextFilter();
			Log.d(getClass().toString(), "ieEmpty");
			adapter.setData(mFriendList);
		} else {
			adapter.getFilter().filter(newText.toString());
		}
		return true;
	}

	@Override
	public void onItemClickListener(String id, boolean isSelected) {
		// Ticking adds the id and unticking removes one matching entry.
		if (selectedList == null) {
			selectedList = new ArrayList<String>();
		}
		if (isSelected) {
			selectedList.add(id);
		} else {
			selectedList.remove(id);
		}
	}

	public void switchToShareGroup() {
		// Forwards the mode and its extras unchanged; request code 331 is matched again in
		// onActivityResult.
		Intent intent = new Intent(mContext, ShareGroupListActivity.class);
		if (searchType == 0) {
			intent.putExtra("type", 0);
			intent.putExtra("Latitude", latitude);
			intent.putExtra("LastLong", lastLong);
			intent.putExtra("address", address);
		} else if (searchType == 1) {
			intent.putExtra("type", 1);
			intent.putExtra("traceID", traceID);
		}
		startActivityForResult(intent, 331);
	}

	public void initData() {
		if (getIntent() != null) {
			// Same extras and meaning as in ShareGroupListActivity: 0 for a location, 1 for a
			// trace, -1 when absent.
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

	public void sendMessage() {
		// With nothing ticked, a toast asks for a target and the screen stays open.
		if (selectedList == null || selectedList.isEmpty()) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.pleaseSelectTarget));
		} else {
			for (String id : selectedList) {
				// Each stored friend id is mapped to its IM user id before it is used as the
				// recipient.
				String ConvertImUserID = ImHelpController.getInstance().ConvertImUserID(id);
				EMMessage message = null;
				if (searchType == 0) {
					double lat = 0.0;
					double lon = 0.0;
					// Parses and converts the coordinates the same way as the group screen; a null
					// LastLong, for example, falls back to 0,0. The work repeats for every
					// recipient, and each one gets the same coordinates.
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
					// The fallback is stored back into the field, so later recipients reuse it
					// without another lookup.
					if (TextUtils.isEmpty(address)) {
						address = mContext.getString(R.string.location_prefix);
					}
					message = EMMessage.createLocationSendMessage(lat, lon, address, ConvertImUserID);
				} else if (searchType == 1) {
					String string = mContext.getString(R.string.shareTrace);
					message = EMMessage.createTxtSendMessage(string, ConvertImUserID);
					message.setAttribute("traceID", traceID);
				}
				// No chat type is set here, unlike on the group screen; the recipient is the
				// converted user id, and only send failures are reported, as toasts.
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
			}
			// Finishes once all sends are queued, without waiting for their callbacks.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 331 with result 332 ends this screen; backing out of the group screen
		// (result 401) keeps it open.
		if (requestCode == 331) {
			if (resultCode == 332) {
				finish();
			}
		}
	}

}
