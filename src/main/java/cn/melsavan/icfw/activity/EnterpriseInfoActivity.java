/*
 * Shows the shop's information page in a WebView, with two actions: dialing the shop and starting
 * Baidu map navigation to it. onCreate wires the title bar and the two action views to onClick,
 * then configures the WebView and posts the page load to the decor view so it runs on a later pass
 * of the main thread. Contact number and location come from the account's ShopData. The start
 * point is the location saved in data preferences.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.utils.ToastUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

public class EnterpriseInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * settings is kept as a field because the anonymous object below reaches it from inside its
	 * own method.
	 */
	WebView webView = null;
	WebSettings settings = null;

	TextView vesrsion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_info_activity);
		initTitleView();
		initWebView();
		
	}
	
	void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

		tv_title.setText(R.string.home_function_enterpriseInfo);

		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView collectionView = (TextView) findViewById(R.id.colection);
		TextView navigationView = (TextView) findViewById(R.id.tv_cart_buy_or_del);
		collectionView.setOnClickListener(this);
		navigationView.setOnClickListener(this);
	}

	private void initWebView() {

		webView = (WebView) findViewById(R.id.webView);

		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL containing "tel:" opens the dialer. Every other link is loaded into this
				// same view, and returning true in both cases keeps the WebView from handling
				// navigation itself.
				if (url.contains("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});

		// Wrapping the call in an anonymous object's method changes nothing: the effect is
		// settings.setLoadWithOverviewMode(true). Together with the wide viewport, this zooms the
		// page out to fit the screen width.
		if (android.os.Build.VERSION.SDK_INT >= 7) {
			new Object() {
				public void setLoadWithOverviewMode(boolean overview) {
					settings.setLoadWithOverviewMode(overview);
				}
			}.setLoadWithOverviewMode(true);
		}

		// With LOAD_NO_CACHE, every page load fetches from the network rather than the cache.
		settings.setCacheMode(settings.LOAD_NO_CACHE);
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				// The page address is a fixed host followed by the shop path that ShopIdUtils
				// returns for this context.
				String url = "http://203.0.113.10" + ShopIdUtils.getShopPath(mContext);
				webView.loadUrl("http://203.0.113.10" + ShopIdUtils.getShopPath(mContext));
				Log.e("CMjuh", "http://203.0.113.10" + ShopIdUtils.getShopPath(mContext));
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The view with id colection places the call, and the one with id tv_cart_buy_or_del
		// starts navigation.
		switch (v.getId()) {
		case R.id.colection:
			makeCall();
			break;
		case R.id.tv_cart_buy_or_del:
			naviToShop();
			break;
		default:
			break;
		}
	}



	void makeCall () {
		ShopData shopData = ProjectionApplication.getInstance().getAccountData().getSpData();
		// With no shop data or an empty mobile number, the tap does nothing and shows no message.
		if (shopData == null || TextUtils.isEmpty(shopData.getMobile())){
			return;
		}
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + shopData.getMobile()); //拨打热线
		intent.setData(data);
		mContext.startActivity(intent);
	}

	void naviToShop () {
		ShopData shopData = ProjectionApplication.getInstance().getAccountData().getSpData();
		// The catch covers null shop data, coordinates that Double.valueOf cannot parse, and
		// failures from the navigation call. All of them show the same toast.
		try {
			// The start point is the last location stored in preferences, not a fresh position
			// fix.
			LatLng pt1 = new LatLng(ProjectionApplication.getInstance().getDataPreferences().getLatitude(), ProjectionApplication.getInstance().getDataPreferences().getLontitude());
			LatLng pt2 = new LatLng(Double.valueOf(shopData.getLatitude()), Double.valueOf(shopData.getLongitude()));
			// 构建 导航参数
			NaviParaOption para = new NaviParaOption()
					.startPoint(pt1)
					.endPoint(pt2);
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (Exception e) {
			ToastUtil.showToast(mContext,"服务错误");
		}
	}
}
