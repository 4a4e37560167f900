/*
 * Shows a paged list of fleet activities in a RecyclerView, with pull-to-refresh and load-more.
 * The root view is built once, then reused whenever the weakly held view still exists. refresh and
 * loadMore send the same request through the shared page counter and parse the JSON reply with
 * Gson. setData either replaces or appends the rows and decides whether more pages remain, while
 * checkNoDatas shows or hides a placeholder inflated from a ViewStub. Tapping a row opens
 * FleetAtyInfoActivity with that activity's id.
 */
package icfw.melsavan.cn.communitylib.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.activity.FleetAtyInfoActivity;
import icfw.melsavan.cn.communitylib.adapter.ActivityAdapter;
import icfw.melsavan.cn.communitylib.domain.request.ListFleetActivityRequest;
import icfw.melsavan.cn.communitylib.domain.response.ListFleetActivityResponse;
import icfw.melsavan.cn.communitylib.entity.FleetActivityData;
import cn.melsavan.icfw.domain.response.Pageable;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.melsavan.icfw.utils.ToastUtil;

public class ActivityFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Weak holder for the root view; while its referent is alive, onCreateView returns the same
     * view without inflating or loading again.
     */
    protected WeakReference<View> mRootView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ActivityAdapter mAdapter;

    private View view;

    /**
     * One-based page number shared by refresh and loadMore. refresh resets it to 1; loadMore
     * raises it before sending and lowers it again on failure, so a retry asks for the same page.
     */
    private int page = 1;

    /**
     * A ViewStub can inflate only once, so the stub is set to null after its first inflate and
     * inflated_nodata is used from then on.
     */
    private ViewStub stubNoData = null;
    private View inflated_nodata = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == mRootView || mRootView.get() == null) {
            view = inflater.inflate(R.layout.lib_activity_fragment, null);
            mRootView = new WeakReference<View>(view);
            // The order matters: initView, initAdapter and initRefreshLayout all use the widgets
            // found here, and initAdapter must run before refresh because the callbacks call
            // mAdapter.
            findViewById();
            initView();
            initAdapter();
            initRefreshLayout();
            // Shown by hand because setRefreshing does not call the OnRefreshListener; onFinish in
            // refresh hides the spinner again.
            mSwipeRefreshLayout.setRefreshing(true);
            refresh();
        } else {
            // Reuse the cached root view: detach it from its old parent first
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (null != parent) {
                parent.removeView(mRootView.get());
            }
        }

        return view;
    }

    private void findViewById() {
        stubNoData = (ViewStub) view.findViewById(R.id.stub_nodata);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.body));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets an 18-pixel gap above it, in raw pixels rather
                // than dp.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = 18;
                }
            }
        });
    }

    private void initAdapter() {
        // The host activity must implement Constant.CommonStatus, or this cast throws
        // ClassCastException. The adapter starts with no data.
        mAdapter = new ActivityAdapter(((Constant.CommonStatus) getActivity()).getDOWNLOAD_URL(), null);
        // Called when the list is scrolled to its end, which triggers loadMore for the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Always asks for page 1; the reply replaces the list through setData(true, ...).
     */
    private void refresh() {
        page = 1;
        Pageable pageable = new Pageable();
        pageable.setPageNumber("" + page);
        // The page size of 10 must match the size < 10 last-page test in setData.
        pageable.setPageSize(String.valueOf(10));

        ListFleetActivityRequest request = new ListFleetActivityRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setPageable(pageable);
        // The same fleet id and client type are sent by loadMore; keep the two requests in step.
        request.setFleetId("");
        request.setClientType("0");

        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                ListFleetActivityResponse response = null;
                try {
                    // A parse exception is swallowed and leaves response null, which is handled
                    // below like a missing result code.
                    response = Constant.getGson().fromJson(content,
                            ListFleetActivityResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no usable reply, the placeholder is shown, but the rows already in the
                // adapter are not cleared.
                if (response == null || response.getResultCode() == null) {
                    checkNoDatas(null);
                } else if ("100".equals(response.getResultCode())) {
                    List<FleetActivityData> datas = response.getActivityList();
                    if (datas != null) {
                        setData(true, datas);
                    }
                    checkNoDatas(datas);
                } else {
                    checkNoDatas(null);
                    // The reply can arrive after the fragment has left its activity, so the toast
                    // is shown only while an activity is attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(getActivity(), strMsg);
                checkNoDatas(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so load-more is turned back on and the
                // spinner stops whatever the outcome.
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void loadMore() {
        // Raised before the request is sent; each failure path below lowers it again.
        page++;

        Pageable pageable = new Pageable();
        pageable.setPageNumber("" + page);
        pageable.setPageSize(String.valueOf(10));

        ListFleetActivityRequest request = new ListFleetActivityRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setPageable(pageable);
        request.setFleetId("");
        request.setClientType("0");

        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                ListFleetActivityResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content,
                            ListFleetActivityResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Here an unusable response leaves the list as it is and steps the page number back.
                if (response == null || response.getResultCode() == null) {
                    page--;
                    mAdapter.loadMoreFail();
                } else if ("100".equals(response.getResultCode())) {
                    List<FleetActivityData> datas = response.getActivityList();
                    if (datas != null) {
                        setData(false, datas);
                    }
                } else {
                    page--;
                    mAdapter.loadMoreFail();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                page--;
                mAdapter.loadMoreFail();
                // Unlike refresh, a failed load-more shows a fixed message rather than strMsg, and
                // leaves the placeholder alone.
                ToastUtil.showToast(getActivity(), "服务错误");
            }

            @Override
            public void onFinish() {
                // No spinner to stop here, because load-more shows its own footer state instead.
                super.onFinish();
            }
        });
    }

    private void checkNoDatas(List<FleetActivityData> datas) {
        // getString and the views need an attached fragment, so this returns early once the
        // fragment is detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // A null or empty list shows the placeholder. The first time, the stub is inflated and its
        // text is set; after that, the inflated view is only made visible again.
        if (datas == null || datas.size() <= 0) {
            if (stubNoData != null) {
                stubNoData.inflate();
                inflated_nodata = view.findViewById(R.id.inflated_nodata);
                // The text view is optional in the placeholder layout; if it is absent, the
                // layout's own text is left as it is.
                if (view.findViewById(R.id.nodataText) != null)
                    ((TextView) view.findViewById(R.id.nodataText)).setText(getString(R.string.noActivity));

                stubNoData = null;
            } else if (inflated_nodata != null) {
                inflated_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            if (inflated_nodata != null) {
                inflated_nodata.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null list counts as size 0. A refresh replaces the data, while load-more appends only
     * non-empty pages. Fewer than 10 rows marks the last page. For example, a refresh of 7 rows
     * calls loadMoreEnd(true), which hides the footer, and a load-more of 7 calls
     * loadMoreEnd(false), which shows the end state. A full page of 10 calls loadMoreComplete, so
     * the next page can be asked for.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The id of the tapped row is passed on under the extra key "activityId" for the detail
        // screen.
        FleetActivityData data = mAdapter.getItem(position);

        Intent intent = new Intent();
        intent.setClass(getActivity(), FleetAtyInfoActivity.class);
        intent.putExtra("activityId", data.getId());
        startActivity(intent);
    }
}
