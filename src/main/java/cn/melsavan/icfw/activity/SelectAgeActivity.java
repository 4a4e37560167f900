/*
 * Lets the user pick one age bracket from nine radio buttons and returns the chosen label as a
 * string. The caller passes the current value in the "data" extra, and the button whose label
 * equals it is pre-checked. age follows the checked label from then on. Save returns age in "data"
 * with result code 422, while back finishes without setting a result.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melsavan.icfw.R;

public class SelectAgeActivity extends BaseActivity{

	private static final String TAG = SelectAgeActivity.class.getSimpleName();

	private RadioGroup group;
	private RadioButton radioButton0;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private RadioButton radioButton4;
	private RadioButton radioButton5;
	private RadioButton radioButton6;
	private RadioButton radioButton7;
	private RadioButton radioButton8;
	/**
	 * Label of the checked button; it stays empty if nothing is checked, and save then returns the
	 * empty string.
	 */
	private String age = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_age);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
		tv_title.setText(this.mContext.getString(R.string.selectAgeStage));
		ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SelectAgeActivity.this.finish();
			}
		});
		tv_right1.setVisibility(View.VISIBLE);
		tv_right1.setText(this.mContext.getString(R.string.Common_save_text));
		tv_right1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent localIntent = new Intent();
				localIntent.putExtra("data", SelectAgeActivity.this.age);
				// The caller tells this reply apart by result code 422 and reads the label from
				// the "data" extra.
				SelectAgeActivity.this.setResult(422, localIntent);
				SelectAgeActivity.this.finish();
			}
		});
		initView();
	}

	public void initView() {
		group = (RadioGroup) findViewById(R.id.radioGroup);
		radioButton0 = (RadioButton) findViewById(R.id.RadioButton0);
		radioButton1 = (RadioButton) findViewById(R.id.RadioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.RadioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.RadioButton3);
		radioButton4 = (RadioButton) findViewById(R.id.RadioButton4);
		radioButton5 = (RadioButton) findViewById(R.id.RadioButton5);
		radioButton6 = (RadioButton) findViewById(R.id.RadioButton6);
		radioButton7 = (RadioButton) findViewById(R.id.RadioButton7);
		radioButton8 = (RadioButton) findViewById(R.id.RadioButton8);

		// The "data" extra must be present, since equals is called on it.
		String ageData= getIntent().getStringExtra("data");
		// Matching is on the exact label text, checked in order; a value that matches no label
		// leaves all nine unchecked.
		if (ageData.equals(radioButton0.getText().toString())) {
			radioButton0.setChecked(true);
		}else if (ageData.equals(radioButton1.getText().toString())) {
			radioButton1.setChecked(true);
		}else if (ageData.equals(radioButton2.getText().toString())) {
			radioButton2.setChecked(true);
		}else if (ageData.equals(radioButton3.getText().toString())) {
			radioButton3.setChecked(true);
		}else if (ageData.equals(radioButton4.getText().toString())) {
			radioButton4.setChecked(true);
		}else if (ageData.equals(radioButton5.getText().toString())) {
			radioButton5.setChecked(true);
		}else if (ageData.equals(radioButton6.getText().toString())) {
			radioButton6.setChecked(true);
		}else if (ageData.equals(radioButton7.getText().toString())) {
			radioButton7.setChecked(true);
		}else if (ageData.equals(radioButton8.getText().toString())) {
			radioButton8.setChecked(true);
		}
		// -1 means no button is checked, so age keeps its empty initial value.
		if (group.getCheckedRadioButtonId() != -1) {
			age = ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText().toString();
		}

		// The listener is added after the pre-check, so the pre-check does not fire it; that is
		// why age is set explicitly above.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// 获取变更后的选中项的ID
				int radioButtonId = radioGroup.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rbselectedRB = (RadioButton)findViewById(radioButtonId);
				// Each change overwrites age with the newly checked label, so save returns the
				// last choice.
				age = rbselectedRB.getText().toString();
			}
		});
	}


}
