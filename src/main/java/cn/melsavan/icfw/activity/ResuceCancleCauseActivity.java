/*
 * Lets a worker pick reasons for cancelling a rescue, add remarks and submit them. The rescue id
 * comes from the "id" extra. The submit button builds a refusal record from that id, the logged-in
 * user's id, the reasons chosen in the list adapter and the remark text, then serializes it to
 * JSON and posts it. A non-cancelable progress dialog is shown while the request runs and hidden
 * when it ends. Result code "100" shows a success toast and closes the screen.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CancleCauseSelectAdapter;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.request.carRescue.CreateMemberServiceRefuseRequest;
import cn.melsavan.icfw.domain.response.CreateMemberServiceRefuseResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class ResuceCancleCauseActivity extends BaseActivity implements View.OnClickListener {

	private EditText evaluateEdit;

	private Button btn_evaluate;

	private CancleCauseSelectAdapter adapter;

	private ListView listview;

	private String rescueId;

	private Toast toast;

	private ProgressDialog mProgDialog;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_cancle_cause);

		// Without the extra, rescueId stays null and a later submit is refused with a toast
		// instead of being sent.
		if (getIntent() != null && getIntent().getStringExtra("id") != null) {
			rescueId = getIntent().getStringExtra("id");
		}

		// 找到控件
		findViewById();
		// 初始化界面
		initView();
	}

	/*
	 * 找到控件
	 */
	private void findViewById() {

		// This no-argument method only overloads Activity.findViewById(int); the calls inside it
		// that pass an id go to the framework lookup.
		listview = (ListView) findViewById(R.id.listview);
		evaluateEdit = (EditText) findViewById(R.id.evaluateEdit);

		btn_evaluate = (Button) findViewById(R.id.btn_evaluate);

		// 添加监听
		btn_evaluate.setOnClickListener(this);

		// The adapter keeps the reason selection, which is read back with getReasons when the form
		// is submitted.
		adapter = new CancleCauseSelectAdapter(mContext);
		listview.setAdapter(adapter);
	}

	private void initView() {

		initTitle();

		mProgDialog = new ProgressDialog(this);
		// Made non-cancelable so the user cannot dismiss it while the upload is running.
		mProgDialog.setCancelable(false);

	}

	protected void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(R.string.cancleCause);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog does not outlive the activity's window.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_evaluate:
			CreateMemberServiceRefuse(rescueId);
			break;

		default:
			break;
		}
	}

	private void CreateMemberServiceRefuse(String rescueId) {
		// A null or empty id shows a toast and sends nothing.
		if (rescueId != null && !rescueId.isEmpty()) {

			CreateMemberServiceRefuseRequest request = new CreateMemberServiceRefuseRequest();

			MemberServiceRefuseData data = new MemberServiceRefuseData();

			data.setResuceId(rescueId);
			// The worker id is the logged-in account's user id, taken from the application object.
			data.setWorkerId(pApplication.getAccountData().getUserId());
			data.setReason(adapter.getReasons());
			data.setRemarks(evaluateEdit.getText().toString());

			request.setRefuse(data);

			String requestStr = ProjectionApplication.getGson().toJson(request);
			Log.e("ResuceCancleCauseActivity", "#ResuceCancleCauseActivity requestStr =" + requestStr);

			HttpParams params = new HttpParams();
			params.put("req", requestStr);
			params.put("token", "YOUR_API_TOKEN");
			RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
				@Override
				public void onPreStart() {
					super.onPreStart();

					// The dialog is touched only while the activity is not finishing, so no dialog
					// is shown for a screen that is closing.
					if (!isFinishing()) {
						if (mProgDialog != null) {
							mProgDialog.setMessage("正在上传");
							mProgDialog.show();
						}
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if (!isFinishing()) {
						if (mProgDialog != null) {
							// hide keeps the same dialog object for the next submission; onDestroy
							// dismisses it for good.
							mProgDialog.hide();
						}
					}

				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					Log.e("", "# sendData content =" + content);
					// An HTML body is reported as a service error without being parsed.
					if (content.contains("<!DOCTYPE html")) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					} else {
						CreateMemberServiceRefuseResponse response = ProjectionApplication
								.getGson().fromJson(content, CreateMemberServiceRefuseResponse.class);
						// Only "100" counts as success and closes the screen; other codes go to
						// ErrorPrompt and the screen stays open for another attempt.
						if ("100".equals(response.getResultCode())) {
							ToastUtil.showToast(mContext, "提交成功");
							finish();
						} else {
							ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
						}
					}

				}

			});

		} else {
			ToastUtil.showToast(mContext, "救援ID为空");
		}

	}
}
