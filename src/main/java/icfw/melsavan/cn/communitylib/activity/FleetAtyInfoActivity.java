/*
 * Shows one fleet activity's details from a server query and lets the user sign up or withdraw,
 * follow or unfollow the fleet, open the map, attendee list or fleet page, and share a link.
 * onCreate reads intent extras, may overwrite Constant's static shop id, user id and download
 * base, then initView wires the views and initData posts the query. The query's success callback
 * stores the activity and attendees in fields and calls setUpView to fill the screen. Join and
 * follow read the loaded activity, and a successful sign-up or quit runs initData again so
 * setUpView resets isAttend from the server's hasAttend flag. Sharing reads the same loaded
 * activity plus the rich-text builder that convertHtmlRichText stores.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import entity.ShareData;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.domain.request.CreateFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.DeleteFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.QueryFleetActivityRequest;
import icfw.melsavan.cn.communitylib.domain.request.QuitFleetActivityRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.DeleteFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.QueryFleetActivityResponse;
import icfw.melsavan.cn.communitylib.domain.response.QuitFleetActivityResponse;
import icfw.melsavan.cn.communitylib.entity.FleetActivityAttendData;
import icfw.melsavan.cn.communitylib.entity.FleetActivityData;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.FleetAtySignUpDialog;
import icfw.melsavan.cn.communitylib.widght.MImageGetter;
import icfw.melsavan.cn.communitylib.widght.MTagHandler;
import icfw.melsavan.cn.communitylib.widght.RichConvertUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import cn.melsavan.icfw.dialog.CommonTextAlertDialog;

/**
 * Implements the sign-up dialog's listener so the dialog can call onSignUpSuccess after a
 * registration; every other clickable view goes through the single onClick switch below.
 */
public class FleetAtyInfoActivity extends Activity implements View.OnClickListener, FleetAtySignUpDialog.OnSignUpClickListener {

    ImageView iv_back;

    TextView txt_title;

    TextView txt_right;

    //header
    ImageView iv_cover;
    //中间
    ImageView iv_image;
    TextView tv_title;
    TextView tv_deadline;
    TextView tv_during_time;
    TextView tv_address;
    TextView tv_money;
    TextView tv_fleetName;
    TextView tv_attend_num;
    TextView tv_content;

    Button btn_attend;
    Button btn_guanzhu;

    RelativeLayout relativeLayout_address;
    RelativeLayout relativeLayout_attend;

    LinearLayout ll_heads;

    /**
     * Activity id sent with each query and quit request and handed to the sign-up dialog; onCreate
     * replaces the empty default with the intent extra, which is null if the extra is absent.
     */
    String activityId = "";
    //表示当前用户是否参加了该活动
    boolean isAttend;

    /**
     * Created anew on each sign-up tap once the activity is loaded, with this activity as its
     * listener.
     */
    FleetAtySignUpDialog dialog;
    /**
     * One field is reused for both the quit confirmation and the share confirmation, so the
     * anonymous button handlers dismiss whichever dialog was built most recently.
     */
    CommonTextAlertDialog commonTextAlertDialog;

    //当前活动
    FleetActivityData fleetActivityData;
    /**
     * Raw attendee records from the last successful query; setUpView shows the count and the first
     * five heads from it, while memberList holds MemberData copies for the attendee screen.
     */
    List<FleetActivityAttendData> fleetActivityAttendDatas;
    //当前活动参加者
    List<MemberData> memberList;

    /**
     * optionsBig is used for the two cover images, and options adds circleCrop for the small
     * attendee heads; both show the default user drawable on error, while loading and for a null
     * source.
     */
    RequestOptions optionsBig;
    RequestOptions options;

    //分享数据
    String userId = "";
    String shopId = "";
    /**
     * These three hold the raw intent extras; only non-null ones are copied into Constant, so a
     * missing extra keeps whatever Constant already held.
     */
    String DOWNLOAD_URL = "";
    /**
     * Stays null until convertHtmlRichText renders non-empty content; getShareData then uses its
     * plain text as the share text, or an empty string while it is null.
     */
    SpannableStringBuilder spannableStringBuilder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet_aty);
        activityId = getIntent().getStringExtra("activityId");
        isAttend = getIntent().getBooleanExtra("isAttend", false);
        shopId = getIntent().getStringExtra("shopId");
        userId = getIntent().getStringExtra("userId");
        DOWNLOAD_URL = getIntent().getStringExtra("DOWNLOAD_URL");
        // The Constant fields are static and feed every request and image URL in this class, so
        // passing these extras changes them beyond this screen as well.
        if (shopId != null) Constant.SHOP_ID = shopId;
        if (userId != null) Constant.USER_ID = userId;
        if (DOWNLOAD_URL != null) Constant.DOWNLOAD_URL = DOWNLOAD_URL;

        optionsBig = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user);

        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();

        // initView must run before initData because the query callback writes into the views
        // looked up there.
        initView();
        initData();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FleetAtyInfoActivity.this.finish();
            }
        });

        txt_title = (TextView) findViewById(R.id.txt_title);

        txt_right = (TextView) findViewById(R.id.txt_right);
        // The right-hand title text acts as the share button; onClick routes it to shareBoard.
        txt_right.setOnClickListener(this);


        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_during_time = (TextView) findViewById(R.id.tv_during_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_fleetName = (TextView) findViewById(R.id.tv_fleetName);
        tv_fleetName.setOnClickListener(this);
        tv_attend_num = (TextView) findViewById(R.id.tv_attend_num);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_attend = (Button) findViewById(R.id.btn_attend);
        btn_attend.setOnClickListener(this);
        btn_guanzhu = (Button) findViewById(R.id.btn_guanzhu);
        btn_guanzhu.setOnClickListener(this);

        relativeLayout_address = (RelativeLayout) findViewById(R.id.relativeLayout_address);
        relativeLayout_address.setOnClickListener(this);
        relativeLayout_attend = (RelativeLayout) findViewById(R.id.relativeLayout_attend);
        relativeLayout_attend.setOnClickListener(this);

        ll_heads = (LinearLayout) findViewById(R.id.ll_heads);


    }

    /**
     * Fills the detail views from one query result and runs again after each refresh; it also
     * re-derives isAttend from hasAttend, overriding the intent value or any local toggle.
     */
    private void setUpView(FleetActivityData fleetActivityData, List<FleetActivityAttendData> fleetActivityAttendDatas) {


        //活动参与人数
        StringBuilder stringBuilder = new StringBuilder();
        // Count label: with 3 attendees and limitNumber "10" it reads "3人/10人"; with no attendees
        // and no limit it is just "0人". Heads are drawn only when the list is non-empty.
        if (fleetActivityAttendDatas != null && fleetActivityAttendDatas.size() > 0) {
            stringBuilder.append(fleetActivityAttendDatas.size() + "人");
            //最多显示五个用户的头像
            setUpMemberHeads(fleetActivityAttendDatas);
        } else {
            stringBuilder.append("0人");
        }
        //限制人数
        if (!TextUtils.isEmpty(fleetActivityData.getLimitNumber())) {
            stringBuilder.append("/" + fleetActivityData.getLimitNumber() + "人");
        }
        tv_attend_num.setText(stringBuilder.toString());
        txt_title.setText(fleetActivityData.getTitle());
        tv_title.setText(fleetActivityData.getTitle());

        //封面,	活动封面
        LMImageLoader.loadImage(this, Constant.DOWNLOAD_URL + fleetActivityData.getCover(), optionsBig, iv_cover);
        // The middle image loads the same cover as the header; cover paths are relative, so
        // Constant.DOWNLOAD_URL is prefixed to each.
        LMImageLoader.loadImage(this, Constant.DOWNLOAD_URL + fleetActivityData.getCover(), optionsBig, iv_image);

        tv_during_time.setText(fleetActivityData.getBeginDate() + " 到" + fleetActivityData.getEndDate());

        tv_address.setText(fleetActivityData.getAddress());
        // Fee label: empty or exactly "0" shows 免费 (free); otherwise the amount is parsed and
        // formatted with no decimals, so "12.6" gives 每人13元 and "0.00" gives 每人0元, while an
        // unparseable amount also falls back to free.
        if (TextUtils.isEmpty(fleetActivityData.getAmount())) {
            tv_money.setText("免费");
        } else {
            //是否付费
            if (fleetActivityData.getAmount().equals("0")) {
                tv_money.setText("免费");
            } else {
                try {
                    float money = Float.parseFloat(fleetActivityData.getAmount());
                    DecimalFormat decimalFormat = new DecimalFormat("###");
                    tv_money.setText("每人" + decimalFormat.format(money) + "元");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tv_money.setText("免费");
                }

            }
        }
        FleetData fleetData = fleetActivityData.getFleet();
        if (fleetData != null) {

            tv_fleetName.setText(fleetData.getName());

            // Only the exact string "1" counts as followed; null or any other value shows the
            // add-follow text and body-colored background.
            if (fleetData.getHasFollow() != null && fleetData.getHasFollow().equals("1")) {
                btn_guanzhu.setText(getString(R.string.attentioned));
                btn_guanzhu.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
            } else {
                btn_guanzhu.setText(getString(R.string.addAttention));
                btn_guanzhu.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
            }

        }
        // Renders the HTML description and, as a side effect, refreshes the spannableStringBuilder
        // field that the share text is taken from.
        convertHtmlRichText(this, tv_content, fleetActivityData.getContent());
        // Same "1" rule for attendance: the button reads 取消报名 (cancel sign-up) when attending and
        // 立即报名 (sign up now) otherwise, and isAttend is set to match.
        if (fleetActivityData.getHasAttend() != null && fleetActivityData.getHasAttend().equals("1")) {
            //已经加入
            this.isAttend = true;
            btn_attend.setText("取消报名");
        } else {
            //没有加入
            this.isAttend = false;
            btn_attend.setText("立即报名");
        }

        // The end date must match yyyy-MM-dd HH:mm:ss; if it does not parse, the deadline text and
        // the attend button's visibility are left as they were.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endTime = df.parse(fleetActivityData.getEndDate());


            Date nowDate = new Date();


            //截止时间-当前时间
            long payTime = endTime.getTime() - nowDate.getTime();

            // At or past the end time the activity is shown as ended (已结束) and the attend button
            // is hidden, so neither joining nor quitting can start; otherwise the remaining time
            // is shown.
            if(payTime <= 0){
                tv_deadline.setText("已结束");
                btn_attend.setVisibility(View.GONE);
            }else {
                tv_deadline.setText("距结束："+ getDatePoor(payTime));
                btn_attend.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Splits a millisecond span into whole days, hours and minutes, dropping seconds: 90,061,000
     * ms is 1 day (86,400,000), and the 3,661,000 left gives 1 hour and 1 minute, so the result is
     * "1天1小时1分钟". setUpView only passes positive spans.
     */
    public String getDatePoor(long diff) {

        long nd = 1000*24*60*60;//一天的毫秒数
        long nh = 1000*60*60;//一小时的毫秒数
        long nm = 1000*60;//一分钟的毫秒数
        long day = diff/nd;//计算差多少天
        long hour = diff%nd/nh;//计算差多少小时
        long min = diff%nd%nh/nm;//计算差多少分钟

        return day+"天"+hour+"小时"+min+"分钟";
    }

    /**
     * Posts the detail query with the static user and shop ids and this screen's activity id; the
     * views are filled only in onSuccess, so the screen stays unfilled until a reply arrives and
     * is rebuilt on each later call.
     */
    private void initData() {
        QueryFleetActivityRequest request = new QueryFleetActivityRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setActivityId(activityId);

        LmkjHttpUtil.post(request, 5 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);


                // The reply can arrive after the user has left the screen, and then no view update
                // or toast is attempted.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                // Malformed JSON is caught and leaves response null, which falls through without
                // any message.
                QueryFleetActivityResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, QueryFleetActivityResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    // Result code "100" means success; "258" shows the server message and closes
                    // the screen; any other code only shows the message and keeps the current
                    // content.
                    if ("100".equals(response.getResultCode())) {

                        //活动详情
                        fleetActivityData = response.getFleetActivityData();
                        fleetActivityAttendDatas = response.getFleetActivityAttendDatas();
                        // memberList is rebuilt on each success as name-and-head MemberData copies
                        // in attendee order, so the attendee screen gets the last loaded list;
                        // with no attendees it stays empty and the attendee row tap does nothing.
                        memberList = new ArrayList<>();
                        if (fleetActivityAttendDatas != null && fleetActivityAttendDatas.size() > 0) {
                            for (FleetActivityAttendData i :
                                    fleetActivityAttendDatas) {
                                MemberData memberData = new MemberData();
                                memberData.setNickname(i.getName());
                                memberData.setHead(i.getMemberHead());
                                memberList.add(memberData);
                            }

                        }

                        setUpView(fleetActivityData, fleetActivityAttendDatas);
                    } else if ("258".equals(response.getResultCode())) {
                        Toast.makeText(FleetAtyInfoActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        FleetAtyInfoActivity.this.finish();
                    } else {
                        Toast.makeText(FleetAtyInfoActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Transport failures show a generic service error (服务错误) toast; fields and views
                // keep their previous state.
                ToastUtil.showToast(FleetAtyInfoActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * The caller passes a non-empty list; at most the first five attendees become 45 by 45
     * circular head images, each with a left margin of 10, in list order.
     */
    void setUpMemberHeads(List<FleetActivityAttendData> fleetActivityAttendDatas) {
        List<FleetActivityAttendData> converData = new ArrayList<>();
        //只取前五位
        if (fleetActivityAttendDatas.size() > 5) {
            converData.addAll(fleetActivityAttendDatas.subList(0, 5));
        } else {
            converData.addAll(fleetActivityAttendDatas);
        }
        // Clearing first keeps repeated refreshes from stacking duplicate heads.
        ll_heads.removeAllViews();
        for (FleetActivityAttendData i :
                converData) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(45, 45);
            layoutParams.leftMargin = 10;
            imageView.setLayoutParams(layoutParams);
            LMImageLoader.loadImage(this, Constant.DOWNLOAD_URL + i.getMemberHead(), options, imageView);
            ll_heads.addView(imageView);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Branches compare the clicked view's id with each wired view; the attend and follow
        // branches go on only for a non-visitor user.
        if (id == R.id.txt_right) {//分享
            shareBoard();
        } else if (id == R.id.btn_attend) {//参与
            if (!checkRole()) {
                return;
            }
            if (!checkRole()) {
                return;
            }
            // isAttend picks the branch: when signed up, a confirmation dialog is built whose
            // confirm button dismisses it and sends the quit request; otherwise the sign-up dialog
            // path is taken.
            if (isAttend) {
                //取消报名
                commonTextAlertDialog = new CommonTextAlertDialog(this);
                commonTextAlertDialog.setTitle("温馨提示");
                commonTextAlertDialog.setMessage("确定要取消报名吗？");

                commonTextAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonTextAlertDialog.dismiss();
                        QuitFleetAty();
                    }
                });
                commonTextAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonTextAlertDialog.dismiss();
                    }
                });

            } else {
                //立即报名
                joinFleetAty();
            }
        } else if (id == R.id.btn_guanzhu) {//关注
            if (!checkRole()) {
                return;
            }

            // Follow state is read back from the button's current text: text equal to "+关注" sends
            // a follow request, and any other text sends an unfollow.
            if (btn_guanzhu.getText().equals("+关注")) {
                GuanZhu();
            } else {
                deleteGuanZhu();
            }

        } else if (id == R.id.relativeLayout_address) {//定位

            Intent positionOnMap = new Intent("positionOnMap");
            // Both Baidu coordinates must be numeric strings. If the activity is not loaded yet or
            // a coordinate is missing or not numeric, the tap does nothing.
            if (fleetActivityData == null || fleetActivityData.getLngBaidu() == null || fleetActivityData.getLatBaidu() == null) {
                return;
            }
            try {
                positionOnMap.putExtra("lng", Double.parseDouble(fleetActivityData.getLngBaidu()));
                positionOnMap.putExtra("lat", Double.parseDouble(fleetActivityData.getLatBaidu()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            startActivity(positionOnMap);

        } else if (id == R.id.relativeLayout_attend) {//参加人

            // Nothing happens until a query has filled memberList with at least one attendee; the
            // list is passed with origin code 200 as a Serializable extra.
            if (memberList == null || memberList.size() <= 0) {
                return;
            }
            Intent intent = new Intent();
            //注意记得在manifest中添加！
            intent.setClass(this, MemberListActivity.class);
            intent.putExtra("from", 200);
            intent.putExtra("memberList", (Serializable) memberList);

            startActivity(intent);

        } else if (id == R.id.tv_fleetName) {//车队详情
            // The fleet page needs the loaded fleet's id; before the query succeeds, or when the
            // activity has no fleet, the tap does nothing.
            Intent intent2 = new Intent();
            intent2.setClass(this,FleetInfoActivity.class);
            if (fleetActivityData == null || fleetActivityData.getFleet() == null) {
                return;
            }
            intent2.putExtra("fleetId",fleetActivityData.getFleet().getId());
            startActivity(intent2);
        }
    }

    /**
     * Unfollows the loaded activity's fleet with type "fleet"; it reads
     * fleetActivityData.getFleet() directly, so a fleet must already be loaded. On code "100" the
     * button returns to the add-follow text and background, so the next tap follows again.
     */
    void deleteGuanZhu() {

        DeleteFollowRequest request = new DeleteFollowRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setRefId(fleetActivityData.getFleet().getId());
        request.setType("fleet");
        LmkjHttpUtil.post(request, 5 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DeleteFollowResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, DeleteFollowResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        btn_guanzhu.setText(getString(R.string.addAttention));
                        btn_guanzhu.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                        Toast.makeText(FleetAtyInfoActivity.this, "取消关注", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(FleetAtyInfoActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetAtyInfoActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Follows the fleet with type "fleet", setting the ref id only when a fleet is loaded; on code
     * "100" the button switches to the followed text and gray background, so the next tap
     * unfollows.
     */
    void GuanZhu() {
        CreateFollowRequest request = new CreateFollowRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        if (fleetActivityData != null && fleetActivityData.getFleet() != null) {

            request.setRefId(fleetActivityData.getFleet().getId());
        }
        request.setType("fleet");
        LmkjHttpUtil.post(request, 5 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreateFollowResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, CreateFollowResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        btn_guanzhu.setText(getString(R.string.attentioned));
                        btn_guanzhu.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                        Toast.makeText(FleetAtyInfoActivity.this, "关注成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(FleetAtyInfoActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetAtyInfoActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Only builds the sign-up dialog once the activity is loaded, passing its options and the
     * activity id; success comes back through onSignUpSuccess, not through a request made here.
     */
    void joinFleetAty() {

        if (fleetActivityData != null) {
            //显示对话框
            dialog = new FleetAtySignUpDialog(this, fleetActivityData.getOptions());
            dialog.setActivityId(activityId);
            dialog.setOnSignUpClickListener(this);
        }

    }

    /**
     * Withdraws from the activity; on code "100" it flips isAttend and the button text at once,
     * then re-queries so the count, heads and hasAttend-based state come from the server.
     */
    void QuitFleetAty() {
        QuitFleetActivityRequest request = new QuitFleetActivityRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setActivityId(activityId);
        LmkjHttpUtil.post(request, 5 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QuitFleetActivityResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, QuitFleetActivityResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        isAttend = false;
                        btn_attend.setText("立即报名");
                        //更新数据
                        initData();
                        Toast.makeText(FleetAtyInfoActivity.this, "取消报名", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(FleetAtyInfoActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetAtyInfoActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Called by the sign-up dialog after a registration succeeds; the local update gives immediate
     * feedback and initData then replaces it with server data.
     */
    @Override
    public void onSignUpSuccess() {
        this.isAttend = true;
        btn_attend.setText("取消报名");
        //更新数据
        initData();
    }


    /**
     * Removes one inline CSS rule from the HTML before conversion, and hides the view if nothing
     * is left. Otherwise the text is converted with image and tag handlers at the view's current
     * pixel text size, stored in spannableStringBuilder and shown with the custom movement method.
     */
    private void convertHtmlRichText(Context context,TextView textViewById, String targetString){
        String s = targetString.replace("img{max-width:100%!important}","");
        if(!TextUtils.isEmpty(s)){
            textViewById.setVisibility(View.VISIBLE);
            int fontSize=(int)textViewById.getTextSize();
            spannableStringBuilder=RichConvertUtils.RichHtmlConvert(this,s,new MImageGetter(textViewById,context),new MTagHandler(this,1),fontSize);
            textViewById.setText(spannableStringBuilder);
            textViewById.setMovementMethod(CustomClickMovementMethod.getInstance());
            textViewById.setFocusable(false);
            textViewById.setClickable(false);
            textViewById.setLongClickable(false);
        }else {
            textViewById.setVisibility(View.GONE);
        }
    }

    /**
     * 校验写入角色
     */

    private boolean checkRole() {
        // Visitors are sent to whatever activity answers the implicit "login" action and the
        // caller stops; any non-visitor passes straight through.
        if (!Constant.isVistor) {
            return true;
        } else {
            Intent intent = new Intent();
            intent.setAction("login");
            startActivity(intent);
            return false;
        }
    }


    /**
     * Builds a path relative to the download base: for shop s1, user u1 and activity a9 it is
     * /resources/admin/ecStatic/index.html?shopId=s1&userId=u1#/community/share/active_detail/a9.
     * Callers prefix Constant.DOWNLOAD_URL, and fleetActivityData must be loaded.
     */
    private entity.ShareData getShareData (){
        entity.ShareData mShareData = new entity.ShareData();
        //targetUrl
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/resources/admin/ecStatic/index.html");
        stringBuilder.append("?shopId=").append(Constant.SHOP_ID).append("&userId=").append(Constant.USER_ID).append("#/community/share/active_detail/");
        stringBuilder.append(fleetActivityData.getId());
        mShareData.setTargetUrl(stringBuilder.toString());
        mShareData.setShareImageUrl(fleetActivityData.getCover());
        mShareData.setShareTitle(fleetActivityData.getTitle());
        mShareData.setShareText(spannableStringBuilder != null ? spannableStringBuilder.toString() : "");
        return mShareData;
    }

    /**
     * Opens a bottom share board with circular buttons and a cancel button, offering WeChat,
     * WeChat Moments, QQ, Qzone and copy link; the button keywords are the strings the click
     * callback compares against.
     */
    private void shareBoard() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        ShareAction shareAction = new ShareAction(this);
        shareAction.addButton("umeng_socialize_text_weixin_key", "umeng_socialize_text_weixin_key", "umeng_socialize_wechat", "umeng_socialize_wechat")
                .addButton("umeng_socialize_text_weixin_circle_key", "umeng_socialize_text_weixin_circle_key", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle")
                .addButton("umeng_socialize_text_qq_key", "umeng_socialize_text_qq_key", "umeng_socialize_qq", "umeng_socialize_qq")
                .addButton("umeng_socialize_text_qq_zone_key", "umeng_socialize_text_qq_zone_key", "umeng_socialize_qzone", "umeng_socialize_qzone")
                .addButton("umeng_socialize_copy_link", "umeng_socialize_copy_link", "icon_share_aicarcopy", "icon_share_aicarcopy");
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The copy-link keyword copies the full URL; every other button goes through
                // shareOtherApp.
                if (snsPlatform.mKeyword.equals("umeng_socialize_copy_link")) {
                    copy(FleetAtyInfoActivity.this,getShareData().getTargetUrl());
                } else {
                    shareOtherApp(snsPlatform);
                }
            }
        });
        shareAction.open(config);
    }

    /**
     * Joins the download base with the relative share path, trims surrounding whitespace, puts the
     * result on the clipboard and confirms with a toast.
     */
    public void copy(Context context, String shareTargetUrl) {
        String targetUrl = Constant.DOWNLOAD_URL + shareTargetUrl;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(targetUrl.trim());
        ToastUtil.showToast(context,context.getString(R.string.communityCopySuccess));
    }
    //分享至其他平台
    void shareOtherApp(SnsPlatform snsPlatform) {
        // Maps the board keyword to a platform and a display name for the prompt; WeChat Moments
        // reuses the WeChat name and Qzone the QQ name. An unmatched keyword leaves the platform
        // null and the name empty.
        SHARE_MEDIA share_media = null;
        String platformString = "";
        if (snsPlatform.mKeyword.equals("umeng_socialize_text_weixin_key")) {
            share_media = SHARE_MEDIA.WEIXIN;
            platformString = getString(R.string.umeng_socialize_text_weixin_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_weixin_circle_key")) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            platformString = getString(R.string.umeng_socialize_text_weixin_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_qq_key")) {
            share_media = SHARE_MEDIA.QQ;
            platformString = getString(R.string.umeng_socialize_text_qq_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_qq_zone_key")) {
            share_media = SHARE_MEDIA.QZONE;
            platformString = getString(R.string.umeng_socialize_text_qq_key);
        }
        // Final copies are needed because the button listener below is an anonymous class; the
        // share data is captured now, when the platform is picked.
        final SHARE_MEDIA shareMedia = share_media;
        final ShareData mShareData = getShareData();
        commonTextAlertDialog = new CommonTextAlertDialog(this);
        commonTextAlertDialog.setTitle("分享");
        commonTextAlertDialog.setMessage(getString(R.string.app_name) + "想要打开" + platformString);
        // The confirm handler builds the actual share: an absolute target URL, the result
        // listener, and title, text and thumbnail only when each is non-null and non-empty.
        commonTextAlertDialog.setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
                ShareAction shareAction = new ShareAction(FleetAtyInfoActivity.this)
                        .setPlatform(shareMedia);

                shareAction.withTargetUrl(Constant.DOWNLOAD_URL + mShareData.getTargetUrl());
                shareAction.setCallback(getUMShareListener());
                if (mShareData.getShareTitle() != null && !mShareData.getShareTitle().equals("")) {
                    shareAction.withTitle(mShareData.getShareTitle());
                }
                if (mShareData.getShareText() != null && !mShareData.getShareText().equals("")) {
                    shareAction.withText(mShareData.getShareText());
                }
                if (mShareData.getShareImageUrl() != null && !mShareData.getShareImageUrl().equals("")) {
                    UMImage image = new UMImage(FleetAtyInfoActivity.this, Constant.DOWNLOAD_URL + mShareData.getShareImageUrl());
                    //设置缩略图
                    shareAction.withMedia(image);
                }

                shareAction.share();
            }
        });
        commonTextAlertDialog.setNegativeButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
            }
        });
    }

    /**
     * Each callback turns the platform's enum name into a display name and toasts the outcome;
     * WEIXIN and WEIXIN_CIRCLE share one name, and platforms without a mapping show the raw enum
     * name.
     */
    public UMShareListener getUMShareListener() {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                String platformString = "";
                if (platform.toString().equals("WEIXIN") || platform.toString().equals("WEIXIN_CIRCLE")) {
                    platformString = getString(R.string.umeng_socialize_text_weixin_key);
                } else if (platform.toString().equals("QZONE")) {
                    platformString = getString(R.string.umeng_socialize_text_qq_zone_key);
                } else {
                    platformString = platform.toString();
                }
                Toast.makeText(FleetAtyInfoActivity.this, platformString + getString(R.string.shareSuccess), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                String platformString = "";
                if (platform.toString().equals("WEIXIN") || platform.toString().equals("WEIXIN_CIRCLE")) {
                    platformString = getString(R.string.umeng_socialize_text_weixin_key);
                } else {
                    platformString = platform.toString();
                }
                // Install errors are recognised only by exact message text; a null throwable or
                // any other message falls through to the generic failure toast.
                String message = t != null ? t.getMessage() : null;
                if ("weixin not install".equals(message)) {
                    Toast.makeText(FleetAtyInfoActivity.this, platformString + getString(R.string.uninstalled), Toast.LENGTH_SHORT).show();
                } else if ("qq not install".equals(message)) {
                    Toast.makeText(FleetAtyInfoActivity.this, getString(R.string.umeng_socialize_text_qq_key) + getString(R.string.uninstalled), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FleetAtyInfoActivity.this, platformString + getString(R.string.shareFail), Toast.LENGTH_SHORT).show();
                }
                if (t != null) {
                    LogUtils.e("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                String platformString = "";
                if (platform.toString().equals("WEIXIN") || platform.toString().equals("WEIXIN_CIRCLE")) {
                    platformString = getString(R.string.umeng_socialize_text_weixin_key);
                } else {
                    platformString = platform.toString();
                }
                Toast.makeText(FleetAtyInfoActivity.this, platformString + getString(R.string.shareCancel), Toast.LENGTH_SHORT).show();
            }
        };
        return umShareListener;
    }
}
