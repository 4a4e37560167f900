/*
 * Shows one fleet's detail page: a header with the fleet's name, location, avatar, remark, member
 * count and a join or exit button, above a paged list of the fleet's posts. onCreate reads the
 * fleet from the intent, builds the views and then starts two separate requests. initData fills
 * the header from the server and replaces fleetData. refresh loads the first page of posts, and
 * loadMore continues from the index counter. The header button calls joinFleet, or outFleet after
 * a confirmation dialog; on success either one flips isMine and the button, posts a FleetUpdate on
 * EventBus and calls initData again.
 */
package icfw.melsavan.cn.communitylib.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mikepenz.iconics.view.IconicsImageView;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.DynamicAdapter;
import icfw.melsavan.cn.communitylib.domain.request.AddFleetMemberRequest;
import icfw.melsavan.cn.communitylib.domain.request.ExitFleetRequest;
import icfw.melsavan.cn.communitylib.domain.request.GetFleetInfoRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListPostByFleetRequest;
import icfw.melsavan.cn.communitylib.domain.response.AddFleetMemberResponse;
import cn.melsavan.icfw.domain.response.ExitFleetResponse;
import icfw.melsavan.cn.communitylib.domain.response.GetFleetInfoResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListPostResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.FleetUpdate;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.widght.AlertFragmentDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

/**
 * 车友会详情页
 */
@Route(path = "/community/fleetInfoActivity")
public class FleetInfoActivity extends Activity implements BaseQuickAdapter.OnItemClickListener {
    private Context mContext;
    RequestOptions options;
    /**
     * Offset for the next page: the number of posts already in the list. refresh resets it to the
     * first page's size, and loadMore adds each later page's size to it.
     */
    private int index = 0;
    private final String TAG = getClass().getSimpleName();
    private TextView title;
    private AppCompatImageView titleLeft, titleRight;
    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeLayout;
    LinearLayoutManager linearLayoutManager;
    private DynamicAdapter mAdapter;
    public ProgressDialog mProgDialog;
    private ImageView avatar;
    private ImageView iv_location;
    private ImageView iv_qrCode;
    private TextView tv_location;
    private TextView name;
    private TextView message;
    private TextView memberCount;
    private IconicsImageView iv_memberCount;
    /**
     * Whether the current user is a member. It picks the header button's label and style and
     * whether a tap exits or joins; joinFleet and outFleet change it after a successful call.
     */
    private boolean isMine = false;
    private TextView tv_btn;
    LinearLayout layout_memberCount;
    private String timestamp = "";
    private AlertFragmentDialog alertFragmentDialog;
    /**
     * Fleet shown on this page. Every request reads its id, so it must be non-null before initView
     * runs. initData replaces it with the server's copy.
     */
    FleetData fleetData;


    /**
     * The order matters: views are found before initView configures them, and initView builds the
     * header before any request callback writes into it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_fleet_detail_info);
        // Callers may pass a whole FleetData under "data", or only an id under "fleetId". In the
        // second case a FleetData is built with empty strings, so the header stays mostly blank
        // until initData's response arrives.
        fleetData = (FleetData) getIntent().getSerializableExtra("data");
        if (fleetData == null && getIntent().getStringExtra("fleetId") != null) {
            fleetData = new FleetData(getIntent().getStringExtra("fleetId"), "", "");
        }
        // Defaults to false, so a caller that omits "isMine" gets the join button.
        isMine = getIntent().getBooleanExtra("isMine", false);
        initProgressDialog();
        findViewById();
        initView();
        // The spinner is started by hand because refresh is called directly here rather than by a
        // pull gesture; refresh's onFinish turns it off again.
        mSwipeLayout.setRefreshing(true);
        refresh();
    }

    private void findViewById() {
        title = (TextView) findViewById(R.id.title);
        titleLeft = (AppCompatImageView) findViewById(R.id.titleLeft);
        titleRight = (AppCompatImageView) findViewById(R.id.titleRight);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeLayout = findViewById(R.id.swipeLayout);
    }

    /**
     * The dialog is created once and reused. initData, joinFleet and outFleet show it in
     * onPreStart and dismiss it in onFinish, and it cannot be cancelled by the user while shown.
     */
    private void initProgressDialog() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("正在加载中...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    /**
     * Sets up the title bar, the list, the header and the paging listeners, and starts the header
     * request through initData.
     */
    private void initView() {
        title.setText(getString(R.string.fleetDetailInfo));
        titleRight.setVisibility(View.GONE);
        titleLeft.setImageDrawable(getResources().getDrawable(R.drawable.vector_drawable_back));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.body));
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds an 18 px gap above each list row except adapter position 0. Position 0 is the
        // header view, so the header sits flush and every post after it gets the gap.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = 18;
                }
            }
        });
        // The adapter starts with a null list; refresh fills it through setData.
        mAdapter = new DynamicAdapter(Constant.DOWNLOAD_URL, null, true);
        // The header is inflated before initData is called because initData's success callback
        // writes into the header's views, such as name and avatar, which getHeaderView assigns.
        View headerView = getHeaderView();
        initData();
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        initRefreshLayout();
        // The adapter calls loadMore when the list scrolls to the end. refresh turns this off
        // while it runs, so a page cannot be appended to a list that is being replaced.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Opens a detail screen chosen by the post's type. A "topic" post goes to TopicDetailActivity
     * and any type other than "topic" or "activity" goes to PostDetailActivity; both receive the
     * PostData and use request code 11.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PostData data = (PostData) adapter.getItem(position);
        if (data.getPostType().equals("topic")) {
            Intent intent = new Intent(this, TopicDetailActivity.class);
            intent.putExtra("post", (PostData) adapter.getItem(position));
            startActivityForResult(intent, 11);
        } else if (data.getPostType().equals("activity")) {
            Intent intent = new Intent();
            intent.setClass(this, FleetAtyInfoActivity.class);
            intent.putExtra("activityId", ((PostData) adapter.getItem(position)).getRefId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PostDetailActivity.class);
            intent.putExtra("post", (PostData) adapter.getItem(position));
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Inflates the list header, keeps references to its views in fields, and fills them from
     * whatever fleetData holds at this point. initData's callback later refreshes the same views
     * with server data.
     */
    private View getHeaderView() {
        LogUtils.e(TAG,Constant.getGson().toJson(fleetData));
        View view = getLayoutInflater().inflate(R.layout.friend_detail_info_header_layout, (ViewGroup) mRecyclerView.getParent(), false);
        name = (TextView) view.findViewById(R.id.name);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        tv_btn = (TextView) view.findViewById(R.id.tv_btn);
        iv_location = (ImageView) view.findViewById(R.id.iv_location);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        message = (TextView) view.findViewById(R.id.message);
        iv_memberCount = (IconicsImageView) view.findViewById(R.id.iv_memberCount);
        memberCount = (TextView) view.findViewById(R.id.memberCount);
        iv_qrCode = (ImageView) view.findViewById(R.id.iv_qrCode);
        layout_memberCount = (LinearLayout) view.findViewById(R.id.layout_memberCount);

        // Glide options shared with initData's callback: the default user image is used as
        // placeholder, on error and for a null source, and the image is cropped to a circle.
        options = new RequestOptions().error(R.drawable.default_user).placeholder(R.drawable.default_user).
                fallback(R.drawable.default_user).circleCrop();
        // Empty fields leave the layout's defaults in place. An empty location hides both the
        // location icon and its text, and an empty remark hides the message view.
        if (fleetData != null) {
            if (!TextUtils.isEmpty(fleetData.getName())) {
                name.setText(fleetData.getName());
            }
            if (!TextUtils.isEmpty(fleetData.getLocation())) {
                iv_location.setVisibility(View.VISIBLE);
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(fleetData.getLocation());
            } else {
                tv_location.setVisibility(View.GONE);
                iv_location.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(fleetData.getHead())) {
                LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + fleetData.getHead(), options, avatar);
            }
            if (!TextUtils.isEmpty(fleetData.getRemark())) {
                message.setText(fleetData.getRemark());
            } else {
                message.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(fleetData.getMemberCount())) {
                memberCount.setText(fleetData.getMemberCount());
            }
        }

        // The button's initial state follows the isMine extra. joinFleet and outFleet later set
        // the same text, color and background when membership changes.
        if (isMine) {
            tv_btn.setText("退出");
            tv_btn.setTextColor(getResources().getColor(R.color.text_color_5));
            tv_btn.setBackgroundResource(0);
        } else {
            tv_btn.setText("加入");
            tv_btn.setTextColor(getResources().getColor(R.color.white));
            tv_btn.setBackgroundResource(R.drawable.shape_corners_body);
        }
        // The listener reads isMine when tapped, not when it is created, so it follows the changes
        // made by joinFleet and outFleet.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isMine) {
                    // 退出车友会
                    showOutDialog();
                } else {
                    // 加入车友会
                    joinFleet();
                }
            }
        });
        return view;
    }

    /**
     * The dialog object is reused if one already exists, and its title, touch-outside behavior and
     * confirm listener are set again each time.
     */
    private void showOutDialog() {
        if (alertFragmentDialog == null) {
            alertFragmentDialog = new AlertFragmentDialog();
        }
        alertFragmentDialog.setTitleString("是否确定退出车友会");
        alertFragmentDialog.setCanceledOnTouchOutside(true);
        // The confirm click dismisses the dialog and clears the field before outFleet runs, so the
        // next showOutDialog builds a fresh dialog and onDestroy has nothing left to dismiss.
        alertFragmentDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
                outFleet();
            }

        });
        alertFragmentDialog.show(getFragmentManager(), "alertFragmentDialog");
    }

    /**
     * A pull-to-refresh only reloads the post list; the header data is not fetched again.
     */
    private void initRefreshLayout() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

    }

    /**
     * 获取车友会详情
     */
    private void initData() {
        // Sends fleetData's id and shows the progress dialog while the request runs. On result
        // code "100" with a fleet present, it copies the server's fleet into fleetData and
        // repaints the header. It also wires the QR-code and member-count taps, which stay unwired
        // until this succeeds.
        GetFleetInfoRequest request = new GetFleetInfoRequest();
        request.setClientType("0");
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(fleetData.getId());
        // onPreStart and onFinish check isFinishing so the dialog is not shown or dismissed on an
        // activity that is closing.
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (null != mProgDialog && !isFinishing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                GetFleetInfoResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, GetFleetInfoResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Gson failures are caught above and leave response null. A null response, a null
                // result code or a code other than "100" hides the join/exit button instead of
                // showing an error.
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // From here on fleetData is the server's object, so the QR code and member
                        // list read by the click listeners below come from this response.
                        FleetData fleet = response.getFleet();
                        if (fleet != null) {
                            fleetData = fleet;
                            if (!TextUtils.isEmpty(fleetData.getName())) {
                                name.setText(fleetData.getName());
                            }
                            if (!TextUtils.isEmpty(fleetData.getLocation())) {
                                iv_location.setVisibility(View.VISIBLE);
                                tv_location.setVisibility(View.VISIBLE);
                                tv_location.setText(fleetData.getLocation());
                            } else {
                                tv_location.setVisibility(View.GONE);
                                iv_location.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(fleetData.getHead())) {
                                LMImageLoader.loadImage(mContext,Constant.DOWNLOAD_URL + fleetData.getHead(), options, avatar);
                            }

                            if (!TextUtils.isEmpty(fleetData.getRemark())) {
                                message.setVisibility(View.VISIBLE);
                                message.setText(fleetData.getRemark());
                            } else {
                                message.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(fleetData.getMemberCount())) {
                                memberCount.setText(fleetData.getMemberCount());
                            } else {
                                // Unlike getHeaderView, an empty member count here is shown as "0"
                                // rather than keeping the previous text.
                                memberCount.setText("0");
                            }
                            // The listener reads fleetData when tapped, so it shows the QR code of
                            // the latest fleet loaded.
                            iv_qrCode.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(FleetInfoActivity.this, BigImgActivity.class);
                                    if (null != fleetData) {
                                        intent.putExtra("urlString",fleetData.getQrCode());
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                }
                            });

                            // Opens the member list only when the fleet has at least one member.
                            // The list is passed as a Serializable extra together with the "from"
                            // value 201.
                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final List<MemberData> memberData = fleetData.getMembers();
                                    if (null != memberData && memberData.size() > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext,MemberListActivity.class);
                                        intent.putExtra("memberList", (Serializable) memberData);
                                        intent.putExtra("from",201);
                                        startActivity(intent);
                                    }
                                }
                            };

                            layout_memberCount.setOnClickListener(onClickListener);
                        } else {
                            Toast.makeText(FleetInfoActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        tv_btn.setVisibility(View.GONE);
                    }
                } else {
                    tv_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetInfoActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != mProgDialog && !isFinishing()) {
                    mProgDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reloads the first page of up to 10 posts starting at index 0 and replaces the list. It also
     * resets index to the page's size and stores the response timestamp.
     */
    private void refresh() {
        LogUtils.e(TAG, "refresh()");
        // Load-more stays off until onFinish, which runs on success and on failure alike, so a
        // failed refresh does not leave paging disabled or the spinner running.
        mAdapter.setEnableLoadMore(false);
        ListPostByFleetRequest request = new ListPostByFleetRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setCount(String.valueOf(10));
        request.setIndex("0");
        request.setFilterType("1");
        request.setType("");
        request.setFleetId(fleetData.getId());
        LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.setEnableLoadMore(true);
                //停止更新的动画
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListPostResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListPostResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<PostData> datas = response.getPostList();
                        if (datas != null) {
                            // Example: a first page of 7 posts sets index to 7, and setData sees
                            // fewer than 10 items and ends paging. A null list leaves both index
                            // and the adapter unchanged.
                            index = datas.size();
                            setData(true, datas);
                        }
                        timestamp = response.getTimestamp();
                    } else {
                        Toast.makeText(FleetInfoActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetInfoActivity.this, strMsg);
            }
        });
    }

    /**
     * Requests the next 10 posts starting at index. Its filter type and type values differ from
     * refresh's ("0" and "fleet" instead of "1" and "").
     */
    private void loadMore() {
        ListPostByFleetRequest request = new ListPostByFleetRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setCount(String.valueOf(10));

        request.setIndex(String.valueOf(index));
        request.setFilterType("0");
        request.setFleetId(fleetData.getId());
        request.setType("fleet");

        LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListPostResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListPostResponse.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<PostData> datas = response.getPostList();
                        if (datas != null) {
                            // Example: after a full first page index is 10; a second page of 4
                            // posts makes it 14, and setData ends paging because 4 is less than
                            // 10.
                            index += datas.size();
                            setData(false, datas);
                        }
                    } else {
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // Any failed page, whether a non-"100" code, an unparseable body or a
                        // network failure, calls loadMoreFail. This lets the adapter offer the
                        // load again at the same index.
                        mAdapter.loadMoreFail();
                    }
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext, strMsg);
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param isRefresh 是否刷新
     * @param data      数据
     */
    private void setData(boolean isRefresh, List data) {
        // Adds or replaces rows and then tells the adapter whether more pages may exist. A page
        // with fewer than 10 items ends paging; a full page of 10 keeps it open.
        int size;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }
        // A refresh replaces the whole list, even with an empty or null list. A load-more only
        // appends when the page is non-empty.
        if (isRefresh) {
            mAdapter.setNewData(data);

        } else {
            if (size > 0) {
                mAdapter.addData(data);

            }
        }
        // loadMoreEnd(isRefresh) hides the end-of-data footer after a short first page and shows
        // it after a short later page. A page of exactly 10 keeps paging open, so the next request
        // may return 0 items, which then ends it.
        if (size < 10) {
            // 第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);

        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Sends a join request for fleetData's id with the progress dialog shown. Only result code
     * "100" changes any state; any other code is shown as a toast, and a network failure shows a
     * generic error toast.
     */
    private void joinFleet() {
        AddFleetMemberRequest request = new AddFleetMemberRequest();
        request.setClientType("0");
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(fleetData.getId());
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (null != mProgDialog && !isFinishing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                AddFleetMemberResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, AddFleetMemberResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response != null && response.getResultCode() != null) {
                    // On success the button switches to its exit style and isMine becomes true, so
                    // the next tap goes to showOutDialog.
                    if ("100".equals(response.getResultCode())) {
                        tv_btn.setText("退出");
                        tv_btn.setTextColor(getResources().getColor(R.color.text_color_5));
                        tv_btn.setBackgroundResource(0);
                        isMine = true;
                        FleetUpdate fleetUpdate = new FleetUpdate();
                        fleetUpdate.setId(fleetData.getId());
                        fleetUpdate.setAction(FleetUpdate.Action.add);
                        // The FleetUpdate with action add and this fleet's id goes to every
                        // EventBus subscriber outside this screen.
                        EventBus.getDefault().post(fleetUpdate);
                        // Fetches the header again so values such as the member count reflect the
                        // new membership.
                        initData();
                    } else {
                        Toast.makeText(FleetInfoActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetInfoActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != mProgDialog && !isFinishing()) {
                    mProgDialog.dismiss();
                }
            }
        });
    }

    /**
     * Mirrors joinFleet: sends an exit request, and on result code "100" restores the join button,
     * clears isMine, posts a FleetUpdate with action out and reloads the header.
     */
    private void outFleet() {
        ExitFleetRequest request = new ExitFleetRequest();
        request.setClientType("0");
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(fleetData.getId());
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (null != mProgDialog && !isFinishing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ExitFleetResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ExitFleetResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        tv_btn.setText("加入");
                        tv_btn.setTextColor(getResources().getColor(R.color.white));
                        tv_btn.setBackgroundResource(R.drawable.shape_corners_body);
                        isMine = false;
                        FleetUpdate fleetUpdate = new FleetUpdate();
                        fleetUpdate.setId(fleetData.getId());
                        fleetUpdate.setAction(FleetUpdate.Action.out);
                        EventBus.getDefault().post(fleetUpdate);
                        // As in joinFleet, this re-fetch is what updates the member count after
                        // leaving.
                        initData();
                    } else {
                        Toast.makeText(FleetInfoActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetInfoActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != mProgDialog && !isFinishing()) {
                    mProgDialog.dismiss();
                }
            }
        });

    }


    /**
     * Dismisses the progress dialog and any confirmation dialog still held, so neither stays
     * attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mProgDialog) {
            mProgDialog.dismiss();
        }
        if (null != alertFragmentDialog) {
            alertFragmentDialog.dismiss();
            alertFragmentDialog = null;
        }
    }
}
