/*
 * Shows the current user's list of new friends fetched from the server and lets the user delete an
 * entry by long-pressing it. onCreate builds the views, starts the list query and then creates the
 * progress dialog. The query and delete callbacks both replace mFriendList with the member list
 * the server returns and hand it to the adapter. The back key, the back arrow and a qualifying
 * return from the search screen all finish with result code 406 and an "add" or "delete" extra set
 * to 1.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.NewFriendListAdapter;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.DeleteFriendRequest;
import cn.melsavan.icfw.domain.request.QueryNewFriendListByUserRequest;
import cn.melsavan.icfw.domain.response.DeleteFriendResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryNewFriendListByUserResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListActivity extends BaseActivity {
    private final static String TAG = NewFriendListActivity.class.getSimpleName();
    private ListView mFriendListView;
    /**
     * Starts as the adapter's data, but each successful query or delete assigns the server's list
     * to this field and passes it to the adapter again.
     */
    private List<MemberData> mFriendList = new ArrayList<MemberData>();
    private NewFriendListAdapter mAdapter;
    private ProgressDialog mProgDialog;
    /**
     * Recreated on every long press, with the previous instance handed to the constructor, and
     * dismissed in onDestroy if one was ever made.
     */
    CommonTextAlertDialog textAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_list);
        initView();
        // The list query has no progress dialog, so it can start before initProgress runs. Only
        // deleteListItem uses mProgDialog.
        loadData();
        initProgress();
    }

    private void initProgress() {
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        // The dialog cannot be cancelled by the user and stays hidden until a delete request
        // starts.
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.putExtra("add", 1);
            setResult(406, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no Intent are ignored entirely, including the call to super.
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);

            switch (resultCode) {
                // Result 400 from the search screen is forwarded as 406. If both flags are set,
                // "add" wins and "delete" is not reported.
                case 400:
                    Log.d(TAG, "Return from SEARCH_USER_OR_GROUP_ACTIVITY");
                    if (data.getIntExtra("add", 0) == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("add", 1);
                        setResult(406, intent);
                        finish();
                    } else if (data.getIntExtra("delete", 0) == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("delete", 1);
                        setResult(406, intent);
                        finish();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    private void initView() {
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        ImageView ib_back=(ImageView) findViewById(R.id.ib_back);
        ImageView iv_right1=(ImageView) findViewById(R.id.iv_right1);

        tv_title.setText(mContext.getString(R.string.newCarFriend));

        // The back arrow reports the same result as the back key.
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("add", 1);
                setResult(406, intent);
                finish();
            }
        });

        iv_right1.setVisibility(View.VISIBLE);
        iv_right1.setImageResource(R.drawable.button_selector_add_bt);
        iv_right1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Opens the search screen with request code 406 and from=406. Its result arrives
                // in onActivityResult.
                Intent intent = new Intent(mContext, SearchUserOrGroupActivity.class);
                intent.putExtra("from", 406);
                startActivityForResult(intent, 406);
            }
        });

        mFriendListView = (ListView) findViewById(R.id.newFriendListView);
        // The adapter starts with the same (empty) list instance that loadData later replaces.
        mAdapter = new NewFriendListAdapter(mContext);
        mAdapter.setData(mFriendList);
        mFriendListView.setAdapter(mAdapter);
        //长按响应
        mFriendListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // 长按listview某项
                final int position = arg2;
                textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
                textAlertDialog.setTitle(mContext.getString(R.string.deleteMessege));
                textAlertDialog.setMessage(mContext.getString(R.string.isDeleteMessege) + "?");
                // Confirming dismisses the dialog first and then deletes the entry at the captured
                // position.
                textAlertDialog.setPositiveButton(null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        textAlertDialog.dismiss();
                        deleteListItem(position);
                    }
                });
                textAlertDialog.setNegativeButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textAlertDialog.dismiss();
                    }
                });
                return false;
            }

        });
    }

    /**
     * Serialises a request carrying the logged-in user's id with Gson and posts it as form fields
     * "req" and "token". Result code "100" is success. Any other code goes to ErrorPrompt, and a
     * transport failure shows a generic error toast.
     */
    private void loadData() {
        QueryNewFriendListByUserRequest mQueryNewFriendListByUserRequest = new QueryNewFriendListByUserRequest();
        mQueryNewFriendListByUserRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(mQueryNewFriendListByUserRequest);
        Log.d(TAG, "requestStr = " + requestStr);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
                new HttpCallback() {

                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // An HTML page in place of JSON is treated as a server error, and the list
                        // is left unchanged.
                        if (content.contains("<!DOCTYPE html")) {//返回错误
                            ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        } else {
                            Log.d(TAG, "onSuccess = " + content);
                            QueryNewFriendListByUserResponse mQueryNewFriendListByUserResponse = ProjectionApplication.getGson().fromJson(content, QueryNewFriendListByUserResponse.class);
                            if ("100".equals(mQueryNewFriendListByUserResponse.getResultCode())) {
                                List<MemberData> list = mQueryNewFriendListByUserResponse.getMembers();
                                // The current list is cleared before reassignment, so a null
                                // member list leaves the screen empty. For example, 3 shown
                                // entries and members == null gives 0 rows.
                                mFriendList.clear();
                                if (list != null) {
                                    mFriendList = list;
                                }
                                mAdapter.setData(mFriendList);
                            } else {
                                ErrorPrompt.showErrorPrompt(mContext, mQueryNewFriendListByUserResponse.getResultCode());
                            }
                        }
                    }
                }
        );
    }

    /**
     * The position indexes mFriendList as it was when the long press happened. The server answers
     * with the refreshed list, so no entry is removed locally.
     */
    private void deleteListItem(int position) {
        DeleteFriendRequest mDeleteFriendRequest = new DeleteFriendRequest();
        mDeleteFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mDeleteFriendRequest.setFriendId(mFriendList.get(position).getId());

        // Read before the request because mFriendList is replaced in onSuccess. An entry whose
        // state is "0" counts toward the new-friend message count.
        final boolean unread = mFriendList.get(position).getState().equals("0");

        String requestStr = ProjectionApplication.getGson().toJson(mDeleteFriendRequest);
        Log.d(TAG, "requestStr=" + requestStr);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
                new HttpCallback() {

                    // Reuses the shared progress dialog with a delete-specific message. onFinish
                    // hides it again.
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
                        if (content.contains("<!DOCTYPE html")) {//返回错误
                            ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        } else {
                            Log.d(TAG, "onSuccess = " + content);
                            DeleteFriendResponse mDeleteFriendResponse = ProjectionApplication.getGson().fromJson(content, DeleteFriendResponse.class);
                            if ("100".equals(mDeleteFriendResponse.getResultCode())) {
                                // The counter is only decremented when it is positive, so it never
                                // goes below zero. For example, a count of 2 with an unread entry
                                // deleted becomes 1 and a broadcast is sent. A count of 0 stays 0
                                // and nothing is broadcast.
                                if (unread && ProjectionApplication.getInstance().getAccountData().getNewFriendMsgNum() > 0) {
                                    ProjectionApplication.getInstance().getAccountData().setNewFriendMsgNum(ProjectionApplication.getInstance().getAccountData().getNewFriendMsgNum() - 1);
                                    Intent intent = new Intent("ACTION.MESSAGE.COUNT.DECREASE");
                                    mContext.sendBroadcast(intent);
                                }
                                // The delete response carries the remaining members, which become
                                // the new list in the same way as in loadData.
                                List<MemberData> list = mDeleteFriendResponse.getMembers();
                                mFriendList.clear();
                                if (list != null) {
                                    mFriendList = list;
                                }
                                mAdapter.setData(mFriendList);
                            } else {
                                ErrorPrompt.showErrorPrompt(mContext, mDeleteFriendResponse.getResultCode());
                            }
                        }
                    }
                }
        );
    }

    /**
     * Dismisses this screen's dialogs and the adapter's own progress dialog before the window is
     * destroyed, so none outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        if (mAdapter.getmProgDialog() != null) {
            mAdapter.getmProgDialog().dismiss();
        }
        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
        }
        super.onDestroy();
    }

}
