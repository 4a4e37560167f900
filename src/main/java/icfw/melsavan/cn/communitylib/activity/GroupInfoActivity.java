/*
 * Shows one fleet's details, fetched by the id passed in the launching intent, and lets the user
 * join it, leave it or open related screens. onCreate reads the "fleetId" and "isMine" extras,
 * builds two Glide option sets and wires the views in initView, then calls initData. The response
 * handler fills the text views, loads the fleet image and re-decides isMine from the fleet type.
 * Joining and leaving each post a request keyed by fleetId plus the user and shop ids held in
 * Constant. A successful join re-runs initData, and a successful leave closes the screen, with
 * checkRole gating both actions.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.domain.request.AddFleetMemberRequest;
import icfw.melsavan.cn.communitylib.domain.request.ExitFleetRequest;
import icfw.melsavan.cn.communitylib.domain.request.GetFleetInfoRequest;
import icfw.melsavan.cn.communitylib.domain.response.AddFleetMemberResponse;
import cn.melsavan.icfw.domain.response.ExitFleetResponse;
import icfw.melsavan.cn.communitylib.domain.response.GetFleetInfoResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.MemberData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.LMImageLoader;
import cn.melsavan.icfw.utils.ToastUtil;

import cn.melsavan.icfw.dialog.CommonTextAlertDialog;

/**
 * Description：车友会详情
 */
public class GroupInfoActivity extends Activity implements View.OnClickListener{
    public RelativeLayout rl_item1, rl_item3, rl_item4,rl_item5;
    public TextView txt_right;
    public TextView friend_group_Name, tv_content1, tv_content2, tv_content3,tv_content5;
    public Button btn_add;
    LinearLayout ll_heads;
    public ImageView iv_back, friend_group_Icon;
    /**
     * Starts as an empty list, but initData replaces it with the server's member list, or with
     * null when no fleet came back, so readers such as onClick must null-check it.
     */
    public List<MemberData> memberData = new ArrayList<MemberData>();
    CommonTextAlertDialog commonTextAlertDialog;
    public FleetData fleetData;
    /**
     * First set from the intent extra, then overwritten by initData from the fleet type; it
     * decides which of btn_add, txt_right and rl_item4 are visible and whether setUpMemberHeads
     * draws any heads.
     */
    boolean isMine = false;
    /**
     * Sent with every request on this screen and passed on to FleetDynamicActivity; it comes only
     * from the "fleetId" intent extra.
     */
    public String fleetId;
    /**
     * 创建一个options，错误时有默认图
     */
    RequestOptions options,optionsBig;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet_info);
        fleetId = getIntent().getStringExtra("fleetId");
        isMine = getIntent().getBooleanExtra("isMine", false);
        /**
         * 创建一个options，错误时有默认图
         */
        options = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
        // Same default drawables as options but without circleCrop; used for the large fleet
        // image, while the circle-cropped options are used for the small member heads.
        optionsBig = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user);
        // initView must run before initData, because the response handler writes into the views it
        // looks up. initView also reads isMine, which is why the extras are read first.
        initView();
        initData();
    }

    /**
     * 获取车队信息数据
     */
    private void initData() {
        GetFleetInfoRequest request = new GetFleetInfoRequest();
        request.setClientType("0");
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(fleetId);

        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                GetFleetInfoResponse response = null;
                try {
                    // A parse failure is only printed, which leaves response null; the screen then
                    // stays unfilled and no message is shown.
                    response = Constant.getGson().fromJson(content,GetFleetInfoResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(response!=null && response.getResultCode()!=null){
                    // Only result code "100" counts as success; any other code is shown raw in a
                    // long toast.
                    if("100".equals(response.getResultCode())){
                        fleetData = response.getFleet();
                        // memberData becomes null when the response has no fleet, which skips the
                        // member block below.
                        memberData = fleetData != null ? fleetData.getMembers() : null;
                        if(fleetData!=null) {
                            if(!TextUtils.isEmpty(fleetData.getType())){
                                // Only a non-empty type changes isMine: type "2" makes it false
                                // and any other value makes it true. An empty type keeps the value
                                // from the intent.
                                isMine = !fleetData.getType().equals("2");
                            }
                                // Repeats the visibility rule from initView, since isMine may have
                                // just changed; for example, a screen opened with isMine true but
                                // type "2" switches to showing the join button.
                                if (isMine) {
                                    btn_add.setVisibility(View.GONE);
                                    txt_right.setVisibility(View.VISIBLE);
                                    rl_item4.setVisibility(View.VISIBLE);
                                } else {
                                    btn_add.setVisibility(View.VISIBLE);
                                    txt_right.setVisibility(View.GONE);
                                    rl_item4.setVisibility(View.GONE);
                                }

                            // Shows the server's member count first. When a member list exists, it
                            // is overwritten below by the list's real size; for example,
                            // memberCount 12 with 8 listed members ends as "8人".
                            tv_content1.setText(fleetData.getMemberCount()+"人");
                            // The remark is prefixed with a run of spaces, and a fixed placeholder
                            // text replaces a null or empty remark.
                            if (!TextUtils.isEmpty(fleetData.getRemark()))
                                tv_content2.setText("           " + fleetData.getRemark());
                            else
                                tv_content2.setText("           " +"未留下任何内容");
                            tv_content3.setText(!TextUtils.isEmpty(fleetData.getLocation())?fleetData.getLocation():"未知");
                            friend_group_Name.setText(fleetData.getName());
                            // The image URL is Constant.DOWNLOAD_URL followed by the fleet's head
                            // path.
                            LMImageLoader.loadImage(GroupInfoActivity.this,Constant.DOWNLOAD_URL + fleetData.getHead(), optionsBig, friend_group_Icon);
                        }

                        if (memberData != null) {
                            tv_content1.setText(memberData.size()+"人");
                            // Runs after isMine is updated above, so the heads follow the
                            // server-derived membership and not the intent extra.
                            setUpMemberHeads(memberData);
                        }

                    }else{
                        Toast.makeText(GroupInfoActivity.this,response.getResultCode(),Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(GroupInfoActivity.this,"服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Draws at most the first five members as small head images in ll_heads; for example, 8
     * members give 5 heads and 3 members give 3.
     */
    void setUpMemberHeads(List<MemberData> memberData) {
        List<MemberData> convertData = new ArrayList<MemberData>();
        if (memberData.size() > 5) {
            convertData.addAll(memberData.subList(0, 5));
        } else {
            convertData.addAll(memberData);
        }
        // Clearing first keeps repeated calls from stacking heads, such as the reload after a
        // successful join.
        ll_heads.removeAllViews();
        // Non-members get an empty head row, even though the list was trimmed above.
        if (isMine) {
            for (MemberData data : convertData) {
                ImageView image = new ImageView(this);
                // Sizes are raw pixels: 45 by 45 with a 10 pixel left gap between heads.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(45, 45);
                param.leftMargin = 10;
                image.setLayoutParams(param);
                LMImageLoader.loadImage(this, Constant.DOWNLOAD_URL + data.getHead(), options, image);
                ll_heads.addView(image);
            }
        }
    }

    /**
     * Looks up every view and attaches this activity as the click listener for the rows, txt_right
     * and btn_add; back and the fleet icon get their own listeners.
     */
    private void initView() {
        rl_item1 = (RelativeLayout)findViewById(R.id.rl_item1);
        rl_item1.setOnClickListener(this);
        rl_item3 = (RelativeLayout)findViewById(R.id.rl_item3);
        rl_item3.setOnClickListener(this);
        rl_item4 = (RelativeLayout)findViewById(R.id.rl_item4);
        rl_item4.setOnClickListener(this);
        rl_item5 = (RelativeLayout)findViewById(R.id.rl_item5);
        rl_item5.setOnClickListener(this);
        ll_heads = (LinearLayout) findViewById(R.id.ll_heads);
        iv_back = (ImageView) findViewById(R.id.ib_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setOnClickListener(this);
        friend_group_Name = (TextView) findViewById(R.id.friend_group_Name);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        friend_group_Icon = (ImageView) findViewById(R.id.friend_group_Icon);
        friend_group_Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GroupInfoActivity.this,BigImgActivity.class);
                // Before initData succeeds fleetData is null, so tapping the icon does nothing;
                // afterwards it opens BigImgActivity with the fleet's head path under "urlString".
                if(fleetData!=null){
                    intent.putExtra("urlString", fleetData.getHead());
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            }
        });

        btn_add = (Button) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        // Initial visibility comes from the intent extra alone; initData may flip it once the
        // fleet type arrives.
        if (isMine) {
            btn_add.setVisibility(View.GONE);
            txt_right.setVisibility(View.VISIBLE);
            rl_item4.setVisibility(View.VISIBLE);
        } else {
            btn_add.setVisibility(View.VISIBLE);
            txt_right.setVisibility(View.GONE);

            rl_item4.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id across the four rows, the right-hand text and the join button;
        // rl_item3 is registered but has no branch, so taps on it are ignored.
        int id = v.getId();
        if (id == R.id.rl_item1) {
            // The member list opens only for members and only when at least one member is loaded,
            // passing the list as a Serializable extra together with "from" set to 201.
            if (isMine) {
                if (memberData != null && memberData.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, MemberListActivity.class);
                    intent.putExtra("memberList", (Serializable) memberData);
                    intent.putExtra("from", 201);
                    startActivity(intent);
                }
            }

        } else if (id == R.id.rl_item4) {
            Intent intent = new Intent();
            intent.setClass(this,BigImgActivity.class);
            if(fleetData!=null){
                intent.putExtra("urlString", fleetData.getQrCode());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        } else if (id == R.id.rl_item5) {
            Intent intent = new Intent();
            intent.setClass(this,FleetDynamicActivity.class);
            intent.putExtra("fleetId",fleetId);
            startActivity(intent);

        } else if (id == R.id.txt_right) {
            // For logged-in users this builds a confirmation dialog whose positive button calls
            // outFleet and whose negative button dismisses it.
            if(checkRole()){
                commonTextAlertDialog = new CommonTextAlertDialog(this);
                commonTextAlertDialog.setTitle("温馨提示");
                commonTextAlertDialog.setMessage("确定要退出车友会吗？");
                commonTextAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       outFleet();
                    }
                });
                commonTextAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonTextAlertDialog.dismiss();
                    }
                });
            }

        } else if (id == R.id.btn_add) {
            // Visitors are sent to login by checkRole instead of joining.
            if(checkRole()){
                joinFleet();
            }

        }
    }
    //添加车友会
    private void joinFleet(){
        // Posts a join request with the same id fields as initData.
        AddFleetMemberRequest request = new AddFleetMemberRequest();
        request.setClientType("0");
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(fleetId);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                AddFleetMemberResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content,AddFleetMemberResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(response!=null && response.getResultCode()!=null){
                    if("100".equals(response.getResultCode())){
                        // On success the whole screen is reloaded, so the new fleet type can flip
                        // isMine, swap the buttons and draw the member heads.
                        initData();
                    }else{
                        Toast.makeText(GroupInfoActivity.this,response.getResultCode(),Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(GroupInfoActivity.this,"服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }
    //退出车友会
    private void outFleet(){
        // Posts a leave request keyed by the same fleetId and user and shop ids.
        ExitFleetRequest request = new ExitFleetRequest();
        request.setClientType("0");
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(fleetId);

        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ExitFleetResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content,ExitFleetResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(response!=null && response.getResultCode()!=null){
                    if("100".equals(response.getResultCode())){
                        // A successful exit closes the screen rather than refreshing it; failures
                        // leave the user on the page with a toast.
                        finish();
                    }else{
                        Toast.makeText(GroupInfoActivity.this,response.getResultCode(),Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(GroupInfoActivity.this,"服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 检查登录状态
     */
    private boolean checkRole() {
        // Returns true for logged-in users. For a visitor it starts an intent with action "login"
        // and returns false, so the calling branch skips its request.
        boolean tag = true;
        if (Constant.isVistor) {
            Intent intent = new Intent();
            intent.setAction("login");
            startActivity(intent);
            tag=false;
        }
        return tag;
    }
}
