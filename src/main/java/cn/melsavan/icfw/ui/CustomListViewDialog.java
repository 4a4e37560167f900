/*
 * A dialog fragment for picking an insurance company. It builds an AlertDialog from the
 * listview_dialog layout and requests the insurance list from the server. When a successful reply
 * arrives, it fills the ListView with the general companies first, then the user's own. A tap on a
 * row sends the InsuranceData at that position to ChooseNameListener and closes the dialog. The
 * cancel button just closes it. The add button opens AddInsuranceCompanyActivity for a result,
 * then closes.
 */
package cn.melsavan.icfw.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.AddInsuranceCompanyActivity;
import cn.melsavan.icfw.adapter.SimpleListViewAdapter;
import cn.melsavan.icfw.domain.request.ListInsuranceRequest;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.domain.response.ListInsuranceResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class CustomListViewDialog extends DialogFragment {
	private ListView listview;
	private View view;
	private AlertDialog dialog;
	private Context mContext;
	private List<InsuranceData> insuranceDataList;// 保险数据列表
	private List<InsuranceData> myInsuranceDataList;// 我的保险数据列表
	/**
	 * Holds the rows in the same order as the adapter's names, so a list position indexes straight
	 * into it. It is filled only in onSuccess and starts empty.
	 */
	private List<InsuranceData> insuranceList = new ArrayList<InsuranceData>();

	/**
	 * Optional; a row tap checks it for null before reporting.
	 */
	private ChooseNameListener mListener = null;

	public void setChooseNameListener(ChooseNameListener listener) {
		mListener = listener;
	}

	public interface ChooseNameListener {
		void onChooseComplete(InsuranceData insuranceData);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.listview_dialog, null);
		dialog = new AlertDialog.Builder(mContext).setView(view).create();
		// Starts the request here. The list stays without an adapter, and so has no rows, until
		// onSuccess sets one.
		initInsuranceData();// 获取绑定的保险数据
		((TextView) view.findViewById(R.id.date_picker_title)).setText("选择保险公司");
		listview = (ListView) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is valid in insuranceList because both lists were built together in
				// one order. The dialog closes whether or not a listener is set.
				if (mListener != null)
					mListener.onChooseComplete(insuranceList.get(position));
				dismiss();
			}
		});
		view.findViewById(R.id.insurance_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		// 跳转到增加保险公司界面
		view.findViewById(R.id.insurance_add).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Starts the add screen first; dismiss then closes only this dialog, not
						// the hosting activity.
						AddInsuranceCompany();
						dismiss();
					}
				});
		return dialog;

	}

	/**
	 * The request code 999 is also sent as the from extra. The call goes through getActivity(), so
	 * the hosting activity's onActivityResult receives the result, not this fragment.
	 */
	public void AddInsuranceCompany() {
		Intent intent = new Intent(mContext, AddInsuranceCompanyActivity.class);
		intent.putExtra("from", 999);
		getActivity().startActivityForResult(intent, 999);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initInsuranceData() {
		// A request with default field values. The JSON string below is only logged; post gets the
		// request object itself.
		final ListInsuranceRequest mListInsuranceRequest = new ListInsuranceRequest();
		String requestStr = ProjectionApplication.getGson().toJson(
				mListInsuranceRequest);
		LogUtils.d("查询系列", "提交的字符串=" + requestStr);
		LmkjHttpUtil.post(mListInsuranceRequest,
				10000, new LmkjHttpCallBack() {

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
						LogUtils.d("CMjun", "content/=" + content);
						// A reply containing an HTML doctype is treated as a server error page and
						// only raises a toast; anything else is parsed as JSON.
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext, mContext
									.getString(R.string.Common_service_error));
						} else {
							ListInsuranceResponse mListInsuranceResponse = ProjectionApplication
									.getGson().fromJson(content,
											ListInsuranceResponse.class);
							// Only result code 100 counts as success; any other code is shown
							// through ErrorPrompt along with the server's error message.
							if ("100".equals(mListInsuranceResponse
									.getResultCode())) {
								insuranceDataList = mListInsuranceResponse
										.getInsuranceDatas();
								myInsuranceDataList = mListInsuranceResponse
										.getMyInsuranceDatas();
								// names and insuranceList grow in step: general companies first,
								// then the user's own. For example, 3 general and 2 own give rows
								// 0 to 4, where rows 3 and 4 are the user's. insuranceList is
								// cleared first.
								insuranceList.clear();
								List<String> names = new ArrayList<String>();
								for (int i = 0; i < insuranceDataList.size(); i++) {
									names.add(insuranceDataList.get(i)
											.getName());
									insuranceList.add(insuranceDataList.get(i));
								}
								for (int i = 0; i < myInsuranceDataList.size(); i++) {
									names.add(myInsuranceDataList.get(i)
											.getName());
									insuranceList
											.add(myInsuranceDataList.get(i));
								}
								// Each successful reply sets a new adapter that lists the names by
								// position, matching insuranceList row for row.
								SimpleListViewAdapter adapter = new SimpleListViewAdapter(
										mContext, names);
								listview.setAdapter(adapter);
							} else {
								ErrorPrompt.showErrorPrompt(
										mListInsuranceResponse.getResultCode(),
										mListInsuranceResponse.getErrorMessage());
							}
						}

					}
				});

	}
}
