/*
 * Shows a paged list of driving records for one car and user, and lets the user ask the server to
 * shoot a video or a photo. onCreate reads the car and user ids, builds the list with a header
 * that holds the two shoot buttons and an empty-state layout, then loads the first page starting
 * from the current time. loadListData posts a JSON request, and on a usable reply refreshListView
 * either replaces or appends rows and moves beginTime to the last row's begin time, which is where
 * the next load-more continues. Pull-to-refresh and the delayed timer tasks after a shot reset
 * beginTime to now and reload from scratch.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.DriveRecoderAdapter;
import cn.melsavan.icfw.domain.request.DrivingRecordShotRequest;
import cn.melsavan.icfw.domain.request.ListDrivingRecordRequest;
import cn.melsavan.icfw.domain.response.DrivingRecordData;
import cn.melsavan.icfw.domain.response.DrivingRecordShotResponse;
import cn.melsavan.icfw.domain.response.ListDrivingRecordResponse;
import cn.melsavan.icfw.ui.XListView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 行车记录
 */
public class CarDrivingRecordActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private String TAG = CarDrivingRecordActivity.class.getSimpleName();
	/** 拍视频 */
	private LinearLayout shootVideo;
	/** 拍拍照 */
	private LinearLayout takingPictures;
	/** 拍摄视频进度 */
	private ProgressBar shootVideoProgress;
	/** 拍摄照片进度 */
	private ProgressBar takingPictureProgress;
	protected XListView listView;
	protected boolean isloading = false;
	private ProgressDialog mProgDialog;
	protected boolean haveMoreData = true;
	/**
	 * Latest parsed list reply, overwritten by each loadListData reply and read by
	 * refreshListView.
	 */
	private ListDrivingRecordResponse mListDrivingRecordResponse = null;
	private String currentCarId = "";
	private String currentUserId = "";
	/**
	 * Shared pattern "yyyy-MM-dd HH:mm:ss" used both for the request cursor and for the saved
	 * refresh time.
	 */
	private SimpleDateFormat format;
	/**
	 * Paging cursor: set to now on the first load, on refresh and after a shot, and after each
	 * non-empty page set to the last row's begin time so onLoadMore asks for the records that
	 * follow.
	 */
	private String beginTime;
	private DriveRecoderAdapter adapter;
	/**
	 * Page size, sent as a string in every list request.
	 */
	private String length = "10";
	private View view;
	private RelativeLayout noDataLayout;
	/**
	 * Backing list shared with the adapter and changed in place, so notifyDataSetChanged sees
	 * every change.
	 */
	private List<DrivingRecordData> listData;
	/**
	 * Keeps the last refresh time under the key "time" across launches.
	 */
	private  SharedPreferences CarDrivingRecordMessage;
	/**
	 * Timer tasks run on a background thread, so each one posts its view work back through
	 * runOnUiThread.
	 */
	private  Timer timer;
	/**
	 * Type codes sent by shootRecord; the item click also treats type "0" as a picture.
	 */
	private   String video="1";
	private String picture="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_driving_record);
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The first page is requested starting at the moment the screen opens.
		beginTime = format.format(new Date());
		timer=new Timer();
		initDataFromActivity();
		initTitleView();
		initView();
		// The dialog must exist before loadListData, because onPreStart shows it only when it is
		// non-null.
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		loadListData(beginTime, false);
	}

	private void initDataFromActivity() {
		// Without extras both ids stay empty strings and are sent in requests as they are.
		if (getIntent().getExtras() != null) {
			currentCarId = getIntent().getExtras().getString("carid");
			currentUserId = getIntent().getExtras()
					.getString("userid");
		}
	}

	private void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.travellingDataRecorder));
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		CarDrivingRecordMessage = getSharedPreferences(
				"CarDrivingRecordMessage", Activity.MODE_PRIVATE);
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		view = LayoutInflater.from(mContext).inflate(
				R.layout.car_driving_record_header, null);
		shootVideo = (LinearLayout) view.findViewById(R.id.shootVideo);
		shootVideo.setOnClickListener(this);
		takingPictures = (LinearLayout) view.findViewById(R.id.takingPictures);
		takingPictures.setOnClickListener(this);
		shootVideoProgress = (ProgressBar) view
				.findViewById(R.id.shootVideoProgress);
		takingPictureProgress = (ProgressBar) view
				.findViewById(R.id.takingPictureProgress);
		noDataLayout = (RelativeLayout) view.findViewById(R.id.noDataLayout);
		// Posted so it runs after layout, when the list has a real size; the header is stretched
		// to fill the list so the empty-state layout covers the whole area until setNoDataView
		// resizes it.
		listView.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				lp.height = listView.getHeight();
				lp.width = listView.getWidth();
				view.setLayoutParams(lp);
			}
		});
		// The header is added as not selectable, so taps on it do not reach the item listener as a
		// record.
		listView.addHeaderView(view, 0, false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Log.e("ASD", "onItemClick =" + position);
				// The record is read through parent.getAdapter(), the adapter the list actually
				// uses, rather than by indexing listData, because the position also counts header
				// rows.
				DrivingRecordData data = (DrivingRecordData) parent.getAdapter().getItem(position);
				Log.e("CMjun", "#" + data.getBeginTime());
				// A record with no type is ignored; type "0" opens the gallery with a one-image
				// list at position "0", and any other type opens the full-screen viewer with the
				// whole record.
				if (data.getType() != null) {
					Intent intent = new Intent();
					if (data.getType().equals("0")) {
						intent.putExtra("position", "0");
						ArrayList<String> list = new ArrayList<String>();
						list.add(data.getPicture());
						intent.putStringArrayListExtra("images", list);
						intent.setClass(mContext, GalleryActivity.class);
					} else {
						intent.setClass(mContext, CarDrivingRecordFullScreen.class);
						intent.putExtra("DrivingRecordData", data);
					}
					mContext.startActivity(intent);
				}
			}

		});


		listData = new ArrayList<DrivingRecordData>();
		adapter = new DriveRecoderAdapter(mContext, listData);
		listView.setAdapter(adapter);
		// A saved refresh time is shown only when one exists.
		if(CarDrivingRecordMessage.getString("time","").length()>0){
			listView.setRefreshTime(CarDrivingRecordMessage.getString("time",""));
		}
		listView.setXListViewListener(this);
	}

	/**
	 * Does nothing until a reply has been parsed; a fresh load clears the rows and stamps the
	 * refresh time, a load-more only appends. For example, a first page of 10 rows sets beginTime
	 * to row 10's begin time, and an empty list after clearing shows the no-data layout.
	 */
	private void refreshListView(Boolean isLoadMore) {
		if (mListDrivingRecordResponse != null) {
			if (!isLoadMore) {
				listData.clear();
				setTimeMessage();
			}
			listData.addAll(mListDrivingRecordResponse.getDrivingRecords());
			if (listData.size() != 0) {
				setNoDataView(false);
				beginTime = listData.get(listData.size() - 1).getBeginTime();
			} else {
				setNoDataView(true);
			}
			adapter.notifyDataSetChanged();
		}
	}


	private void setTimeMessage() {
		String date = format.format(new Date());
		// commit writes synchronously before the list label is updated.
		SharedPreferences.Editor editor = CarDrivingRecordMessage.edit();
		editor.putString("time", date);
		editor.commit();
		listView.setRefreshTime(date);
	}




	/**
	 * 加载行车记录列表数据
	 */
	void loadListData(String beginTime, final Boolean isLoadMore) {
		ListDrivingRecordRequest mListDrivingRecordRequest = new ListDrivingRecordRequest();
		mListDrivingRecordRequest.setUserId(currentUserId);
		mListDrivingRecordRequest.setCarId(currentCarId);
		mListDrivingRecordRequest.setBeginTime(beginTime);
		mListDrivingRecordRequest.setCount(length);
		String requestStr = ProjectionApplication.getGson().toJson(
				mListDrivingRecordRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		Log.e(TAG, "requestStr = " + requestStr);

		// The callback runs onPreStart first, then onSuccess or onFailure, then onFinish, so the
		// dialog is shown and hidden around each request.
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
				new HttpCallback() {
					@Override
					public void onPreStart() {
						super.onPreStart();
						if (!CarDrivingRecordActivity.this.isFinishing() && mProgDialog != null) {
							mProgDialog.show();
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// An HTML page as the reply is reported as a service error without trying
						// to parse it.
						if (content.contains("<!DOCTYPE html")) {
							listView.stopLoadMore();
							listView.stopRefresh();
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
						} else {
							Log.e(TAG, "onSuccess = " + content);
							mListDrivingRecordResponse = ProjectionApplication
									.getGson().fromJson(content,
											ListDrivingRecordResponse.class);
							// Both indicators are stopped whichever one started the load, since
							// this callback does not know which.
							listView.stopLoadMore();
							listView.stopRefresh();
							// A null parse result is dropped silently, result code "100" updates
							// the list, and any other code goes to ErrorPrompt.
							if (mListDrivingRecordResponse == null || "100".equals(mListDrivingRecordResponse
									.getResultCode())) {
								if (mListDrivingRecordResponse != null) {
									refreshListView(isLoadMore);
								}
							} else {
								ErrorPrompt.showErrorPrompt(mContext,
										mListDrivingRecordResponse.getResultCode());
							}
						}

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						Log.d(TAG, "onFailure = " + strMsg);
						listView.stopLoadMore();
						listView.stopRefresh();
						ToastUtil.showToast(mContext,
								mContext.getString(R.string.Common_service_error));

					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						super.onFinish();
						// Skipped while the activity is finishing, so a late reply does not touch
						// a closing window.
						if(!CarDrivingRecordActivity.this.isFinishing()&&mProgDialog!=null) {
							mProgDialog.hide();
						}
					}
				});

	}
    /**拍行车记录*/
	private void shootRecord(final String type) {
		// Unlike loadListData this shows no dialog and does not reload the list; onClick's timer
		// task does the reload later.
		DrivingRecordShotRequest recordRequest = new DrivingRecordShotRequest();
		recordRequest.setCarId(currentCarId);
		recordRequest.setUserId(currentUserId);
		recordRequest.setType(type);
		String requestStr = ProjectionApplication.getGson().toJson(
				recordRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
				new HttpCallback() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
						}else {
							Log.d(TAG, "onSuccess = " + content);
							DrivingRecordShotResponse recordResponse = ProjectionApplication
									.getGson().fromJson(content,
											DrivingRecordShotResponse.class);
							if ("100".equals(recordResponse.getResultCode())) {
								// Only the message differs by type: "0" reports a photo, anything
								// else a video.
								if (type.equals("0")) {
									ToastUtil.showToast(mContext,
											"行车记录仪已开始拍摄照片");
								} else {
									ToastUtil.showToast(mContext,
											"行车记录仪已开始拍摄视频");
								}
							} else {
								ErrorPrompt.showErrorPrompt(mContext,
										recordResponse.getResultCode());
							}

						}

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						Log.d(TAG, "onFailure = " + strMsg);

					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						super.onFinish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shootVideo:
			// A visible progress bar acts as a lock: a second tap before the delay ends only shows
			// a toast and sends no request.
			if(shootVideoProgress.getVisibility()==View.VISIBLE){
				ToastUtil.showToast(mContext,"拍摄视频间隔不能少于一分钟");
			}else{
				shootRecord(video);
				shootVideoProgress.setVisibility(View.VISIBLE);
				// After 60 000 ms the list reloads from the current time and the bar is hidden,
				// which unlocks the button.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								beginTime = format.format(new Date());
								loadListData(beginTime, false);
								shootVideoProgress.setVisibility(View.GONE);
							}
						});
					}
				}, 1000 * 60);
			}
			break;
		case R.id.takingPictures:
			// Same lock as for video, keyed on the picture progress bar.
			if(takingPictureProgress.getVisibility()==View.VISIBLE){
				ToastUtil.showToast(mContext,"拍摄视频间隔不能少于一分钟");
			} else{
				shootRecord(picture);
				takingPictureProgress.setVisibility(View.VISIBLE);
				// After 20 000 ms the list reloads from the current time and the picture bar is
				// hidden.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								beginTime = format.format(new Date());
								loadListData(beginTime, false);
								takingPictureProgress.setVisibility(View.GONE);
							}
						});
					}
				}, 1000 * 20);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 刷新加载数据
	 */
	@Override
	public void onRefresh() {
		// Refresh restarts paging from now, so older pages are replaced rather than kept.
		beginTime = format.format(new Date());
		loadListData(beginTime, false);
	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore() {
		// Continues from the cursor left by the last non-empty page.
		loadListData(beginTime, true);
	}

	/**
	 * Showing the empty state stretches the header to the list's size; hiding it lets the header
	 * wrap its content at full width so the rows below become visible.
	 */
	private void setNoDataView(Boolean show) {
		if (show) {
			noDataLayout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = listView.getHeight();
			lp.width = listView.getWidth();
			view.setLayoutParams(lp);
		} else {
			noDataLayout.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			view.setLayoutParams(lp);
		}
	}

	@Override
	protected void onDestroy() {

		// Cancelling drops pending reload tasks so they do not run against a destroyed activity.
		timer.cancel();
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
