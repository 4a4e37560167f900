/*
 * Lists four insurance-claim topics and opens the matching web page in HelpOnlineWebActivity when
 * one is tapped. onCreate starts an asynchronous POST for the user's page paths, then builds the
 * list right away from fixed string resources. The paths arrive later in pathDatas and are matched
 * to the titles by index. A tap does nothing until they arrive, or when the tapped index is past
 * the end of the returned list. A progress dialog is shown while the request runs and dismissed
 * when the activity is destroyed.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;
import cn.melsavan.icfw.domain.request.ListEmergencyRequest;
import cn.melsavan.icfw.domain.response.ListEmergencyResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceInfoActivity extends BaseActivity {
    private ProgressDialog mProgDialog;

    private CommonViewAdapter listAdapter;

    /**
     * Filled only by a successful response. Entry i supplies the page for titles[i].
     */
    List<HtmlPathData> pathDatas;

    String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_info_activity);

        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        // The dialog starts hidden; the request callbacks show and hide it.
        mProgDialog.hide();

        // The list does not depend on the response, so it is built without waiting for this
        // request.
        loadData();

        initTitleView();
        refreshListView();
    }


    void initTitleView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(R.string.helpOnlineMainActivity_claim);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void refreshListView() {
        ArrayList<Map<String, Object>> list = new ArrayList<>();

        // Titles are built once; later refreshes reuse the same array.
        if (titles == null) {
            titles = new String[]{mContext.getString(R.string.InsuranceInfoActivity_title1),
                    mContext.getString(R.string.InsuranceInfoActivity_title2),
                    mContext.getString(R.string.InsuranceInfoActivity_title3),
                    mContext.getString(R.string.InsuranceInfoActivity_title4),};
        }

        for (int i=0;i<titles.length;i++) {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("title", titles[i]);
            map.put("value", "");
            // The row id equals its index, the same index doTypeSelected uses for titles and
            // pathDatas.
            map.put("id", i);

            list.add(map);
        }


        // The adapter is created and attached on the first call; any later call only hands it the
        // new rows.
        if (listAdapter == null) {
            FunctionExtendMenuItemClickListener listClickListener = new FunctionExtendMenuItemClickListener() {
                @Override
                public void onClick(int positionIndex, View view) {

                    doTypeSelected(positionIndex);
                }
            };

            listAdapter = new CommonViewAdapter(this, list,
                    R.layout.about_us_list_item, listClickListener);

            ListView setListView = (ListView) findViewById(R.id.listView);
            setListView.setAdapter(listAdapter);
        } else {
            listAdapter.refresh(list);
        }
    }

    void doTypeSelected(int index) {
        // Guards both a response that has not arrived yet and one with fewer paths than the four
        // titles.
        if (pathDatas != null && index < pathDatas.size()) {
            String url = pathDatas.get(index).getPath();
            Intent intent = new Intent(mContext, HelpOnlineWebActivity.class);
            intent.putExtra("title", titles[index] );
            // The stored path is appended to the fixed host to form the page URL.
            intent.putExtra("url", "http://203.0.113.10"+url );
            startActivity(intent);
        }
    }


    void loadData() {
        ListEmergencyRequest mUpdatePwdRequest = new ListEmergencyRequest();

        mUpdatePwdRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());

        String requestStr = ProjectionApplication.getGson().toJson(mUpdatePwdRequest);

        HttpParams params = new HttpParams();
        // The JSON request travels in the "req" form field, next to a "token" field.
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback(){
            public void onPreStart()
            {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }
            @Override
            public void onFinish()
            {
                super.onFinish();
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // An HTML body instead of JSON is treated as a server error and only shows a
                // toast.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext,
                            mContext.getString(R.string.Common_service_error));
                } else {
                    ListEmergencyResponse response = ProjectionApplication.getGson()
                            .fromJson(content,
                                    ListEmergencyResponse.class);
                    // Result code "100" counts as success; any other code is passed to
                    // ErrorPrompt.
                    if("100".equals(response.getResultCode())){
                        // Storing the paths does not redraw the list, because the titles never
                        // change.
                        pathDatas = response.getInsurances();
                    }else {
                        ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving its activity window.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }

        super.onDestroy();
    }
}
