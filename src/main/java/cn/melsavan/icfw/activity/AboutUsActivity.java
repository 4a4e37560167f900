/*
 * Shows the about screen: a title bar with a back button, the installed version name, and a
 * three-row menu whose rows start an update check, open a service-terms web page, or open the
 * feedback screen. onCreate builds the UpdateManager and a hidden, non-cancelable progress dialog
 * before refreshListView runs, because the list reads manager.isNeedUpdate() and WebHtmlUrl's
 * callbacks show and hide that dialog. A row click reaches doTypeSelected through the adapter's
 * FunctionExtendMenuItemClickListener, keyed by the row's position. WebHtmlUrl posts the current
 * user id, searches the returned html paths for the one whose type equals the requested action,
 * and opens HelpOnlineWebActivity with it.
 */
package cn.melsavan.icfw.activity;


import cn.melsavan.icfw.user_module.mvp.ui.activity.FeedBackActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;
import cn.melsavan.icfw.domain.request.AboutRequest;
import cn.melsavan.icfw.domain.response.AboutResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;
import cn.melsavan.icfw.utils.UpdateManager;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @注释： 关于页面
 */
public class AboutUsActivity extends BaseActivity {
    
    
    /** 适配器 */
    private CommonViewAdapter listAdapter;
    
    /** 网络进度条 */
    private ProgressDialog mProgDialog;
    
    /**
     * Created in onCreate before refreshListView, which reads it for the new-version marker, and
     * released in onDestroy.
     */
    UpdateManager  manager;        //版本更新
    TextView version;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        manager = new UpdateManager(mContext);//版本更新
        // The dialog starts hidden and is only shown by a request's onPreStart, so it must exist
        // before any row can call WebHtmlUrl.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false); // 不能取消
        mProgDialog.hide();
        initTitleView();
        initVersionView();
        refreshListView();
    }
    
    /**
     * 初始化标题栏
     */
    void initTitleView() {
        
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        
        tv_title.setText(R.string.about_us);
        
        ib_back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }
    
    /**
     * 初始化版本信息
     */
    void initVersionView() {
        version = (TextView) findViewById(R.id.version);
        try {
            // The version is looked up by a fixed package name; if that package is not found the
            // exception is caught and the view keeps its layout text.
            String versionName = mContext.getPackageManager().getPackageInfo("cn.melsavan.icfw", 0).versionName;
            version.setText(mContext.getString(R.string.forAndroidDeviceVersion) + versionName);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 刷新适配器
     */
    void refreshListView() {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Stays empty unless the update manager reports a newer version, so the check-update row
        // shows a marker only in that case.
        String needUpdateString = "";
        if (manager !=null && manager.isNeedUpdate()){
        	needUpdateString = mContext.getString(R.string.newVersion);
        }
        
        
        // Row i gets strs[i] as its title and strValue[i] as its value, and i is stored as "id",
        // which doTypeSelected switches on; reordering strs changes which action each row
        // triggers.
        String[] strs = {mContext.getString(R.string.checkUpdate), mContext.getString(R.string.serviceitem),mContext.getString(R.string.problemFeedback)};
        String[] strValue = {needUpdateString, "", "", ""};
        for (int i = 0; i < strs.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", strs[i]);
            map.put("value", strValue[i]);
            map.put("id", i);
            list.add(map);
        }
        
        // The adapter and its ListView binding are created only on the first call; later calls
        // just hand the new rows to refresh.
        if (listAdapter == null) {
            FunctionExtendMenuItemClickListener listClickListener = new FunctionExtendMenuItemClickListener() {
                
                @Override
                public void onClick(int itemId, View view) {
                    doTypeSelected(itemId);
                    
                }
            };
            listAdapter = new CommonViewAdapter(this, list, R.layout.about_us_list_item, listClickListener);
            // 渲染菜单列表
            ListView setListView = (ListView) findViewById(R.id.aboutUsListView);
            setListView.setAdapter(listAdapter);
        }
        else {
            listAdapter.refresh(list);
        }
    }
    
    /**
     * 处理列表项点击
     * 
     * @param i 列表项序号
     */
    void doTypeSelected(int itemId) {
        // Row 0 starts an update check with type 0, row 1 fetches the service page for action 1,
        // and row 2 opens feedback; any other id does nothing.
        switch (itemId) {
            case 0:
            	manager.setType(0);
				manager.init();
                break;
            case 1:
                WebHtmlUrl(1,getString(R.string.serviceitem));
                break;
            case 2:
            	Intent intent = new Intent(mContext, FeedBackActivity.class);
            	mContext.startActivity(intent);
                break;   
			default:
				break;
        }
    }
    /**
     * Holds the last path matched in WebHtmlUrl's response and is overwritten on each match.
     */
    private String htmlUrlString; 
    /**
     * 请求网页路径并打开对应页面
     * 
     * @param action 网页类型
     * @param titleString 页面标题
     */ 
    void WebHtmlUrl(final int action,final String titleString){
    	AboutRequest aboutCarRequest = new AboutRequest();
    	// Only the user id is sent; the action is not part of the request and is used only to
    	// filter the response.
    	aboutCarRequest.setUserId(pApplication.getAccountData().getUserId());
        String requeStr = ProjectionApplication.getGson().toJson(aboutCarRequest);
        
        Log.e("好友车辆", "提交的字符串=" + requeStr);
        HttpParams params = new HttpParams();
        params.put("req", requeStr);
        params.put("token", "YOUR_API_TOKEN");
        
        // Runs asynchronously; onPreStart shows the shared dialog if hidden and onFinish hides it,
        // so the dialog covers the whole request.
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    if (!mProgDialog.isShowing()) {
                        mProgDialog.show();
                    }
                }
                
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    if (mProgDialog.isShowing()) {
                        mProgDialog.hide();
                    }
                }
            }
            
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                
                // A reply containing an HTML doctype is treated as a server error page and is not
                // parsed as JSON.
                if (t.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                }  else {
                    AboutResponse aboutResponse = ProjectionApplication.getGson()
                            .fromJson(t, AboutResponse.class);
                    
                    // Any result code other than "100" is passed to ErrorPrompt instead of being
                    // searched for paths.
                    if ("100".equals(aboutResponse.getResultCode())) {
                        for(int i = 0;i<aboutResponse.getHtmlPaths().size();i++){
                        	HtmlPathData data = aboutResponse.getHtmlPaths().get(i);
                            // Types are compared as strings, so action 1 matches type "1"; every
                            // matching entry with a non-null path starts its own web activity, and
                            // no match opens nothing.
                            if( data.getType().equals(action+"")){
                            	htmlUrlString = data.getPath();
                            	if(htmlUrlString != null){
                            		//跳转网页
                            		Intent intent = new Intent(mContext, HelpOnlineWebActivity.class);
                            		intent.putExtra("title", titleString);
                            		// No separator is added, so the path must carry its own
                            		// leading slash: path "/a.html" gives the host followed by
                            		// "/a.html".
                            		intent.putExtra("url", "http://203.0.113.10"+htmlUrlString);
                            		Log.e("CMju", "http://203.0.113.10"+htmlUrlString);
									startActivity(intent);
                            	}
                            } 
                            
                        }
                        
                        
                    }  else {
                        ErrorPrompt.showErrorPrompt(mContext, aboutResponse.getResultCode());
                    }
                }
            }
        });  
    }
    
    @Override
    protected void onDestroy() {
      
        // Both objects are tied to this activity, so they are dismissed here before the superclass
        // tears it down.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        if (manager != null) {
			manager.dismiss();
		}
        
        super.onDestroy();
    }
    
   
   
}
