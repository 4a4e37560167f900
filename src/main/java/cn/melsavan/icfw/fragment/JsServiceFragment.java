/*
 * Shows a web page through JsBaseFragmnet. onCreateView lets the parent set up the view, and then
 * loadJs resolves the service-page URL from JSWebUtil, keeps it as originalUrl and loads it into
 * the web view.
 */
package cn.melsavan.icfw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melsavan.icfw.utils.JSWebUtil;

public class JsServiceFragment extends JsBaseFragmnet {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        loadJs();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Uses webView, so it must run after the parent's onCreateView has set it up.
     */
    public void loadJs() {
        url = JSWebUtil.getUrlByType(JSWebUtil.JS_TYPE.JS_SERVICE_FRAGMNET, null);
        originalUrl = url;
        webView.loadUrl(url);
    }


}
