/*
 * Lets the user pick a gender from radio buttons, preselected from the "gender" extra, and returns
 * the choice to the caller. genderStr holds the label of the current choice: initView seeds it
 * from the extra, and the group listener overwrites it with the checked button's text on every
 * change. The save button returns genderStr in an Intent with result code 1 and closes the screen.
 * submitGender posts the same value to the server along with the signed-in user id, and returns it
 * the same way only after a "100" result code, showing the progress dialog while the request runs.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.UpdateGenderRequest;
import cn.melsavan.icfw.domain.response.UpdateGenderResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class GenderSelectActivity extends BaseActivity {
	private RadioGroup group;
	private RadioButton radioButton0;
	private RadioButton maleRB;
	private RadioButton femaleRB;
	/**
	 * Stays empty until a button matches the incoming gender or the user picks one. Saving without
	 * a match or a pick therefore returns an empty string.
	 */
	private String genderStr="";
	private ProgressDialog mProgDialog;
	private UpdateGenderResponse mUpdateGenderResponse;
	private View rightViewApp;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_select);
        
        // mContext is set to this activity before the string lookups and the dialog below use it.
        mContext = this;
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) this.findViewById(R.id.ib_back);
        TextView  tv_right1 = (TextView) this.findViewById(R.id.tv_right1);
       
        tv_title.setText(mContext.getString(R.string.selectGender));
        
        ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GenderSelectActivity.this.finish();
			}
		});
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText(mContext.getString(R.string.saveStr));
        tv_right1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent localIntent = new Intent();
				localIntent.putExtra("gender",genderStr);
				// This returns result code 1 with the "gender" extra without contacting the
				// server.
				setResult(1, localIntent);
				GenderSelectActivity.this.finish();
			}
		});
        initView();
        initProgress();
    }
	
    private void initProgress(){
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// The dialog is created hidden and reused. Each request only changes its message and shows
		// it.
		mProgDialog.hide();
	}

	public void initView() {
		group = (RadioGroup) findViewById(R.id.radioGroup);
		radioButton0 = (RadioButton) findViewById(R.id.RadioButton0);
		maleRB = (RadioButton) findViewById(R.id.radioMale);
		femaleRB = (RadioButton) findViewById(R.id.radioFemale);
		
		Intent intent = getIntent(); 
		 // The no-limit option is shown, and can be preselected, only when the "from" extra equals
		 // 400.
		 if(intent.getIntExtra("from", 0)==400){
			  radioButton0.setVisibility(View.VISIBLE); 
			  // The "gender" extra must be present, because it is dereferenced here and again
			  // below without a null check.
			  if(intent.getStringExtra("gender").equals(mContext.getString(R.string.noLimit))){
				  radioButton0.setChecked(true); 
				  genderStr = mContext.getString(R.string.noLimit);
			  }
		 }
		
		if(intent.getStringExtra("gender").equals(mContext.getString(R.string.male))){
			maleRB.setChecked(true); 
			genderStr = mContext.getString(R.string.male);
		}else if(intent.getStringExtra("gender").equals(mContext.getString(R.string.female))){
			femaleRB.setChecked(true); 
			genderStr = mContext.getString(R.string.female);
		}
		
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // genderStr takes the checked button's visible text, so the value returned or sent
                // is the displayed label rather than a view id.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rbselectedRB = (RadioButton) findViewById(radioButtonId);
                Log.e("修改性别", "rbselectedRB="+rbselectedRB.getText().toString());
                genderStr = rbselectedRB.getText().toString();
            }
        });
	}
	
	public void submitGender(){
		UpdateGenderRequest mUpdateGenderRequest = new UpdateGenderRequest();
		// pApplication must already hold account data, since its user id goes into the request.
		mUpdateGenderRequest.setUserId(pApplication.getAccountData().getUserId());
		mUpdateGenderRequest.setUserGender(genderStr);
		String requestStr = ProjectionApplication.getGson().toJson(mUpdateGenderRequest);
		Log.e("修改性别","提交的字符串="+requestStr);
		
		HttpParams params = new HttpParams();
		// The request object travels as Gson JSON in the "req" form field of the post.
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(mProgDialog!=null){
					mProgDialog.setMessage(mContext.getString(R.string.submitIng));
					mProgDialog.show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(mProgDialog!=null){
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				mUpdateGenderResponse = ProjectionApplication.getGson().fromJson(content, UpdateGenderResponse.class);
				// Only "100" counts as success. Any other code goes to ErrorPrompt, and the screen
				// stays open for another try.
				if("100".equals(mUpdateGenderResponse.getResultCode())){
					Log.d("genderStr", "genderStr ="+genderStr);
					Intent localIntent = new Intent();
					localIntent.putExtra("gender",genderStr);
					setResult(1, localIntent);
					GenderSelectActivity.this.finish();
				}else{
					ErrorPrompt.showErrorPrompt(mContext, mUpdateGenderResponse.getResultCode());
				}
			}

		});
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing, not just hiding, releases the dialog's window before the activity goes away.
		if(mProgDialog!=null){
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
	
}
