package cn.melsavan.icfw.module_h5.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.melsavan.icfw.module_h5.mvp.ui.fragment.JsBaseFragment;

/**
 * The web screen of the H5 module: hosts a JsBaseFragment, which reads this activity's intent
 * (type as com.melsavan.commonservice.h5.bean.JS_TYPE, url, shopId, stateCode...) to pick the page.
 */
@Route(path = "/web/JsBaseActivity")
public class JsWebActivity extends AppCompatActivity {
    private static final String TAG_WEB = "web";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (getSupportFragmentManager().findFragmentByTag(TAG_WEB) == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new JsBaseFragment(), TAG_WEB).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment web = getSupportFragmentManager().findFragmentByTag(TAG_WEB);
        // The page goes back in its own history first; with none left, the fragment closes this screen.
        if (!(web instanceof JsBaseFragment) || !Boolean.TRUE.equals(((JsBaseFragment) web).back())) {
            super.onBackPressed();
        }
    }
}
