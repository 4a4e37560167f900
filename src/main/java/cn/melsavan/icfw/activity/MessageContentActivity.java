package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.MESSAGE_TYPE;
import cn.melsavan.icfw.domain.request.QueryMessageRequest;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.QueryMessageResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class MessageContentActivity extends BaseActivity {

	TextView tv_msg_content_title, tv_date, tv_content;
	ImageButton ib_1, ib_2;
	TextView settingTextView;
	private String type;
	private String msgId;
    private boolean readFlag = false;
    private String category;
    private MessageData mMsgData = null;
	String date;
	private String readReceiveStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			 // 获得传递过来的Intent对象
			Intent receiveintent = this.getIntent();
			if (receiveintent.getExtras() != null) {
				// 获得intent里存储的数据
				 type = this.getIntent().getExtras().getString("type");
				 msgId = this.getIntent().getExtras().getString("messageId");
				 category =  this.getIntent().getExtras().getString("category");
				 readReceiveStr =  this.getIntent().getExtras().getString("readflag");
			}
			Log.d(getClass().toString(), "type=" + type + "  msgId=" + msgId
					+ "  category=" + category);
			
			
			setContentView(R.layout.activity_message_content);
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
			ib_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent localIntent = new Intent();
					localIntent.putExtra("flag", readFlag);
				    setResult(601,localIntent);
					finish();
				}
			});

			type.equals("0");
			try {
		        //根据类型修改标题
				int value = Integer.valueOf(type);
				int res = MESSAGE_TYPE.getResbyValue(value);
				if(res !=-1){
					tv_title.setText(res);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	       
			tv_msg_content_title = (TextView) findViewById(R.id.tv_msg_content_title);
			tv_date = (TextView) findViewById(R.id.tv_date);
			tv_content = (TextView) findViewById(R.id.tv_content);

			ib_1 = (ImageButton) findViewById(R.id.ib_1);
			ib_1.setVisibility(View.GONE);
			ib_1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CarMessageOnMapActivity.class);
					intent.putExtra("msg", mMsgData);
					startActivity(intent);
				}
			});

			ib_2 = (ImageButton) findViewById(R.id.ib_2);

			ib_2.setVisibility(View.GONE);
			
			settingTextView = (TextView) findViewById(R.id.seetingShareMessage);
			settingTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mMsgData!=null){
						Intent intent = new Intent(mContext,PrivacyActivity.class);
						intent.putExtra("carId", mMsgData.getCarId());
						startActivity(intent);
					}
				}
			});
			

			InitData();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// notation: create/Init data here.
	private void InitData() {
		
		
		QueryMessageRequest mQueryMessageRequest =new QueryMessageRequest();
		mQueryMessageRequest.setUserId(pApplication.getAccountData().getUserId());
		mQueryMessageRequest.setMessageId(msgId);
        String requestStr =  ProjectionApplication.getGson()
				.toJson(mQueryMessageRequest);
		Log.d(getClass().toString(), "requestStr=" + requestStr);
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

            }

            @Override
            public void onSuccess(String t) {
            	Log.d("MessageContentActivity",t);
                super.onSuccess(t);
                if(t.contains("<!DOCTYPE html")){
                	  ToastUtil.showToast(mContext,
      						mContext.getString(R.string.Common_service_error));
                }else{
	                QueryMessageResponse mQueryMessageResponse =ProjectionApplication.getGson().fromJson(t,QueryMessageResponse.class);
					if ("100".equals(mQueryMessageResponse.getResultCode())) {
						readFlag=true;
						//显示消息内容.
						mMsgData =mQueryMessageResponse.getMessage();
						setViewByType();
						if(mMsgData.getType().equals("4")){
				        	if(mMsgData.getHasDiagFault().equals("1")){
				        		tv_content.setText(mMsgData.getContent());
				        	}else{
				        		 setTvContentText();
				        	}
				        }else{
				        	tv_content.setText(mMsgData.getContent());
				        }
						date =mMsgData.getSendTime();
						tv_date.setText(date);
			        	tv_msg_content_title.setText(mMsgData.getTitle());
			        	if(!readReceiveStr.equals("1")){
			        		if(mMsgData.getReceiverRead().equals("1")){
			        			Intent intent =new Intent("ACTION.MESSAGE.COUNT.DECREASE");
			        			  if(mMsgData.getCategory().equals("0")){
			  				    	pApplication.getAccountData().setCarMessagNo(pApplication.getAccountData().getCarMessagNo()-1);
			  				      }else if(mMsgData.getCategory().equals("1")){
			  				    Log.e("Cmjun", "开始-"+pApplication.getAccountData().getServiceMessageNo());
			  				    	pApplication.getAccountData().setServiceMessageNo(pApplication.getAccountData().getServiceMessageNo()-1);
			  				    	 Log.e("Cmjun", "結束-"+pApplication.getAccountData().getServiceMessageNo());
			  				    }else if(mMsgData.getCategory().equals("2")){
			  				    	pApplication.getAccountData().setSystemMessageNo(pApplication.getAccountData().getSystemMessageNo()-1);
			  				      } 
			        			
			        			sendBroadcast(intent);
			        		}
			        		
			        	}
					}else{
						ErrorPrompt.showErrorPrompt(mContext, mQueryMessageResponse.getResultCode());
						readFlag=false;
					}
				}
				
            }
        });
	}
	
	private void setTvContentText() {
			String tv_content_text =mMsgData.getContent()+mContext.getString(R.string.search_by_baidu_warning);
			tv_content.setText(tv_content_text);
			
			final String textCode = mMsgData.getValue();
			
			
			String ccodeStr =mContext.getString(R.string.carFaultCode)+mMsgData.getValue();

			SpannableString spStr =new SpannableString(ccodeStr);
			spStr.setSpan(new ClickableSpan() {
			    @Override
			    public void updateDrawState(TextPaint ds) {
			        super.updateDrawState(ds);
			        ds.setColor(Color.BLUE);
			        ds.setUnderlineText(true);
			    }
				
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(mContext,CarFaultCodeQueryActivity.class);
					intent.putExtra("faultCode", textCode);
					startActivity(intent);
					     
				}
				
			    }, 0, ccodeStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_content.setHighlightColor(Color.TRANSPARENT);
			tv_content.append(spStr);
			tv_content.append("。");
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent localIntent = new Intent();
			localIntent.putExtra("flag", readFlag);
		    setResult(601,localIntent);
			this.finish();
		}
		return false;
	}
	
	void setViewByType(){
      	try {
      		Log.e("dd", "type="+type);
			int iType = Integer.valueOf(type);
			MESSAGE_TYPE mType =MESSAGE_TYPE.valueOf(iType);
			if (mType == null) return;
			switch (mType) {
			case ontime:
			case logistics:
			case activity:
			case appointment:
			case TEAM:
			case insurance:
			case SERVE:
			case SYSTEM:
			case maintain:
				ib_1.setVisibility(View.GONE);
				ib_2.setVisibility(View.GONE);
				settingTextView.setVisibility(View.GONE);
				break;
			case risk:
				ib_1.setVisibility(View.GONE);
				ib_2.setVisibility(View.GONE);
				settingTextView.setVisibility(View.GONE);
				break;
			case SHARE:
				if(mMsgData !=null){
					  if(mMsgData.getIsCarOwner().equals("1")){
							ib_1.setVisibility(View.GONE);
							ib_2.setVisibility(View.GONE);
							settingTextView.setVisibility(View.VISIBLE);
							
						}else{
							ib_1.setVisibility(View.GONE);
							ib_2.setVisibility(View.GONE);
							settingTextView.setVisibility(View.GONE);
						}
				}else{
					ib_1.setVisibility(View.GONE);
					ib_2.setVisibility(View.GONE);
					settingTextView.setVisibility(View.GONE);
				}
				
				
				break;
			case rescue:
				ib_1.setVisibility(View.GONE);
				ib_2.setVisibility(View.GONE);
				settingTextView.setVisibility(View.GONE);
				break;	
			default:
				ib_1.setVisibility(View.VISIBLE);
				settingTextView.setVisibility(View.GONE);
				ib_2.setVisibility(View.GONE);
				break;
			} 

		} catch (NumberFormatException e) {
			
		}
		
	
	}
}
