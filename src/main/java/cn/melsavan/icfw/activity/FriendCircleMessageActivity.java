/*
 * Shows a list of space messages, seeded from a serialized response passed in the launching
 * intent, with a footer item that pages in older messages and a refresh when a detail screen
 * reports a change. Two time cursors drive requests: beginTime is the publish date of the last
 * listed message and pages backwards, while lastTime is a latest-time marker kept in
 * SharedPreferences under "time" and used for refreshes. Every fetch goes through loadData, which
 * posts a JSON request with RxVolley and, on result code "100", appends to or replaces mListData
 * before notifying the adapter. Leaving by the back arrow or back key returns result 337 with an
 * "update" flag saying whether a refresh happened.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.FriendCircleMessageAdapter;
import cn.melsavan.icfw.domain.SpaceMessageData;
import cn.melsavan.icfw.domain.request.QuerySpaceMessageRequest;
import cn.melsavan.icfw.domain.response.QuerySpaceMessageResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间消息
 */
public class FriendCircleMessageActivity extends BaseActivity implements View.OnClickListener,
        FriendCircleMessageAdapter.MessageClick {
    ListView mListView;
    /**
     * Built in initView over the same mListData instance, so changing that list and calling
     * notifyDataSetChanged is what refreshes the rows.
     */
    FriendCircleMessageAdapter adapter;
    private List<SpaceMessageData> mListData;
    private SharedPreferences friendCircleMessgaePreferences;
    private ProgressDialog mProgDialog;
    private  QuerySpaceMessageResponse response;
    /**
     * Page size sent only with load-more requests; refreshes send an empty count.
     */
    private String count = "2";
    private String beginTime;
    private String lastTime = null;
    /**
     * Set once a detail screen reports an update, and reported to the caller as the "update" extra
     * when this screen closes.
     */
    private boolean needUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_message);
        // The order matters: initView needs mListView from findViewById, and the intent block
        // below needs the mListData and adapter that initView creates.
        findViewById();
        initTitle();
        initView();
        friendCircleMessgaePreferences = getSharedPreferences("friendCircleMessgaePreferences", MODE_PRIVATE);
        mProgDialog = new ProgressDialog(this);

        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        // Defaults to an empty string when nothing was stored, which loadData treats like null and
        // so sends no lastTime.
        lastTime = friendCircleMessgaePreferences.getString("time", "");
        // Show the messages handed over by the caller
        if (getIntent().getSerializableExtra("response") != null) {
            response = (QuerySpaceMessageResponse) getIntent().getSerializableExtra("response");
            mListData.addAll(response.getSpaceMessages());
            if (mListData.size() != 0) {
                // For example, with three passed messages beginTime becomes the third one's
                // publish date, the cursor for the next load-more.
                beginTime = mListData.get(mListData.size() - 1).getPublishDate();
            }
            adapter.notifyDataSetChanged();
        }
    }

    protected void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        String titleName = "新消息";
        tv_title.setText(titleName);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("update", needUpdate);
                // The same result the back key sends in onKeyDown.
                setResult(337, intent);
                finish();
            }
        });


    }

    private void findViewById() {
        mListView = (ListView) findViewById(R.id.mListview);
    }

    private void setTimeMessage(String date) {
        SharedPreferences.Editor editor = friendCircleMessgaePreferences.edit();
        editor.putString("time", date);
        // commit writes synchronously, so the stored time is on disk before the list is updated.
        editor.commit();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.friend_circle_message_footview, null);
        TextView moreTextView = (TextView) view.findViewById(R.id.text);
        moreTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));
        moreTextView.setOnClickListener(this);
        // Added before setAdapter and marked non-selectable, so only the text's own click listener
        // reacts.
        mListView.addFooterView(view, null, false);
        mListData = new ArrayList<SpaceMessageData>();
        adapter = new FriendCircleMessageAdapter(mContext, mListData, this, pApplication.getAccountData().getUserId());
        mListView.setAdapter(adapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text:
                // beginTime is still null here if no messages were passed in and none have loaded
                // yet.
                loadData(true, null, beginTime);
                break;

            default:
                break;
        }
    }

    /**
     * Load-more sends beginTime and count with an empty lastTime; a refresh sends lastTime alone
     * when it is non-empty, otherwise all three fields empty.
     */
    private void loadData(boolean isLoadMore, String lastTimeParam, String beginTimeParam) {
        QuerySpaceMessageRequest querySpaceMessageRequest = new QuerySpaceMessageRequest();
        if (isLoadMore) {
            querySpaceMessageRequest.setLastTime("");
            querySpaceMessageRequest.setBeginTime(beginTimeParam);
            querySpaceMessageRequest.setCount(count);
        } else {
            if (lastTimeParam != null && !lastTimeParam.equals("")) {
                querySpaceMessageRequest.setLastTime(lastTimeParam);
                querySpaceMessageRequest.setBeginTime("");
                querySpaceMessageRequest.setCount("");
            } else {
                querySpaceMessageRequest.setLastTime("");
                querySpaceMessageRequest.setBeginTime("");
                querySpaceMessageRequest.setCount("");
            }


        }
        String requestStr = ProjectionApplication.getGson().toJson(querySpaceMessageRequest);

        Log.d("FriendCircleMessageActivity", "requestStr =" + requestStr);
        HttpParams params = new HttpParams();

        // The whole request travels as one JSON string in the "req" parameter.
        params.put("req", requestStr);
        params.put("token", "YOUR_TOKEN");

        RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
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
                        // Only hidden here, so the same dialog can be shown again for the next
                        // request; it is dismissed in onDestroy.
                        mProgDialog.hide();
                    }
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d("FriendCircleMessageActivity", "content =" + content);
                // An HTML page instead of JSON is treated as a service error and nothing is
                // parsed.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }

                response = ProjectionApplication.getGson().fromJson(content, QuerySpaceMessageResponse.class);

                // Only "100" counts as success; any other code is passed to ErrorPrompt.
                if ("100".equals(response.getResultCode())) {
                    if (response.getSpaceMessages() != null) {
                        // An empty page shows a toast saying all messages are loaded and returns
                        // early, so a refresh with no results leaves the current list in place.
                        if (response.getSpaceMessages().size() == 0) {
                            ToastUtil.showToast(mContext, "消息已全部加载完毕");
                            return;
                        }
                        if (!isLoadMore) {
                            // This local shadows the field, hence the qualified assignment below.
                            String lastTime = response.getLastestTime();
                            if (lastTime != null && !lastTime.isEmpty()) {
                                setTimeMessage(lastTime);
                                FriendCircleMessageActivity.this.lastTime = lastTime;
                            }
                            // A refresh replaces the list rather than appending to it.
                            mListData.clear();
                        }

                        mListData.addAll(response.getSpaceMessages());
                        if (mListData.size() != 0) {
                            // After appending, the cursor moves to the new last item, so each
                            // load-more continues from where the previous one ended.
                            beginTime = mListData.get(mListData.size() - 1).getPublishDate();
                        }
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageClick(String spaceId) {
        Intent intent = new Intent(mContext, FriendCircleDetailActivity.class);

        intent.putExtra("spaceId", spaceId);

        // Request code 337 routes the detail screen's result to onActivityResult.
        startActivityForResult(intent, 337);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 337:
                // The detail screen answers with 437; anything else, or no data, is ignored.
                if (resultCode == 437 && data != null) {
                    if (data.getBooleanExtra("update", false)) {
                        if(data.getBooleanExtra("delete",false)){
                            Intent intent=new Intent();
                            intent.putExtra("update",true);
                            // On a delete, the detail screen's own result intent is passed up to
                            // this screen's caller and this screen closes.
                            setResult(337,data);
                            finish();
                            return ;
                        }
                        needUpdate = true;
                        // Otherwise the list is refreshed from the stored lastTime and the caller
                        // will be told to update.
                        loadData(false, lastTime, null);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // A repeat count of 0 means only the first key-down of a held back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            Log.e("CMjun", "back  needUpdate=" + needUpdate);
            intent.putExtra("update", needUpdate);
            setResult(337, intent);
            finish();

            handled = true;
        } else {
            // Other keys keep their default handling.
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
