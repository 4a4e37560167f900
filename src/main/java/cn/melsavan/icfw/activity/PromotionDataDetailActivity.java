/*
 * Shows the detail of one coupon or red packet passed in through the intent, first from the passed
 * data and then from a server query, and lets a logged-in user claim it. onCreate reads the
 * PromotionData extra, builds a hidden progress dialog and binds the views. It then draws the
 * passed coupon with refreshView and calls either loadPromotionData or loadCouponData, depending
 * on two state fields. Both loaders post JSON to the same endpoint, store the returned coupon in
 * couponData and redraw. Tapping the state button claims the coupon through OnFunctionButtonClick,
 * which on success reruns the same loader choice so the new state is shown.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.CouponData;
import cn.melsavan.icfw.domain.PromotionData;
import cn.melsavan.icfw.domain.request.CreateCouponCodeRequest;
import cn.melsavan.icfw.domain.request.QueryCouponRequest;
import cn.melsavan.icfw.domain.request.QueryPromotionRequest;
import cn.melsavan.icfw.domain.response.CreateCouponCodeResponse;
import cn.melsavan.icfw.domain.response.QueryCouponResponse;
import cn.melsavan.icfw.domain.response.QueryPromotionResponse;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

/**
 * 优惠券/红包详情页面.
 */
public class PromotionDataDetailActivity extends BaseActivity{

	/**
	 * Body views filled by refreshView; stateView also acts as the claim button.
	 */
	TextView priceView;
	TextView typeView;
	TextView dateView;
	TextView useruleView;
	TextView stateView;
	TextView codeView;

	TextView tv_title;
	/**
	 * Created hidden in onCreate, shown and hidden by every request callback, and set to null in
	 * onDestroy.
	 */
	private ProgressDialog mProgDialog = null;
	
	
	/**
	 * Coupon currently displayed; starts null, is seeded from mPromotionData by refreshView, then
	 * replaced by each successful query.
	 */
	CouponData couponData;
	/**
	 * Last claim response, read only for its result code.
	 */
	CreateCouponCodeResponse mCouponResponse;
	/**
	 * Compared with couponData.getType() in refreshView to pick the coupon look; any other type,
	 * including redwallet, gets the red packet look.
	 */
	public static String coupon = "1";//优惠券
	public static String redwallet = "0";//红包

	LinearLayout topLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_detail_activity);
		Intent intent = this.getIntent();
		if (intent != null) {
			mPromotionData = (PromotionData) intent.getSerializableExtra("PromotionData");
		}
		
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// Starts hidden; the request callbacks show it in onPreStart and hide it in onFinish, so
		// one dialog is reused across all three requests.
		mProgDialog.hide();

		initView();
		// Draws the passed-in coupon right away, so the page is filled before any server reply
		// arrives.
		refreshView();
		if (mPromotionData != null) {// 根据状态查询红包或优惠券
			// Coupon state "1" or promotion state "0" queries the whole promotion by its id; any
			// other combination queries the bare coupon by coupon id. The same test is repeated
			// after a successful claim.
			if(mPromotionData.getCoupon().getState().equals("1")||mPromotionData.getState().equals("0")){//查询红包
				loadPromotionData();
			}else{//否则查询优惠券
				loadCouponData();
			}

		}
	}
	@Override
	protected void onDestroy() {
		if (mProgDialog != null) {
			// Nulling the field makes callbacks that arrive later skip the dialog, because each of
			// them checks for null first.
			mProgDialog.dismiss();
			mProgDialog = null;
		}
		super.onDestroy();
	}

	void initTiteleView(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	void initView() {//初始化标题栏和正文控件
		initTiteleView();

		priceView = (TextView) findViewById(R.id.price);
        typeView = (TextView) findViewById(R.id.type);
        dateView = (TextView) findViewById(R.id.date);
		useruleView = (TextView) findViewById(R.id.card_use_rule);
		stateView = (TextView) findViewById(R.id.state);
		codeView =(TextView) findViewById(R.id.code);
		stateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Visitors are sent to Login; every other role claims the coupon directly.
				if(ProjectionApplication.getInstance().getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor){
					//如果用户是游客,跳转登陆界面
			    	mContext.startActivity(new Intent(mContext, Login.class));
			    }else{
			    	PromotionDataDetailActivity.this.OnFunctionButtonClick();
			    }
			}
		});

		topLayout = (LinearLayout) findViewById(R.id.topLayout);
	}

	/*
	 * 设置按钮在不同状态下的文字、颜色和背景
	 */
	void setState(String couponState){
		// Integer.valueOf throws on a non-numeric state, and the catch leaves the button as it
		// was. A number outside 1 to 4 matches no case and also leaves it unchanged. For example,
		// "2" gives the Getted label on the gray shape.
		int state = 0;
		try {
			state = Integer.valueOf(couponState);
			switch(state){
			case 1:
				stateView.setText(R.string.card_state_immediately_get);
				stateView.setTextColor(getResources().getColor(R.color.white));
				stateView.setBackground(getResources().getDrawable(R.drawable.order_card_button_red_shape));
				break;
			case 2:
				stateView.setText(R.string.card_state_Getted);
				stateView.setTextColor(getResources().getColor(R.color.white));
				stateView.setBackground(getResources().getDrawable(R.drawable.order_card_button_gray_shape));
				break;
			case 3:
				stateView.setText(R.string.card_state_passed);
				stateView.setTextColor(getResources().getColor(R.color.text_light_gray));
				stateView.setBackground(getResources().getDrawable(R.drawable.none));
				break;
			case 4:
				stateView.setText(R.string.card_state_used);
				stateView.setTextColor(getResources().getColor(R.color.text_light_gray));
				stateView.setBackground(getResources().getDrawable(R.drawable.none));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//卡券领取，显示
	public void OnFunctionButtonClick() {
		// Builds the claim request from the current user id and the coupon id inside
		// mPromotionData, so mPromotionData must be non-null when the button is tapped.
		CreateCouponCodeRequest couponCodeRequest = new CreateCouponCodeRequest();
		couponCodeRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		
		couponCodeRequest.setCouponId(mPromotionData.getCoupon().getId());
		
		String requestStr = ProjectionApplication.getGson().toJson(couponCodeRequest);
		Log.d(TAG,"requestStr = " + requestStr);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			/**
			 * 请求开始回调
			 */
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {

					if (!mProgDialog.isShowing()) {
						mProgDialog.show();
					}
				}
			}

			/*
			 * Http请求成功
			 * 
			 * @String content 请求返回
			 */
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML body means the server sent an error page instead of JSON, so it is
				// reported rather than parsed.
				if (content.contains("<!DOCTYPE html")) {//返回页面找不到,一般是服务器系统出问题.
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					mCouponResponse = ProjectionApplication.getGson().fromJson(content, CreateCouponCodeResponse.class);
					// Only result code "100" counts as success; any other code is passed to
					// ErrorPrompt.
					if ("100".equals(mCouponResponse.getResultCode())) {
						//领取成功，重新加载显示新状态
						
						if (mPromotionData != null) {
							// Reloads with the same choice as onCreate, so the button label and
							// code row show the state after the claim.
							if(mPromotionData.getCoupon().getState().equals("1")||mPromotionData.getState().equals("0")){
								loadPromotionData();
							}else{
								loadCouponData();
							}

						}
						
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mCouponResponse.getResultCode());
					}
				}

			}

			/*
			 * Http请求失败
			 * 
			 * @strMsg 错误信息
			 */
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d(TAG, "onFailure = " + strMsg);
				// Unlike the two loaders, a failed claim shows a toast as well as logging.
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
			}

			/**
			 * 请求结束回调
			 */
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				super.onFinish();
				// Hides rather than dismisses, so the next request can show the same dialog again.
				if (mProgDialog != null) {
					if (mProgDialog.isShowing()) {
						mProgDialog.hide();
					}
				}
			}

		});
	}

	//查询独立的优惠券:
	void loadCouponData() {//显示item里面ID对应的正文信息
		QueryCouponRequest couponRequest = new QueryCouponRequest();
		
		// Queries by the coupon's own id, whereas loadPromotionData uses the promotion id.
		couponRequest.setCouponId(mPromotionData.getCoupon().getId());

		couponRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());

		String requestStr = ProjectionApplication.getGson().toJson(couponRequest);
		Log.d(TAG,"requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {

					if (!mProgDialog.isShowing()) {
						mProgDialog.show();
					}
				}
			}


			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){//返回页面找不到,一般是服务器系统出问题.
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					Log.d(TAG, "onSuccess = " + content);
					QueryCouponResponse mResponse = ProjectionApplication.getGson().fromJson(content, QueryCouponResponse.class);

					if ("100".equals(mResponse.getResultCode())) {
						// Replaces the seeded coupon, so refreshView now draws the server copy.
						couponData = mResponse.getCoupon();//赋给couponData
						refreshView();
						
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mResponse.getResultCode());
					}
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Failure is only logged; the page keeps showing the last drawn coupon.
				Log.d(TAG, "onFailure = " + strMsg);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				super.onFinish();
				if (mProgDialog != null) {
					if (mProgDialog.isShowing()) {
						mProgDialog.hide();
					}
				}
			}
		});
	}

	//查询带优惠券的的红包:
	void loadPromotionData() {//显示item里面ID对应的正文信息
		QueryPromotionRequest PRequest = new QueryPromotionRequest();
		PRequest.setId(mPromotionData.getId());

		PRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());

		String requestStr = ProjectionApplication.getGson().toJson(PRequest);
		Log.d(TAG,"requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {

					if (!mProgDialog.isShowing()) {
						mProgDialog.show();
					}
				}
			}


			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){//返回页面找不到,一般是服务器系统出问题.
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					Log.d(TAG, "onSuccess = " + content);

					QueryPromotionResponse mResponse = ProjectionApplication.getGson().fromJson(content, QueryPromotionResponse.class);

					if ("100".equals(mResponse.getResultCode())) {
						// Only the coupon inside the returned promotion is kept, since the view
						// draws nothing else from it.
						couponData = mResponse.getPromotion().getCoupon();//赋给couponData
						refreshView();
						
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mResponse.getResultCode());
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
				if (mProgDialog != null) {
					if (mProgDialog.isShowing()) {
						mProgDialog.hide();
					}
				}
			}
		});
	}

	String TAG = PromotionDataDetailActivity.class.getSimpleName();
	PromotionData mPromotionData = null;
	
	/**
	 * Does nothing when no PromotionData was passed. A null amount or name leaves the previous
	 * text in place, while the date line is always rewritten from the begin and end dates.
	 */
	void refreshView(){
		
		if(mPromotionData != null){
			if(couponData == null){//还没有查询结果时，使用传入数据中的优惠券
				couponData = mPromotionData.getCoupon();
			}

			if( couponData.getAmount() != null)
				priceView.setText( couponData.getAmount());
			if(couponData.getName() != null)
				typeView.setText( couponData.getName() );
			
			
			dateView.setText( String.format(getResources().getString(R.string.OrderCardActivity_time), couponData.getBeginDate(), couponData.getEndDate()) );
			showHtmlText(useruleView, couponData.getIntroduction());
			if( couponData.getState() != null)
				setState(couponData.getState());
			
			// coupon is the left operand, so a null type does not throw and falls into the red
			// packet branch.
			if (coupon.equals(couponData.getType())) {
				topLayout.setBackgroundResource(R.drawable.pic_packet_yellow);
				tv_title.setText(R.string.coupon_detail_activity_coupon_title);
			}else{
				topLayout.setBackgroundResource(R.drawable.pic_packet_red);
				tv_title.setText(R.string.coupon_detail_activity_packet_title);
			}
			
			// The code row is shown only for a non-null, non-empty code, prefixed with the
			// coupon_code label; otherwise it is removed from the layout.
			if(couponData.getCode() != null && !couponData.getCode().isEmpty()){
				codeView.setVisibility(View.VISIBLE);
				codeView.setText(mContext.getString(R.string.coupon_code) + couponData.getCode() );
			}else {
				codeView.setVisibility(View.GONE);
			}
			

		}
	}
	
	/**
	 * 设置内容,兼容HTML格式
	 * @param view
	 * @param str
	 */
	void showHtmlText(TextView view,String str){
		// A null text hides the view; any other text makes it visible again and is rendered
		// through Html.fromHtml, so simple markup shows formatted.
		if(str != null){
			if(!view.isShown()){
				view.setVisibility(View.VISIBLE);
			}
			view.setText(Html.fromHtml(str));
			
		}else{
			view.setVisibility(View.GONE);
		}	
	}
}
