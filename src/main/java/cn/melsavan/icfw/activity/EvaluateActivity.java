/*
 * Shows a screen for scoring a rescue worker on four star bars plus free text, for the rescue
 * record whose id arrives in the intent. If the intent carries a serialized member under "data",
 * the header is filled from it and nothing is fetched. Otherwise the record is queried by id,
 * which fills the header from its worker and pre-fills any existing review, and the "edit" flag
 * decides between a submit button and a locked form. Both requests share one progress dialog, and
 * all messages share one reused toast. The data and rescueId fields link the query, the submit
 * request and the call and chat buttons.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.MemberServiceReviewData;
import cn.melsavan.icfw.domain.request.CreateMemberServiceReviewRequest;
import cn.melsavan.icfw.domain.request.QueryRescueServiceDetailRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryRescueServiceDetailResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.Gson;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Acts as the click listener for the submit, call, location and message buttons, all dispatched
 * through the single onClick switch.
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener{
	private ProgressDialog mProgDialog;
	private String TAG = EvaluateActivity.class.getSimpleName();
	private RatingBar ratingBar1;
	private RatingBar ratingBar2;
	private RatingBar ratingBar3;
	private RatingBar ratingBar4;
	private Button btn_evaluate;
	private Toast toast;
	/**
	 * Holds "1" or "0". It is read only by the location toggle in onClick and is overwritten from
	 * the intent only in the member-data mode.
	 */
	private String locationVisible = "1";// 共享位置
	private ImageView telImage,locImage,msgImage;
	/**
	 * Stays null when the intent has no "id" extra. It serves both as the id queried in
	 * queryRescueServiceDetail and as the record id in the submitted review.
	 */
	private String rescueId;
	private EditText evaluateEdit;
	private ImageView gender_icon;
	private ImageView carLogo;
	private TextView Friend_Nick;
	private TextView plateNumber;
	private ImageView FriendIcon_header_image;
	/**
	 * The person shown in the header. It comes from the intent or from the queried record's
	 * worker, and stays null until one of them supplies it, which is why the call and chat
	 * handlers check it.
	 */
	private MemberData data = null;
	private MemberRescueRecordData recordData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setCancelable(false);
		if(this.getIntent().getStringExtra("id") != null){
			rescueId = this.getIntent().getStringExtra("id");
		}
		// Must run before initView, the query and the touch-lock code below, because all of them
		// use the view fields it assigns.
		findViewById();
		if(this.getIntent().getSerializableExtra("data") != null){
			data = (MemberData)this.getIntent().getSerializableExtra("data");
			if(this.getIntent().getStringExtra("locationVisible") != null){
				locationVisible = this.getIntent().getStringExtra("locationVisible");
			}
			initView();
		}else{
			queryRescueServiceDetail();
			// Defaults to true, so an intent without the flag opens the form as editable.
			if(this.getIntent().getBooleanExtra("edit", true)){
				btn_evaluate.setVisibility(View.VISIBLE);
			}else{
				// Read-only mode: swallow touches so ratings cannot be changed
				 View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning true consumes every touch before the RatingBar handles it. One
						// listener instance is shared by all four bars.
						return true;
					}
				};
				ratingBar1.setOnTouchListener(mOnTouchListener);
				ratingBar2.setOnTouchListener(mOnTouchListener);
				ratingBar3.setOnTouchListener(mOnTouchListener);
				ratingBar4.setOnTouchListener(mOnTouchListener);
				evaluateEdit.setEnabled(false);
				btn_evaluate.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Overloads the Activity's findViewById(int) by parameter list, so each call inside resolves
	 * to the framework lookup rather than recursing.
	 */
	private void findViewById() {
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		ratingBar4 = (RatingBar) findViewById(R.id.ratingBar4);
		btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
		Friend_Nick = (TextView) findViewById(R.id.Friend_Nick);
		plateNumber = (TextView) findViewById(R.id.plateNumber);
		evaluateEdit = (EditText) findViewById(R.id.evaluateEdit);
		telImage = (ImageView) findViewById(R.id.telImage);
		locImage = (ImageView) findViewById(R.id.locImage);
		msgImage = (ImageView) findViewById(R.id.msgImage);
		gender_icon = (ImageView) findViewById(R.id.gender_icon);
		carLogo  = (ImageView) findViewById(R.id.carLogo);
		FriendIcon_header_image = (ImageView) findViewById(R.id.FriendIcon_header_image);
		telImage.setOnClickListener(this);
		locImage.setOnClickListener(this);
		msgImage.setOnClickListener(this);
		btn_evaluate.setOnClickListener(this);
	}
	/**
	 * Fills only the header parts whose source fields are non-null; anything missing keeps its
	 * layout default. It runs on the main thread, either from onCreate or from the query's success
	 * callback.
	 */
	private void initView() {
		Log.e("CMJU", "initView");
		if(data != null){
			if(data.getNickname() != null){
				// The nickname check only gates the call, while getName may still return the
				// remark or another name.
				Friend_Nick.setText(getName(data));
			}
			
			if(data.getGender() != null){
				// Only the exact string "1" selects the female icon; any other non-null value
				// shows the male icon.
				if(data.getGender().equals("1")){
					gender_icon.setBackgroundResource(R.drawable.icon_female);
				}else{
					gender_icon.setBackgroundResource(R.drawable.icon_male);
				}
				
			}
			if(data.getHead() != null){
				ImageLoader mImageLoader = ImageLoader.getInstance();
				DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user)
						.showImageForEmptyUri(R.drawable.default_user)
						.showImageOnFail(R.drawable.default_user)
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer())
						.build();
				// The head value is a server-relative path appended to the host. The default
				// avatar shows while loading, for an empty URI and on failure.
				mImageLoader.displayImage("http://203.0.113.1" + data.getHead(), FriendIcon_header_image, mDisplayImageOptions);
			}
			if(data.getDefaultCar() != null){
				CarData carData = data.getDefaultCarInfo();
				if(carData.getBrandLogo() != null){
					ImageLoader mImageLoader = ImageLoader.getInstance();
					DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_car_logo)
							.showImageForEmptyUri(R.drawable.default_car_logo)
							.showImageOnFail(R.drawable.default_car_logo)
							.cacheInMemory(true).cacheOnDisk(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new SimpleBitmapDisplayer())
							.build();
					mImageLoader.displayImage("http://203.0.113.1" + carData.getBrandLogo(), carLogo, mDisplayImageOptions);
				}
				if(carData.getPlateNumber() != null){
					plateNumber.setText(carData.getPlateNumber());
				}
			}
		}
	}
	/**
	 * Returns the first non-empty value in the order remark, nickname, real name, user name. For
	 * example, an empty remark and a nickname of "Li" yield "Li". It returns "" when data is null
	 * or every field is empty.
	 */
	String getName(MemberData data){
		String name="";
		if(data != null){
			if(data.getRemark() != null && !TextUtils.isEmpty(data.getRemark())) {
				name =data.getRemark();
			}else if (data.getNickname() != null && !TextUtils.isEmpty(data.getNickname())) {
				name = data.getNickname();
			}else if (data.getRealName() != null && !TextUtils.isEmpty(data.getRealName())) {
				name = data.getRealName();
			}else if (data.getUserName() != null && !TextUtils.isEmpty(data.getUserName())) {
				name = data.getUserName();
			}
		}
		return name;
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
		// Dismissing here keeps the dialog window from outliving the activity when a request is
		// still running at destroy time.
		if(mProgDialog != null){
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	/**
	 * Sends the review built from the current form. Each rating is converted with float
	 * concatenation, so 4 stars become "4.0" and 3.5 stars become "3.5". Bar 1 maps to speed, bar
	 * 2 to service, bar 3 to skill and bar 4 to satisfaction, the reverse of the mapping used when
	 * pre-filling.
	 */
	private void CreateMemberServiceReview(){
		CreateMemberServiceReviewRequest mRequest = new CreateMemberServiceReviewRequest();;
		MemberServiceReviewData review = new MemberServiceReviewData();
		review.setResuceId(rescueId);
		review.setContent(evaluateEdit.getText().toString());
		review.setSatisfactionScore(ratingBar4.getRating()+"");
		review.setSpeedScore(ratingBar1.getRating()+"");
		review.setServiceScore(ratingBar2.getRating()+"");
		review.setSkillScore(ratingBar3.getRating()+"");
		mRequest.setReview(review);
		// The request object is serialized to JSON and posted as the "req" form field.
		String requestStr = ProjectionApplication.getGson().toJson(mRequest);
		Log.e(TAG, "CreateMemberServiceReviewRequest requestStr =" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,
				new HttpCallback() {

					@Override
					public void onPreStart() {
						super.onPreStart();
						// Skips the dialog once the activity is finishing, since showing a dialog
						// on a closing window fails.
						if(!isFinishing() && mProgDialog != null){
							mProgDialog.setMessage("正在提交");
							mProgDialog.show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if(!isFinishing() && mProgDialog != null){
							mProgDialog.hide();
						}
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e(TAG, "#content =" + t);
						// An HTML body means the server answered with a page instead of JSON, so
						// only the generic service error is shown and no parsing is tried.
						if(t.contains("<!DOCTYPE html")){
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
						}else{
							Gson mGson = ProjectionApplication.getGson();
							UpdateMemberRescueRecordResponse response = mGson.fromJson(t, UpdateMemberRescueRecordResponse.class);
							// Putting the literal first means a null result code falls into the
							// error branch instead of throwing.
							if ("100".equals(response.getResultCode())) {
								// Reusing one Toast replaces the current message instead of
								// queuing another.
								if(toast == null){
									toast = Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT);
								}else{
									toast.setText("评价成功");
								}
								toast.show();
								// Closes the screen only after a successful submit. On failure the
								// form stays open for another try.
								finish();
							}else {
								ErrorPrompt.showErrorPrompt(mContext,
										response.getResultCode());
							}
						}
					}

				});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_evaluate:
			// Blocks submission only when all four bars are zero. One rated bar is enough, and the
			// unrated ones are then sent as "0.0".
			if (ratingBar1.getRating() == 0 && ratingBar2.getRating() == 0 && ratingBar3.getRating() == 0 && ratingBar4.getRating() == 0) {
				if(toast == null){
					toast = Toast.makeText(mContext, "请先给师傅评分", Toast.LENGTH_SHORT);
				}else{
					toast.setText("请先给师傅评分");
				}
				toast.show();
				return;
			}
			CreateMemberServiceReview();
			break;
		case R.id.telImage:
			// ACTION_CALL needs the call-phone permission. A missing permission or handler throws,
			// and the exception is logged and swallowed.
			if(data != null && data.getMobile() != null && !data.getMobile().isEmpty()){
				try {
					Intent intentTel = new Intent(Intent.ACTION_CALL);
					intentTel.setData(Uri.parse("tel:" + data.getMobile()));
					startActivity(intentTel);
				} catch (Exception e) {
					Log.e("SampleApp", "Failed to invoke call", e);
				}
			}else{
				if(toast == null){
					toast = Toast.makeText(mContext, "电话号码不可用", Toast.LENGTH_SHORT);
				}else{
					toast.setText("电话号码不可用");
				}
				toast.show();
			}
			break;
		case R.id.locImage:
			// Flips between "1" and "0" and swaps the icon. Any other value taken from the intent
			// becomes "1" on the first tap.
			if(locationVisible.equals("1")){
				locationVisible = "0";
				locImage.setBackgroundResource(R.drawable.icon_circle_position_grey);
			}else{
				locationVisible = "1";
				locImage.setBackgroundResource(R.drawable.icon_circle_position);
			}
			break;
		case R.id.msgImage:
			// The member id is converted to the chat system's user id before it is handed to
			// ChatActivity.
			if(data != null && data.getId() != null && !data.getId().isEmpty()){
				String userId = ImHelpController.getInstance().ConvertImUserID(data.getId());
				Intent intent = new Intent(mContext,ChatActivity.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
			break;
		}
	}
	
	/**
	 * Runs only when no member data came with the intent. It loads the record, shows its worker
	 * and copies any saved review into the form.
	 */
	private void queryRescueServiceDetail(){
		QueryRescueServiceDetailRequest mRequest = new QueryRescueServiceDetailRequest();
		mRequest.setId(rescueId);
		String requestStr = ProjectionApplication.getGson().toJson(mRequest);
		Log.e(TAG, "QueryRescueServiceDetailRequest requestStr =" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,
				new HttpCallback() {

					@Override
					public void onPreStart() {
						super.onPreStart();
						if(mProgDialog != null){
							mProgDialog.setMessage("正在加载");
							mProgDialog.show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if(mProgDialog != null){
							mProgDialog.hide();
						}
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e(TAG, "#content =" + t);
						if(t.contains("<!DOCTYPE html")){
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
						}else{
							Gson mGson = ProjectionApplication.getGson();
							QueryRescueServiceDetailResponse response = mGson.fromJson(t, QueryRescueServiceDetailResponse.class);
							if ("100".equals(response.getResultCode())) {
								// A success response with no record changes nothing and shows no
								// message.
								if(response.getRecord() != null){
									recordData = response.getRecord();
									if(recordData.getWorker() != null){
										// Replacing data here also gives the call and chat buttons
										// the worker's phone number and id.
										data = recordData.getWorker();
										initView();
									}
									if(recordData.getMemberServiceReviewData() != null){
										MemberServiceReviewData memberServiceReviewData = recordData.getMemberServiceReviewData();
										if(memberServiceReviewData.getContent() != null){
											// The score checks are separate ifs, not an else-if
											// chain, so each saved field is applied on its own.
											evaluateEdit.setText(memberServiceReviewData.getContent());
										}if(memberServiceReviewData.getSatisfactionScore() != null){
											try {  
												// A score that fails to parse, such as an empty
												// string, leaves its bar unchanged while the other
												// bars are still set. A value like "4.0" shows four
												// stars.
												float score = Float.parseFloat(memberServiceReviewData.getSatisfactionScore());  
												ratingBar4.setRating(score);
											} catch (Exception e) {

											}
										}if(memberServiceReviewData.getServiceScore() != null){
											try {  
												float score = Float.parseFloat(memberServiceReviewData.getServiceScore());  
												ratingBar2.setRating(score);
											} catch (Exception e) {

											}
										}if(memberServiceReviewData.getSkillScore() != null){
											try {  
												float score = Float.parseFloat(memberServiceReviewData.getSkillScore());  
												ratingBar3.setRating(score);
											} catch (Exception e) {

											}
										}if(memberServiceReviewData.getSpeedScore() != null){
											try {  
												float score = Float.parseFloat(memberServiceReviewData.getSpeedScore());  
												ratingBar1.setRating(score);
											} catch (Exception e) {

											}
										}
									}
								}
							}else {
								// Any result code other than "100", including null, is passed to
								// ErrorPrompt to choose the message.
								ErrorPrompt.showErrorPrompt(mContext,
										response.getResultCode());
							}
						}
					}

				});
	}
}
