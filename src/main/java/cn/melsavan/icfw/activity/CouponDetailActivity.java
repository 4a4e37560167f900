/*
 * Shows a single coupon or red packet. onCreate takes a CouponData from the "CouponData" extra and
 * fills the views from it through refreshView. loadData then posts a QueryCouponRequest for that
 * coupon id and the current user; a "100" reply replaces couponData and refreshView runs again
 * with the server's copy. refreshView chooses the header artwork and title by the type field,
 * setState maps the numeric state to a label, colour and background, and showHtmlText renders the
 * usage rules as HTML or hides them.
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
import cn.melsavan.icfw.domain.request.QueryCouponRequest;
import cn.melsavan.icfw.domain.response.QueryCouponResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class CouponDetailActivity extends BaseActivity{
	//红包的类型，抵用券或code红包码
	public static String coupon="1"; 
	public static String redwallet="0";
	TextView priceView;//价格
	TextView typeView;//类型
	TextView dateView;//有效期
	TextView useruleView;//卡劵使用规则
	TextView stateView;//状态
	TextView codeView;//code红包码
	TextView tv_title;//卡券详情的title
	
	private ProgressDialog mProgDialog;
	LinearLayout topLayout=null;
	String TAG=CouponDetailActivity.class.getSimpleName();
	CouponData couponData=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.coupon_detail_activity);
    	Intent intent= this.getIntent();
    	// Without the extra, couponData stays null, so the first refreshView leaves every view
    	// untouched.
    	if(intent!=null)
    		couponData=(CouponData)intent.getSerializableExtra("CouponData");
    	initView();
    	refreshView();
    	loadData();
    }
  
    void initTiteleView(){
    	  tv_title=(TextView)findViewById(R.id.tv_title);
    	  ImageView ib_back=(ImageView)findViewById(R.id.ib_back);
    	  ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
   } 
    void initView(){
    	initTiteleView();
    	priceView=(TextView)findViewById(R.id.price);
    	typeView=(TextView)findViewById(R.id.type);
    	dateView=(TextView)findViewById(R.id.date);
    	useruleView=(TextView)findViewById(R.id.card_use_rule);
    	stateView=(TextView)findViewById(R.id.state);
    	codeView=(TextView)findViewById(R.id.code);
    	stateView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
    	topLayout=(LinearLayout)findViewById(R.id.topLayout);
   
		// The dialog starts hidden. onPreStart shows it only if it is not already showing, and
		// onFinish hides it only if it is showing.
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();	
    }
    void loadData(){
    	QueryCouponRequest couponRequest=new QueryCouponRequest();
        if(couponData!=null)
        	couponRequest.setCouponId(couponData.getId());
        
        couponRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr=ProjectionApplication.getGson().toJson(couponRequest);
        Log.d(TAG, "requestStr = "+requestStr);
        HttpParams params=new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
        
        	@Override
        	public void onPreStart() {
        		super.onPreStart();
    			if (mProgDialog != null&&!mProgDialog.isShowing()) {
    				mProgDialog.show();
    			}
        	}

        	@Override
        	public void onSuccess(String content) {
        		super.onSuccess(content);
        		if (content.contains("<!DOCTYPE html")) {
        			ToastUtil.showToast(mContext,
        					mContext.getString(R.string.Common_service_error));
        		} else {
        			Log.d(TAG, "onSuccess = "+content);
        			QueryCouponResponse mResponse = ProjectionApplication
        					.getGson().fromJson(content, QueryCouponResponse.class);
        			if ("100".equals(mResponse
        					.getResultCode())) {
        				// The server's coupon replaces the one from the intent, and the views are
        				// redrawn from it.
        				couponData=mResponse.getCoupon();
        				refreshView();
        			} else {
        				ErrorPrompt.showErrorPrompt(mContext,
        						mResponse.getResultCode());
        			}
        		}
        	}
        	@Override
        	public void onFailure(int errorNo, String strMsg) {
        		super.onFailure(errorNo, strMsg);
    			Log.d(TAG, "onFailure = "+strMsg);
        	}
        	
        	@Override
        	public void onFinish() {
    			Log.d(TAG, "onFinish");
        		super.onFinish();
    			if (mProgDialog != null&&mProgDialog.isShowing()) {
    				mProgDialog.hide();
    			}
        	}
        });
    }
    
    void refreshView(){
    	//判断是否是红包（code）还是 优惠券（1代表优惠券
    	if(couponData!=null){

        	// A null amount, name or state leaves the earlier text in place instead of overwriting
        	// it. The dates are always written, through the OrderCardActivity_time format with the
        	// begin and end dates.
        	if(couponData.getAmount()!=null){
        	  priceView.setText(couponData.getAmount());
        	}
    		
			if(couponData.getName()!=null)
			  typeView.setText(couponData.getName());
			dateView.setText(String.format(getResources().getString(R.string.OrderCardActivity_time),
					couponData.getBeginDate(),couponData.getEndDate()));
			showHtmlText(useruleView, couponData.getIntroduction());
			if(couponData.getState()!=null)
			  setState(couponData.getState());
    		// A type equal to coupon ("1") gets the yellow background and the coupon title. Any
    		// other type, including "0" or null, gets the red background and the packet title.
    		if(coupon.equals(couponData.getType())){
    		  topLayout.setBackgroundResource(R.drawable.pic_packet_yellow);
    		  tv_title.setText(R.string.coupon_detail_activity_coupon_title);
    		}else{
    		  topLayout.setBackgroundResource(R.drawable.pic_packet_red);
    		  tv_title.setText(R.string.coupon_detail_activity_packet_title);
    		}
    		// The code label is joined to the raw code by string concatenation, so a null code
    		// shows as the label followed by "null".
    		codeView.setText(mContext.getString(R.string.coupon_code)+couponData.getCode());
    	}
    }
    void setState(String couponState){
		try {
			// Integer.valueOf throws NumberFormatException for non-numeric text such as "a". The
			// catch prints the trace and leaves stateView unchanged.
			int state = Integer.valueOf(couponState);
			// States 1 to 4 set the immediately_get label (white on the red button shape), unused
			// (yellow, no background), passed and used (light gray, no background). Any other
			// number changes nothing.
			switch (state) {
			case 1: 
				stateView.setText(R.string.card_state_immediately_get);
				stateView.setTextColor(getResources().getColor(R.color.white));
				stateView.setBackground(getResources().getDrawable(R.drawable.order_card_button_red_shape));
				break;

			case 2:
				stateView.setText(R.string.card_state_unused);
				stateView.setTextColor(getResources().getColor(R.color.order_card_yellow));
				stateView.setBackground(getResources().getDrawable(R.drawable.none));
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

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    void showHtmlText(TextView view,String html){
    	if(html!=null){
	    	// The view is made visible again in case an earlier call with null html hid it.
	    	// isShown also reflects hidden ancestors, in which case setting VISIBLE has no visible
	    	// effect.
	    	if(!view.isShown())
	    		view.setVisibility(View.VISIBLE);
	    	view.setText(Html.fromHtml(html));
    	}else{
    		// Null rules hide the whole view rather than showing empty text.
    		view.setVisibility(View.GONE);
    	}
    }
   @Override
	public void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is released with the
		// activity.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
   
   
}
