/*
 * Runs one reusable text-entry screen whose behaviour is chosen by the integer "tag" intent extra.
 * initView reads the extras into fields, sets the length limit and calls exactly one setup method,
 * or only logs when the tag matches no type constant. Each setup method sets the title and the
 * confirm label and attaches a click listener. Most modes only return the entered text to the
 * caller through setResult and finish. The friend-remark, group-remark, friend-request and
 * group-join modes first post a JSON request with RxVolley, and the shared progress dialog is
 * shown and hidden around that request. The fields are filled before any setup method runs, and
 * the listeners read them only later on click.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.JoinFleetApplyRequest;
import cn.melsavan.icfw.domain.request.SetFleetMemberRemarkRequest;
import cn.melsavan.icfw.domain.request.UpdateFriendRemarkRequest;
import cn.melsavan.icfw.domain.request.VerifyFriendRequest;
import cn.melsavan.icfw.domain.response.JoinFleetApplyResponse;
import cn.melsavan.icfw.domain.response.MessageContentData;
import cn.melsavan.icfw.domain.response.SetFleetMemberRemarkResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendRemarkResponse;
import cn.melsavan.icfw.domain.response.VerifyFriendResponse;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

/**
 * <pre>
 * Title:编辑TextActivity
 * </pre>
 *
 */
public class EditTextActivity extends BaseActivity {
    /**
     * Type constants matched against the "tag" extra in initView and written back under "tag" in
     * the result intent, so the caller can tell which edit came back. The values are not
     * contiguous: 1 to 9 cover friend, group and announcement modes, and 41 to 46 cover profile
     * fields.
     */
    public static final int TYPE_EDIT_REMARK = 2;//编辑 备注
    public static final int TYPE_ADD_FRIEND = 1;//添加好友
    public static final int TYPE_ADD_GROUP = 3;//添加群
    public static final int TYPE_EDIT_GROUP_REMARK = 4;//编辑群 个人好友备注
    public static final int TYPE_EDIT_GROUP_NAME = 5;//编辑群 名称
    public static final int TYPE_EDIT_INTRODUCE = 6;//编辑简介
    public static final int TYPE_ADD_GROUP_ANNOUNCEMENT = 7;//新建群公告
    public static final int TYPE_EDIT_GROUP_ANNOUNCEMENT = 8;//修改群公告
    public static final int TYPE_INPUT_SEARCH_CAR_INFO = 9;//输入查询的车辆品牌信息
    /**
     * The profile-field types 41 to 46 all edit a single-line titleET and return result code 1,
     * while the other result-returning modes use 411.
     */
    public static final int TYPE_EDIT_FULLNAME = 41;//修改姓名
    public static final int TYPE_EDIT_NICKNAME = 42;//修改昵称
    public static final int TYPE_EDIT_QQ = 43;//修改QQ号
    public static final int TYPE_EDIT_WECHAT = 44;//修改微信号
    public static final int TYPE_EDIT_EMAIL = 45;//修改电子邮箱
    public static final int TYPE_EDIT_ID_CARD = 46;//修改身份证号
    /**
     * Log tag taken from the simple class name; it is used for the request, response and extra
     * dumps below.
     */
    private final static String TAG = EditTextActivity.class.getSimpleName();
    //视图初始化
    private TextView tv_title;//标题
    /**
     * The default confirm control. Each setup method replaces its text and click listener. In
     * new-announcement mode its text is cleared and actionBtn does the confirming instead.
     */
    private TextView tv_right1;//提交按钮
    /**
     * Hidden in initView by default. It is made visible only by the announcement modes, the
     * car-info mode and the profile-field modes, which use it as their only input.
     */
    private EditText titleET;//标题输入
    /**
     * Shown and given a listener only in new-announcement mode; in every other mode it keeps its
     * layout visibility and has no listener from this class.
     */
    private Button actionBtn;//选中按钮
    private EditText contentET;//内容输入
    /**
     * Sent-state panel. initView makes it INVISIBLE, and it becomes VISIBLE only after a friend
     * request or group-join request gets an accepted result code.
     */
    private LinearLayout linearLayout;//发送状态
    /**
     * Created once in initProgress and reused by every request callback through show and hide;
     * onDestroy dismisses it.
     */
    private ProgressDialog mProgDialog;//数据加载框
    //公共变量
    private String friendId = "";//添加好友时的ID
    private String groupId = "";//群Id
    /**
     * Prefill text from the "content" extra. Several modes copy it into the active EditText before
     * the user edits.
     */
    private String oldContent = "";//旧内容
    /**
     * Starts as an empty instance so the announcement modes always have an object to fill.
     * initView replaces it with the "data" extra when one is present, and the announcement
     * listeners mutate it and send it back.
     */
    private MessageContentData contentData = new MessageContentData();//编辑 群公告
    /**
     * Overwritten in initView before use: 20 for group name, 90 for introduction, 60 for every
     * other type.
     */
    private int editTextLength = 90;//编辑文字长度

    //生命周期相关的方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(R.layout.activity_edit_text);

        // initView must run before anything reads the EditTexts or the fields, because it both
        // finds the views and copies the extras that the setup methods prefill from.
        initView();
        //获取焦点 隐藏软键盘
        if (getWindow() != null && getWindow().getDecorView() != null) {
            // Pulling focus to the decor view stops an EditText from taking initial focus, which
            // is what keeps the keyboard from opening on entry.
            getWindow().getDecorView().requestFocus();
        }
        // Creating the dialog after initView is enough, because the setup methods only register
        // listeners and the dialog is first touched when a request starts after a click.
        initProgress();
    }

    /**
     * 初始化进度条
     */
    private void initProgress() {
        // Not cancelable, so the user cannot dismiss it while a request is in flight and edit the
        // screen under a pending callback.
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        // The dialog starts hidden, and callbacks toggle it with show and hide rather than
        // creating a new dialog for each request.
        mProgDialog.hide();
    }


    @Override
    protected void onResume() {
        // The focus request is repeated on every resume, not just on create, so returning to this
        // screen also leaves the keyboard closed.
        super.onResume();
        //获取焦点 隐藏软键盘
        if (getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        // hide in the callbacks keeps the dialog window alive, so it must be dismissed here,
        // before the activity is torn down.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The back arrow and every submit path end in finish, so closing the keyboard here covers
        // all exits through finish. The keyboard is closed only when the focused view is an
        // EditText, because that is the view holding the input window token.
        View v = getCurrentFocus();
        if (v != null) {
            if (v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        super.finish();
    }

    /**
     * 初始化视图信息
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // This validation-message title is a fallback; every recognised type overwrites it in its
        // setup method.
        tv_title.setText(mContext.getString(R.string.validationMessage));
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提交按钮
        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        // Visible with "OK" as the default label; all setup methods except new announcement
        // replace the label.
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText("OK");
        titleET = (EditText) findViewById(R.id.title);
        actionBtn = (Button) findViewById(R.id.action);
        //编辑内容
        contentET = (EditText) findViewById(R.id.content);
        //发送成功显示
        linearLayout = (LinearLayout) findViewById(R.id.sendState);
        // INVISIBLE rather than GONE keeps the panel's space reserved, so the layout does not
        // shift when it appears after a successful send.
        linearLayout.setVisibility(View.INVISIBLE);
        titleET.setVisibility(View.GONE);
        // Defaults to 0 when no "tag" extra is passed. Zero matches no constant, so the else
        // branch below only logs, and the screen keeps the fallback title and an OK label with no
        // listener.
        int type = getIntent().getIntExtra("tag", 0);
        //初始长度限制
        switch (type) {
            case TYPE_EDIT_GROUP_NAME:
                editTextLength = 20;
                break;
            case TYPE_EDIT_INTRODUCE:
                editTextLength = 90;
                break;
            default:
                editTextLength = 60;
        }
        // setFilters replaces the whole filter array, so this LengthFilter is the only filter on
        // contentET until a setup method installs another.
        contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editTextLength)});
        groupId = getIntent().getStringExtra("group_id");
        if (groupId == null) {
            groupId = "";
        }
        friendId = getIntent().getStringExtra("friendId");
        if (friendId == null) {
            friendId = "";
        }
        oldContent = getIntent().getStringExtra("content");
        if (oldContent == null) {
            oldContent = "";
        }
        // The cast requires the caller to put a MessageContentData under "data"; a Serializable of
        // another type would throw ClassCastException here.
        MessageContentData memberData = (MessageContentData) getIntent().getSerializableExtra("data");
        if (memberData != null) {
            contentData = memberData;
        }
        Log.d(TAG, "groupId = " + groupId);
        Log.d(TAG, "friendId = " + friendId);
        // Dispatch runs last so each setup method sees the final groupId, friendId, oldContent and
        // contentData values.
        if (type == TYPE_ADD_FRIEND) {//添加好友请求
            setupAddFriend();
        } else if (type == TYPE_EDIT_REMARK) {//编辑备注
            setupEditRemark();
        } else if (type == TYPE_EDIT_GROUP_REMARK) {//编辑群备注
            setupEditGroupRemark();
        } else if (type == TYPE_EDIT_GROUP_NAME) {//编辑群名称
            setupEditGroupName();
        } else if (type == TYPE_EDIT_INTRODUCE) {//编辑,群简介
            setupEditIntroduce();
        } else if (type == TYPE_ADD_GROUP) {//添加群
            setupAddGroup();
        } else if (type == TYPE_ADD_GROUP_ANNOUNCEMENT) {//新建群公告
            setupAddGroupAnnouncement();
        } else if (type == TYPE_EDIT_GROUP_ANNOUNCEMENT) {//修改群公告
            setupEditGroupAnnouncement();
        } else if (type == TYPE_INPUT_SEARCH_CAR_INFO) {//增加一台车·输入查询的车辆品牌信息
            setupInputSearchCarInfo();
        } else if (type == TYPE_EDIT_FULLNAME) {//修改姓名
            setupEditFullname();
        } else if (type == TYPE_EDIT_NICKNAME) {//修改昵称
            setupEditNickname();
        } else if (type == TYPE_EDIT_QQ) {//修改QQ号
            setupEditQQ();
        } else if (type == TYPE_EDIT_WECHAT) {//修改微信号
            setupEditWeChat();
        } else if (type == TYPE_EDIT_EMAIL) {//修改电子邮箱
            setupEditEmail();
        } else if (type == TYPE_EDIT_ID_CARD) {//修改身份证号
            setupEditIdCard();
        } else {
            Log.d(TAG, "Type(Error) = " + type);
        }
    }

    /**
     * 检查输入字段（不允许包含表情）
     */
    public boolean checkInputField() {
        // Checks contentET first and then titleET, showing the same emoji warning for either, and
        // returns true only when neither contains emoji. Hidden fields are checked too, so a mode
        // that hides one field still needs that field free of emoji.
        boolean isRx = false;
        //检查输入字段
        if (EmojiUtil.containsEmoji(contentET.getText().toString())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (EmojiUtil.containsEmoji(titleET.getText().toString())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else {
            isRx = true;
        }
        return isRx;
    }

    /**
     * 编辑 ·群名称
     */
    private void setupEditGroupName() {
        // Group-name mode makes no request; it hands the edited name back to the caller, which is
        // left to apply it.
        tv_title.setText(mContext.getString(R.string.groupName));
        tv_right1.setText(mContext.getString(R.string.OKBtn));
        //显示旧数据
        contentET.setText(oldContent);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    String str = contentET.getText().toString();
                    // This matches the 20-character filter from initView, so the returned name is
                    // at most 20 characters. For example, a 25-character string becomes its first
                    // 20.
                    if (str.length() > 20) {
                        str = str.substring(0, 20);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_GROUP_NAME);
                    intent.putExtra("data", str);
                    // Result code 411 together with the "tag" extra lets the caller route this
                    // reply; the text goes under "data".
                    EditTextActivity.this.setResult(411, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 编辑 ·简介
     */
    private void setupEditIntroduce() {
        tv_title.setText(mContext.getString(R.string.briefIntroduction));
        tv_right1.setText(mContext.getString(R.string.OKBtn));
        //显示旧数据
        contentET.setText(oldContent);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    String str = contentET.getText().toString();
                    // The 90-character cap matches the introduction filter set in initView.
                    if (str.length() > 90) {
                        str = str.substring(0, 90);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_INTRODUCE);
                    intent.putExtra("data", str);
                    EditTextActivity.this.setResult(411, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 添加好友请求
     */
    private void setupAddFriend() {
        tv_title.setText(mContext.getString(R.string.validationMessage));
        tv_right1.setText(mContext.getString(R.string.sendStr));
        //显示旧数据
        contentET.setText(oldContent);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent unless both inputs pass the emoji check. The request carries the
                // current account's user id, the target friendId and the typed message, with no
                // truncation beyond the 60-character filter.
                if (checkInputField()) {
                    VerifyFriendRequest mVerifyFriendRequest = new VerifyFriendRequest();
                    mVerifyFriendRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
                    mVerifyFriendRequest.setFriendId(friendId);
                    mVerifyFriendRequest.setApplyInfo(contentET.getText().toString());
                    // The request object is serialised to JSON with the application's shared Gson
                    // and sent as the "req" form field.
                    String requestStr = ProjectionApplication.getGson().toJson(mVerifyFriendRequest);
                    Log.d(TAG, "requestStr = " + requestStr);
                    HttpParams params = new HttpParams();
                    params.put("req", requestStr);
                    params.put("token", "REST_TOKEN_PLACEHOLDER");
                    RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                        @Override
                        public void onPreStart() {
                            super.onPreStart();
                            //进度条显示
                            if (mProgDialog != null) {
                                mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
                                mProgDialog.show();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            //进度条隐藏
                            if (mProgDialog != null) {
                                mProgDialog.hide();
                            }
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            // An HTML body is treated as a server error page and stopped here,
                            // before Gson tries to parse it as JSON.
                            if (content.contains("<!DOCTYPE html")) {//发生错误
                                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                            } else {
                                Log.d(TAG, "onSuccess = " + content);
                                UpdateFriendRemarkResponse response = ProjectionApplication.getGson().fromJson(content, UpdateFriendRemarkResponse.class);
                                if (content.contains("<!DOCTYPE html")) {//发生错误
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                                } else {
                                    Log.d(TAG, "onSuccess = " + content);
                                    VerifyFriendResponse mVerifyFriendResponse = ProjectionApplication.getGson().fromJson(content, VerifyFriendResponse.class);
                                    // Codes "100" and "207" take the sent-state branch: the title
                                    // switches to the success text, the confirm label is cleared,
                                    // the input is hidden and the status panel appears. The
                                    // activity stays open and sets no result.
                                    if ("100".equals(mVerifyFriendResponse.getResultCode()) || "207".equals(mVerifyFriendResponse.getResultCode())) {
                                        tv_title.setText(mContext.getString(R.string.feedback_success));
                                        tv_right1.setText("");
                                        contentET.setVisibility(View.GONE);
                                        linearLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // Any other result code is passed to ErrorPrompt, and the
                                        // screen stays editable so the user can retry.
                                        ErrorPrompt.showErrorPrompt(mContext, mVerifyFriendResponse.getResultCode());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 编辑 ·个人好友备注
     */
    private void setupEditGroupRemark() {
        tv_title.setText(mContext.getString(R.string.editNote));
        tv_right1.setText(mContext.getString(R.string.OKBtn));
        //显示旧数据
        contentET.setText(oldContent);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The group-member remark is capped at 20 characters, the same as the plain friend
                // remark.
                if (checkInputField()) {
                    String str = contentET.getText().toString();
                    if (str.length() > 20) {
                        str = str.substring(0, 20);
                    }
                    // The truncated text is held in a final variable so the callback returns
                    // exactly the value that was sent, even if the EditText changes while the
                    // request runs.
                    final String remark = str;
                    SetFleetMemberRemarkRequest mSetFleetMemberRemarkRequest = new SetFleetMemberRemarkRequest();
                    mSetFleetMemberRemarkRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
                    // Both ids come from intent extras. A missing "group_id" or "friendId" has
                    // already become "" in initView, so the request is still built.
                    mSetFleetMemberRemarkRequest.setFleetId(groupId);
                    mSetFleetMemberRemarkRequest.setFriendId(friendId);
                    mSetFleetMemberRemarkRequest.setRemark(remark);
                    String requestStr = ProjectionApplication.getGson().toJson(mSetFleetMemberRemarkRequest);
                    Log.d(TAG, "requestStr = " + requestStr);

                    HttpParams params = new HttpParams();
                    params.put("req", requestStr);
                    params.put("token", "REST_TOKEN_PLACEHOLDER");
                    RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                        @Override
                        public void onPreStart() {
                            super.onPreStart();
                            //进度条显示
                            if (mProgDialog != null) {
                                mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
                                mProgDialog.show();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            //进度条隐藏
                            if (mProgDialog != null) {
                                mProgDialog.hide();
                            }
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (content.contains("<!DOCTYPE html")) {//发生错误
                                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                            } else {
                                Log.d(TAG, "onSuccess = " + content);
                                SetFleetMemberRemarkResponse mSetFleetMemberRemarkResponse = ProjectionApplication.getGson().fromJson(content, SetFleetMemberRemarkResponse.class);
                                // This mode accepts only "100", unlike the friend-request and
                                // group-join modes, which also accept "207". On acceptance it
                                // returns the remark with code 411 and closes.
                                if ("100".equals(mSetFleetMemberRemarkResponse.getResultCode())) {
                                    Intent intent = new Intent();
                                    intent.putExtra("tag", TYPE_EDIT_GROUP_REMARK);
                                    intent.putExtra("data", remark);
                                    EditTextActivity.this.setResult(411, intent);
                                    EditTextActivity.this.finish();
                                } else {
                                    // On a rejected code the activity stays open with the text
                                    // intact.
                                    ErrorPrompt.showErrorPrompt(mContext, mSetFleetMemberRemarkResponse.getResultCode());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 编辑 ·个人好友唯一备注
     */
    private void setupEditRemark() {
        tv_title.setText(mContext.getString(R.string.editNote));
        tv_right1.setText(mContext.getString(R.string.OKBtn));
        //显示旧数据
        contentET.setText(oldContent);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    String str = contentET.getText().toString();
                    // Same 20-character cap as the group-member remark; for example, a
                    // 30-character entry is sent and returned as its first 20 characters.
                    if (str.length() > 20) {
                        str = str.substring(0, 20);
                    }
                    final String remark = str;
                    UpdateFriendRemarkRequest mUpdateFriendRemarkRequest = new UpdateFriendRemarkRequest();
                    mUpdateFriendRemarkRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
                    mUpdateFriendRemarkRequest.setFriendId(friendId);
                    // The request carries only the user and friend ids plus the remark, with no
                    // group id, which is the difference from setupEditGroupRemark.
                    mUpdateFriendRemarkRequest.setRemark(remark);
                    String requestStr = ProjectionApplication.getGson().toJson(mUpdateFriendRemarkRequest);
                    Log.d(TAG, "requestStr = " + requestStr);

                    HttpParams params = new HttpParams();
                    params.put("req", requestStr);
                    params.put("token", "REST_TOKEN_PLACEHOLDER");
                    RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                        @Override
                        public void onPreStart() {
                            super.onPreStart();
                            //进度条显示
                            if (mProgDialog != null) {
                                mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
                                mProgDialog.show();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            //进度条隐藏
                            if (mProgDialog != null) {
                                mProgDialog.hide();
                            }
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (content.contains("<!DOCTYPE html")) {//发生错误
                                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                            } else {
                                Log.d(TAG, "onSuccess = " + content);
                                if (content.contains("<!DOCTYPE html")) {//发生错误
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                                } else {
                                    Log.d(TAG, "onSuccess = " + content);
                                    UpdateFriendRemarkResponse mUpdateFriendRemarkResponse = ProjectionApplication.getGson().fromJson(content, UpdateFriendRemarkResponse.class);
                                    // Only code "100" sets the remark as the result and closes the
                                    // screen; the returned "data" is the truncated remark, not the
                                    // raw EditText text.
                                    if ("100".equals(mUpdateFriendRemarkResponse.getResultCode())) {
                                        Intent intent = new Intent();
                                        intent.putExtra("tag", TYPE_EDIT_REMARK);
                                        intent.putExtra("data", remark);
                                        EditTextActivity.this.setResult(411, intent);
                                        EditTextActivity.this.finish();
                                    } else {
                                        ErrorPrompt.showErrorPrompt(mContext, mUpdateFriendRemarkResponse.getResultCode());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 添加群请求
     */
    private void setupAddGroup() {
        tv_title.setText(mContext.getString(R.string.validationMessage));
        tv_right1.setText(mContext.getString(R.string.sendStr));
        //显示旧数据
        contentET.setText(oldContent);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    // The target group id is read from the friendId field, filled from the
                    // "friendId" extra, not from groupId. The current user's id is sent as both
                    // the applicant and the member to add.
                    JoinFleetApplyRequest mJoinFleetApplyRequest = new JoinFleetApplyRequest();
                    mJoinFleetApplyRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
                    mJoinFleetApplyRequest.setFleetId(friendId);
                    mJoinFleetApplyRequest.setMemberId(ProjectionApplication.getInstance().getAccountData().getUserId());
                    // The apply message is sent as typed; only the 60-character filter from
                    // initView limits it.
                    mJoinFleetApplyRequest.setApplyInfo(contentET.getText().toString());
                    String requestStr = ProjectionApplication.getGson().toJson(mJoinFleetApplyRequest);
                    Log.d(TAG, "requestStr = " + requestStr);
                    HttpParams params = new HttpParams();
                    params.put("req", requestStr);
                    params.put("token", "REST_TOKEN_PLACEHOLDER");
                    RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                        @Override
                        public void onPreStart() {
                            super.onPreStart();
                            //进度条显示
                            if (mProgDialog != null) {
                                mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
                                mProgDialog.show();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            //进度条隐藏
                            if (mProgDialog != null) {
                                mProgDialog.hide();
                            }
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (content.contains("<!DOCTYPE html")) {//发生错误
                                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                            } else {
                                Log.d(TAG, "onSuccess = " + content);
                                JoinFleetApplyResponse mJoinFleetApplyResponse = ProjectionApplication.getGson().fromJson(content, JoinFleetApplyResponse.class);
                                // Same acceptance rule as the friend request: "100" or "207"
                                // switches to the sent state without setting a result or closing.
                                if ("100".equals(mJoinFleetApplyResponse.getResultCode()) || "207".equals(mJoinFleetApplyResponse.getResultCode())) {
                                    tv_title.setText(mContext.getString(R.string.feedback_success));
                                    tv_right1.setText("");
                                    contentET.setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    ErrorPrompt.showErrorPrompt(mContext, mJoinFleetApplyResponse.getResultCode());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 创建群公告
     */
    private void setupAddGroupAnnouncement() {
        // Confirmation goes through actionBtn. tv_right1's text is cleared here and it never gets
        // a listener in this mode.
        tv_title.setText(mContext.getString(R.string.newGroupAnnouncement));
        tv_right1.setText("");
        titleET.setHint(mContext.getString(R.string.titleHint));
        contentET.setHint(mContext.getString(R.string.contentHint));
        //显示标题编辑框
        titleET.setVisibility(View.VISIBLE);
        actionBtn.setVisibility(View.VISIBLE);
        //长度限制
        titleET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        //事件监听
        actionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "选中 新建群公告");
                if (checkInputField()) {
                    String title = titleET.getText().toString();
                    if (title.length() > 40) {
                        title = title.substring(0, 40);
                    }
                    // The minimum lengths are checked after truncation and one at a time. A
                    // 3-character title shows the title warning; a 10-character title with 24
                    // characters of content shows the content warning; a 10-character title with
                    // 25 characters of content passes.
                    if (title.length() < 4) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.group_announcement_title_error_waring));
                    } else {
                        String content = contentET.getText().toString();
                        if (content.length() > 500) {
                            content = content.substring(0, 500);
                        }
                        if (content.length() < 25) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.group_announcement_content_error_waring));
                        } else {
                            // contentData is updated in place, so any other fields the caller
                            // passed in the "data" extra travel back unchanged with the new title
                            // and content.
                            contentData.setTitle(title);
                            contentData.setContent(content);
                            //传值
                            Intent intent = new Intent();
                            intent.putExtra("tag", TYPE_ADD_GROUP_ANNOUNCEMENT);
                            // The whole MessageContentData is returned as a Serializable extra,
                            // not as separate strings, so the caller reads it back with the same
                            // type.
                            intent.putExtra("data", contentData);
                            EditTextActivity.this.setResult(411, intent);
                            EditTextActivity.this.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 编辑群公告
     */
    private void setupEditGroupAnnouncement() {
        // Edit mode prefills both fields from contentData. Unlike create mode, it confirms with
        // tv_right1 and has no minimum-length checks, so an emptied title or content is still
        // returned.
        tv_title.setText(mContext.getString(R.string.editGroupAnnouncement));
        tv_right1.setText(mContext.getString(R.string.Common_Applay));
        titleET.setText(contentData.getTitle());
        contentET.setText(contentData.getContent());
        //显示标题编辑框
        titleET.setVisibility(View.VISIBLE);
        //长度限制
        titleET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "选中 提交");
                if (checkInputField()) {
                    String title = titleET.getText().toString();
                    // The 40 and 500 caps mirror the filters above, so an edited announcement
                    // stays within the same limits as a new one.
                    if (title.length() > 40) {
                        title = title.substring(0, 40);
                    }
                    String content = contentET.getText().toString();
                    if (content.length() > 500) {
                        content = content.substring(0, 500);
                    }
                    contentData.setTitle(title);
                    contentData.setContent(content);
                    //传值
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_GROUP_ANNOUNCEMENT);
                    intent.putExtra("data", contentData);
                    EditTextActivity.this.setResult(411, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 增加一台车·输入查询的车辆品牌信息
     */
    private void setupInputSearchCarInfo() {
        // Car-info mode uses titleET as its only input. contentET is hidden, and this method sets
        // no length limit on titleET.
        tv_title.setText(mContext.getString(R.string.add_car_info));
        tv_right1.setText(mContext.getString(R.string.saveStr));
        titleET.setHint(mContext.getString(R.string.carKeyWordHint));
        contentET.setVisibility(View.GONE);
        titleET.setVisibility(View.VISIBLE);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    // The keyword is returned as typed, with no truncation, under code 411.
                    String str = titleET.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_INPUT_SEARCH_CAR_INFO);
                    intent.putExtra("data", str);
                    EditTextActivity.this.setResult(411, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 编辑 姓名
     */
    private void setupEditFullname() {
        // Every profile-field mode restyles titleET the same way: the input background, vertical
        // centring, a single line and plain text input.
        tv_title.setText(mContext.getString(R.string.changeName));
        tv_right1.setText(mContext.getString(R.string.saveStr));
        contentET.setVisibility(View.GONE);
        titleET.setVisibility(View.VISIBLE);
        titleET.setText(oldContent);
        titleET.setHint(mContext.getString(R.string.pleaseInputName));
        titleET.setBackgroundResource(R.drawable.imput_bg);
        titleET.setGravity(Gravity.CENTER_VERTICAL);
        titleET.setSingleLine(true);
        titleET.setInputType(InputType.TYPE_CLASS_TEXT);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    String str = titleET.getText().toString();
                    // This method sets no filter on titleET, so this substring is what caps the
                    // returned name at 20 characters; for example, 23 characters become 20.
                    if (str.length() > 20) {
                        str = str.substring(0, 20);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_FULLNAME);
                    intent.putExtra("data", str);
                    // The profile modes return result code 1, not 411, so the caller's result
                    // handling must expect 1 for these tags.
                    EditTextActivity.this.setResult(1, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 编辑 昵称
     */
    private void setupEditNickname() {
        tv_title.setText(mContext.getString(R.string.changeNickName));
        tv_right1.setText(mContext.getString(R.string.saveStr));
        contentET.setVisibility(View.GONE);
        titleET.setVisibility(View.VISIBLE);
        titleET.setText(oldContent);
        titleET.setHint(mContext.getString(R.string.pleaseInputNickName));
        titleET.setBackgroundResource(R.drawable.imput_bg);
        titleET.setGravity(Gravity.CENTER_VERTICAL);
        titleET.setSingleLine(true);
        titleET.setInputType(InputType.TYPE_CLASS_TEXT);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    String str = titleET.getText().toString();
                    // The nickname gets the same 20-character cap as the full name, applied only
                    // at submit.
                    if (str.length() > 20) {
                        str = str.substring(0, 20);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_NICKNAME);
                    intent.putExtra("data", str);
                    EditTextActivity.this.setResult(1, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 编辑QQ号
     */
    private void setupEditQQ() {
        // Title and hint are literal strings here, not resource strings, so they are not localised
        // like the name and nickname modes.
        tv_title.setText("修改QQ号");
        tv_right1.setText(mContext.getString(R.string.saveStr));
        contentET.setVisibility(View.GONE);
        titleET.setVisibility(View.VISIBLE);
        titleET.setText(oldContent);
        titleET.setHint("请输入QQ号");
        titleET.setBackgroundResource(R.drawable.imput_bg);
        titleET.setGravity(Gravity.CENTER_VERTICAL);
        titleET.setSingleLine(true);
        // TYPE_CLASS_TEXT does not restrict the entry to digits, and the listener does no format
        // check, so any emoji-free text is returned.
        titleET.setInputType(InputType.TYPE_CLASS_TEXT);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    String str = titleET.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_QQ);
                    intent.putExtra("data", str);
                    EditTextActivity.this.setResult(1, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 修改微信号
     */
    private void setupEditWeChat() {
        // Same single-line layout as the QQ mode, again with literal title and hint strings.
        tv_title.setText("修改微信号");
        tv_right1.setText(mContext.getString(R.string.saveStr));
        contentET.setVisibility(View.GONE);
        titleET.setVisibility(View.VISIBLE);
        titleET.setText(oldContent);
        titleET.setHint("请输入微信号");
        titleET.setBackgroundResource(R.drawable.imput_bg);
        titleET.setGravity(Gravity.CENTER_VERTICAL);
        titleET.setSingleLine(true);
        titleET.setInputType(InputType.TYPE_CLASS_TEXT);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    // The WeChat id is returned untrimmed and without a length cap; only the emoji
                    // check can stop the submit.
                    String str = titleET.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_WECHAT);
                    intent.putExtra("data", str);
                    EditTextActivity.this.setResult(1, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 修改电子邮箱
     */
    private void setupEditEmail() {
        // The email mode also uses plain text input, not an email input type, and the listener
        // does not validate the address.
        tv_title.setText("修改Email");
        tv_right1.setText(mContext.getString(R.string.saveStr));
        contentET.setVisibility(View.GONE);
        titleET.setVisibility(View.VISIBLE);
        titleET.setText(oldContent);
        titleET.setHint("请输入Email");
        titleET.setBackgroundResource(R.drawable.imput_bg);
        titleET.setGravity(Gravity.CENTER_VERTICAL);
        titleET.setSingleLine(true);
        titleET.setInputType(InputType.TYPE_CLASS_TEXT);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    // Whatever passes the emoji check is returned under code 1, including an empty
                    // string when the field was cleared.
                    String str = titleET.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_EMAIL);
                    intent.putExtra("data", str);
                    EditTextActivity.this.setResult(1, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }

    /**
     * 编辑身份证
     */
    private void setupEditIdCard() {
        // The ID-card mode takes its title and hint from string resources but otherwise matches
        // the other profile modes.
        tv_title.setText(mContext.getString(R.string.changeIdentificationCardID));
        tv_right1.setText(mContext.getString(R.string.saveStr));
        contentET.setVisibility(View.GONE);
        titleET.setVisibility(View.VISIBLE);
        titleET.setText(oldContent);
        titleET.setHint(mContext.getString(R.string.inputIdentificationCardID));
        titleET.setBackgroundResource(R.drawable.imput_bg);
        titleET.setGravity(Gravity.CENTER_VERTICAL);
        titleET.setSingleLine(true);
        titleET.setInputType(InputType.TYPE_CLASS_TEXT);
        //事件监听
        tv_right1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkInputField()) {
                    // No length or format check is applied to the ID number before it is returned
                    // with result code 1.
                    String str = titleET.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("tag", TYPE_EDIT_ID_CARD);
                    intent.putExtra("data", str);
                    EditTextActivity.this.setResult(1, intent);
                    EditTextActivity.this.finish();
                }
            }
        });
    }
}
