/*
 * Shows the current user's pending fleet member invitations in a list and lets the user reject one
 * by long-pressing its row. onCreate builds the views and posts a list request whose JSON reply
 * fills mFriendList and hands it to NewFriendGroupListAdapter. It then creates the progress dialog
 * that later reject requests use. deleteListItem posts a reject request for the chosen row and
 * replaces the list with the one the server returns. The back key, the back icon and a child
 * screen reporting a change each finish this screen with result code 410 and an add or delete
 * extra.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.NewFriendGroupListAdapter;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.FleetMemberInfo;
import cn.melsavan.icfw.domain.request.ListFleetMemberInvitionRequest;
import cn.melsavan.icfw.domain.request.RejectFleetMemberInvitionRequest;
import cn.melsavan.icfw.domain.response.ListFleetMemberInvitionResponse;
import cn.melsavan.icfw.domain.response.RejectFleetMemberInvitionResponse;
import cn.melsavan.icfw.ui.ActionItem;
import cn.melsavan.icfw.ui.TitlePopup;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友分组列表 
 */
public class NewFriendGroupListActivity extends BaseActivity {
    private final static String TAG = NewFriendGroupListActivity.class.getSimpleName();
	/**
	 * Backing data for the adapter. It is replaced, not merged, after each successful list or
	 * reject reply, so row positions index the list last handed to the adapter.
	 */
	private List<FleetMemberInfo> mFriendList = new ArrayList<FleetMemberInfo>();
	private ListView mFriendListView;
	private NewFriendGroupListAdapter mAdapter;
	/**
	 * Created in initProgress and shown only around reject requests; the callbacks null-check it
	 * because it is assigned after loadData has already started.
	 */
	private ProgressDialog mProgDialog;
	
	private TitlePopup titlePopupCreate;
	/**
	 * Confirmation dialog for deleting a row; a new one is built on each long press, and onDestroy
	 * dismisses whichever is current.
	 */
	CommonTextAlertDialog textAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friend_list);
		initView();
		loadData();
		initProgress();
	}

	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// Hidden at once so later requests can call show and hide on this one instance.
		mProgDialog.hide();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Behaves like the back icon: it finishes with result 410 and add = 1.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("add", 1);
			setResult(410, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child screen that returns without an Intent is ignored, so its result code is never
		// examined.
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is switched on, since both child screens are started with request
		// code 410. Result 400 comes back from the search screen and may carry add or delete; 414
		// comes from the group-building screen and only add is forwarded.
		switch (resultCode) {
		case 400:			
			Log.d(TAG, "Return from SEARCH_USER_OR_GROUP_ACTIVITY");
			// add is checked first, so a reply carrying both add and delete is passed on as add
			// only.
			if (data.getIntExtra("add", 0) == 1) {
				Intent intent = new Intent();
				intent.putExtra("add", 1);
				setResult(410, intent);
				finish();
			}else if (data.getIntExtra("delete", 0) == 1) {
				Intent intent = new Intent();
				intent.putExtra("delete", 1);
				setResult(410, intent);
				finish();
			}
			break;
		case 414:
            Log.d(TAG, "Return from BUILD_FRIEND_GROUP_ACTIVITY");

            if (data.getIntExtra("add", 0) == 1) {
                Intent intent = new Intent();
                intent.putExtra("add", 1);
                setResult(410, intent);
                finish();
            }
			break;
		}
	}

	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		tv_title.setText(mContext.getString(R.string.newCarFriend));
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("add", 1);
				setResult(410, intent);
				finish();
			}
		});
		
		iv_right1.setVisibility(View.VISIBLE);
		iv_right1.setImageResource(R.drawable.button_selector_add_bt);
		iv_right1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				titlePopupCreate.show(v);
			}
		});
		titlePopupCreate = new TitlePopup(mContext, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titlePopupCreate.addAction(new ActionItem(this, mContext.getString(R.string.addFriendCircle)));
		titlePopupCreate.addAction(new ActionItem(this, mContext.getString(R.string.createFriendCircle)));
		titlePopupCreate.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			
			@Override
			public void onItemClick(ActionItem item, int position) {
				Log.d(TAG, "onItemClick position = " + position);
				// Positions follow the order of the addAction calls above: 0 opens the search
				// screen and 1 opens the group-building screen.
				if (position == 0) {
					Intent intent = new Intent(mContext, SearchUserOrGroupActivity.class);
					intent.putExtra("from", 410);
					startActivityForResult(intent, 410);
				}else if(position == 1){
					Intent intent = new Intent(mContext, BuildFriendGroupActivity.class);
					intent.putExtra("from", 410);
					startActivityForResult(intent, 410);
				}
			}
		});
		mFriendListView = (ListView) findViewById(R.id.newFriendListView);
		mAdapter = new NewFriendGroupListAdapter(mContext);
		// The adapter receives the same list object that the reply handlers later clear or
		// replace, so setData is called again after each reply.
		mAdapter.setData(mFriendList);
		mFriendListView.setAdapter(mAdapter);
        mFriendListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Copied into a final local so the confirm button can still use it after this
                // callback returns.
                final int position = arg2;
                textAlertDialog = new CommonTextAlertDialog(mContext,textAlertDialog);
                textAlertDialog.setTitle(mContext.getString(R.string.deleteMessege));
                textAlertDialog.setMessage(mContext.getString(R.string.isDeleteMessege)+"?");
                textAlertDialog.setPositiveButton(null, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        textAlertDialog.dismiss();
                        // Uses the position captured at long-press time, so it relies on the list
                        // not changing while the dialog is open.
                        deleteListItem(position);
                    }
                });
                textAlertDialog.setNegativeButton(null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textAlertDialog.dismiss();
                    }
                });
                // Returning false reports the long press to the ListView as not consumed.
                return false;
            }
        });
	}

	private void loadData() {
		ListFleetMemberInvitionRequest mListFleetMemberInvitionRequest = new ListFleetMemberInvitionRequest();
		mListFleetMemberInvitionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		String requestStr = ProjectionApplication.getGson().toJson(mListFleetMemberInvitionRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		// The JSON request travels as the form field req alongside token; the reply is either JSON
		// or an HTML page.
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
				// An HTML page instead of JSON means a server-side error
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					ListFleetMemberInvitionResponse mListFleetMemberInvitionResponse = ProjectionApplication.getGson()
							.fromJson(content, ListFleetMemberInvitionResponse.class);
					// Only result code "100" counts as success; any other code goes to ErrorPrompt
					// and the list is left unchanged.
					if ("100".equals(mListFleetMemberInvitionResponse.getResultCode())) {
						List<FleetMemberInfo> list = mListFleetMemberInvitionResponse.getFleetMemberInfos();
						// clear empties the list the adapter currently holds. When the reply has
						// no list, that emptied list is kept, so a reply without a list shows no
						// rows.
						mFriendList.clear();
						if (list != null) {
							mFriendList = list;
						}
						mAdapter.setData(mFriendList);
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mListFleetMemberInvitionResponse.getResultCode());
					}
				}
			}
		});

	}

	private void deleteListItem(int position) {
		RejectFleetMemberInvitionRequest mRejectFleetMemberInvitionRequest = new RejectFleetMemberInvitionRequest();
		mRejectFleetMemberInvitionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		// The fleet, member and car ids all come from the row at position, which must still be
		// inside mFriendList.
		mRejectFleetMemberInvitionRequest.setFleetId(mFriendList.get(position).getFleetId());
		mRejectFleetMemberInvitionRequest.setMemberId(mFriendList.get(position).getMemberId());
		mRejectFleetMemberInvitionRequest.setCarId(mFriendList.get(position).getCarId());
		// Read before the request because mFriendList is replaced on success. A state of "0" marks
		// the invitation as unread; rejecting such an invitation while the unread count is 3
		// leaves it at 2.
		final boolean isUnread = mFriendList.get(position).getState().equals("0");
		String requestStr = ProjectionApplication.getGson().toJson(mRejectFleetMemberInvitionRequest);
		Log.d(TAG, "requestStr=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					// Shown with the deleting message set just before the request goes out, and
					// hidden in onFinish.
					mProgDialog.setMessage(mContext.getString(R.string.deleteDataIng));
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
					RejectFleetMemberInvitionResponse mRejectFleetMemberInvitionResponse = ProjectionApplication
							.getGson().fromJson(content, RejectFleetMemberInvitionResponse.class);
					if ("100".equals(mRejectFleetMemberInvitionResponse.getResultCode())) {						
						// The counter is decremented only while it is above zero, so it never goes
						// negative. The decrease is then announced with the broadcast action
						// ACTION.MESSAGE.COUNT.DECREASE.
						if (isUnread && ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum()>0) {
							ProjectionApplication.getInstance().getAccountData().setNewGroupMsgNum(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum()-1);
							Intent intent = new Intent("ACTION.MESSAGE.COUNT.DECREASE");
							mContext.sendBroadcast(intent);
						}
						// The reject reply carries the remaining invitations, so the list is
						// refreshed from it without a second list request.
						List<FleetMemberInfo> list = mRejectFleetMemberInvitionResponse.getFleetMemberInfos();
						mFriendList.clear();
						if (list != null) {
							mFriendList = list;
						}
						mAdapter.setData(mFriendList);
					}else {
						ErrorPrompt.showErrorPrompt(mContext, mRejectFleetMemberInvitionResponse.getResultCode());
					}
				}
			}
		});
	}

    @Override
    protected void onDestroy() {
        // This screen's dialogs and the adapter's dialogs are dismissed before super.onDestroy so
        // that none is left attached to the closing window.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        if(mAdapter.getmProgDialog() != null){
        	mAdapter.getmProgDialog().dismiss();
        }
        if(mAdapter.getTextAlertDialog() != null){
        	mAdapter.getTextAlertDialog().dismiss();
        }
        if(textAlertDialog != null){
        	textAlertDialog.dismiss();
        }
        super.onDestroy();
    }
}
