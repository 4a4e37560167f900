/*
 * Shows a product-composition screen from activity_panel_composition with a visible back button
 * and a right-hand text view that, when clicked, opens InstallationStepsActivity.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

@Deprecated
public class PanelCompositionActivity extends LmkjBaseActivity {

    Button mButton;


    TextView tv_right1;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mButton = findViewById(R.id.btn_submit);
        tv_right1 = findViewById(R.id.tv_right1);
        tv_right1.setText("跳过");
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PanelCompositionActivity.this, InstallationStepsActivity.class);
                // The next screen is started without finishing this one, so going back returns
                // here.
                startActivity(intent);
            }
        });
    }

    /**
     * Left empty: the activity is declared without a presenter type argument and injects nothing.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_panel_composition;
    }

    @Override
    protected String titleName() {
        return "产品组成";
    }
}
