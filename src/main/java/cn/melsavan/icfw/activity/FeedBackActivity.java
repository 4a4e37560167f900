/*
 * Collects a feedback message plus two editable fields, a contact and a complaint target, and
 * posts them as JSON to a server. onCreate builds the row titles, fills the contact from the
 * account's mobile number and calls refreshListView, which turns the contact and complaint values
 * into list rows. Tapping a row opens an edit dialog whose result overwrites the field and redraws
 * the list. The submit button runs checkInput and then SendData, which shows a non-cancelable
 * progress dialog until the request finishes or the activity is destroyed.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.dialog.EditDialogInputMaxTypeDialog;
import cn.melsavan.icfw.domain.request.AddAdviceRequest;
import cn.melsavan.icfw.domain.response.AddAdviceResponse;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feed back activity
 *
 */
public class FeedBackActivity extends BaseActivity {

	private EditText mContentEdit = null;
	private ProgressDialog mProgDialog = null;
	/**
	 * Starts empty and changes only through changeComplaint; it is sent with the request even when
	 * still empty.
	 */
	String complaint = "";
	String contact = "";
	/**
	 * Row order here must match arrayStrings in refreshListView and the ids in doTypeSelected:
	 * index 0 is the contact, index 1 the complaint.
	 */
	List<String> titleList = null;
	/**
	 * Called when the activity is first created.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

		tv_title.setText(R.string.usr_feedback);
		ib_back.setOnClickListener(new View.OnClickListener() {

			/**
			 * 点击事件处理
			 * 
			 * @param v
			 *            当前点击的控件
			 */
			@Override
			public void onClick(View v) {
				hideSoftInputFromWindow();
				FeedBackActivity.this.finish();
			}
		});
		initView();
		// titleList must be filled before refreshListView runs, because that method reads
		// titleList.size().
		if(titleList == null) {
			titleList = new ArrayList<>();
			titleList.add(mContext.getString(R.string.feed_back_user));
			titleList.add(mContext.getString(R.string.feed_back_complaint));
		}
		// Only a prefill: changeContact can overwrite it before the form is sent.
		contact = pApplication.getAccountData().getMobile();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than forcing it shown or
		// hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		refreshListView();
	}

	private void initView() {
		mContentEdit = (EditText) findViewById(R.id.feedback_content_edit);
		mContentEdit.requestFocus();
		Button mSubmitBtn = (Button) findViewById(R.id.submit_button);

		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInput()) {
					SendData();
				}
			}
		});

	}

	private CommonViewAdapter listAdapter ;
	/**
	 * Builds one map per title with the keys title, value and id, where id is the row index later
	 * passed back as itemId. For example, row 1 becomes {title: complaint label, value: complaint,
	 * id: 1}. The first call creates the adapter and attaches it to the ListView; later calls hand
	 * the new rows to the existing adapter.
	 */
	void refreshListView() {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		// Read fresh on each call, so rows always show the latest contact and complaint; it needs
		// at least as many entries as titleList.
		String[] arrayStrings = new String[]{contact,complaint};

		for (int i = 0; i < titleList.size(); i++) {
			map = new HashMap<>();
			map.put("title", titleList.get(i));
			map.put("value", arrayStrings[i]);
			map.put("id", i);
			list.add(map);
		}

		if (listAdapter == null) {

			FunctionExtendMenuItemClickListener listClickListener = new FunctionExtendMenuItemClickListener() {

				@Override
				public void onClick(int itemId, View view) {
					doTypeSelected(itemId);
				}
			};

			listAdapter = new CommonViewAdapter(this, list, R.layout.about_us_list_item,
					listClickListener);
			ListView setListView = (ListView) findViewById(R.id.listView);
			setListView.setAdapter(listAdapter);
		} else {
			listAdapter.refresh(list);
		}
	}

	/**
	 * Trims the message first, so whitespace-only text counts as empty, then rejects emoji;
	 * returns true only when both checks pass, each failure showing its own toast.
	 */
	private boolean checkInput() {
		boolean result = false;
		String content = mContentEdit.getText().toString().trim();
		
		if (content.equals("")) {
			Toast.makeText(this, R.string.feedback_content_hint, Toast.LENGTH_SHORT).show();
		} else if(EmojiUtil.containsEmoji(content)){
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 根据列表项打开对应的编辑框
	 * 
	 * @param itemId
	 *            0 联系方式, 1 投诉对象
	 */
	void doTypeSelected(int itemId) {
		// Ids other than 0 and 1 do nothing.
		switch (itemId) {
		case 0:
			changeContact();
			break;
		case 1:
			changeComplaint();
			break;
		default:
			break;
		}
	}

	/**
	 * 投诉内容修改提示框
	 */
	void changeComplaint() {
		// The dialog opens prefilled with the current complaint; on completion the field is
		// replaced and the list redrawn.
		EditDialogInputMaxTypeDialog editDialog = new EditDialogInputMaxTypeDialog(mContext,
				mContext.getString(R.string.feed_back_complaint), complaint, new EditDialogInputMaxTypeDialog.EditInputMaxListener() {

					@Override
					public void onInputComplete(String content) {
						complaint = content;
						refreshListView();
					}
				}, 1);
		editDialog.show(getSupportFragmentManager(), "RealnameDialog");
	}

	/**
	 * 联系方式修改提示框
	 */
	void changeContact() {
		// Same flow as changeComplaint, but for the contact field.
		EditDialogInputMaxTypeDialog editDialog = new EditDialogInputMaxTypeDialog(mContext,
				mContext.getString(R.string.feed_back_user), contact, new EditDialogInputMaxTypeDialog.EditInputMaxListener() {

					@Override
					public void onInputComplete(String content) {
						contact = content;
						refreshListView();
					}
				}, 1);
		editDialog.show(getSupportFragmentManager(), "RealnameDialog");
	}

	/**
	 * Re-reads and trims the message, then combines it with the account's user id, the shop id and
	 * the two list fields into one request.
	 */
	private void SendData() {
		String content = mContentEdit.getText().toString().trim();
		AddAdviceRequest adviceReq = new AddAdviceRequest();
		adviceReq.setUserId(pApplication.getAccountData().getUserId());
		adviceReq.setShopId(ShopIdUtils.getShopId(mContext));
		adviceReq.setContact(contact);
		adviceReq.setComplaint(complaint);
		adviceReq.setContent(content);

		// The whole request travels as a single JSON string under the "req" parameter.
		String requestStr = ProjectionApplication.getGson().toJson(adviceReq);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			
			@Override
			public void onPreStart() {
				super.onPreStart();
			} 
			
			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.dismiss();
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in the body is treated as a service error before any JSON parsing
				// is tried.
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					AddAdviceResponse advResponse = ProjectionApplication.getGson().fromJson(content, AddAdviceResponse.class);
					if (advResponse == null) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					} else if ("100".equals(advResponse.getResultCode())) {
						// Only the message box is cleared on success; contact and complaint keep
						// their values for the next submission.
						mContentEdit.getText().clear();
						Toast.makeText(FeedBackActivity.this,R.string.feedback_success, Toast.LENGTH_SHORT).show();
					}
					else{
						ErrorPrompt.showErrorPrompt(mContext, advResponse.getResultCode());
					}
				}
			}
		});
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.waiting));
		// Not cancelable, so Back cannot close it; the screen stays blocked until onFinish or
		// onDestroy dismisses it.
		mProgDialog.setCancelable(false);
		mProgDialog.show();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputFromWindow() {
		// getCurrentFocus is null when no view holds focus, and then there is no window token to
		// hide the keyboard from.
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Dismisses a dialog that is still showing, for example while a request is pending, before
		// the activity is torn down.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
