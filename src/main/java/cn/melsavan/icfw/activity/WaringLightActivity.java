/*
 * Shows a grid of warning-light entries and opens a help web page for the entry that is tapped.
 * onCreate loads the title strings, prepares a hidden progress dialog, starts loadData and builds
 * the grid in initView. loadData posts the user's id to the server asynchronously and, when the
 * reply carries a success code, stores the returned page paths in pathDatas.
 * sendCarControlRequestData matches a tapped index to that list and opens HelpOnlineWebActivity
 * with the item's title and full URL, so taps do nothing until the reply arrives. The dialog is
 * shown while the request runs and dismissed when the activity is destroyed.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;
import cn.melsavan.icfw.domain.request.ListEmergencyRequest;
import cn.melsavan.icfw.domain.response.ListEmergencyResponse;
import cn.melsavan.icfw.ui.FunctionGridView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.List;

public class WaringLightActivity extends BaseActivity {

    private String TAG = WaringLightActivity.class.getSimpleName();

    private FunctionGridView functionGridView;
    private ProgressDialog mProgDialog;
    /**
     * Page paths from the server, set only after a successful reply; grid indexes map to these
     * entries by position.
     */
    List<HtmlPathData> pathDatas;
    /**
     * Grid labels from a string-array resource; their order sets each item's index.
     */
    String[] title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waring_light_activity);
        // Loaded before initView, whose registration loop runs over this array.
        title = getResources().getStringArray(R.array.alarmString);
        initTitlebar();
        // Created here, before loadData starts, so the request callbacks can use it; it starts
        // hidden and the user cannot cancel it.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
        loadData();
        initView();

    }

    private void initTitlebar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.helpOnlineMainActivity_warninglight));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        functionGridView = (FunctionGridView) findViewById(R.id.functonGridView);

        FunctionExtendMenuItemClickListener listener = new FunctionExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                Log.d("itemId", "itemId = " + itemId);
                sendCarControlRequestData(itemId);
            }

        };

        // Icons are matched to titles by index; there are 27, so the title array must not be
        // longer than that.
        int res[] = {R.drawable.icon_alarm_01, R.drawable.icon_alarm_02, R.drawable.icon_alarm_03,
                R.drawable.icon_alarm_04, R.drawable.icon_alarm_05, R.drawable.icon_alarm_06,
                R.drawable.icon_alarm_07, R.drawable.icon_alarm_08, R.drawable.icon_alarm_09,
                R.drawable.icon_alarm_10, R.drawable.icon_alarm_11, R.drawable.icon_alarm_12,
                R.drawable.icon_alarm_13, R.drawable.icon_alarm_14, R.drawable.icon_alarm_15,
                R.drawable.icon_alarm_16, R.drawable.icon_alarm_17, R.drawable.icon_alarm_18,
                R.drawable.icon_alarm_19, R.drawable.icon_alarm_20, R.drawable.icon_alarm_21,
                R.drawable.icon_function_01, R.drawable.icon_function_02, R.drawable.icon_function_03,
                R.drawable.icon_function_04, R.drawable.icon_function_05, R.drawable.icon_function_06};
        for (int i = 0; i < title.length; i++) {
            functionGridView.registerMenuItem(title[i], res[i], i, listener);
        }
        // init is called only after every item has been registered.
        functionGridView.init(R.layout.car_controller_item);
    }


    private void sendCarControlRequestData(int type) {
        // Ignores taps before the path list arrives, and taps whose index has no entry, for
        // example item 5 when only 3 paths came back.
        if (pathDatas != null && type < pathDatas.size()) {
            String url = pathDatas.get(type).getPath();
            Intent intent = new Intent(mContext, HelpOnlineWebActivity.class);
            intent.putExtra("title", title[type]);
            // The server-relative path is appended to a fixed host to form the page URL.
            intent.putExtra("url", "http://203.0.113.10" + url);
            startActivity(intent);
        }
    }

    void loadData() {

        // The request body is the current user's id, serialized to JSON with the shared Gson and
        // sent as the req form field.
        ListEmergencyRequest mUpdatePwdRequest = new ListEmergencyRequest();
        mUpdatePwdRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(mUpdatePwdRequest);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the dialog that onPreStart showed, once the request has ended.
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A reply containing an HTML doctype is treated as a service error page rather
                // than JSON and only raises a toast.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    ListEmergencyResponse response = ProjectionApplication.getGson()
                            .fromJson(content, ListEmergencyResponse.class);
                    // Result code "100" marks success; any other code is passed to ErrorPrompt,
                    // and pathDatas keeps its previous value.
                    if ("100".equals(response.getResultCode())) {
                        pathDatas = response.getIndicators();
                    } else ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed, not just hidden, so its window is released together with the
        // activity.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }
}
