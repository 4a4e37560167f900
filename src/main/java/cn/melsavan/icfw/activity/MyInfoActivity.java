/*
 * Shows a personal homepage, either for the signed-in account or for another user whose id arrives
 * in the "id" intent extra. Each onResume queries the profile, and that request's onFinish starts
 * three more requests: the first page of posts, the fleets and the cars. Results fill four header
 * views stacked above a paged list of posts in one RecyclerView adapter. The fleet and car headers
 * are removed when empty, or when another user's profile flags hide them, and are re-added at
 * fixed positions. The follow button, the paging offset and the sign-in dialog all share activity
 * fields.
 */
package cn.melsavan.icfw.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.request.carInfoEdit.ListCarRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.activity.BigImgActivity;
import icfw.melsavan.cn.communitylib.activity.FleetInfoActivity;
import icfw.melsavan.cn.communitylib.activity.FleetSignRecordActivity;
import icfw.melsavan.cn.communitylib.activity.FollowListActivity;
import icfw.melsavan.cn.communitylib.activity.PostDetailActivity;
import icfw.melsavan.cn.communitylib.adapter.DynamicAdapter;
import icfw.melsavan.cn.communitylib.adapter.MyFleetGridAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreateFleetSignRequest;
import icfw.melsavan.cn.communitylib.domain.request.CreateFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.DeleteFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListFleetRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListPostRequest;
import icfw.melsavan.cn.communitylib.domain.request.QueryPersonalHomepageRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateFleetSignResponse;
import icfw.melsavan.cn.communitylib.domain.response.CreateFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.DeleteFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListFleetResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListPostResponse;
import icfw.melsavan.cn.communitylib.domain.response.QueryPersonalHomepageResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.widght.SignInSuccessDialog;

import java.util.ArrayList;
import java.util.List;

import utils.LMImageLoader;
import cn.melsavan.icfw.utils.ToastUtil;

import view.CircleImageView;

/**
 * 个人信息界面
 */

@Route(path = "/community/MyInfoActivity")
public class MyInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DynamicAdapter.OnItemCommonListener, MyFleetGridAdapter.OnSignBtnClickListener, SignInSuccessDialog.OnSignRecordClickListener {
    /**
     * Holds the posts and the four headers; it must be found in initView before initAdapter,
     * because header inflation and the load-more listener both use it.
     */
    private RecyclerView recyclerView;
    // 车队
    private TextView tv_in;
    private GridView gridView;
    MyFleetGridAdapter gridAdapter;
    /**
     * Fleets shown in the horizontal grid; cleared and refilled on every fleet response, and its
     * size sets the grid's column count and width in setGridView.
     */
    List<FleetData> list = new ArrayList<>();
    // 基本信息
    private CircleImageView avatar;
    private TextView user_name;
    private TextView attention_num;
    private TextView fans_num;
    private TextView attend;

    private TextView tv_dynamic;
    private ImageView iv_right1;
    private GridView car_gridView;
    MyArrayAdapter arrayAdapter;
    private TextView tv_cars;
    private DynamicAdapter mAdapter;
    /**
     * Paging offset, the number of posts loaded so far; initDynamic resets it to the first page's
     * size and loadMore adds each later page's size, and setData shows it in the posts title.
     */
    private int index = 0;
    private ImageView iv_noData;
    /**
     * Follow state from the server, "1" followed and "0" not; it stays empty until the first
     * profile response, so follow button taps do nothing before then.
     */
    private String hasFollow = "";
    /**
     * Defaults to the signed-in user's id at construction; onCreate replaces it when an "id" extra
     * is present, and comparing it with the account id decides between own and other pages
     * throughout.
     */
    private String targetId = ProjectionApplication.getInstance().getAccountData().getUserId();
    /**
     * Visibility flags set by the profile response ("1" gives true, any other value false); the
     * fleet and car handlers consult them only when viewing another user.
     */
    boolean showFleet = true;
    boolean showCar = true;
    boolean showPost = true;

    RequestOptions options;
    /**
     * Profile of the shown user from the latest successful response; null until then, so avatar
     * taps are ignored before loading.
     */
    MemberData memberData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Without a non-null "id" extra the page shows the signed-in user's own profile.
        if (getIntent() != null && getIntent().getStringExtra("id") != null)
            targetId = getIntent().getStringExtra("id");
        // These static values must be set before initAdapter, because DynamicAdapter receives
        // Constant.DOWNLOAD_URL when it is built.
        Constant.SHOP_ID = ShopIdUtils.getShopId(mContext);
        Constant.USER_ID = ProjectionApplication.getInstance().getAccountData().getUserId();
        Constant.DOWNLOAD_URL = Common.DOWNLOAD_URL;
        // initView must run first, since initAdapter binds the load-more listener and header
        // inflation to recyclerView.
        initView();
        initAdapter();
    }

    /**
     * Every load starts from initUserInfo, whose onFinish then starts the posts, fleet and car
     * requests.
     */
    private void initData() {
        initUserInfo();
    }

    /**
     * Header views in display order: 1 basic profile, 2 fleets, 3 cars, 4 posts title; kept as
     * fields so the fleet and car headers can be removed and re-inserted later.
     */
    View headerView1;
    View headerView2;
    View headerView3;
    View headerView4;

    /**
     * Inflates the four headers and finds their views, picks labels for own versus other pages,
     * adds the headers in order, and wires paging, item clicks and the fleet grid adapter.
     */
    private void initAdapter() {
        mAdapter = new DynamicAdapter(Constant.DOWNLOAD_URL, null, true);
        headerView3 = getHeaderView(R.layout.header_view_personal_info_cars);
        tv_cars = headerView3.findViewById(R.id.tv_cars);
        car_gridView = headerView3.findViewById(R.id.car_gridView);
        // Cars are laid out two per row; the car response handler sizes the grid with the same
        // count of 2.
        car_gridView.setNumColumns(2);
        headerView4 = getHeaderView(R.layout.header_view_personal_info_title);
        tv_dynamic = headerView4.findViewById(R.id.tv_dynamic);
        iv_noData = headerView4.findViewById(R.id.iv_noData);
        headerView2 = getHeaderView(R.layout.header_view_personal_info_fleet);
        tv_in = headerView2.findViewById(R.id.tv_in);
        gridView = headerView2.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        headerView1 = getHeaderView(R.layout.header_view_personal_info_basic);
        avatar = headerView1.findViewById(R.id.user_avatar);
        // Opens the full-size image of the avatar path; taps do nothing while memberData is still
        // null.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyInfoActivity.this, BigImgActivity.class);
                if (memberData != null) {
                    intent.putExtra("urlString", memberData.getHead());
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
        user_name = headerView1.findViewById(R.id.user_name);
        attention_num = headerView1.findViewById(R.id.attention_num);
        // The follow-count view opens FollowListActivity with flag "0", and the fans-count view
        // below uses flag "1", both for targetId.
        attention_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, FollowListActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("targetId", targetId);
                startActivity(intent);
            }
        });
        attend = headerView1.findViewById(R.id.attend);
        attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfollows when the server reported "1", follows when it reported "0", and
                // ignores any other value, such as the empty initial state.
                if (hasFollow.equals("1")) {
                    deleteGuanZhu();
                } else if (hasFollow.equals("0")) {
                    GuanZhu();
                }
            }
        });
        boolean isPersonal;
        // On one's own page the follow button is hidden and labels read "我…"; otherwise it is
        // shown and labels read "TA…", and isPersonal is passed to the fleet grid adapter.
        if (targetId.equals(ProjectionApplication.getInstance().getAccountData().getUserId())) {
            attend.setVisibility(View.GONE);
            tv_in.setText("我加入了");
            tv_dynamic.setText("我的动态");
            tv_cars.setText("我的车辆");
            isPersonal = true;
        } else {
            attend.setVisibility(View.VISIBLE);
            tv_in.setText("TA加入了");
            tv_dynamic.setText("TA的动态");
            tv_cars.setText("TA的车辆");
            isPersonal = false;
        }
        fans_num = headerView1.findViewById(R.id.fans_num);
        fans_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, FollowListActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("targetId", targetId);
                startActivity(intent);
            }
        });

        // Added in this order they sit at header positions 0 to 3; initFleet re-adds the fleet
        // header at 1 and initCars re-adds the car header at 1 or 2 to keep this order.
        mAdapter.addHeaderView(headerView1);
        mAdapter.addHeaderView(headerView2);
        mAdapter.addHeaderView(headerView3);
        mAdapter.addHeaderView(headerView4);

        // Scrolling near the end calls loadMore, which requests the next page starting at index.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        mAdapter.closeLoadAnimation();

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemCommonListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        // Starts with an empty list that initFleet fills later; sign button taps in the grid
        // return through onSignBtnClick.
        gridAdapter = new MyFleetGridAdapter(this, new ArrayList<>(), isPersonal);
        gridAdapter.setOnSignBtnClickListener(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the fleet's info screen with request code 13; on return onResume reloads
                // the whole page anyway.
                FleetData data = (FleetData) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, FleetInfoActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("isMine", true);
                startActivityForResult(intent, 13);
            }
        });
    }

    /**
     * 获取车辆信息列表
     */
    void initCars() {
        // Requests the cars owned by targetId and shows them in the car header, or removes that
        // header.
        ListCarRequest request = new ListCarRequest();
        request.setUserId(targetId);
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                ListCarResponse response = null;
                try {
                    response = ProjectionApplication.getGson().fromJson(t, ListCarResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // 100 表示成功
                        List<CarData> cars = response.getOwnCars();
                            // The header is removed when the list is null or empty, or when
                            // another user's showCar is false; for example, another user with 2
                            // cars and showCar false gets no car header.
                            if (cars == null || cars.size() == 0||(cars != null && cars.size() > 0&&!targetId.equals(ProjectionApplication.getInstance().getAccountData().getUserId()) && !showCar )) {
                                mAdapter.removeHeaderView(headerView3);
                            } else {
                                // A header with no parent has been removed from the adapter's
                                // header layout; it goes back at 1 if the fleet header is also
                                // absent, else at 2, so it always follows the fleet header.
                                if (headerView3.getParent() == null) {
                                    mAdapter.addHeaderView(headerView3, headerView2.getParent() == null ? 1 : 2);
                                }
                                // A new adapter wraps the response list on every response; the
                                // click listener below reads from the same list by position.
                                arrayAdapter = new MyArrayAdapter(mContext, cars);
                                car_gridView.setAdapter(arrayAdapter);
                                Common.setListViewHeightBasedOnChildren(car_gridView, 2);
                                car_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Only one's own cars can be edited; taps on another
                                        // user's cars do nothing.
                                        if (targetId.equals(ProjectionApplication.getInstance().getAccountData().getUserId())) {
                                            Intent intent = new Intent(mContext, CarInfoEditActivity.class);
                                            intent.putExtra("carId", cars.get(position).getId());
                                            intent.putExtra("from", 33);
                                            intent.putExtra("carplate", cars.get(position).getPlateNumber());
                                            intent.putExtra("defaultCar", cars.get(position).getDefaultCar());
                                            intent.putExtra("iscreator", true);
                                            startActivityForResult(intent, 33);
                                        }
                                    }
                                });
                            }
                    } else {
                        // Non-"100" codes go to ErrorPrompt; an unparseable body or a missing code
                        // shows nothing.
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            public void onFailure(int error, String strMsg) {
                super.onFailure(error, strMsg);
                //TODO 识别错误并且显示错误提示
                ToastUtil.showToast(MyInfoActivity.this, strMsg);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 关注api接口
     */
    void GuanZhu() {
        // Follows targetId as the signed-in user with type "riders".
        CreateFollowRequest request = new CreateFollowRequest();
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        request.setShopId(ShopIdUtils.getShopId(this));
        request.setRefId(targetId);
        request.setType("riders");
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                CreateFollowResponse response = null;
                try {
                    response = ProjectionApplication.getGson().fromJson(t, CreateFollowResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // 100 表示成功
                        hasFollow = "1";
                        attend.setText(getString(R.string.attentioned));
                        attend.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                        Toast toast = Toast.makeText(MyInfoActivity.this, "关注成功", Toast.LENGTH_LONG);
                        toast.show();
                        initUserInfo();
                    } else {
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            public void onFailure(int error, String strMsg) {
                super.onFailure(error, strMsg);
                //TODO 识别错误并且显示错误提示
                ToastUtil.showToast(MyInfoActivity.this, strMsg);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 取消关注api接口
     */
    void deleteGuanZhu() {
        // Unfollows targetId with the same user, shop, refId and type fields as GuanZhu.
        DeleteFollowRequest request = new DeleteFollowRequest();
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        request.setShopId(ShopIdUtils.getShopId(this));
        request.setRefId(targetId);
        request.setType("riders");
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                DeleteFollowResponse response = null;
                try {
                    response = ProjectionApplication.getGson().fromJson(t, DeleteFollowResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // 100 表示成功
                        hasFollow = "0";
                        attend.setText(getString(R.string.addAttention));
                        attend.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                        Toast toast = Toast.makeText(MyInfoActivity.this, "取消了关注", Toast.LENGTH_LONG);
                        toast.show();
                        initUserInfo();
                    } else {
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            public void onFailure(int error, String strMsg) {
                super.onFailure(error, strMsg);
                //TODO 识别错误并且显示错误提示
                ToastUtil.showToast(MyInfoActivity.this, strMsg);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Requests the next page of 10 posts by targetId, starting at the current index.
        ListPostRequest request = new ListPostRequest();
        request.setMethodName("ListPostByMember");
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        request.setShopId(ShopIdUtils.getShopId(this));
        request.setCount(String.valueOf(10));
        request.setIndex(String.valueOf(index));
        request.setPersonalId(targetId);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                ListPostResponse response = null;
                try {
                    response = ProjectionApplication.getGson().fromJson(t, ListPostResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // 100 表示成功
                        List<PostData> datas = response.getPostList();
                        if (datas != null) {
                            // The offset grows before setData so the title counts all loaded
                            // posts; after a first page of 10, a second page of 10 makes index 20
                            // and the title "(20)".
                            index += datas.size();
                            setData(false, datas);
                        }
                    } else {
                        // Tells the adapter this page failed so it can offer to load it again.
                        mAdapter.loadMoreFail();
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            public void onFailure(int error, String strMsg) {
                super.onFailure(error, strMsg);
                mAdapter.loadMoreFail();
                //TODO 识别错误并且显示错误提示
                ToastUtil.showToast(MyInfoActivity.this, strMsg);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 调用接口获取该用户创建或加入的车队
     */
    private void initFleet() {
        // Asks for up to 1000 fleets from index 0 in one request, so the fleet header is never
        // paged.
        ListFleetRequest request = new ListFleetRequest();
        request.setUserId(targetId);
        request.setShopId(ShopIdUtils.getShopId(this));
        request.setCount("1000");
        request.setIndex("0");
        request.setFilterType("1");
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                ListFleetResponse response = null;
                try {
                    response = ProjectionApplication.getGson().fromJson(t, ListFleetResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // 100 表示成功
                        List<FleetData> datas = response.getFleets();
                        // The list is cleared on every successful response before deciding whether
                        // the header is shown.
                        list.clear();
                        // Same rule as the car header: removed when empty, or when another user's
                        // showFleet is false.
                        if (datas == null || datas.size() == 0 || (datas != null && datas.size() > 0 && !targetId.equals(ProjectionApplication.getInstance().getAccountData().getUserId()) && !showFleet)) {
                            mAdapter.removeHeaderView(headerView2);
                        } else {
                            if (headerView2.getParent() == null) {
                                // Re-inserted directly after the basic profile header.
                                mAdapter.addHeaderView(headerView2, 1);
                            }
                            list.addAll(datas);
                            // The grid is resized for the new list size before the adapter
                            // receives the data.
                            setGridView();
                            gridAdapter.setData(list);
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            public void onFailure(int error, String strMsg) {
                super.onFailure(error, strMsg);
                //TODO 识别错误并且显示错误提示
                ToastUtil.showToast(MyInfoActivity.this, strMsg);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 调用接口 用户信息
     */
    private void initUserInfo() {
        // Loads the profile, follow state, counts and visibility flags for targetId as seen by the
        // signed-in user.
        QueryPersonalHomepageRequest request = new QueryPersonalHomepageRequest();
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        request.setShopId(ShopIdUtils.getShopId(this));
        request.setPersonalId(targetId);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                // 查看是否还在界面中
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                QueryPersonalHomepageResponse response = null;
                try {
                    response = ProjectionApplication.getGson().fromJson(t, QueryPersonalHomepageResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // 100 表示成功
                        memberData = response.getMember();
                        // Each flag changes only when the response carries it; a missing field
                        // keeps the earlier value, which starts as true.
                        if (response.getShowCar() != null) {
                            showCar = response.getShowCar().equals("1") ? true : false;
                        }
                        if (response.getShowFleet() != null) {
                            showFleet = response.getShowFleet().equals("1") ? true : false;
                        }
                        if (response.getShowPost() != null) {
                            showPost = response.getShowPost().equals("1") ? true : false;
                        }
                        // A missing hasFollow keeps the previous value, so after a follow or
                        // unfollow the locally set state stays.
                        if (response.getHasFollow() != null) {
                            hasFollow = response.getHasFollow();
                        }

                        // 是否已经关注，"1"为已关注，其他为未关注
                        if (hasFollow.equals("1")) {
                            attend.setText(getString(R.string.attentioned));
                            attend.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                        } else {
                            attend.setText(getString(R.string.addAttention));
                            attend.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                        }
                        if (memberData != null) {
                            user_name.setText(memberData.getNickname());
                            // The avatar is cropped to a circle, and default_user is shown while
                            // loading, on error and when the path is null.
                            options = new RequestOptions().error(R.drawable.default_user).placeholder(R.drawable.default_user).fallback(R.drawable.default_user).circleCrop();
                            LMImageLoader.loadImage(MyInfoActivity.this, Common.DOWNLOAD_URL + memberData.getHead(), options, avatar);
                        }
                        // Counts are concatenated straight after the labels, as in "关注12".
                        attention_num.setText("关注" + response.getFollowCount());
                        fans_num.setText("粉丝" + response.getFansCount());
                    } else {
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            public void onFailure(int error, String strMsg) {
                super.onFailure(error, strMsg);
                //TODO 识别错误并且显示错误提示
                ToastUtil.showToast(MyInfoActivity.this, strMsg);
            }

            public void onFinish() {
                super.onFinish();
                // Started from onFinish, so these follow the profile request; the fleet and car
                // handlers then read the show flags that response set.
                initDynamic();
                initFleet();
                initCars();
            }
        });
    }

    /**
     * 调用接口 用户的动态
     */
    private void initDynamic() {
        // Requests the first 10 posts of targetId and replaces the list contents.
        ListPostRequest request = new ListPostRequest();
        request.setMethodName("ListPostByMember");
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        request.setShopId(ShopIdUtils.getShopId(this));
        request.setCount(String.valueOf(10));
        request.setIndex("0");
        request.setPersonalId(targetId);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                ListPostResponse response = null;
                try {
                    response = ProjectionApplication.getGson().fromJson(t, ListPostResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // 100 表示成功
                        List<PostData> datas = response.getPostList();
                        // The empty-state image in the title header is shown when the first page
                        // has no posts.
                        if (datas == null || datas.size() == 0) {
                            iv_noData.setVisibility(View.VISIBLE);
                        } else {
                            iv_noData.setVisibility(View.GONE);
                        }
                        if (datas != null) {
                            // Resets the paging offset to the first page's size, so the next
                            // loadMore continues from there.
                            index = datas.size();
                            setData(true, datas);
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            public void onFailure(int error, String strMsg) {
                super.onFailure(error, strMsg);
                //TODO 识别错误并且显示错误提示
                ToastUtil.showToast(MyInfoActivity.this, strMsg);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 设置适配器的数据
     *
     * @param datas
     */
    private void setData(boolean isRefresh, List datas) {
        // The number in the title is index, the count of posts loaded so far, not a server total.
        if (targetId.equals(ProjectionApplication.getInstance().getAccountData().getUserId())) {
            tv_dynamic.setText("我的动态(" + index + ")");
        } else {
            tv_dynamic.setText("TA的动态(" + index + ")");
        }
        // Pages hold 10 posts, matching the count sent in both post requests.
        final int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            mAdapter.setNewData(datas);
        } else {
            if (size > 0) {
                mAdapter.addData(datas);
            }
        }
        // A refresh with 3 posts calls loadMoreEnd(true), and a later page of 4 calls
        // loadMoreEnd(false).
        if (size < 10) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            // A full page of exactly 10 keeps paging open; if nothing remains, the next request
            // returns 0 posts and ends it.
            mAdapter.loadMoreComplete();
        }
    }


    private void initView() {
        initTitle();
        recyclerView = $(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // 用来添加分割线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() { //这里定义了一个匿名内部类，
            //QucikAdapter的内部有HeaderView和footerView，所以AdapterPosition>HeaderViewCount have margin-top 5px ,eles not.
            //分割线间隔是 5px
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With 4 headers, positions 0 to 3 are headers and position 4, the first post,
                // gets no gap; from position 5 on, each post gets a 5 px top offset.
                if (parent.getChildAdapterPosition(view) > mAdapter.getHeaderLayoutCount()) {
                    outRect.top = 5;
                }
            }
        });
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // Sets the title and back button; the right icon ends up hidden on both own and other
        // pages.
        setTitle("个人动态");
        setLeftBack();
        iv_right1 = $(R.id.iv_right1);
        if (targetId.equals(ProjectionApplication.getInstance().getAccountData().getUserId())) {
            iv_right1.setVisibility(View.VISIBLE);

        } else {
            iv_right1.setVisibility(View.GONE);

        }
        iv_right1.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads everything each time the activity comes to the front, including after returning
        // from fleet info or car editing.
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lays the fleet grid out as one horizontal row: one column per fleet, each 125 dp wide,
     * converted to pixels through the display density.
     */
    private void setGridView() {
        int size = list.size();
        int length = 125;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // For 3 fleets at density 2.0, the width is 3 × (125 + 4) × 2 = 774 px and each column is
        // 250 px.
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setHorizontalSpacing(0); // 设置列表项水平间距
        // NO_STRETCH keeps columns at exactly itemWidth instead of widening them to fill the row.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数

    }

    private View getHeaderView(int id) {
        // Uses recyclerView's parent only for layout parameters and does not attach the view, so
        // recyclerView must already be set.
        return getLayoutInflater().inflate(id, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, PostDetailActivity.class);
        intent.putExtra("post", (PostData) adapter.getItem(position));
        intent.putExtra("isFromMyInfo", true);
        startActivity(intent);
    }

    /**
     * The most recent sign-in success dialog; onSignRecordClick dismisses it.
     */
    SignInSuccessDialog dialog;

    @Override
    public void onSignBtnClick(final String id, final String name, final String head) {
        // Signs the user into fleet id, sending the stored province, city and district joined
        // without separators as the member position.
        CreateFleetSignRequest request = new CreateFleetSignRequest();
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        request.setShopId(ShopIdUtils.getShopId(this));
        request.setFleetId(id);
        request.setMemberPosition(ProjectionApplication.getInstance().getDataPreferences().getCurrentProvince()
                + ProjectionApplication.getInstance().getDataPreferences().getCurrentCity()
                + ProjectionApplication.getInstance().getDataPreferences().getCurrentDistrict());
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                CreateFleetSignResponse response = null;
                try {
                    response = Constant.getGson().fromJson(t, CreateFleetSignResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // A new dialog is built for each successful sign-in, showing the
                        // consecutive sign-in days from the response.
                        dialog = new SignInSuccessDialog(mContext, id, name, head);
                        dialog.setOnSignRecordClickListener(MyInfoActivity.this);
                        dialog.setNumText("已连续签到" + response.getContinueSignDays() + "天");
                        // 刷新页面
                        initFleet();
                    } else {
                        // Server errors here show the raw error message in a toast instead of
                        // going through ErrorPrompt.
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                //TODO 识别错误并且显示错误提示
                ToastUtil.showToast(MyInfoActivity.this, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onSignRecordClick(String fleetId, String fleetName, String fleetHead) {
        // Opens the sign-in record of the fleet chosen in the dialog, then closes the dialog
        // created in onSignBtnClick.
        Intent intent = new Intent();
        intent.setClass(this, FleetSignRecordActivity.class);
        intent.putExtra("fleetId", fleetId);
        intent.putExtra("fleetName", fleetName);
        intent.putExtra("fleetHead", fleetHead);
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onItemRemove(View view, int position) {

    }

    /**
     * Car grid adapter over the list from the latest car response, showing each car's plate and
     * brand logo.
     */
    private class MyArrayAdapter extends BaseAdapter {
        Context context;
        List<CarData> items;

        MyArrayAdapter(Context context, List<CarData> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CarData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; click handling in initCars works by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is allocated each call but replaced by the tagged one when a view is
            // recycled.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_with_image, parent, false);
                holder.name = convertView.findViewById(R.id.name);
                holder.image = convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The plate text is set only when the plate is non-empty.
            if (!TextUtils.isEmpty(items.get(position).getPlateNumber())) {
                holder.name.setText(items.get(position).getPlateNumber());
            }
            // Image loads are skipped once the activity is finishing or destroyed; the logo URL is
            // the download base plus the car's brand logo path.
            if (!isFinishing() && !isDestroyed()) {
                RequestOptions options = new RequestOptions().error(R.drawable.default_user).placeholder(R.drawable.default_user).fallback(R.drawable.default_user);
                LMImageLoader.loadImage(MyInfoActivity.this, Common.DOWNLOAD_URL + items.get(position).getBrandLogo(), options, holder.image);
            }
            return convertView;
        }

        /**
         * Caches the row's image and name views through the view tag so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            ImageView image;
            TextView name;
        }
    }
}
