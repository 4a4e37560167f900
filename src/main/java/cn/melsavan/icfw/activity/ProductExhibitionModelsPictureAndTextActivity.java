/*
 * Shows a series' picture-and-text page in a WebView. The title comes from the "title" extra, and
 * the page address is the server base address plus the "url" extra. initWebView enables
 * JavaScript, DOM storage, zoom and a wide viewport, keeps link navigation inside the WebView, and
 * defers the first load by posting it to the decor view.
 */
package cn.melsavan.icfw.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.List;

public class ProductExhibitionModelsPictureAndTextActivity extends BaseActivity {
	private String TAG = ProductExhibitionModelsPictureAndTextActivity.class.getSimpleName();
	WebView webView = null;
	WebSettings settings = null;
	String url = null;
	List<String> mImages = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_exhibition_models_picture_text_activity);
		mImages = getIntent().getStringArrayListExtra("id");
		String  title = getIntent().getStringExtra("title");
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(title);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.productdedetails_web);
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new WebViewClient() {

			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Overview mode is turned on only from API level ECLAIR_MR1 upward. Combined with the wide
		// viewport, it zooms the page out to fit its content width.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			new Object() {
				public void setLoadWithOverviewMode(boolean overview) {
					settings.setLoadWithOverviewMode(overview);
				}
			}.setLoadWithOverviewMode(true);
		}
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Without a "url" extra, string concatenation yields the base address followed by "null".
		url = "http://203.0.113.10"
				+ getIntent().getStringExtra("url");
		// Posting to the decor view runs the load on the main thread after onCreate has returned.
		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});

	}

	private void setCurPage(int page) {
		Log.d(TAG, "currentPage = " + page);
	}
}
