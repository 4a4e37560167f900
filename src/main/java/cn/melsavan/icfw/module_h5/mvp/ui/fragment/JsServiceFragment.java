/*
 * Service-page fragment that loads a root web URL and keeps it in originalUrl, so back() can stop
 * once the web view returns to that page.
 */
package cn.melsavan.icfw.module_h5.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.melsavan.icfw.module_h5.R;
import cn.melsavan.icfw.utils.JSWebUtil;

import com.melsavan.commonservice.h5.bean.JS_TYPE;

/**
 * #功能：服务界面fragment
 *
 */

public class JsServiceFragment extends JsBaseFragment {
    //根路径地址
    String originalUrl;
    @Override
    protected void loadURl() {
       originalUrl = JSWebUtil.getUrlByType(JS_TYPE.JS_SERVICE_FRAGMNET,null);
        webView.loadUrl(originalUrl);
    }

    /**
     * Returns true when the press was consumed. A full-screen custom view is closed first;
     * otherwise history is walked back until the current URL equals the root by exact string
     * match.
     */
    @Override
    public Boolean back() {
        if (customView != null) {//全屏情况
            hideCustomView();
            return true;
        }

        if (webView.canGoBack()) {
            if (webView.getUrl().equals(originalUrl)) {
                //已在根页面，不再回退
                return false;
            } else {
                webView.goBack();
                return true;
            }
        }
        return false;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        RelativeLayout rl = mView.findViewById(R.id.content);
        rl.getChildAt(0).requestApplyInsets();
    }
}
