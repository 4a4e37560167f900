/*
 * Shows a product detail screen. initView wires the header, action buttons and icons (most of them
 * to onClick), fills a one-page image carousel and a comment list built from two fixed entries,
 * then sets up a WebView. Add-to-cart and buy-now both reveal all_choice_layout and drop a
 * ProductPopWindow below the pressed button. The window reports back through onClickOKPop, which
 * hides that layout again.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.ListViewInScrollView;
import cn.melsavan.icfw.ui.ProductPopWindow;

import com.ab.view.sliding.AbSlidingPlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity implements
		ProductPopWindow.OnPopWindowItemClickListener, View.OnClickListener {

	/**
	 * Created once in initView and shared by both purchase buttons; this activity is registered as
	 * its item-click listener.
	 */
	private ProductPopWindow popWindow;
	/**
	 * True when buy-now opened the purchase window and false for add-to-cart; onClick sets it
	 * before showing the window.
	 */
	boolean isClickBuy = false;
	private LinearLayout all_choice_layout = null;
	private ListViewInScrollView commentList = null;
	WebView webView=null;
	WebSettings settings = null;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		initView();
	}

	/**
	 * 初始化控件
	 */
	void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.productDetail));
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each of these views sends its clicks to this activity's onClick, which switches on the
		// view id; telphone has no case there, so its clicks fall through to default.
		RelativeLayout evaluateLayout = (RelativeLayout) findViewById(R.id.evaluateLayout);
		evaluateLayout.setOnClickListener(this);
		Button put_in = (Button) findViewById(R.id.put_in);
		put_in.setOnClickListener(this);
		Button buy_now = (Button) findViewById(R.id.buy_now);
		buy_now.setOnClickListener(this);
		all_choice_layout = (LinearLayout) findViewById(R.id.all_choice_layout);
		ImageView collection = (ImageView) findViewById(R.id.iv_baby_collection);
		collection.setOnClickListener(this);
		ImageView share = (ImageView) findViewById(R.id.iv_baby_share);
		share.setOnClickListener(this);
		ImageView location = (ImageView) findViewById(R.id.location);
		location.setOnClickListener(this);
		ImageView telphone = (ImageView) findViewById(R.id.telphone);
		telphone.setOnClickListener(this);

		popWindow = new ProductPopWindow(mContext);
		popWindow.setOnItemClickListener(this);

		// 轮播
		AbSlidingPlayView mAbSlidingPlayView = (AbSlidingPlayView) this
				.findViewById(R.id.mAbSlidingPlayView);
		// Only one inflated page is added, so the carousel holds a single item.
		View view = mInflater.inflate(R.layout.play_view_item2, null);
		mAbSlidingPlayView.addView(view);

		//评论列表
		RefreshCommentList();
		
		initWebView();
		
	}
	
	/**
	 * Turns on JavaScript, zoom, wide viewport and DOM storage, keeps link navigation inside this
	 * WebView, and posts the first page load.
	 */
	private void initWebView(){
		webView = (WebView) findViewById(R.id.productdedetails_web);  
		settings = webView.getSettings();  
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);//这两个方法是支持页面的缩放功能 
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);  
		settings.setDomStorageEnabled(true);
		//链接在当前WebView内打开
		webView.setWebViewClient(new WebViewClient(){
		    @Override  
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		    	// Loading the URL here and returning true keeps every clicked link inside this
		    	// WebView instead of handing it to another app.
		    	view.loadUrl(url);  
		        return true;  
		    }  
		});
		
		// On API level 7 or higher, overview mode is switched on; together with the wide viewport,
		// the page first opens zoomed out to fit its width.
		if (Build.VERSION.SDK_INT >= 7) {
		    new Object() {
		        public void setLoadWithOverviewMode(boolean overview) {
		            settings.setLoadWithOverviewMode(overview);
		        }
		    }.setLoadWithOverviewMode(true);
		}
		
		// 缓存模式如下：  
		// LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
		// LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
		// LOAD_NO_CACHE: 不使用缓存，只从网络获取数据. 
		// LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);  
		// The load is posted to the decor view, so it runs on the UI thread after the current
		// setup pass returns rather than inside it.
		getWindow().getDecorView().post(new Runnable() {  
		    public void run() {  
		        //这个地址需要加上http:  
		        webView.loadUrl("http://map.baidu.com");  
		    }  
		});
	}

	/**
	 * 弹出窗口点击监听
	 */
	@Override
	public void onClickOKPop(int state) {
		// The selection layout is hidden on every callback; a toast appears only when state is 0,
		// and other states close silently.
		all_choice_layout.setVisibility(View.GONE);
		if (0 == state) {
			Toast.makeText(this, mContext.getString(R.string.noBuy),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 按钮点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_baby_collection:
			showCollection();
			break;
		case R.id.iv_baby_share:
			showShare();
			break;
		case R.id.evaluateLayout:// 跳转到用户评价
			Intent intent = new Intent(mContext, UserEvaluateActivity.class);
			startActivity(intent);
			break;
		case R.id.location:
			showLocation();
			break;
		case R.id.put_in://加入购物车
			// The two purchase cases differ only in this flag; both open the same window anchored
			// below the pressed button.
			isClickBuy = false;
			all_choice_layout.setVisibility(View.VISIBLE);
			popWindow.showAsDropDown(v);
			break;
		case R.id.buy_now://立即购买
			isClickBuy = true;
			all_choice_layout.setVisibility(View.VISIBLE);
			popWindow.showAsDropDown(v);
			break;
		default:
			break;
		}
	}

	void showCollection() {
		
	}
	
	void showShare() {
		
	}
	
	void showLocation() {
	}
	
	/**
	 * 评论列表
	 */
	public void RefreshCommentList() {
		// SimpleAdapter fills the view at the same array position from each key, e.g. "name" goes
		// to R.id.name_user and "img", a drawable id, to R.id.icon.
		SimpleAdapter adapter = new SimpleAdapter(this, getCommentListData(),
				R.layout.product_detail_list_item, new String[] { "img", "name", "content", "time"},
				new int[] {R.id.icon, R.id.name_user, R.id.content, R.id.time});
		getCommentList().setAdapter(adapter);
	}
	
	private List<Map<String, Object>> getCommentListData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("img", R.drawable.default_user);
		map.put("name", "test_user1");
		map.put("content", "不是一般好");
		map.put("time", "2015-01-22");
		list.add(map);

		// A fresh map is needed here; reusing the first one would overwrite the entry already
		// added to the list.
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.default_user);
		map.put("name", "test_user2");
		map.put("content", "顶楼上");
		map.put("time", "2014-11-25");
		list.add(map);
		
		return list;
	}
	
	ListViewInScrollView getCommentList()
	{
		// The list view is looked up once and cached for later calls.
		if (null == commentList) {
			commentList = (ListViewInScrollView) findViewById(R.id.listView_Detail);
		}
		return commentList;
	}
}
