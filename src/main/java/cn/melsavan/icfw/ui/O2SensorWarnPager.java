/*
 * Builds the content view of a page describing an oxygen sensor fault, with rows for contacting
 * insurance and road assistance and a link to nearby repair services. The constructor inflates the
 * layout, and initView fills in the fixed images and text and attaches the click listeners.
 * Company names and phone numbers live in the "serve" shared preferences. getSharedServe reloads
 * them into fields before each dialog or call, so values saved elsewhere since construction are
 * used.
 */
package cn.melsavan.icfw.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarNearbyServiceActivity;

public class O2SensorWarnPager {
	private RelativeLayout insurance_RL, help_RL;
	RelativeLayout repairLL;
	Context mContext;
	View view;
	TextView tvTitle;
	TextView tv_name;
	TextView tv_1, tv_2, tv_6, tv_7, tv_repair, tv_car_help_name;
	ImageView iv_1, iv_2, iv_3;
	ViewGroup child_view1;
	View child_view2;
	ImageButton ib_1, ib_car_help;
	// 联系保险公司
	TextView tv_phone, tv_car_help_phone;
	// 联系保险公司
	String insuranceCompany;
	/**
	 * Holds an empty string only until the first getSharedServe call, which initView makes before
	 * anything else.
	 */
	String insuranceTelNum = "";
	String helpCompany;
	String helpTelNum = "";
	RadioGroup m_radioGroup;

	public O2SensorWarnPager(Context mContext) {
		this.mContext = mContext;
		// Inflated without a parent, so the caller must add getContentView() to a container
		// itself.
		view = LayoutInflater.from(mContext).inflate(R.layout.important_fault_item, null, false);
		initView(view);
		setListener();
	}

	/**
	 * Called once from the constructor, after initView; it has no body.
	 */
	public void setListener() {

	}

	public View getContentView() {
		return view;
	}

	void initView(View contentView) {
		// Must run before the labels below are set, since it fills insuranceCompany and
		// helpCompany.
		getSharedServe();
		tv_phone = (TextView) contentView.findViewById(R.id.tv_inc_phone);
		tv_phone.setText(insuranceCompany);

		insurance_RL = (RelativeLayout) contentView.findViewById(R.id.insurance_ll);
		insurance_RL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Preferences are read again here so the dialog opens with the latest saved
				// company and number.
				getSharedServe();
				ServeDialog mServeDialog = new ServeDialog(mContext, insuranceCompany, tv_phone, insuranceTelNum);
				mServeDialog.showInsuranceCompanys();
			}
		});

		// 拨打保险公司电话
		ib_1 = (ImageButton) contentView.findViewById(R.id.ib_inc_phone);

		iv_1 = (ImageView) contentView.findViewById(R.id.imageView1);
		iv_1.setImageDrawable(mContext.getResources().getDrawable((R.drawable.icon_chuanganqi)));
		iv_2 = (ImageView) contentView.findViewById(R.id.imageView2);
		iv_2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_yibiao3));
		iv_3 = (ImageView) contentView.findViewById(R.id.ImageView3);
		iv_3.setImageDrawable(mContext.getResources().getDrawable((R.drawable.pic_guzhang6)));
		tv_1 = (TextView) contentView.findViewById(R.id.textView1);
		tv_1.setText(mContext.getString(R.string.O2SensorFault));
		tv_2 = (TextView) contentView.findViewById(R.id.textView2);
		tv_2.setText(mContext.getString(R.string.O2SensorFaultNote));

		tv_6 = (TextView) contentView.findViewById(R.id.textView6);
		tv_6.setText(mContext.getString(R.string.O2SensorFaultItem));
		tv_7 = (TextView) contentView.findViewById(R.id.textView7);
		tv_7.setText(mContext.getString(R.string.O2SensorFaultCheck));

		ib_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it the
				// dialer opens with the number filled in. A non-Activity context also needs
				// FLAG_ACTIVITY_NEW_TASK.
				getSharedServe();
				Log.d("O2SensorWarnPager", "insuranceTelNum=" + insuranceTelNum);
				// 获取intent实例,有CALL_PHONE权限时Action为Intent.ACTION_CALL,否则为Intent.ACTION_DIAL

				Intent intent = new Intent(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
						? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + insuranceTelNum));
				// 执行打电话任务
				mContext.startActivity(intent);

			}
		});

		tv_repair = (TextView) contentView.findViewById(R.id.tv_repair_factory);

		// setFlags replaces the whole flag set of the label's paint with just the underline flag.
		tv_repair.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		repairLL = (RelativeLayout) contentView.findViewById(R.id.rl_repair_factory);
		repairLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recolors the label before the new screen starts, so it shows the service color
				// when the user comes back.
				setRepairColor();
				Intent it = new Intent(mContext, CarNearbyServiceActivity.class);
				mContext.startActivity(it);

			}
		});

		tv_car_help_phone = (TextView) contentView.findViewById(R.id.tv_car_help_phone);
		tv_car_help_phone.setText(helpCompany);
		help_RL = (RelativeLayout) contentView.findViewById(R.id.help_ll);
		help_RL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSharedServe();
				ServeDialog mServeDialog = new ServeDialog(mContext, helpCompany, tv_car_help_phone, helpTelNum);
				mServeDialog.showHelpCompanys();
			}
		});

		ib_car_help = (ImageButton) contentView.findViewById(R.id.ib_car_help_phone);
		ib_car_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSharedServe();
				// Same choice as the insurance button, a direct call when CALL_PHONE is granted
				// and the dialer otherwise, using the road assistance number just reloaded.
				Intent intent = new Intent(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
						? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + helpTelNum));
				mContext.startActivity(intent);

			}
		});
	}

	/**
	 * Used by the repair row's click handler.
	 */
	public void setRepairColor() {
		tv_repair.setTextColor(mContext.getResources().getColor(R.color.service_help_color));
	}

	public void getSharedServe() {
		// Names and numbers come from the private "serve" file, with built-in defaults for any key
		// never written; OilView keeps its prices in the same file.
		SharedPreferences serveSp = mContext.getSharedPreferences("serve", Context.MODE_PRIVATE);
		insuranceCompany = serveSp.getString("insuranceCompany", "示例保险公司");
		insuranceTelNum = serveSp.getString("insuranceTelNum", "400-000-0001");
		helpCompany = serveSp.getString("helpCompany", "示例道路救援");
		helpTelNum = serveSp.getString("helpTelNum", "400-000-0002");
	}

}
