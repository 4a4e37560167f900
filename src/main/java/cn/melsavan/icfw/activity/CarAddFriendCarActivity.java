/*
 * Lets the user pick a plate number from CarAddByPlateActivity and submit it as a friend-car
 * request to the server. The picked value is shown in upper case and sent only when its trimmed
 * length is exactly 7. The request is an AddCarRequest carrying the plate, the account's user id
 * and type "0". It is serialized with Gson and posted as the "req" form field along with a token.
 * A shared ProgressDialog is shown while the request runs. Result code "228" opens a confirmation
 * dialog whose OK button closes the screen; any other code goes to ErrorPrompt.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

// 申请好友车辆提交界面
public class CarAddFriendCarActivity extends BaseActivity implements View.OnClickListener
{
	private TextView btn_textview;//提交
	private RelativeLayout relativeLayout_item;//输入车牌号
	/**
	 * Set only in onActivityResult; its trimmed text is both what the length check tests and what
	 * addCarFriend sends.
	 */
	private TextView value_plate_number;//车牌号控件
	public ImageView ib_back;//返回
	
	/**
	 * Created once in initProgress and reused: the request callback shows it in onPreStart and
	 * hides it in onFinish, and onDestroy dismisses it.
	 */
	private ProgressDialog mProgDialog;
	/**
	 * Built again on each "228" response and kept in a field so that onDestroy can dismiss
	 * whichever one is showing.
	 */
	private CommonTextAlertDialog commonTextAlertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_add_friend);
		// Must run before initViewAndData, which sets listeners on the views this call looks up.
		findViewById();
		initViewAndData();
		//初始化进度框
		initProgress();
	}
	//初始化进度框
		private void initProgress() {
			this.mProgDialog = new ProgressDialog(mContext);
			this.mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
			this.mProgDialog.setCancelable(false);
			// Starts hidden; it first appears when a request's onPreStart calls show.
			this.mProgDialog.hide();
					}

	//查找
		public void findViewById()
		{
			btn_textview = (TextView) this.findViewById(R.id.btn_textview);
			relativeLayout_item = (RelativeLayout) this.findViewById(R.id.relativeLayout_item);
			value_plate_number = (TextView) this.findViewById(R.id.value_plate_number);
			ib_back = (ImageView)this.findViewById(R.id.ib_back);
			// initViewAndData later sets this activity as the listener on the same view, so back
			// clicks end up in onClick and call finish.
			ib_back.setOnClickListener(new View.OnClickListener() {  
	            @Override  
	            public void onClick(View v) {  
	            }  
	        });  
		}
	//初始化
		public void initViewAndData()
		{
			btn_textview.setOnClickListener(this);
			relativeLayout_item.setOnClickListener(this);
			ib_back.setOnClickListener(this);
		}
	//点击事件
		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
			case R.id.ib_back:
				finish();
				break;
			case R.id.relativeLayout_item:
				//车牌号
				Intent intent = new Intent(mContext, CarAddByPlateActivity.class);
				// Request code 54 is what onActivityResult matches before it reads the returned
				// plate.
				this.startActivityForResult(intent, 54);
				break;
			case R.id.btn_textview:
				//提交
				String plateString = value_plate_number.getText().toString().trim();
				//判断车牌号是否为7位
				if(plateString!=null&&plateString.length()==7)
				{
					// Length is counted in chars after trimming, so "粤A12345" (7 chars) is
					// submitted while "A1234" only shows the hint toast.
					addCarFriend(value_plate_number.getText().toString().trim());
				}else
				{
					ToastUtil.showToast(mContext, getString(R.string.plateNumberHint));
				}
				break;

			default:
				break;
			}
		}
	//监听返回信息
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			// A result that carries no Intent leaves the plate field unchanged.
			if(data==null)
			{
				
			}else
			{
				super.onActivityResult(requestCode, resultCode, data);
				switch (requestCode) 
				{
				case 54:
					// Only CarAddByPlateActivity.RESULT_PLATE is accepted; other result codes for
					// request 54 are ignored.
					if(resultCode==CarAddByPlateActivity.RESULT_PLATE)
					{
						try 
						{
							// A missing "plateNumber" extra makes toString throw; the catch below
							// swallows it and the field keeps its old text.
							String value_plateNumberString = data.getStringExtra("plateNumber").toString();
							// Upper-cased before display, e.g. "a12345" becomes "A12345", so the
							// later submit sends the upper-case form.
							value_plate_number.setText(value_plateNumberString.toUpperCase());
							
						} catch (Exception e) 
						{
							
						}
					}
					break;

				default:
					break;
				}
			}
		}
		//http提交申请车辆加为好友
		private void addCarFriend(String plateNumberString)
		{
			CarData carData = new CarData();
			carData.setPlateNumber(plateNumberString);
			
			//设置请求内容
			AddCarRequest mAddCarRequest = new AddCarRequest();
			mAddCarRequest.setCar(carData);
			mAddCarRequest.setUserId(pApplication.getAccountData().getUserId());
			mAddCarRequest.setType("0");
			
			//字符串转化
			String requestStr = ProjectionApplication.getGson().toJson(mAddCarRequest);
			Log.e("好友车辆", "提交的字符串="+requestStr);
			// 联网请求
			HttpParams params = new HttpParams();
			params.put("req", requestStr);
			params.put("token", "YOUR_API_TOKEN");
			// RxVolley calls onPreStart before sending and onFinish when the request ends, which
			// brackets the progress dialog around the call.
			RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
				@Override
				public void onPreStart() {
					super.onPreStart();
					if (mProgDialog != null) {
						mProgDialog.setMessage(mContext.getString(R.string.submitIng));					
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
					// An HTML page in place of JSON is treated as a service error and is not
					// parsed.
					if (content.contains("<!DOCTYPE html")) 
					{
						ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
					} else
					{
						//解析实体
						AddCarResponse mAddCarResponse = ProjectionApplication.getGson()
								.fromJson(content, AddCarResponse.class);
						
						// Comparing as "228".equals(...) sends a null result code to the
						// ErrorPrompt branch instead of throwing.
						if("228".equals(mAddCarResponse.getResultCode()))
						{
							// Skipped while the activity is finishing, since the dialog needs the
							// activity's window to show.
							if(!isFinishing())
							{
								commonTextAlertDialog = new CommonTextAlertDialog(mContext, commonTextAlertDialog);
								commonTextAlertDialog.setTitle(R.string.visitor_title);
								commonTextAlertDialog.setMessage(R.string.sendRequestSuccess);
								commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn), new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Closes the screen, then dismisses the dialog that is
										// still attached to it.
										finish();
										commonTextAlertDialog.dismiss();
										
									}
								});
							}
						}else
						{
							ErrorPrompt.showErrorPrompt(mContext, mAddCarResponse.getResultCode());
						}
						
						
					}
				}
			});
			
		}
		    @Override
		    protected void onDestroy() {
		        // Dismissing both dialogs here keeps them from outliving the activity's window.
		        if (mProgDialog != null) {
		            mProgDialog.dismiss();
		        }
		        if(commonTextAlertDialog!=null)
		        {
		        	commonTextAlertDialog.dismiss();
		        }
		       
		        super.onDestroy();
		    }
}
