/*
 * Shows a web page titled "安装说明" (installation instructions) with a visible back button. The
 * address is built from the user service's download URL plus a relative path passed in the "url"
 * extra. MatchingCalibrationActivity fills that extra with its terminalFixPath.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

public class InstallationInstructionsActivity extends LmkjBaseActivity {
    TextView tv_right1;
    WebView webView;
    /**
     * Relative path of the page; it is replaced from the intent as soon as initActivity runs.
     */
    String mUrl = "";
    @Override
    protected String titleName() {
        return "安装说明";
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Read before the views are looked up, so the log shows which path was received even if
        // loading fails.
        mUrl = getIntent().getStringExtra("url");
        Log.e(TAG, "terminalFixPath = " + mUrl);
        tv_right1 = findViewById(R.id.tv_right1);
        webView = findViewById(R.id.webView);
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext());
        // The base comes from the app-wide user service, reached through the application context
        // rather than through this activity's own component.
        String downloadUrl= appComponent.userService().getDownloadUrl();
        webView.loadUrl(downloadUrl+mUrl);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_instructions;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }


}
