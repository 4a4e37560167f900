/*
 * Shows a list of user evaluations filled with demo content from string resources. onCreate calls
 * loadData, which has an empty body, and then builds the title bar and the list. refreshListView
 * creates the adapter on first use and refreshes it on later calls, and getListView looks up the
 * ListView once and caches it.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.UserEvaluateAdapter;
import cn.melsavan.icfw.domain.UserEvaluateInfo;

import java.util.ArrayList;
import java.util.List;

public class UserEvaluateActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    UserEvaluateAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_evaluate_activity);
        loadData();
        initView();

    }

    void loadData() {

    }

    void initView() {
        initTitleView();
        refreshView();
    }

    void initTitleView() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.LogisticsTrackingActivity_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }

    void refreshView() {
        refreshListView();
    }

    void refreshListView() {
        if (mAdapter == null) {
            mAdapter = new UserEvaluateAdapter(mContext, getDataList());
            getListView().setAdapter(mAdapter);
        } else {
            mAdapter.refresh(getDataList());
        }
    }

    List<UserEvaluateInfo> getDataList() {
        List<UserEvaluateInfo> datalist = new ArrayList<UserEvaluateInfo>();
        // Builds four demo entries. Each entry's content is the demo address string written twice.
        // Entry i gets i % 3 image strings, so the counts for i = 0 to 3 are 0, 1, 2 and 0.
        for (int i = 0; i < 4; i++) {
            String contentString = mContext.getString(R.string.Demo_user_address);
            UserEvaluateInfo info = new UserEvaluateInfo();
            contentString += contentString;
            info.setUserName(mContext.getString(R.string.Demo_user_name));
            info.setDate(mContext.getString(R.string.Demo_Time));
            info.setContent(contentString);
            for (int j = 0; j < i % 3; j++) {
                String image = "ddddd";
                info.getImagesList().add(image);
            }
            datalist.add(info);
        }
        return datalist;
    }

    /**
     * Looks up the view on the first call only and returns the cached reference afterwards.
     */
    ListView getListView() {
        if (listView == null) {
            listView = (ListView) findViewById(R.id.listView);
        }
        return listView;
    }

    @Override
    public void onClick(View v) {
        // Only the back button has an action, which closes the screen. Clicks from any other view
        // are ignored.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            default:
                break;
        }

    }


}
