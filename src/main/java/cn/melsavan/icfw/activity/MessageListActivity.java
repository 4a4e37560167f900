/*
 * Shows a pull-to-refresh list of messages for the category given by the "type" extra, fetched
 * page by page from a JSON endpoint and kept in the shared messages list behind
 * MessageListAdapter. init_view wires the views, then starts the first load through getData.
 * Header pulls reload from scratch and footer pulls append the next page. Tapping a row opens
 * MessageContentActivity, and onActivityResult marks that row read. Long press deletes one message
 * through deleteListItem, and the Clear button deletes the whole category through clearAllMessage;
 * each path changes local state only after the server answers.
 */
package cn.melsavan.icfw.activity;


import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageContentActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.MessageListAdapter;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.DeleteMessageByCategoryRequest;
import cn.melsavan.icfw.domain.request.DeleteMessageListRequest;
import cn.melsavan.icfw.domain.request.QueryMessageCategoryListRequest;
import cn.melsavan.icfw.domain.response.DeleteMessageByCategoryResponse;
import cn.melsavan.icfw.domain.response.DeleteMessageListResponse;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.QueryMessageCategoryListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.view.pullview.AbPullToRefreshView;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The two listener interfaces connect the pull view's gestures to getData: a header pull calls
 * onHeaderRefresh for a full reload, and a footer pull calls onFooterLoad to fetch the page after
 * the last loaded message.
 */
public class MessageListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private static final String TAG = MessageListActivity.class.getSimpleName();

    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;

    private MessageListAdapter adapter;

    private TextView tv_right1;

    /**
     * Index of the row that was long-pressed, saved when the dialog opens and read again when its
     * positive button is pressed.
     */
    private int currentItem;

    CommonTextAlertDialog textAlertDialog;

    private ProgressDialog mProgDialog;
    private QueryMessageCategoryListResponse mQueryMessageCategoryListResponse;
    private DeleteMessageListResponse mDeleteMessageResponse;
    ProgressDialog mg;
    private ProgressBar progressBar;
    private TextView noData;

    private ImageView noMessageImageView;
    int newMessageCount = 0;
    /**
     * Backing list for the adapter and source for all index lookups; a full refresh replaces it
     * with the response's list, and adapter.setData then hands the new list over.
     */
    private List<MessageData> messages = new ArrayList<MessageData>();
    /**
     * Category code read from the intent; getData and clearAllMessage both send it to the server.
     */
    private String type = "0";
    /**
     * Written on every item click and read in onActivityResult to find the row to mark as read.
     */
    private int selectedPosition;  //用户最近点击的列表项

    private void init_view() {
        String titleString = "";

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_right1 = (TextView) findViewById(R.id.tv_right1);

        tv_right1.setText(mContext.getString(R.string.clear));
        tv_right1.setTextColor(mContext.getResources().getColor(R.color.red_type_1));
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = this.getIntent();
        type = intent.getStringExtra("type");

        // The title is chosen by the category code: "0", "1" and "2" each have their own string,
        // and any other value leaves the title empty.
        if (type.equals("0")) {
            titleString = mContext.getString(R.string.MessageMainActivity_title);
        } else if (type.equals("1")) {
            titleString = mContext.getString(R.string.ServiceMessageActivity_title);
        } else if (type.equals("2")) {
            titleString = mContext.getString(R.string.systemInfo);
        }
        tv_title.setText(titleString);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        noData = (TextView) findViewById(R.id.nodata);

        noMessageImageView = (ImageView) findViewById(R.id.noMessageImage);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = noMessageImageView.getLayoutParams();
        // The empty-state image is a square two fifths of the screen width; on a 1080-pixel-wide
        // screen, 1080 * 2 / 5 gives 432 pixels for each side.
        params.width = dm.widthPixels * 2 / 5;
        params.height = dm.widthPixels * 2 / 5;
        noMessageImageView.setLayoutParams(params);

        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        // 设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        mListView = (ListView) findViewById(R.id.mListView);

        adapter = new MessageListAdapter(mContext, messages);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the detail screen starts so that onActivityResult
                // can update the same row when it returns.
                selectedPosition = position;
                Intent intent = new Intent(mContext, MessageContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("category", messages.get(position).getCategory());
                bundle.putString("type", messages.get(position).getType());
                bundle.putString("messageId", messages.get(position).getMessageId());
                bundle.putString("readflag", messages.get(position).getReceiverRead());
                intent.putExtras(bundle);
                // The bundle holds the clicked message's category, type, ID and read flag; the
                // detail screen's answer arrives in onActivityResult, which checks for result code
                // 601.
                startActivityForResult(intent, 600);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                currentItem = position;
                // A new dialog is built for every long press; the field is shared with the button
                // listeners below and with onDestroy, which dismisses it.
                textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);

                textAlertDialog.setTitle(mContext.getString(R.string.deleteMessege));
                textAlertDialog.setMessage(mContext.getString(R.string.isDeleteMessege) + "?");
                textAlertDialog.setPositiveButton(null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        textAlertDialog.dismiss();

                        // The single position is wrapped in a list because deleteListItem takes
                        // any number of positions.
                        List<Integer> tmplist = new ArrayList<Integer>();
                        tmplist.add(currentItem);
                        deleteListItem(tmplist);
                    }

                });
                textAlertDialog.setNegativeButton(null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        textAlertDialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        // An empty begin time makes getData replace the list, and ten items are requested per
        // page.
        getData("10", "");
    }

    // 确认是否清空消息
    private void showClearDialog() {
        // Only the positive button starts the server-side clear; the negative button just closes
        // the dialog.
        textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
        textAlertDialog.setTitle(mContext.getString(R.string.visitor_title));
        textAlertDialog.setMessage(mContext.getString(R.string.clearAllMessage));
        textAlertDialog.setNegativeButton(mContext.getString(R.string.cancelBtn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
            }
        });
        textAlertDialog.setPositiveButton(mContext.getString(R.string.OKBtn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                clearAllMessage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("messageListActivity", " back");
        // A null intent skips every update. Only result code 601 with flag set to true marks the
        // row read; the list is redrawn locally and not fetched again.
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
            // 从消息详情页返回且消息已读时，更新列表
            if (resultCode == 601) {
                boolean flag = data.getBooleanExtra("flag", false);
                if (flag) {
                    // The read flag is set to "1" on the row saved in onItemClick, and
                    // adapter.setData below redraws it.
                    messages.get(selectedPosition).setReceiverRead("1");
                    int count = messages.size();
                    if (count != 0) {
                        mAbPullToRefreshView.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        noMessageImageView.setVisibility(View.GONE);
                        adapter.setData(messages);
                    } else {
                        mAbPullToRefreshView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        noMessageImageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Posts a category query with the page size in count and the paging cursor in beginTime. An
     * empty beginTime replaces the list, and any other value appends the returned messages. The
     * user ID comes from the application's account data, and the whole request is sent as JSON
     * under the "req" parameter.
     */
    private void getData(String count, final String beginTime) {
        QueryMessageCategoryListRequest mQueryMessageCategoryListRequest = new QueryMessageCategoryListRequest();

        mQueryMessageCategoryListRequest.setBeginTime(beginTime);
        mQueryMessageCategoryListRequest.setCategory(type);
        mQueryMessageCategoryListRequest.setCount(count);
        mQueryMessageCategoryListRequest.setUserId(pApplication.getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(mQueryMessageCategoryListRequest);
        Log.d(TAG, "requestStr = " + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

            @Override//网络请求开始前调用，建议用来开启动画
            public void onPreStart() {
                super.onPreStart();
                // Before the response arrives, the spinner is shown and the empty-state views are
                // hidden, so a previous empty state does not stay on screen during the load.
                progressBar.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                noMessageImageView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {//网络请求结束后回调，建议用来停止动画
                super.onFinish();
                progressBar.setVisibility(View.GONE);
                // Both the footer and the header animation are stopped because the same callback
                // serves refreshes and page loads, and the callback does not know which gesture
                // started the request.
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page in place of JSON only shows a service-error toast; the content is
                // not parsed, and the list is left unchanged.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "content = " + content);
                    mQueryMessageCategoryListResponse = ProjectionApplication.getGson().fromJson(content, QueryMessageCategoryListResponse.class);

                    // Result code "100" updates the list; any other code is passed to ErrorPrompt
                    // and the list stays as it was.
                    if ("100".equals(mQueryMessageCategoryListResponse.getResultCode())) {
                        List<MessageData> mMsgs = mQueryMessageCategoryListResponse.getMessages();

                        // 无起始时间时刷新整个列表，否则追加下一页
                        if (beginTime.equals("") || beginTime == null) {
                            messages.clear();
                            // The field now refers to the response's own list, so the adapter has
                            // to receive it again through setData a few lines below.
                            messages = mQueryMessageCategoryListResponse.getMessages();
                        } else {
                            Log.d(getClass().toString(), "mMsgs.size=" + mMsgs.size());
                            // Each returned message is appended in order; with 10 rows loaded and
                            // a page of 10 returned, the list grows to 20.
                            for (int i = 0; i < mMsgs.size(); i++) {
                                messages.add(mMsgs.get(i));
                            }
                        }
                        int count = messages.size();
                        // A non-empty list shows the pull view and hides the empty state; an empty
                        // list does the opposite. The delete and read-result paths repeat this
                        // same switch.
                        if (count != 0) {
                            mAbPullToRefreshView.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            noMessageImageView.setVisibility(View.GONE);
                            adapter.setData(messages);
                        } else {
                            mAbPullToRefreshView.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            noMessageImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mQueryMessageCategoryListResponse.getResultCode());
                    }

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_history_fault);
        init_view();
        // The progress dialog is created after init_view has already started the first load; this
        // is harmless because only the delete callbacks use the dialog.
        initProgress();
    }

    private void initProgress() {
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        // The dialog starts hidden; the delete callbacks set its message and show it for the
        // length of each request.
        mProgDialog.hide();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        String msgid = "";
        if (messages.size() > 0) {
            // 从最后一条消息的发送时间继续获取
            msgid = messages.get(messages.size() - 1).getSendTime();
            getData("10", msgid);
        } else {
            getData("10", msgid);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A header pull always restarts from an empty cursor, so the whole list is replaced.
        getData("10", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 清空消息
    private void clearAllMessage() {
        // 调用接口清除消息
        DeleteMessageByCategoryRequest request = new DeleteMessageByCategoryRequest();
        // The request expects a list of categories; only the category this screen is showing is
        // sent.
        List<String> category = new ArrayList<String>();
        category.add(type);
        request.setCategory(category);
        request.setUserId(pApplication.getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(request);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        Log.e("CMjun", "requestStr=" + requestStr);
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                // Both clear callbacks check for null because the dialog is built in onCreate
                // after init_view.
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.deleteDataIng));
                    mProgDialog.show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    mProgDialog.hide();
                }
            }


            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("CMjun", "content=" + content);

                DeleteMessageByCategoryResponse mDeleteMessageByCategoryResponse = ProjectionApplication.getGson().fromJson(content, DeleteMessageByCategoryResponse.class);

                if ("100".equals(mDeleteMessageByCategoryResponse.getResultCode())) {
                    // On success, the local list is emptied and the empty state is shown directly,
                    // with no further query to the server.
                    messages.clear();
                    mAbPullToRefreshView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noMessageImageView.setVisibility(View.VISIBLE);

                } else {
                    // On failure, nothing local is changed and the code is shown by ErrorPrompt.
                    ErrorPrompt.showErrorPrompt(mContext, mDeleteMessageByCategoryResponse.getResultCode());
                }
            }
        });
    }

    /**
     * 删除一条或者多条目录
     */
    private void deleteListItem(List<Integer> deleteIndexList) {
        // Positions are turned into message IDs before the request is sent. Removal after success
        // then goes by ID, so it is not affected by positions shifting after each removal.
        final List<String> messageList = new ArrayList<String>();
        for (Integer i : deleteIndexList) {

            messageList.add(messages.get(i).getMessageId());
        }
        DeleteMessageListRequest delMsgReq = new DeleteMessageListRequest();
        delMsgReq.setMessageIdList(messageList);
        delMsgReq.setUserId(pApplication.getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(delMsgReq);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.deleteDataIng));
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                mDeleteMessageResponse = ProjectionApplication.getGson().fromJson(content, DeleteMessageListResponse.class);

                if ("100".equals(mDeleteMessageResponse.getResultCode())) {

                    // For each deleted ID, the list is scanned and only the first message with
                    // that ID is removed. Deleting ID B from [A, B, C] leaves [A, C].
                    for (String deleteId : messageList) {
                        Iterator<MessageData> ita = messages.iterator();
                        while (ita.hasNext()) {
                            MessageData tmp = ita.next();
                            Log.d(TAG, "DeleteMsg id =" + deleteId);
                            Log.d(TAG, "Current Msg Id = " + tmp.getMessageId());
                                 if(tmp.getMessageId().equals(deleteId)){
                                    ita.remove();
                                    break;
                          }
                        }
                    }
                    // The same visibility switch as in getData runs, so that removing the last row
                    // shows the empty state.
                    int count = messages.size();
                    if (count != 0) {
                        mAbPullToRefreshView.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        noMessageImageView.setVisibility(View.GONE);
                        adapter.setData(messages);
                    } else {
                        mAbPullToRefreshView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        noMessageImageView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // The list is left untouched when the server rejects the deletion.
                    ErrorPrompt.showErrorPrompt(mContext, mDeleteMessageResponse.getResultCode());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 取消显示提示“正在加载中…”
        if (mProgDialog != null) {
            // Both dialogs are dismissed before super.onDestroy so that neither stays attached to
            // the window of an activity that is being destroyed.
            mProgDialog.dismiss();
        }
        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
        }
        super.onDestroy();
    }
}
