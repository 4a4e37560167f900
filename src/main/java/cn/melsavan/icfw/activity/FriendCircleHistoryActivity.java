/*
 * Shows a paged list of space posts for one person, under a header with avatar, display name and
 * gender icon. The person is the member passed in the "memberData" extra, or the signed-in account
 * when that extra is null. onCreate resolves personalId and sends the first request, then initData
 * builds the list, the adapter and the click handlers. refreshSpaceData posts a JSON query; on
 * success it replaces or extends listData, which the adapter shows, and repaints the header.
 * mBeginTime is the paging cursor: pull-to-refresh resets it to now, and load-more reuses the last
 * post's publish date.
 */
package cn.melsavan.icfw.activity;


import cn.melsavan.icfw.user_module.mvp.ui.activity.AccountSettingActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.FriendCircleHistoryAdapter;
import cn.melsavan.icfw.domain.AccountData;
import cn.melsavan.icfw.domain.request.space.QueryPersonalSpaceRequest;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryPersonalSpaceResponse;
import cn.melsavan.icfw.domain.space.SpaceData;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.ui.XListView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FriendCircleHistoryActivity extends BaseActivity implements XListView.IXListViewListener{
    private XListView historyListview;
    private FriendCircleHistoryAdapter adapter;
    private ProgressDialog mProgDialog;
    private View HeadView;
    private ImageView headPhoto;
    private TextView name;
    private ImageView sexImage;
    /**
     * Paging cursor sent as beginTime, in the "yyyy-MM-dd HH:mm:ss" form of format; set to now on
     * first load and pull refresh, and moved to the last loaded post's publish date after each
     * non-empty success.
     */
    private String mBeginTime;
    private SimpleDateFormat format;
    /**
     * Person whose posts are shown; null selects the signed-in account. After a non-empty response
     * it is replaced by the member of the first returned post.
     */
    private MemberData memberData = null;
    public int screenWidth;
    public QueryPersonalSpaceResponse queryPersonalSpaceResponse;
    /**
     * Backing list handed to the adapter; onSuccess mutates it in place and then calls
     * notifyDataSetChanged, so it must stay the same instance.
     */
    List<SpaceData> listData;
    private SharedPreferences FriendCircleHistoryMessage;
    String titleName;
    /**
     * Decides what a tap on the avatar does; read from the "from" extra in initData.
     */
    public int  from =0;
    /**
     * Becomes true once a detail screen reports a change and is returned to the caller in the
     * "update" extra.
     */
    private boolean update = false;
    private int count = 10;
    private String personalId;
    /**
     * Number of posts currently loaded; a reload after an edit asks for this many so the list
     * keeps its length. After two pages of 10 it asks for 20.
     */
    private int totleCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_circle_history_activity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width sizes the header views in findViewById, so it is read before that call.
        screenWidth = dm.widthPixels;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mBeginTime = format.format(new Date());
        FriendCircleHistoryMessage = getSharedPreferences("FriendCircleHistoryMessage",Context.MODE_PRIVATE);
        findViewById();

        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);

        // A null member here makes the title, personalId and header all use the signed-in account.
        memberData = (MemberData)getIntent().getExtras().getSerializable("memberData");
        if(memberData == null){
            titleName = getName(pApplication.getAccountData());
        }else{
            titleName = getName(memberData);
        }

        if (memberData != null){
            personalId = memberData.getId();
            // The first request is sent before initData creates listData and the adapter, which
            // onSuccess uses, so this order relies on the response arriving after onCreate
            // returns.
            refreshSpaceData(personalId, mBeginTime, false, count);
        }else {
            personalId = pApplication.getAccountData().getUserId();
            refreshSpaceData(personalId, mBeginTime, false, count);
        }
        // 初始化界面
        initTitle();
        //listViwe设置
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findViewById() {
        historyListview = (XListView) findViewById(R.id.historyListview);
        // Restores the last refresh time that setTimeMessage saved, if one was stored.
        if(FriendCircleHistoryMessage.getString("time","").length()>0){
            historyListview.setRefreshTime(FriendCircleHistoryMessage.getString("time",""));
        }
        // This activity receives onRefresh and onLoadMore from the list.
        historyListview.setXListViewListener(this);
        historyListview.setPullLoadEnable(true);
        historyListview.setPullRefreshEnable(true);
        //头部
        HeadView = LayoutInflater.from(FriendCircleHistoryActivity.this.mContext).inflate(R.layout.friend_circle_history_top_layout,null);
        //大图
        RelativeLayout layout = (RelativeLayout) HeadView.findViewById(R.id.historyTop);
        //获取layout控件的布局参数
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        //设置控件的高度为屏幕宽度的一半
        params.height = screenWidth / 2;
        //应用布局参数
        layout.setLayoutParams(params);
        //头像
        headPhoto = (ImageView) HeadView.findViewById(R.id.headPhopo);
        // The avatar is a square, a quarter of the screen width, and the banner above is half the
        // width. On a 1080 px screen that is 270 px and 540 px.
        ViewGroup.LayoutParams vParams = headPhoto.getLayoutParams();
        vParams.height =screenWidth / 4;
        vParams.width =screenWidth / 4;
        headPhoto.setLayoutParams(vParams);
        //性别、昵称
        sexImage = (ImageView) HeadView.findViewById(R.id.sexImage);
        name = (TextView) HeadView.findViewById(R.id.name);
    }

    /**
     * Repaints the header after a response. onSuccess sets memberData to the first post's member
     * just before this call, so the header follows that member.
     */
    private void refreshBaseData() {
        if (memberData == null) {
            name.setText(pApplication.getAccountData().getUserName());
            sexImage.setVisibility(View.GONE);
            String urlString = "http://203.0.113.10" + pApplication.getAccountData().getHeaderUrl();
            loadHeaderImage(urlString);
        } else{
            name.setText(getName(memberData));
            sexImage.setVisibility(View.VISIBLE);
            // Gender "0" gets the male icon; any other value gets the female icon.
            if (memberData.getGender().equals("0")) {
                sexImage.setBackgroundResource(R.drawable.icon_male);
            } else {
                sexImage.setBackgroundResource(R.drawable.icon_female);
            }
            String urlString = "http://203.0.113.10" + memberData.getHead();
            loadHeaderImage(urlString);
        }
        // 初始化界面
        initTitle();
    }

    /**
     * Fills the header from titleName, then attaches it, creates the adapter over the empty
     * listData and wires the row and avatar taps.
     */
    private void initData() {
        name.setText(titleName);
        if (memberData == null) {
            sexImage.setVisibility(View.GONE);
            String urlString = "http://203.0.113.10" + pApplication.getAccountData().getHeaderUrl();
            loadHeaderImage(urlString);
        } else{
            sexImage.setVisibility(View.VISIBLE);
            if (memberData.getGender().equals("0")) {
                sexImage.setBackgroundResource(R.drawable.icon_male);
            } else {
                sexImage.setBackgroundResource(R.drawable.icon_female);
            }
            String urlString = "http://203.0.113.10" + memberData.getHead();
            loadHeaderImage(urlString);
        }
        // When the "from" extra is absent it defaults to 0x192, the branch that opens the friend
        // info screen.
        from = getIntent().getIntExtra("from", 0x192);//判断从哪个界面跳到此界面
        // The header is added before setAdapter; on older Android versions addHeaderView must
        // precede setAdapter.
        historyListview.addHeaderView(HeadView);
        listData = new ArrayList<SpaceData>();
        adapter = new FriendCircleHistoryAdapter(FriendCircleHistoryActivity.this.mContext, listData);
        historyListview.setAdapter(adapter);

        historyListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the header row, whose item is null, so the null check
                // skips taps on the header.
                SpaceData spaceData =(SpaceData) parent.getItemAtPosition(position);
                if (spaceData !=null) {
                    Intent intent = new Intent(FriendCircleHistoryActivity.this.mContext,FriendCircleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key",spaceData);
                    // The index sent leaves out header rows: with one header, the third visible
                    // post (position 3) is sent as 2.
                    bundle.putInt("position",position - historyListview.getHeaderViewsCount());
                    intent.putExtra("datas",bundle);
                    // Request code 436 is matched in onActivityResult to reload the list after an
                    // edit.
                    startActivityForResult(intent, 436);
                }
            }

        });
        headPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0x192 opens FriendSimpleInfoActivity with from as the request code, so its
                // result reaches the 0x192 case of onActivityResult. 0x194 just closes, 0x14E
                // opens account settings, and other values do nothing.
                switch (from){
                    case 0x192:
                        Intent intent =  new Intent(FriendCircleHistoryActivity.this.mContext,FriendSimpleInfoActivity.class);
                        intent.putExtra("from", from);
                        intent.putExtra("user",memberData);
                        startActivityForResult(intent, from);
                        break;
                    case 0x194:
                        FriendCircleHistoryActivity.this.finish();
                        break;
                    case 0x14E:
                        showAccountSetting();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showAccountSetting(){
        // Visitors are sent to Login; every other role goes to AccountSettingActivity.
        if (ProjectionApplication.getInstance().getAccountData().getRoleType() != RoleManager.ROLE_ENUM.Vistor) {
            Intent intent = new Intent(mContext, AccountSettingActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, Login.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed so its window does not outlive the activity.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }
    //返回更新状态并关闭界面
    void setResult(){
        // Hands back the update flag with result code 436 and closes. Both the back key and the
        // title back icon use it, so the caller learns whether any post changed.
        Intent intent = new Intent();
        intent.putExtra("update",update);
        setResult(436,intent);
        finish();
    }
    //按下退出键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
        }
        return false;
    }

    //获取显示名称
    String getName(MemberData memberData){
        // Picks the first non-empty of remark, nickname, real name and user name, or "" when all
        // are empty or the member is null. With an empty remark and the nickname "Sam", it returns
        // "Sam".
        String string = "";
        if (memberData != null) {
            if (memberData.getRemark() != null && !TextUtils.isEmpty(memberData.getRemark())) {
                string = memberData.getRemark();
            } else if (memberData.getNickname() != null && !TextUtils.isEmpty(memberData.getNickname())) {
                string = memberData.getNickname();
            } else if (memberData.getRealName() != null && !TextUtils.isEmpty(memberData.getRealName()) ){
                string = memberData.getRealName();
            } else if (memberData.getUserName() != null && !TextUtils.isEmpty(memberData.getUserName())) {
                string = memberData.getUserName();
            }
        }
        return string;
    }

    //获取显示名称
    String getName(AccountData memberData){
        // The same priority without a remark: nickname, then real name, then user name, else "".
        String string = "";
        if (!TextUtils.isEmpty(memberData.getNickName())) {
            string = memberData.getNickName();
        } else if (!TextUtils.isEmpty(memberData.getRealName()) ){
            string = memberData.getRealName();
        } else if (memberData.getUserName() != null && !TextUtils.isEmpty(memberData.getUserName())) {
            string = memberData.getUserName();
        }
        return string;
    }

    protected void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(titleName);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
            }
        });
    }

    //获取HeaderImage
    public void loadHeaderImage(String url) {
        // A null or empty URL leaves the avatar unchanged. The default profile drawable shows
        // while loading, for an empty URI and on failure; RGB_565 uses 2 bytes per pixel instead
        // of 4.
        if (url != null && !"".equals(url)) {
            DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_profile_default)            // resource or drawable
                    .showImageForEmptyUri(R.drawable.icon_profile_default)          // resource or drawable
                    .showImageOnFail(R.drawable.icon_profile_default)               // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
            ImageLoader.getInstance().displayImage(url, headPhoto, mDisplayImageOptions);
        }
    }

    /**
     * 刷新数据
     */
    void refreshSpaceData(final String personalId,final String beginTime,final boolean isLoadMore,final int count){
        //设置请求体
        QueryPersonalSpaceRequest personalSpaceRequest = new QueryPersonalSpaceRequest();
        //设置userID
        personalSpaceRequest.setUserId(pApplication.getAccountData().getUserId());
        //设置PersonalId
        personalSpaceRequest.setPersonalId(personalId);
        //开始时间
        personalSpaceRequest.setBeginTime(beginTime);
        //刷新数量
        personalSpaceRequest.setCount(count + "");

        // The viewer id is always the signed-in account, while personalId picks whose posts are
        // fetched. The request goes out as JSON in the "req" form field, next to "token".
        String requestStr = ProjectionApplication.getGson().toJson(personalSpaceRequest);
        Log.d("CMjun","requestStr ="+requestStr);
        //拼接请求数据
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The dialog is shown only if it is not already up, so overlapping requests do not
                // show it twice.
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both list indicators are stopped whatever the outcome, so a failed request does
                // not leave a spinner running.
                historyListview.stopLoadMore();
                historyListview.stopRefresh();
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d("CMjun","content ="+content);
                // An HTML page in the body is treated as a server error; a toast is shown and the
                // list is untouched.
                if(content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(FriendCircleHistoryActivity.this.mContext, FriendCircleHistoryActivity.this.mContext.getString(R.string.Common_service_error));
                }else {
                    queryPersonalSpaceResponse = ProjectionApplication.getGson().fromJson(content, QueryPersonalSpaceResponse.class);

                    historyListview.stopLoadMore();
                    historyListview.stopRefresh();

                    // Only result code "100" changes the list; any other code goes to ErrorPrompt.
                    // A null spaces list changes nothing.
                    if ("100".equals(queryPersonalSpaceResponse.getResultCode())) {
                        List<SpaceData> list = queryPersonalSpaceResponse.getSpaces();
                        if (list != null) {
                            // A refresh replaces the list and records the refresh time; load-more
                            // appends to it.
                            if (!isLoadMore) {
                                listData.clear();
                                setTimeMessage();
                            }
                            listData.addAll(queryPersonalSpaceResponse.getSpaces());
                            totleCount = listData.size();
                            if (listData.size() != 0){
                                // After a first page of 10 posts, the header takes the first
                                // post's member and mBeginTime becomes the tenth post's publish
                                // date, which the next load-more sends.
                                memberData = listData.get(0).getMember();
                                refreshBaseData();
                                mBeginTime = listData.get(listData.size() - 1).getPublishDate();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, queryPersonalSpaceResponse.getResultCode());
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 0x192 request and the 436 request are handled; other results are ignored.
        switch (requestCode){
            case 0x192:
                // When the info screen reports 0x194, that result is passed on unchanged and this
                // screen closes as well.
                if(resultCode == 0x194){
                    setResult(resultCode, data);
                    finish();
                }
                break;
            case 436://看详情返回
                // A changed post triggers a reload from now with totleCount posts, and update is
                // set so setResult reports the change.
                if (resultCode == 0X1B5){
                    if(data.getBooleanExtra("update",false)){
                        mBeginTime = format.format(new Date());
                        if (memberData != null){
                            refreshSpaceData(memberData.getId(), mBeginTime, false, totleCount);
                        }else {
                            refreshSpaceData(pApplication.getAccountData().getUserId(), mBeginTime, false, totleCount);
                        }
                        update = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // A pull refresh restarts the cursor at now and replaces the list with the first count
        // posts.
        mBeginTime = format.format(new Date());
        refreshSpaceData(personalId, mBeginTime, false, count);
    }
    //上拉加载
    @Override
    public void onLoadMore() {
        // Load-more keeps the cursor from the last success and appends the next count posts.
        refreshSpaceData(personalId, mBeginTime, true, count);
    }
    //保存上一次刷新时间
    private void setTimeMessage(){
        // The time is saved with commit, which writes at once; findViewById shows it the next time
        // this screen opens.
        String date = format.format(new Date());
        SharedPreferences.Editor editor = FriendCircleHistoryMessage.edit();
        editor.putString("time",date);
        editor.commit();
        historyListview.setRefreshTime(date);
    }

}
