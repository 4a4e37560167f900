/*
 * Shows the current user's car forum entries for the current shop and opens a chosen entry in
 * HelpOnlineWebActivity. onCreate runs in a fixed order: title bar, view lookup, then initView,
 * which creates the progress dialog and attaches an adapter over an empty list. loadData runs
 * last; it posts the request and replaces the adapter's data on success. The progress dialog is
 * shared between loadData's callbacks and onDestroy.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarClassRoomAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.CarForumData;
import cn.melsavan.icfw.domain.ListCarForumRequest;
import cn.melsavan.icfw.domain.response.ListCarForumResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CarClassRoomListActivity extends BaseActivity {
    private CarClassRoomAdapter adapter;

    private ListView myClassRoomListView;
    private List<CarForumData> mlist;
    private ProgressDialog mProgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_classroom);
        initTitleView();
        findViewById();
        initView();
        loadData();

    }

    void initTitleView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(R.string.home_function_calssroom);

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A private no-argument overload, distinct from Activity.findViewById(int) by signature. It
     * must run before initView, which uses myClassRoomListView.
     */
    private void findViewById() {
        myClassRoomListView = (ListView) findViewById(R.id.myClassRoomListView);
    }

    private void initView() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
        // The adapter starts over an empty list, so nothing is shown until loadData's response
        // arrives.
        mlist = new ArrayList<CarForumData>();
        adapter = new CarClassRoomAdapter(mContext, mlist);
        myClassRoomListView.setAdapter(adapter);

        myClassRoomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HelpOnlineWebActivity.class);
                CarForumData carForumData = (CarForumData) parent.getAdapter().getItem(position);
                intent.putExtra("title", mContext.getResources().getString(R.string.home_function_calssroom));
                // The entry's path is appended to a fixed server prefix with no separator added;
                // for example, a path of "/a.html" gives the prefix followed by "/a.html".
                intent.putExtra("url", "http://203.0.113.10" + carForumData.getPath());
                Log.e("CMju", carForumData.getPath());
                startActivity(intent);

            }
        });
    }

    private void loadData() {

        ListCarForumRequest forumRequest = new ListCarForumRequest();
        // Reads the user id from the application's account data, so account data must already be
        // loaded when this screen opens.
        forumRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        forumRequest.setShopId(ShopIdUtils.getShopId(mContext));
        String requestStr = ProjectionApplication.getGson().toJson(forumRequest);
        Log.d("CarClassRoomListActivity", "requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The isShowing checks here and in onFinish keep the dialog from being shown twice
                // or hidden when it is not visible.
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(
                            CarClassRoomListActivity.this.mContext,
                            CarClassRoomListActivity.this.mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d("CarClassRoomListActivity", "response =" + content);
                    ListCarForumResponse response = ProjectionApplication.getGson().fromJson(content, ListCarForumResponse.class);
                    // Only result code "100" hands the entries to the adapter; other codes go to
                    // ErrorPrompt and leave the list unchanged.
                    if ("100".equals(response.getResultCode())) {
                        List<CarForumData> list = response.getCarForums();
                        adapter.setData(list);
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // dismiss releases the dialog window with the activity, unlike the hide used after
        // loading.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }
}
