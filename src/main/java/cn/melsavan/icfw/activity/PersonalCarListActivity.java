/*
 * Shows the cars of the member passed in the "user" extra, with a search header and a letter side
 * bar. onCreate reads the member, builds the list with an adapter over mCarList, and then posts a
 * car-info query for that member's id; on result code "100" the reply's other-car list becomes
 * mCarList and is given to the adapter. Typing in the search view runs the adapter's filter, and
 * clearing the text hands mCarList back. Touching a letter on the side bar jumps to that letter's
 * section, and tapping a car opens CarSimpleInfoActivity with the car object.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.PersonalCarListAdapter;
import cn.melsavan.icfw.domain.request.QueryCarInfoListRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.ui.SideBar;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalCarListActivity extends BaseActivity implements
		SearchView.OnQueryTextListener {
	private final static String TAG = PersonalCarListActivity.class
			.getSimpleName();

	private ListView carListView;
	private PersonalCarListAdapter carAdapter;
	/**
	 * Defaults to an empty MemberData so loadData can still call getId when no "user" extra was
	 * passed.
	 */
	private MemberData userData = new MemberData();
	private List<CarData> mCarList = new ArrayList<CarData>();
	private SearchView searchView;
	private SideBar indexBar;
	private TextView mDialogText;
	/**
	 * Created when the activity is constructed, on the main thread, and used to post the delayed
	 * hiding of the letter bubble.
	 */
	private Handler mHandler = new Handler();
	private View layout_head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_car_list);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.car_list));
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		MemberData data = (MemberData) getIntent().getSerializableExtra("user");

		if (data != null) {
			userData = data;
		}
		// initView must come first because the reply handler calls carAdapter.setData.
		initView();
		loadData();
	}

	private void loadData() {
		QueryCarInfoListRequest mQueryCarInfoListRequest = new QueryCarInfoListRequest();
		mQueryCarInfoListRequest.setUserId(userData.getId());

		String requestStr = ProjectionApplication.getGson().toJson(
				mQueryCarInfoListRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		// The callbacks other than onSuccess only call super, so this screen shows no progress
		// dialog and stays silent on transport failure.
		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,
				new HttpCallback() {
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
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext, mContext
									.getString(R.string.Common_service_error));
							return;
						}

						Log.d(TAG, "onSuccess = " + content);

						QueryCarInfoListResponse mQueryCarInfoList = ProjectionApplication
								.getGson().fromJson(content,
										QueryCarInfoListResponse.class);

						if ("100".equals(mQueryCarInfoList.getResultCode())) {
							List<CarData> list = mQueryCarInfoList
									.getOtherCars();
							// When the reply carries no list, mCarList stays cleared and the
							// adapter is given an empty list.
							mCarList.clear();
							if (list != null) {
								mCarList = list;
							}
							carAdapter.setData(mCarList);
						} else {
							ErrorPrompt
									.showErrorPrompt(mContext,
											mQueryCarInfoList.getResultCode());
						}
					}
				});
	}

	private void initView() {
		carListView = (ListView) findViewById(R.id.ListView1);
		layout_head = LayoutInflater.from(mContext).inflate(
				R.layout.layout_head_search, null);
		// The header is added before setAdapter, which older ListView versions require; it also
		// shifts every item position passed to listeners up by one.
		carListView.addHeaderView(layout_head);
		carAdapter = new PersonalCarListAdapter(mContext, mCarList);
		carListView.setAdapter(carAdapter);
		carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the search header
				if (position < 1) {
					return;
				}
				Intent intent = new Intent(mContext,
						CarSimpleInfoActivity.class);
				intent.putExtra("from", 412);
				// getItemAtPosition goes through the ListView's header-wrapping adapter, so the
				// position maps to the right car despite the header offset.
				intent.putExtra("carinfo", (Serializable) parent.getItemAtPosition(position));
				mContext.startActivity(intent);

			}
		});

		searchView = (SearchView) findViewById(R.id.txt_search);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);
		searchView.setQueryHint(mContext.getString(R.string.searchStr));

		mDialogText = (TextView) findViewById(R.id.TextView1);
		indexBar = (SideBar) findViewById(R.id.SideBar1);
		indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				if (carAdapter != null) {
					// The letter's first character picks a section; a returned position of 0 is
					// skipped, so the bubble and the jump happen only for nonzero positions.
					int position = carAdapter.getPositionForSection(letter
							.charAt(0));
					if (position != 0) {
						mDialogText.setText(letter);
						mDialogText.setVisibility(View.VISIBLE);
						carListView.setSelection(position);
						// The bubble hides 500 ms after each jump; every letter change posts its
						// own hide.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mDialogText.setVisibility(View.GONE);
							}
						}, 500);

					}
				}
			}
		});
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submission to the SearchView's default handling; its submit
		// button is disabled above.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An empty query clears the list's text filter and hands mCarList back to the adapter,
		// undoing any earlier filter result; otherwise the adapter's Filter handles the text, and
		// returning true marks the change as handled.
		if (TextUtils.isEmpty(newText)) {
			carListView.clearTextFilter();
			carAdapter.setData(mCarList);
		} else {
			carAdapter.getFilter().filter(newText.toString());
		}
		return true;
	}
}
