/*
 * Step one of a two-step setup screen. It shows the host's installation picture, loaded from the
 * "manualPath" entry of the incoming "data" bundle. Both the "下一步(1/2)" button and the "跳过" (skip)
 * text in the title bar call next(). next() passes the same bundle, now holding "step" = 2, on to
 * MatchingCalibrationActivity. The back button finishes this screen.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.bumptech.glide.Glide;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

public class InstallationStepsActivity extends LmkjBaseActivity {
    /**
     * The wizard bundle received from the previous screen; the same object is passed on to the
     * next screen.
     */
    Bundle mBundle;
    private ImageView mImageView;
    Button mButton;
    TextView tv_right1;
    /**
     * Image address read from the bundle's "manualPath" key.
     */
    private String mUrl; // 主机安装说明连接地址

    @Override
    protected String titleName() {
        return "安装步骤";
    }

    @Override
    protected void onBackClick(View view) {
        // finish() runs after the base handler, so whatever the base class does on back happens
        // first.
        super.onBackClick(view);
        finish();
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The intent must carry a "data" bundle; without one the getString call on the next line
        // throws a NullPointerException.
        mBundle = getIntent().getBundleExtra("data");
        mUrl = mBundle.getString("manualPath");
        mImageView = findViewById(R.id.imageView);
        mButton = findViewById(R.id.btn_submit);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        // Shows "下一步(1/2)": this screen is step 1 of 2.
        mButton.setText("下一步(" + 1 + "/" + 2 + ")");
        // Marks the shared bundle as being at step 2 before either path forwards it.
        mBundle.putInt("step", 2);
        tv_right1 = findViewById(R.id.tv_right1);
        // Skip and the submit button have the same effect; both move on to calibration, and the
        // picture needs no acknowledgement.
        tv_right1.setText("跳过");
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // Glide loads the picture asynchronously, tied to this activity's lifecycle. A null
        // manualPath leaves the image empty.
        Glide.with(this).load(mUrl).into(mImageView);

    }

    /**
     * This screen does not finish, so pressing back on the calibration screen returns here.
     */
    private void next() {
        Intent intent = new Intent(InstallationStepsActivity.this, MatchingCalibrationActivity.class);
        intent.putExtra("data", mBundle);
        startActivity(intent);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_panel_composition;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }
}
