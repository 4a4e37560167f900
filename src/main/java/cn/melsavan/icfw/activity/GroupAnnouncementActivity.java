/*
 * Shows a fleet's announcements either as a list or as the detail of one selected entry, loading
 * them from the server and posting add, edit and delete requests. The isOpend flag and the
 * currentItem index together pick the view: updateDisplayInfo reads both, and the back key, the
 * back button and list clicks change them before calling it. Add and edit start EditTextActivity
 * for a result, and onActivityResult puts the returned entry into announcementList, where the
 * create or update call then reads it. Every request posts JSON under "req", and on result code
 * "100" it replaces announcementList with the server's message list and redraws.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.GroupAnnouncementAdapter;
import cn.melsavan.icfw.domain.request.CreateFleetNoticeRequest;
import cn.melsavan.icfw.domain.request.DeleteFleetNoticeRequest;
import cn.melsavan.icfw.domain.request.QueryFleetNoticeListRequest;
import cn.melsavan.icfw.domain.request.UpdateFleetNoticeRequest;
import cn.melsavan.icfw.domain.response.CreateFleetNoticeResponse;
import cn.melsavan.icfw.domain.response.DeleteFleetNoticeResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.MessageContentData;
import cn.melsavan.icfw.domain.response.QueryFleetNoticeListResponse;
import cn.melsavan.icfw.domain.response.UpdateFleetNoticeResponse;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 公告列表
 */
public class GroupAnnouncementActivity extends BaseActivity {
	private static final String TAG = GroupAnnouncementActivity.class
			.getSimpleName();
	private ListView announcementListView;
	private GroupAnnouncementAdapter adapter;
	private ProgressDialog mProgDialog;
	private ImageView editButton, delButton;
	/**
	 * Backing list shared with the adapter; server responses replace this reference with a new
	 * list, so the adapter is handed the list again after each replacement.
	 */
	private List<MessageContentData> announcementList = new ArrayList<MessageContentData>();
	private LinearLayout announcementDetailLayout, announcementNoneLayout;
	private TextView title, time, content;
	/**
	 * Group passed in under the "group" extra; its id goes into every request, and its type "3"
	 * decides whether the edit, delete and add controls get listeners.
	 */
	private FleetData fleetData;
	/**
	 * True while a single announcement is shown in the detail view rather than the list;
	 * updateDisplayInfo and both back handlers read it.
	 */
	private boolean isOpend = false;
	/**
	 * Index into announcementList of the last clicked row; the detail, edit and delete code all
	 * read the entry at this index, so it must be in range whenever isOpend is true.
	 */
	private int currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_announcement_list);
		fleetData = (FleetData) getIntent().getSerializableExtra("group");
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);// 不响应返回键取消
		// The dialog starts hidden and is shown only while a request runs, from each callback's
		// onPreStart to its onFinish.
		mProgDialog.hide();

		// initView must run first because loadData and updateDisplayInfo use the views and adapter
		// it creates; the list is still empty here, so the first updateDisplayInfo shows the empty
		// layout until a load succeeds.
		initView();
		loadData();
		updateDisplayInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no Intent is ignored entirely, including the super call.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only result code 411 is handled; the tag extra then tells an added entry (7) from an
			// edited one (8), matching the tag sent when the editor was started.
			switch (resultCode) {
			case 411:
				// 返回文字输入界面
				Log.d(TAG, "Return from EDIT_TEXT_ACTIVITY");
				if (data.getIntExtra("tag", 0) == 7) {// 添加公告
					MessageContentData memberData = (MessageContentData) data.getSerializableExtra("data");
					// The new entry is appended only so onAddAnnouncement can read it as the last
					// element; that method removes it again before sending, and on success the
					// server's list replaces the contents.
					announcementList.add(memberData);
					onAddAnnouncement();
				} else if (data.getIntExtra("tag", 0) == 8) {// 编辑公告
					MessageContentData memberData = (MessageContentData) data.getSerializableExtra("data");
					// Overwrites the entry at currentItem, the one the edit button sent, so
					// onEditAnnouncement reads the edited title and content from the same index.
					announcementList.set(currentItem, memberData);
					onEditAnnouncement();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In the detail view, back returns to the list instead of leaving; in the list view it
		// finishes the activity. Only the back key is consumed, and every other key returns false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isOpend) {
				isOpend = false;
				updateDisplayInfo();
			} else {
				finish();
			}
			return true;
		default:
			break;
		}
		return false;
	}

	private void initView() {

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		delButton = (ImageView) findViewById(R.id.iv_right1);
		editButton = (ImageView) findViewById(R.id.iv_right2);
		// Same handling as the back key in onKeyDown.
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOpend) {
					isOpend = false;
					updateDisplayInfo();
				} else {
					finish();
				}
			}
		});

		tv_title.setText(mContext.getString(R.string.groupAnnouncement));

		// 普通用户不显示编辑与添加按钮
		if (fleetData.getType().equals("3")) {
			// Only for type "3": the edit button opens EditTextActivity with tag 8 and the entry
			// at currentItem, and the result returns through onActivityResult. Both buttons start
			// in the list state, where edit is invisible and updateDisplayInfo later swaps the
			// delete image for the add image.
			editButton.setImageResource(R.drawable.button_selector_edit_bt);
			editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "Select edit button");
					Intent intent = new Intent(mContext,
							EditTextActivity.class);
					intent.putExtra("from", 418);
					intent.putExtra("tag", 8);
					intent.putExtra("group_id", fleetData.getId());
					intent.putExtra("data",
							(Serializable) announcementList.get(currentItem));
					startActivityForResult(intent, 418);
				}
			});

			delButton.setImageResource(R.drawable.button_selector_del_bt);

			editButton.setVisibility(View.INVISIBLE);
			delButton.setVisibility(View.VISIBLE);

		}

		announcementListView = (ListView) findViewById(R.id.announcementLV);
		announcementDetailLayout = (LinearLayout) findViewById(R.id.announcement_detail);
		announcementNoneLayout = (LinearLayout) findViewById(R.id.announcement_none);
		title = (TextView) this.findViewById(R.id.title);
		time = (TextView) this.findViewById(R.id.time); 
		content = (TextView) this.findViewById(R.id.content);
		
		// The adapter receives the same list object the activity holds; later replacements of
		// announcementList are passed in again through setData.
		adapter = new GroupAnnouncementAdapter(mContext);
		adapter.setData(announcementList);
		announcementListView.setAdapter(adapter);

		// Opening a row records its position and switches to the detail view for that entry.
		announcementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentItem = position;
				Log.d(TAG, "click item = " + currentItem);
				isOpend = true;
				updateDisplayInfo();
			}
		});
	}

	/**
	 * Requests the fleet's announcement list, sending the fleet id and the current local time
	 * formatted as yyyy-MM-dd HH:mm:ss.
	 */
	private void loadData() {
		QueryFleetNoticeListRequest mQueryFleetNoticeListRequest = new QueryFleetNoticeListRequest();
		mQueryFleetNoticeListRequest.setFleetId(fleetData.getId());
		mQueryFleetNoticeListRequest.setTime(DateTimeUtils.getStringByDate(
				Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));

		String requestStr = ProjectionApplication.getGson().toJson(
				mQueryFleetNoticeListRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// The isShowing checks stop the shared dialog from being shown twice or hidden
				// when it is not showing, since all four requests use it.
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in place of JSON is treated as a service failure and only shown as
				// a toast; the list is not touched.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "content = " + content);

					QueryFleetNoticeListResponse mQueryFleetNoticeListResponse = ProjectionApplication
							.getGson().fromJson(content,
									QueryFleetNoticeListResponse.class);
					// Only result code "100" counts as success; any other code goes to ErrorPrompt
					// and leaves the list as it was.
					if ("100".equals(mQueryFleetNoticeListResponse
							.getResultCode())) {
						List<MessageContentData> list = mQueryFleetNoticeListResponse
								.getMessages();
						// Clearing first means a null message list leaves an empty list, while a
						// non-null one replaces the reference outright.
						announcementList.clear();
						if (list != null) {
							announcementList = list;
						}

						// The adapter must be given the list again because the reference may now
						// point to a different object.
						adapter.setData(announcementList);

						updateDisplayInfo();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mQueryFleetNoticeListResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Sends the entry appended by onActivityResult as a new announcement, with the current user's
	 * id and the fleet id. The entry is taken off the local list before sending, so after success
	 * only the server's returned list is shown.
	 */
	private void onAddAnnouncement() {
		CreateFleetNoticeRequest mCreateFleetNoticeRequest = new CreateFleetNoticeRequest();

		// Precondition: the list is non-empty and its last element is the new entry; the only call
		// is right after onActivityResult appends it.
		MessageContentData data = announcementList.get(announcementList.size() - 1);
		announcementList.remove(announcementList.size() - 1);
		mCreateFleetNoticeRequest.setUserId(ProjectionApplication
				.getInstance().getAccountData().getUserId());
		mCreateFleetNoticeRequest.setFleetId(fleetData.getId());
		mCreateFleetNoticeRequest.setTitle(data.getTitle());
		mCreateFleetNoticeRequest.setContent(data.getContent());

		String requestStr = ProjectionApplication.getGson().toJson(
				mCreateFleetNoticeRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					CreateFleetNoticeResponse mCreateFleetNoticeResponse = ProjectionApplication
							.getGson().fromJson(content,
									CreateFleetNoticeResponse.class);
					// Same success handling as loadData: the response's message list becomes the
					// displayed list and the current view is redrawn.
					if ("100".equals(mCreateFleetNoticeResponse
							.getResultCode())) {
						List<MessageContentData> list = mCreateFleetNoticeResponse
								.getMessages();
						announcementList.clear();
						if (list != null) {
							announcementList = list;
						}

						adapter.setData(announcementList);

						updateDisplayInfo();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mCreateFleetNoticeResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Deletes the entry at currentItem, the one shown in the detail view, identified by fleet id
	 * and message id.
	 */
	private void onDelAnnouncement() {
		DeleteFleetNoticeRequest mDeleteFleetNoticeRequest = new DeleteFleetNoticeRequest();
		
		mDeleteFleetNoticeRequest.setFleetId(fleetData.getId());
		mDeleteFleetNoticeRequest.setContentMessageId(announcementList.get(currentItem).getId());

		String requestStr = ProjectionApplication.getGson().toJson(
				mDeleteFleetNoticeRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					DeleteFleetNoticeResponse mDeleteFleetNoticeResponse = ProjectionApplication
							.getGson().fromJson(content,
									DeleteFleetNoticeResponse.class);
					if ("100".equals(mDeleteFleetNoticeResponse
							.getResultCode())) {
						List<MessageContentData> list = mDeleteFleetNoticeResponse
								.getMessages();
						announcementList.clear();
						if (list != null) {
							announcementList = list;
						}

						adapter.setData(announcementList);
						// Leaves the detail view, since the shown entry is gone and currentItem
						// may not be in range of the new list.
						isOpend = false;
						updateDisplayInfo();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mDeleteFleetNoticeResponse.getResultCode());
					}
				}
			}
		});
	}
	
	/**
	 * Sends the edited entry that onActivityResult stored at currentItem, with the user id, the
	 * fleet id and the entry's own id as the message content id.
	 */
	private void onEditAnnouncement() {
		UpdateFleetNoticeRequest mUpdateFleetNoticeRequest = new UpdateFleetNoticeRequest();

		MessageContentData data = announcementList.get(currentItem);
		mUpdateFleetNoticeRequest.setUserId(ProjectionApplication
				.getInstance().getAccountData().getUserId());
		mUpdateFleetNoticeRequest.setFleetId(fleetData.getId());
		mUpdateFleetNoticeRequest.setTitle(data.getTitle());
		mUpdateFleetNoticeRequest.setContent(data.getContent());
		mUpdateFleetNoticeRequest.setMessageContentId(data.getId());

		String requestStr = ProjectionApplication.getGson().toJson(
				mUpdateFleetNoticeRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					UpdateFleetNoticeResponse mUpdateFleetNoticeResponse = ProjectionApplication
							.getGson().fromJson(content,
									UpdateFleetNoticeResponse.class);
					if ("100".equals(mUpdateFleetNoticeResponse
							.getResultCode())) {
						List<MessageContentData> list = mUpdateFleetNoticeResponse
								.getMessages();
						announcementList.clear();
						if (list != null) {
							announcementList = list;
						}

						adapter.setData(announcementList);

						// isOpend is left unchanged, so after success the detail view is redrawn
						// from whatever entry is now at currentItem in the returned list.
						updateDisplayInfo();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mUpdateFleetNoticeResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Draws either the detail view or the list from isOpend, currentItem and announcementList, and
	 * reassigns the right-hand button for type "3" on each call. Example: with three entries,
	 * currentItem 2 and isOpend true, the third entry's title, publish time and content are shown,
	 * with edit and delete visible.
	 */
	private void updateDisplayInfo() {
		if (isOpend) {
			announcementListView.setVisibility(View.GONE);
			announcementDetailLayout.setVisibility(View.VISIBLE);

			// Requires currentItem to index an existing entry; List.get throws
			// IndexOutOfBoundsException otherwise.
			MessageContentData data = announcementList.get(currentItem);
			title.setText(data.getTitle());
			time.setText(mContext.getString(R.string.publishTime)
					+ data.getSendTime() + "");
			content.setText(data.getContent());
			
			// 普通用户不显示编辑与添加按钮
			if (fleetData.getType().equals("3")) {
				// In the detail view delButton deletes the shown entry; its listener is replaced
				// on every call, so its action follows the current state.
				editButton.setVisibility(View.VISIBLE);
				delButton.setVisibility(View.VISIBLE);

				delButton.setImageResource(R.drawable.button_selector_del_bt);
				delButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "Select del button");
						onDelAnnouncement();
					}
				});
			}
		} else {
			announcementListView.setVisibility(View.VISIBLE);
			announcementDetailLayout.setVisibility(View.GONE);

			// With no entries, the empty-state layout takes the place of both the list and the
			// detail view.
			if (announcementList.isEmpty()) {
				announcementNoneLayout.setVisibility(View.VISIBLE);
				announcementListView.setVisibility(View.GONE);
				announcementDetailLayout.setVisibility(View.GONE);
			} else {
				announcementNoneLayout.setVisibility(View.GONE);
				announcementListView.setVisibility(View.VISIBLE);
				announcementDetailLayout.setVisibility(View.GONE);
				adapter.setData(announcementList);
			}

			// 普通用户不显示编辑与添加按钮
			if (fleetData.getType().equals("3")) {
				// In the list view the same delButton becomes the add button, opening the editor
				// with tag 7 and no data; edit is hidden because no entry is selected.
				editButton.setVisibility(View.INVISIBLE);
				delButton.setVisibility(View.VISIBLE);

				delButton
						.setImageResource(R.drawable.button_selector_add_bt);
				delButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "Select add button");
						Intent intent = new Intent(mContext,
								EditTextActivity.class);
						intent.putExtra("from", 418);
						intent.putExtra("tag", 7);
						intent.putExtra("group_id", fleetData.getId());
						startActivityForResult(intent, 418);
					}
				});
			}
		}
	}

	@Override
	public void onDestroy() {
		// dismiss rather than hide, so the dialog window is released along with the activity.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
