/*
 * Lets the user choose friends to invite into a group from an expandable list that has a search
 * header and a letter side bar. onCreate sets up the header with an apply button, builds the list
 * in initView and then POSTs for the friend list; a successful reply replaces mFriendList and
 * pushes it into the adapter. Strings passed in the Intent extra "data" go to the adapter along
 * with the friends. Apply returns the adapter's selected members as result 415 under "data", or
 * shows a toast when none are selected. Typing in the search box filters through the adapter;
 * clearing it restores the full list, and the side bar jumps to a letter's section.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.InviteFriendJoinGroupExpandableAdapter;
import cn.melsavan.icfw.domain.request.ListMyFriendsRequest;
import cn.melsavan.icfw.domain.response.ListMyFriendsResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.ui.SideBar;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteFriendJoinGroupActivity extends BaseActivity implements InviteFriendJoinGroupExpandableAdapter.InviteExpandableInterface, SearchView.OnQueryTextListener {
    private static final String TAG = InviteFriendJoinGroupActivity.class.getSimpleName();
    private ExpandableListView lv_frind;
    private SearchView searchView;
    private SideBar indexBar;
    private InviteFriendJoinGroupExpandableAdapter adapter;
    /**
     * Starts empty and is handed to the adapter in initView; a successful load replaces this
     * reference.
     */
    private List<MemberData> mFriendList = new ArrayList<MemberData>();
    private TextView mDialogText;
    /**
     * Created while the activity is constructed on the main thread, so posted tasks run there; it
     * hides the letter overlay after a delay.
     */
    private Handler mhandler = new Handler();
    private ProgressDialog mProgDialog;
    private View layout_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_join_group);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tv_title.setText(mContext.getString(R.string.inviteCarFriend));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText(mContext.getString(R.string.Common_Applay));


        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is always set by initView in onCreate before this button can be clicked.
                List<String> selectedInfos = adapter.getSelectedMembers();
                if (selectedInfos != null && !selectedInfos.isEmpty()) {
                    Intent intent = new Intent();
                    // The cast requires the returned list to implement Serializable at runtime.
                    intent.putExtra("data", (Serializable) selectedInfos);
                    InviteFriendJoinGroupActivity.this.setResult(415, intent);
                    finish();
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.selectMember));
                }
            }
        });

        initView();

        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
        loadData();
        // Moves focus to the decor view so the search field does not start focused; onResume
        // repeats this.
        if (getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // When a text field (such as the search box's input) has focus, the soft keyboard is
        // hidden before the activity closes.
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.finish();
    }

    private void initView() {
        lv_frind = (ExpandableListView) findViewById(R.id.invite_carFriendListView);

        // Inflated without a parent and added as a list header, so it scrolls with the friends.
        layout_head = LayoutInflater.from(mContext).inflate(R.layout.layout_head_search, null);
        lv_frind.addHeaderView(layout_head);

        //设置搜索框
        searchView = (SearchView) findViewById(R.id.txt_search);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false); //是否显示确定按钮

        // Unchecked cast of the caller's list; a missing extra becomes an empty list.
        List<String> infos = (List<String>) getIntent().getSerializableExtra("data");
        if (infos == null) {
            infos = new ArrayList<>();
        }
        adapter = new InviteFriendJoinGroupExpandableAdapter(mContext, mFriendList, this, infos);
        lv_frind.setAdapter(adapter);
        lv_frind.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //始终默认展开
                return true;
            }
        });

        //好友item的点击事件
        lv_frind.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the default handling.
                return false;
            }
        });

        mDialogText = (TextView) findViewById(R.id.invite_letter);
        indexBar = (SideBar) findViewById(R.id.invite_sideBar);
        indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String paramString) {
                if (adapter != null) {
                    // Only the first character of the touched letter is looked up. A result of 0
                    // skips both the overlay and the scroll.
                    int i = adapter.getPositionForSection(paramString.charAt(0));
                    if (i != 0) {
                        mDialogText.setText(paramString);
                        mDialogText.setVisibility(View.VISIBLE);
                        lv_frind.setSelection(i);

                        // The letter overlay disappears 500 ms after the jump.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialogText.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                }
            }
        });

    }

    private void loadData() {
        ListMyFriendsRequest mListMyFriendsRequest = new ListMyFriendsRequest();
        mListMyFriendsRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(mListMyFriendsRequest);
        Log.d(TAG, "requestStr = " + requestStr);

        HttpParams params = new HttpParams();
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
                    ToastUtil.showToast(mContext,
                            mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "onSuccess = " + content);
                    ListMyFriendsResponse mListMyFriendsResponse = ProjectionApplication.getGson().fromJson(content, ListMyFriendsResponse.class);
                    if ("100".equals(mListMyFriendsResponse.getResultCode())) {
                        List<MemberData> mList = mListMyFriendsResponse.getMembers();
                        // Clearing first means that a null member list leaves mFriendList empty,
                        // and the adapter then gets an empty list.
                        mFriendList.clear();
                        if (mList != null) {
                            mFriendList = mList;
                        }
                        adapter.setData(mFriendList);
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mListMyFriendsResponse.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * 分组展开、收缩接口
     * @param position
     */
    public void expandGroup(int position) {
        // The second argument true animates the expansion.
        lv_frind.expandGroup(position, true);
    }

    public void collapseGroup(int position) {
        lv_frind.collapseGroup(position);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's own handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text removes the text filter and gives the adapter the full mFriendList again.
        if (TextUtils.isEmpty(newText)) {
            lv_frind.clearTextFilter();
            Log.d(getClass().toString(), "ieEmpty");
            adapter.setData(mFriendList);
        } else {
            // The adapter's Filter runs the match for this text and publishes the filtered rows to
            // the adapter.
            adapter.getFilter().filter(newText.toString());
        }
        // Returning true marks each text change as handled here.
        return true;
    }
}
