/*
 * Shows a paged feed of friends' posts in an XListView, lets the user like a post, comment on it
 * or open its location, and polls the server for new-message notices. refreshFriendData asks for
 * posts from a begin time with a count, then fills, replaces or appends to the adapter's list, and
 * on success calls loadData. loadData fetches the new-message summary and shows or updates a
 * tappable header above the list. beginTime, pageCount, lastTime, newMessageFlag and
 * commentID/commentPos are shared between the click callbacks, the network callbacks and a
 * 60-second timer. A global layout listener watches for the soft keyboard and shows or hides the
 * comment input menu.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.friendcircle.FriendCircleAdapter;
import cn.melsavan.icfw.domain.request.QuerySpaceMessageRequest;
import cn.melsavan.icfw.domain.request.space.CreateSpaceCommentRequest;
import cn.melsavan.icfw.domain.request.space.CreateSpaceSupportRequest;
import cn.melsavan.icfw.domain.request.space.QueryRidersSpaceRequest;
import cn.melsavan.icfw.domain.response.QuerySpaceMessageResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceSupportResponse;
import cn.melsavan.icfw.domain.response.QueryPersonalSpaceResponse;
import cn.melsavan.icfw.domain.response.space.QueryRidersSpaceResponse;
import cn.melsavan.icfw.domain.space.SpaceData;
import cn.melsavan.icfw.ui.SpaceChatPrimaryMenu;
import cn.melsavan.icfw.ui.SpaceEaseChatInputMenu;
import cn.melsavan.icfw.ui.XListView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FriendCircleActivity extends BaseActivity implements View.OnClickListener,
        SearchView.OnQueryTextListener, FriendCircleAdapter.FriendCircleClickListenter,
        SpaceEaseChatInputMenu.ChatInputMenuListener,
        XListView.IXListViewListener {
    /**
     * Preferences keyed by user id that hold the time of the last full (non-load-more) feed
     * refresh. This value is shown as the list's refresh time.
     */
    private SharedPreferences FriendCircleMessage;
    protected String TAG = FriendCircleActivity.class.getSimpleName();
    protected XListView mListView = null;
    protected FriendCircleAdapter mWeChatAdapter = null;

    /**
     * Begin time sent with each feed query. Refreshes reset it to "now", and load-more sets it to
     * the publish date of the last post received.
     */
    private String beginTime;
    private ProgressDialog mProgDialog;
    View headView = null;
    QueryPersonalSpaceResponse personalSpaceResponse = null;
    QueryRidersSpaceResponse friendSpaceResponse = null;
    SpaceEaseChatInputMenu inputMenu;
    SpaceChatPrimaryMenu spaceChatPrimaryMenu;
    /**
     * Target of the next comment, set by click case 2 and read by onSendMessage. Null means the
     * comment goes to the post itself, because commentSupport sets no comment id then.
     */
    public String commentID = null;
    public int commentPos = 0;
    /**
     * Passed to the adapter when it is created so it can size item content.
     */
    public int screenWidth;
    /**
     * Request code used for head clicks. It defaults to 402, the value that onActivityResult
     * handles.
     */
    public int from = 0;
    /**
     * Time of the latest message the user has seen, loaded from friendCircleMessgaePreferences.
     * The empty string means none is stored yet.
     */
    private String lastTime = null;
    /**
     * Set after a manual refresh has just polled for messages, so the next timer tick skips its
     * poll and clears the flag.
     */
    private boolean newMessageFlag = false;
    /**
     * The timer polls only while this is true; onResume, onPause and onDestroy toggle it.
     */
    private boolean isActivityShow= true;
    /**
     * Refreshes made after returning from another screen reload pageSize*pageCount posts. For
     * example, after two load-mores pageCount is 3, so 15 posts are requested.
     */
    private int pageSize = 5;
    private int pageCount = 1;

    private RelativeLayout parentLayout;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener=null;
    private ViewTreeObserver observer = null;
    private DisplayMetrics dm;
    /**
     * Holds dm.heightPixels from onCreate; isKeyboardShown compares the root view's bottom with
     * it.
     */
    private int bottom = 0;//存放布局底部高度
    /**
     * Last keyboard state seen, so the layout listener reacts only when the state changes.
     */
    private boolean isActivityKeyBoardShow = false;
    private SimpleDateFormat mFormat;
    /**
     * Second preferences store, keyed by user id, holding the latest message time that
     * setTimeMessage(String) saves.
     */
    private SharedPreferences friendCircleMessgaePreferences;
    private Timer mTimer;
    /**
     * Measures the screen, restores the stored refresh and message times, loads the first page and
     * starts the polling timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_circle_activity);
        dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        bottom = dm.heightPixels;
        // All times are sent and stored as strings in this pattern, so the stored and
        // server-supplied times have to use the same format.
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        FriendCircleMessage = getSharedPreferences("FriendCircleMessage",Context.MODE_PRIVATE);
        beginTime = mFormat.format(new Date());
        from = getIntent().getIntExtra("from", 402);
        initView();
        // The refresh time is set only when a value is stored; on a first visit the getString
        // default is "" and nothing is set.
        if(FriendCircleMessage.getString(ProjectionApplication.getInstance().
                getAccountData().getUserId(), "").length()>0)
        mListView.setRefreshTime(FriendCircleMessage.getString(ProjectionApplication.getInstance().
                getAccountData().getUserId(), ""));
        friendCircleMessgaePreferences = getSharedPreferences("friendCircleMessgaePreferences", Context.MODE_PRIVATE);
        lastTime = friendCircleMessgaePreferences.getString(ProjectionApplication.getInstance().
                getAccountData().getUserId(), "");
        // The first page holds pageSize posts anchored at the current time; its success handler
        // also makes the first message poll.
        refreshFriendData(beginTime, false, pageSize);
        mTimer = new Timer();
        // The first run is after 60 s and later runs come every 60 s. A tick that finds
        // newMessageFlag set only clears it, so a manual refresh delays the next poll by one
        // period.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(isActivityShow){
                    if(newMessageFlag){
                        newMessageFlag = false;
                    }else{
                        loadData(lastTime);
                    }
                }
            }
        }, 60000, 60000);
    }

    /**
     * Records the current time as the last full refresh for this user and shows it in the list
     * header. It is called only when a refresh replaces an existing adapter's list.
     */
    private void setTimeMessage(){
        String date = mFormat.format(new Date());
        SharedPreferences.Editor editor = FriendCircleMessage.edit();
        editor.putString(ProjectionApplication.getInstance().
                getAccountData().getUserId(), date);
        editor.commit();
        mListView.setRefreshTime(date);
    }

    /**
     * Saves a server-supplied latest message time for this user; callers also copy it into
     * lastTime.
     */
    private void setTimeMessage(String date) {
        SharedPreferences.Editor editor = friendCircleMessgaePreferences.edit();
        editor.putString(ProjectionApplication.getInstance().
                getAccountData().getUserId(), date);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
    }

    /**
     * Wires the list and the input menu, and shows the progress dialog at once; the first
     * request's onFinish hides it. View tags act as state flags: "keyBoardShow"/"keyBoardHide" on
     * the primary menu and "show"/"hide" on the extend-menu container.
     */
    protected void initView() {
        initTitle();
        mListView = (XListView) findViewById(R.id.lv_friend_circle);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        inputMenu = (SpaceEaseChatInputMenu) findViewById(R.id.input_menu);
        spaceChatPrimaryMenu = new
                SpaceChatPrimaryMenu(mContext);
        inputMenu.setCustomPrimaryMenu(spaceChatPrimaryMenu);
        inputMenu.setChatInputMenuListener(this);
        inputMenu.init();
        // The input menu starts hidden; it appears only once the keyboard is detected, for example
        // after click case 2 opens it.
        inputMenu.setVisibility(View.GONE);
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.show();
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        observer = parentLayout.getViewTreeObserver();
        spaceChatPrimaryMenu.setTag("keyBoardHide");
        // Giving the container a tag here means the getTag().equals check in the listener has a
        // value to compare.
        inputMenu.getChatExtendMenuContainer().setTag("hide");
        // Fires on every layout pass, but acts only when isKeyboardShown differs from the stored
        // state.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isKeyBoardShow = isKeyboardShown(parentLayout);
                if(isKeyBoardShow != isActivityKeyBoardShow){
                    isActivityKeyBoardShow = isKeyBoardShow;
                    // When the keyboard opens, the input menu is revealed if hidden; if it was
                    // already visible, the extend panel is closed instead so the keyboard replaces
                    // it.
                    if(isKeyBoardShow){
                        spaceChatPrimaryMenu.setTag("keyBoardShow");
                        if(inputMenu.getVisibility() == View.GONE){
                            inputMenu.setVisibility(View.VISIBLE);
                        } else {
                            inputMenu.getChatExtendMenuContainer().setTag("hide");
                            inputMenu.getChatExtendMenuContainer().setVisibility(View.GONE);
                        }
                    }else{
                        spaceChatPrimaryMenu.setTag("keyBoardHide");
                        if(inputMenu.getChatExtendMenuContainer().getTag().equals("show")){
                            inputMenu.getChatExtendMenuContainer().setVisibility(View.VISIBLE);
                            inputMenu.getEmojiconMenuContainer().setVisibility(View.VISIBLE);
                            inputMenu.getEmojiconMenu().setVisibility(View.VISIBLE);
                        } else {
                            inputMenu.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Back finishes the activity. The right-hand icon is routed to onClick, which opens
     * MineShareActivity with request code 336.
     */
    protected void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(R.string.carFriendCommunity);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.iv_right1);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.button_selector_add_bt);
        imageView.setOnClickListener(this);
    }

    /**
     * Used by onQueryTextChange to reload the feed.
     */
    protected void refreshData(String beignTime, boolean isLoadMore, int pageNum) {
        refreshFriendData(beignTime, isLoadMore, pageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result comes back to case 336 in onActivityResult.
            case R.id.iv_right1:
                Intent intent = new Intent(mContext, MineShareActivity.class);
                startActivityForResult(intent, 336);
                break;
        }
    }

    /**
     * Posts the feed query as JSON in the "req" form field with a "token" field. The count goes as
     * a string, e.g. pageNum 15 becomes "15". isLoadMore decides whether the results replace or
     * extend the list.
     */
    void refreshFriendData(String beignTime, final boolean isLoadMore, int pageNum) {
        QueryRidersSpaceRequest querySpaceRequest = new QueryRidersSpaceRequest();
        querySpaceRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        querySpaceRequest.setBeginTime(beignTime);
        querySpaceRequest.setCount(pageNum+"");
        String requestStr = ProjectionApplication.getGson().toJson(querySpaceRequest);
        Log.d(TAG, "requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The same dialog serves all four requests: each shows it only if it is not
                // already showing and hides it in onFinish.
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
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Both list indicators are stopped on failure as well, so neither the pull header
                // nor the footer stays spinning.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                ToastUtil.showToast(mContext, mContext
                        .getString(R.string.Common_service_error));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A body containing an HTML doctype is treated as an error page and is not parsed.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext
                            .getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "response =" + content);
                    friendSpaceResponse = ProjectionApplication.getGson()
                            .fromJson(content, QueryRidersSpaceResponse.class);
                    // The indicators are stopped before the result code is checked, so they end
                    // whatever code is returned.
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    // "100" is the only result code handled as success; any other code goes to
                    // ErrorPrompt.
                    if ("100".equals(friendSpaceResponse.getResultCode())) {
                        // The first success creates the adapter from the returned list. Later
                        // successes either clear the list and record the refresh time (refresh) or
                        // append to it (load more).
                        if (mWeChatAdapter == null) {
                            mWeChatAdapter = new FriendCircleAdapter(mContext, FriendCircleActivity.this, screenWidth);
                            mWeChatAdapter.setListData(friendSpaceResponse.
                                    getSpaces());
                            mListView.setAdapter(mWeChatAdapter);
                        } else {
                            if (!isLoadMore) {
                                mWeChatAdapter.getmList().clear();
                                setTimeMessage();
                            }
                            mWeChatAdapter.getmList().addAll(
                                    friendSpaceResponse.getSpaces());
                            mWeChatAdapter.notifyDataSetChanged();
                        }
                        // Each successful feed load is followed by a message poll with the current
                        // lastTime.
                        loadData(lastTime);
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, friendSpaceResponse.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * functionID 1 likes the post at pos. Case 2 stores the comment target and opens the keyboard,
     * which the layout listener turns into a visible input menu. Case 3 opens the location screen
     * with the post's fields. Other ids are ignored.
     */
    @Override
    public void OnFriendCircleClick(int functionID, int pos, String commentID) {
        switch (functionID) {
            case 1:
                spaceSupport(pos);
                break;
            case 2:
                this.commentID = commentID;
                commentPos = pos;
                spaceChatPrimaryMenu.showSoftInput();
                break;
            case 3:
                Intent intent = new Intent(mContext, FriendCircleLocationActivity.class);
                intent.putExtra("name", mWeChatAdapter.getItem(pos).getPosition());
                intent.putExtra("address", mWeChatAdapter.getItem(pos).getAddress());
                intent.putExtra("telephone", mWeChatAdapter.getItem(pos).getMobile());
                intent.putExtra("baiduLat",mWeChatAdapter.getItem(pos).getBaiduLat());
                intent.putExtra("baiduLng",mWeChatAdapter.getItem(pos).getBaiduLng());
                // onActivityResult has no case for 338, so this result only reaches super.
                startActivityForResult(intent, 338);
                break;
        }
    }

    /**
     * Sends a like request for the post at pos. On success it copies the server's isSupport flag,
     * supporter list and count into that same SpaceData and redraws the list; pos is final so the
     * callback can use it.
     */
    void spaceSupport(final int pos) {
        CreateSpaceSupportRequest createSpaceRequest = new CreateSpaceSupportRequest();
        createSpaceRequest.setUserId(ProjectionApplication.getInstance().getAccountData()
                .getUserId());
        // Without an adapter the request carries no space id.
        if (mWeChatAdapter != null) {
            SpaceData data = mWeChatAdapter.getItem(pos);
            createSpaceRequest.setSpaceId(data.getId());
        }
        String requestStr = ProjectionApplication.getGson().toJson(
                createSpaceRequest);
        Log.d(TAG, "requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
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
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext
                            .getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "response =" + content);
                    CreateSpaceSupportResponse createSpaceResponse = ProjectionApplication
                            .getGson().fromJson(content,
                                    CreateSpaceSupportResponse.class);

                    if ("100".equals(createSpaceResponse.getResultCode())) {
                        SpaceData data = mWeChatAdapter.getItem(pos);
                        data.setIsSupport(createSpaceResponse.getIsSupport());
                        data.setSupports(createSpaceResponse
                                .getSpaceSupportDatas());
                        data.setSupportCount(createSpaceResponse
                                .getSupportCount());
                        mWeChatAdapter.notifyDataSetChanged();
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, createSpaceResponse.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * Sends a comment with the given text; a non-null commentID makes it a reply to that comment.
     * On success it copies the new comment count and list into the item at the commentPos field as
     * read when the response arrives.
     */
    void commentSupport(final int pos, String commentID, String content) {
        CreateSpaceCommentRequest commentRequest = new CreateSpaceCommentRequest();
        commentRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        commentRequest.setContent(content);
        if (mWeChatAdapter != null) {
            SpaceData data = mWeChatAdapter.getItem(pos);
            commentRequest.setSpaceId(data.getId());
        }
        if (commentID != null) {
            commentRequest.setSpaceCommentId(commentID);
        }
        String requestStr = ProjectionApplication.getGson().toJson(commentRequest);
        Log.d(TAG, "requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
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
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext
                            .getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "response =" + content);
                    CreateSpaceCommentResponse commentResponse = ProjectionApplication
                            .getGson().fromJson(content,
                                    CreateSpaceCommentResponse.class);
                    if ("100".equals(commentResponse.getResultCode())) {
                        SpaceData data = mWeChatAdapter.getItem(commentPos);
                        data.setCommentCount(commentResponse.getCommentCount());
                        data.setComments(commentResponse.getSpaceCommentDatas());
                        mWeChatAdapter.notifyDataSetChanged();
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, commentResponse.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * Wires the search view to this activity's query callbacks with no submit button.
     */
    protected void initSearchView() {
        SearchView searchView = (SearchView) findViewById(R.id.group_txt_search);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
    }

    /**
     * Sends the typed text to the target stored by click case 2, then hides the input menu.
     */
    @Override
    public void onSendMessage(String content) {
        // 发送文本消息
        Log.d(TAG, content);
        commentSupport(commentPos, commentID, content);
        inputMenu.setVisibility(View.GONE);
    }

    @Override
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * When the query is cleared, the list filter is removed and all loaded pages are reloaded from
     * beginTime. Returning false lets SearchView do its default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            mListView.clearTextFilter();
            refreshData(beginTime, false, pageSize*pageCount);
        }
        return false;
    }

    /**
     * The head intent gets "from" as an extra and also as the request code, so by default its
     * result lands in case 402.
     */
    @Override
    public void OnFriendCircleHeadClick(Intent intent) {
        intent.putExtra("from", from);
        startActivityForResult(intent, from);
    }

    /**
     * Case 402 handles results from head clicks, and case 336 handles results from the share
     * screen and the message screen. Every case still calls super at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("FCDebug", " requestCode=" +requestCode+"#resultCode="+resultCode);
        switch (requestCode) {
            case 402:
                // Result 404 is passed on to this activity's caller, and this activity closes.
                if (resultCode == 404) {
                    setResult(resultCode, data);
                    finish();
                }else if(resultCode == 436){
                    boolean update = data.getBooleanExtra("update",false);
                    if (update) {
                        beginTime = mFormat.format(new Date());
                        refreshFriendData(beginTime,false,pageSize*pageCount);
                        newMessageFlag = true;
                        loadData(lastTime);
                    }
                }
                break;
            case 336:
                if (resultCode == 335) {
                    if (data != null) {
                        boolean update = data
                                .getBooleanExtra("update", false);
                        if (update) {
                            // The begin time is set 5000 ms past now, so the query window runs
                            // five seconds beyond the current clock.
                            beginTime = mFormat.format(new Date(new Date().getTime() + 5000));
                            refreshFriendData(beginTime, false,pageSize*pageCount);
                            newMessageFlag = true;
                            loadData(lastTime);
                        }
                    }
                }else if(resultCode == 337){
                    if(mquerySpaceMessageResponse!=null){
                        String lastTimeString = mquerySpaceMessageResponse.getLastestTime();
                        if(lastTimeString!=null&&!lastTimeString.isEmpty()){
                            setTimeMessage(lastTimeString);
                            lastTime = lastTimeString;
                        }
                        mListView.removeHeaderView(headView);
                        headView = null;
                        if(data != null){
                            boolean update = data.getBooleanExtra("update", false);
                            if(update){
                                beginTime = mFormat.format(new Date());
                                refreshFriendData(beginTime, false,pageSize*pageCount);
                                newMessageFlag = true;
                                loadData(lastTime);
                            }
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dismisses the dialog, stops polling and cancels the timer so no further ticks run after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        if(mProgDialog!=null)
        mProgDialog.dismiss();
        isActivityShow = false;
        if(mTimer!=null)
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * Pull-to-refresh resets paging to one page from now, marks newMessageFlag and polls. The
     * feed's success handler polls again with lastTime.
     */
    @Override
    public void onRefresh() {
        beginTime = mFormat.format(new Date());
        pageCount = 1;
        refreshFriendData(beginTime, false, pageSize);
        newMessageFlag = true;
        loadData(lastTime);
    }

    /**
     * Pages backwards using the publish date of the last post in the most recent response, not of
     * the whole list. An empty or null list ends loading at once; before any successful response
     * nothing is requested.
     */
    @Override
    public void onLoadMore() {
        if(friendSpaceResponse != null){
            List<SpaceData> spaces = friendSpaceResponse.getSpaces();
            if (spaces == null || spaces.isEmpty()) {
                mListView.stopLoadMore();
                return;
            }
            beginTime = spaces.get(spaces.size() -1 ).getPublishDate();
            // Counts loaded pages so later full reloads can ask for pageSize*pageCount posts.
            ++pageCount;
            refreshFriendData(beginTime, true,pageSize);
        }
    }

    /**
     * Latest message-poll response. The header click passes it to the message screen, and case 337
     * reads its latest time.
     */
    QuerySpaceMessageResponse mquerySpaceMessageResponse;
    // 向服务器查询新消息
    private void loadData(String lastTimeParam) {
        // Begin time and count are always sent empty; only lastTime differs. A null or empty
        // parameter is sent as "", and any other value is sent unchanged.
        QuerySpaceMessageRequest querySpaceMessageRequest = new QuerySpaceMessageRequest();
        if(lastTimeParam!=null&&!lastTimeParam.equals("")){
            querySpaceMessageRequest.setLastTime(lastTimeParam);
            querySpaceMessageRequest.setBeginTime("");
            querySpaceMessageRequest.setCount("");
        }else {
            querySpaceMessageRequest.setLastTime("");
            querySpaceMessageRequest.setBeginTime("");
            querySpaceMessageRequest.setCount("");
        }
        String requestStr = ProjectionApplication.getGson().toJson(querySpaceMessageRequest);
        Log.e("FCDebug", "#requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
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
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("FCDebug", "#content =" + content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext
                            .getString(R.string.Common_service_error));
                } else {
                    // Handles only a "100" result with a non-null message list. Other codes go to
                    // ErrorPrompt, and a null list changes nothing.
                    mquerySpaceMessageResponse = ProjectionApplication.getGson().fromJson(content, QuerySpaceMessageResponse.class);
                    if ("100".equals(mquerySpaceMessageResponse.getResultCode())) {
                        if(mquerySpaceMessageResponse.getSpaceMessages()!=null) {
                            int totalSize = mquerySpaceMessageResponse.getSpaceMessages().size();
                            final String lastTimeString = mquerySpaceMessageResponse.getLastestTime();
                            // The first poll for a user with no stored time adopts the server's
                            // latest time as the baseline and saves it.
                            if(lastTime.isEmpty()){
                                if(lastTimeString!=null&&!lastTimeString.isEmpty()){
                                    setTimeMessage(lastTimeString);
                                    lastTime = lastTimeString;
                                }
                            }

                            // A count of zero leaves any existing header unchanged.
                            if (totalSize != 0) {
                                // The header is created once and added to the list. Later polls
                                // only rewrite its count text, so its click listener keeps reading
                                // the current response field.
                                if (headView == null) {
                                    headView = LayoutInflater.from(mContext).inflate(R.layout.friend_circle_message_headview, null);
                                    TextView messageText = (TextView)headView.findViewById(R.id.text);
                                    messageText.setTextColor(mContext.getResources().getColor(R.color.white));
                                    messageText.setText("您有"+totalSize+"条"+"新消息");
                                    // The count is also stored on the account data; tapping the
                                    // header resets it to 0.
                                    pApplication.getAccountData().setNewSpaceMessageNum(totalSize);
                                    messageText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext ,FriendCircleMessageActivity.class);
                                            intent.putExtra("response", mquerySpaceMessageResponse);
                                            // Request code 336 means the message screen's result
                                            // 337 is handled by case 336 in onActivityResult.
                                            startActivityForResult(intent, 336);
                                            pApplication.getAccountData().setNewSpaceMessageNum(0);
                                        }
                                    });
                                    mListView.addHeaderView(headView);
                                } else {
                                    TextView messageText = (TextView) headView.findViewById(R.id.text);
                                    messageText.setText("您有" + totalSize + "条" + "新消息");
                                }
                            }
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mquerySpaceMessageResponse.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * Compares the screen height saved in bottom with the root view's current bottom edge.
     */
    private boolean isKeyboardShown(View rootView) {
        // 可见区域底部比屏幕高度少出 160dp 以上时视为软键盘已弹出
        int heightDiff = bottom - rootView.getBottom();
        // Example: at density 3.0 the threshold is 480 px; with a 1920 px screen and a root bottom
        // of 1200, the difference is 720 > 480, so the keyboard counts as shown.
        return heightDiff > 160.0F * dm.density;
    }

    /**
     * Back first closes a visible input menu and resets the extend tag to "hide"; otherwise it
     * finishes the activity. The key is consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(inputMenu.getVisibility()==View.VISIBLE){
                inputMenu.getChatExtendMenuContainer().setTag("hide");
                inputMenu.getChatExtendMenuContainer().setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
