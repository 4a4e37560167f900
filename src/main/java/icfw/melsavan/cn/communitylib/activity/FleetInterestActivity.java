/*
 * Lists fleets the user may want to join, ten per page with filter type "2", loading the first
 * page by pull-to-refresh and later pages through the adapter's load-more callback. The index
 * field serves two purposes: it is the offset sent with the next page request, and it is the count
 * that decides whether the no-data view shows. Each successful refresh increments loadGeneration,
 * so a page request still in flight from before it is dropped when it arrives. Joining a fleet
 * posts a FleetUpdate on EventBus, and this activity is itself subscribed while alive, so a
 * successful join also reloads the list here. Tapping a row opens FleetInfoActivity for that
 * fleet.
 */
package icfw.melsavan.cn.communitylib.activity;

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
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.FleetInterestedAdapter;
import icfw.melsavan.cn.communitylib.domain.request.AddFleetMemberRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListFleetRequest;
import icfw.melsavan.cn.communitylib.domain.response.AddFleetMemberResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListFleetResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.FleetUpdate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

/**
 * 可能感兴趣的车队界面
 */
public class FleetInterestActivity extends Activity implements FleetInterestedAdapter.OnJoinFleetBtnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The activity itself, used as the Context for toasts raised inside the anonymous HTTP
     * callbacks.
     */
    private Context mContext;
    /**
     * 车队列表的recyclerView
     */
    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeLayout;
    FleetInterestedAdapter mAdapter;
    LinearLayoutManager linearLayoutManager;
    //记住当前位置
    private int index = 0;
    //每次刷新成功递增，用于丢弃刷新前发出的加载更多结果
    private int loadGeneration = 0;
    private AppCompatImageView titleLeft, titleRight;
    private TextView title;
    //无数据占位符
    private ViewStub stubNoData = null;
    /**
     * Stays null until the stub has been inflated once; after that, checkNoDatas only toggles this
     * view's visibility.
     */
    private View inflated_nodata = null;
    /**
     * Shown only around the join request; onDestroy dismisses it if it is still showing.
     */
    public ProgressDialog mProgDialog;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_fleet_interest);
        // Pairs with unregister in onDestroy; while registered, every FleetUpdate reruns refresh,
        // including the one joinFleet posts.
        EventBus.getDefault().register(this);
        initProgressDialog();
        findViewById();
        // Must run before refresh, because refresh calls into mAdapter, which initView creates.
        initView();
        // The spinner is started by hand for the first load because no swipe gesture started it;
        // refresh's onFinish stops it.
        mSwipeLayout.setRefreshing(true);
        // 开始刷新数据
        refresh();
    }

    private void findViewById() {
        title = findViewById(R.id.title);
        titleLeft = findViewById(R.id.titleLeft);
        titleRight = findViewById(R.id.titleRight);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeLayout = findViewById(R.id.swipeLayout);
        stubNoData = findViewById(R.id.stub_nodata);
    }

    private void initProgressDialog() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("正在加载中...");
        // Not cancellable, so the user cannot dismiss the dialog while a join request is running.
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }
    private void initView() {
        title.setText(getString(R.string.mayBeInterested));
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
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except adapter position 0 gets an 18 px top offset, so the gaps appear
                // only between rows.
                if (parent.getChildAdapterPosition(view) != 0) {
                    //第一条数据头上不需要边距
                    outRect.top = 18;
                }
            }
        });
        mAdapter = new FleetInterestedAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnJoinFleetBtnClickListener(this);
        // 初始化下拉刷新
        initRefreshLayout();
        // 初始化上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FleetData data = (FleetData) adapter.getItem(position);
        Intent intent = new Intent(this, FleetInfoActivity.class);
        // The row's FleetData goes in the "data" extra and isMine is false, so the detail screen
        // opens it as someone else's fleet.
        intent.putExtra("data", data);
        intent.putExtra("isMine",false);
        startActivityForResult(intent, 202);
    }

    private void initRefreshLayout() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * 刷新或第一次加载
     */
    private void refresh() {
        // Load more is off for the whole refresh so that no page request can start from the old
        // offset; onFinish switches it back on.
        mAdapter.setEnableLoadMore(false);
        ListFleetRequest request = new ListFleetRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setCount(String.valueOf(10));
        // Offset "0" with count 10 always fetches the first page; the count must stay in step with
        // the size < 10 check in setData.
        request.setIndex("0");
        request.setFilterType("2");
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListFleetResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListFleetResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If Gson cannot parse the body, response stays null and nothing is shown; only
                // result code "100" counts as success.
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<FleetData> datas = response.getFleets();
                        if (datas != null) {
                            // index is reset to the length of the new first page, so 10 rows make
                            // the next loadMore ask from offset 10. index and loadGeneration
                            // change only when the fleets list is non-null.
                            index = datas.size();
                            loadGeneration++;
                            setData(true, datas);
                        }
                    } else {
                        Toast.makeText(FleetInterestActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetInterestActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enabling load more, stopping the spinner and re-checking the empty view are
                // done in onFinish rather than only on success.
                mAdapter.setEnableLoadMore(true);
                mSwipeLayout.setRefreshing(false);
                checkNoDatas();
            }
        });
    }


    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");
        // The generation is captured when the request is sent and compared on arrival. For
        // example, a page sent at generation 3 is dropped if a refresh has since moved the count
        // to 4, so it is not appended after the new first page.
        final int generation = loadGeneration;
        ListFleetRequest request = new ListFleetRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setCount(String.valueOf(10));
        // The offset equals the rows already shown; after two full pages of 10 the request asks
        // from offset 20.
        request.setIndex(String.valueOf(index));
        request.setFilterType("2");
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A result that arrives after the activity has started finishing is ignored before
                // any view is touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A page requested before a later refresh belongs to the old list and is dropped.
                if (generation != loadGeneration) {
                    return;
                }
                ListFleetResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListFleetResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<FleetData> datas = response.getFleets();
                        if (datas != null) {
                            // The offset grows by the page length, so 20 rows plus a 4-row page
                            // gives 24.
                            index = index + datas.size();
                            setData(false, datas);
                        }
                    } else {
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        mAdapter.loadMoreFail();
                    }
                } else {
                    // Unlike refresh, an unparseable body here is reported to the adapter as a
                    // failed load, so the user can retry the page.
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext, "服务错误");
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after every page as well; index cannot fall here, so this call can only
                // keep the empty view hidden.
                checkNoDatas();
            }
        });
    }


    /**
     * On refresh the adapter contents are replaced; otherwise a non-empty page is appended. A page
     * shorter than 10 rows, say 7, is taken as the last and ends load more with isRefresh as the
     * flag. A full page of 10 marks the load complete so the next scroll asks again. A null list
     * counts as size 0 and so also ends paging.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onJoinFleetBtnClick(String id) {
        // A null or empty id is rejected with a toast, and no request is sent.
        if (!TextUtils.isEmpty(id)) {
            joinFleet(id);
        } else {
            ToastUtil.showToast(mContext, "id不存在");
        }
    }

    /**
     * 检测数据是否为空
     */
    private void checkNoDatas() {
        // Skips view work once the activity is closing.
        if (isFinishing()) {
            return;
        }
        // index is 0 when the latest refresh returned no rows.
        if (index == 0) {
            if (stubNoData != null) {
                // A ViewStub can be inflated only once, so stubNoData is nulled afterwards and
                // later empty results take the branch that just shows the inflated view.
                stubNoData.inflate();
                inflated_nodata = findViewById(R.id.inflated_nodata);
                if (findViewById(R.id.nodataText) != null) {
                    ((TextView) findViewById(R.id.nodataText)).setText(getString(R.string.mayBeInterestedFleet));
                }
                stubNoData = null;
            } else {
                if (inflated_nodata != null) {
                    inflated_nodata.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (inflated_nodata != null) {
                inflated_nodata.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FleetUpdate item) {
        // Any non-null FleetUpdate triggers a full refresh, whatever its action or id.
        if (item != null){
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加入车队
     */
    private void joinFleet(final String id) {
        AddFleetMemberRequest request = new AddFleetMemberRequest();
        request.setClientType("0");
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(id);
        // The timeout argument is 10000, twice the 5000 used by the list requests; the client type
        // is fixed at "0".
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The dialog is not shown on a finishing activity.
                if (mProgDialog != null && !isFinishing()) {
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
                    if ("100".equals(response.getResultCode())) {
                        FleetUpdate fleetUpdate=new FleetUpdate();
                        fleetUpdate.setId(id);
                        fleetUpdate.setAction(FleetUpdate.Action.add);
                        // The event reaches every registered subscriber, including this activity's
                        // onEventMainThread, so the list reloads after a successful join.
                        EventBus.getDefault().post(fleetUpdate);
                        ToastUtil.showToast(mContext, getString(R.string.joinSuccess));
                    } else {
                        ToastUtil.showToast(mContext, response.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetInterestActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null && !isFinishing()) {
                    mProgDialog.dismiss();
                }
            }
        });
    }
}
