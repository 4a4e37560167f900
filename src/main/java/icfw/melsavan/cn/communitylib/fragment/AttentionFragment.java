/*
 * Shows a paged feed of followed posts in a pull-to-refresh RecyclerView and opens the matching
 * screen when a post, topic, mention or full-text link is tapped. onCreateView inflates the layout
 * once, wires the adapter and refresh listener, then calls refresh, which fetches the first page
 * from index 0. loadMore continues from index, sending the timestamp saved by the last refresh.
 * The index field tracks how many items are loaded and drives the empty-state view in
 * checkNoDatas. Blacklisting a post, or a detail screen returning result code 30, removes that row
 * and lowers index.
 */
package icfw.melsavan.cn.communitylib.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import icfw.melsavan.cn.communitylib.activity.PostDetailActivity;
import icfw.melsavan.cn.communitylib.activity.TopicDetailActivity;
import icfw.melsavan.cn.communitylib.adapter.DynamicAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostBlacklistRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListPostFollowRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostBlacklistResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListPostFollowResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.Temp;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.entity.UpdateData;
import icfw.melsavan.cn.communitylib.widght.MyJzvdStd;
import icfw.melsavan.cn.communitylib.widght.PostBlackFragmentDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

/**
 *
 * @describe 关注界面
 */

public class AttentionFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, DynamicAdapter.OnItemCommonListener,
        Constant.OnTopicClickListener, Constant.OnAtClickListener, Constant.OnFullTextClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DynamicAdapter mAdapter;

    /**
     * Root of the inflated layout, returned by every onCreateView call; findViewById and
     * checkNoDatas search inside it.
     */
    private View view;
    /**
     * Lets onCreateView reuse the already inflated tree when the fragment's view is recreated;
     * since the view field also holds a strong reference, this stays set while the fragment
     * instance lives.
     */
    protected WeakReference<View> mRootView;
    private String TAG = "AttentionFragment";
    ProgressDialog mProgDialog;
    /**
     * Count of items believed loaded, sent as the start offset of the next page; e.g. a refresh
     * returning 10 sets it to 10, a following page of 4 makes it 14, and a blacklist removal makes
     * it 13. Zero shows the empty view.
     */
    private int index = 0;//list起始位置

    /**
     * Inflated only once, on the first empty result, then set to null so later empty results just
     * toggle inflated_nodata.
     */
    private ViewStub stubNoData = null;
    private View inflated_nodata = null;//无数据显示

    /**
     * Kept in a field so onDestroyView can dismiss it; nulled after OK or cancel, so onItemRemove
     * builds a fresh one next time.
     */
    private PostBlackFragmentDialog postBlackFragmentDialog = null;
    /**
     * Adapter position of the last tapped row, used by onActivityResult to remove that row when
     * request 12 returns 30.
     */
    private int mPosition = 0;

    /**
     * Taken from each successful refresh response and sent unchanged with every load-more request
     * until the next refresh replaces it.
     */
    private String timestamp = "";

    // Counts refreshes, so a page requested before the latest refresh can be recognised.
    private int refreshGeneration = 0;

    /**
     * 初始化所有进度条,对话框等
     */
    private void initProgress() {
        // Instantiate Progress Dialog object
        mProgDialog = new ProgressDialog(getActivity());
        // Set Progress Dialog Text
        mProgDialog.setMessage("正在加载中...");
        // Not cancelable, so the back key cannot hide it mid-request; cancel() leaves it hidden
        // until CreatePostBlacklist shows it in onPreStart.
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // On first creation, or if the weak reference was cleared, build everything and start the
        // first refresh; otherwise hand back the existing tree.
        if (mRootView == null || mRootView.get() == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.lib_attenion_fragment, null);
            mRootView = new WeakReference<View>(view);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Order matters: the init methods use the fields found here, and refresh and the
            // refresh listener use mAdapter, so initAdapter must run before them.
            findViewById();
            initView();
            initAdapter();
            initRefreshLayout();
            initProgress();
            // Turns the spinner on by hand because calling refresh() directly does not go through
            // the swipe gesture that would show it.
            mSwipeRefreshLayout.setRefreshing(true);
            refresh();
        } else {
            // reuse the existing root view, detaching it from its old parent
            ViewGroup p = (ViewGroup) mRootView.get().getParent();
            // A view can have only one parent, so it must be detached from the old container
            // before being returned, or adding it again throws IllegalStateException.
            if (p != null) {
                p.removeView(mRootView.get());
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

                // Adds an 18 px gap above each row except the first, so rows are spaced without a
                // gap at the top of the list.
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.top = 18;
            }
        });
    }

    private void initAdapter() {
        // Casts the host activity to Constant.CommonStatus without a check, so any host must
        // implement it or this throws ClassCastException; the adapter starts with no data.
        mAdapter = new DynamicAdapter(((Constant.CommonStatus) getActivity()).getDOWNLOAD_URL(), null, false);
        // The adapter calls this when the user scrolls near the end while load-more is enabled;
        // refresh disables it until its reply finishes.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemCommonListener(this);
        mAdapter.setOnTopicClickListener(this);
        mAdapter.setOnAtClickListener(this);
        mAdapter.setOnFullTextClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh();
                    }
                }
        );
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches by post type: topic opens the topic screen with request 11, activity opens
        // the activity screen with no result, anything else opens the post detail with request 12,
        // the only code onActivityResult acts on.
        if (getActivity() != null) {
            mPosition = position;
            PostData postData = (PostData) adapter.getItem(position);
            if (postData.getPostType().equals("topic")) {
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("post", (PostData) adapter.getItem(position));
                startActivityForResult(intent, 11);
            } else if (postData.getPostType().equals("activity")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FleetAtyInfoActivity.class);
                intent.putExtra("activityId", ((PostData) adapter.getItem(position)).getRefId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("post", (PostData) adapter.getItem(position));
                startActivityForResult(intent, 12);
            }
        }
    }

    @Override
    public void onItemRemove(View view, final int position) {
        // The listener captures this row's position; OK blacklists the post at that position and
        // then drops the dialog so the next removal builds a new one.
        if (postBlackFragmentDialog == null) {
            postBlackFragmentDialog = new PostBlackFragmentDialog();
        }
        postBlackFragmentDialog.setReasons(Constant.getList());
        postBlackFragmentDialog.setCanceledOnTouchOutside(true);
        postBlackFragmentDialog.setPostBlackDialogListener(new PostBlackFragmentDialog.PostBlackDialogListener() {
            @Override
            public void postBlackDialogOk(List<Temp> list) {
                CreatePostBlacklist(((PostData) mAdapter.getItem(position)).getId(), position);
                postBlackFragmentDialog.dismiss();
                postBlackFragmentDialog = null;
            }

            @Override
            public void postBlackDialogCancel() {
                postBlackFragmentDialog.dismiss();
                postBlackFragmentDialog = null;
            }
        });
        // Uses the activity's framework fragment manager, not the support manager this fragment
        // belongs to.
        postBlackFragmentDialog.show(getActivity().getFragmentManager(), "postBlack");
    }

    private void refresh() {
        LogUtils.e(TAG, "refresh()");
        // Load-more is disabled so no page request starts while the first page is being replaced;
        // onFinish turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Bumping the counter makes any load-more reply already in flight discard itself, since it
        // would append to the list being replaced.
        refreshGeneration++;
        if (getActivity() != null && getActivity() instanceof Constant.CommonStatus) {
            ListPostFollowRequest listPostFollowRequest = new ListPostFollowRequest();
            listPostFollowRequest.setShopId(((Constant.CommonStatus) getActivity()).getShopId());
            listPostFollowRequest.setUserId(((Constant.CommonStatus) getActivity()).getUserId_2());
            // Page size 10; setData treats a shorter page as the last one, so the two must stay
            // equal.
            listPostFollowRequest.setCount(String.valueOf(10));
            listPostFollowRequest.setIndex("0");
            LmkjHttpUtil.post(listPostFollowRequest, 20000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListPostFollowResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListPostFollowResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Result 100 replaces the list, 152 is ignored silently, and any other code
                    // shows the server message; an unparsable reply leaves response null and only
                    // onFinish runs.
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<PostData> list = response.getFollowList();
                            if (list != null) {
                                // Resets the offset to the size of the new first page; if the list
                                // is null, index and the shown items keep their old values.
                                index = list.size();
                                setData(true, list);
                            }
                            timestamp = response.getTimestamp();

                            // Publishes the update count on the default EventBus under the name 关注
                            // for any subscriber to show.
                            UpdateData updateData = new UpdateData();
                            updateData.setUpdateCount(response.getUpdateCount());
                            updateData.setName("关注");
                            EventBus.getDefault().post(updateData);
                        } else if ("152".equals(response.getResultCode())) {
                            // no message is shown for this result code
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(getActivity(), strMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Undoes what refresh() set up: re-enables load-more, stops the spinner, and
                    // rechecks the empty view.
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    checkNoDatas();
                }
            });
        }
    }

    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");
        if (getActivity() != null && getActivity() instanceof Constant.CommonStatus) {
            ListPostFollowRequest listPostFollowRequest = new ListPostFollowRequest();
            listPostFollowRequest.setShopId(((Constant.CommonStatus) getActivity()).getShopId());
            listPostFollowRequest.setUserId(((Constant.CommonStatus) getActivity()).getUserId_2());
            listPostFollowRequest.setCount(String.valueOf(10));
            // Continues from the current offset; e.g. after a first page of 10 this asks for items
            // from index 10.
            listPostFollowRequest.setIndex(String.valueOf(index));
            listPostFollowRequest.setTimestamp(timestamp);
            // Remembers which refresh this page belongs to; compared in onSuccess against the
            // counter refresh() increments.
            final int generation = refreshGeneration;
            LmkjHttpUtil.post(listPostFollowRequest, 20000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListPostFollowResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListPostFollowResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A page requested before the latest refresh belongs to the old list.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<PostData> list = response.getFollowList();
                            if (list != null) {
                                // The offset grows by the page size; a success reply with no list
                                // counts as a failed load so the adapter can retry.
                                index += list.size();
                                setData(false, list);
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                            mAdapter.loadMoreFail();
                        }
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(getActivity(), strMsg);
                    // Marks the load as failed so the adapter shows its retry footer instead of
                    // staying in the loading state.
                    mAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    checkNoDatas();
                }
            });
        }
    }

    /**
     * Refresh replaces the adapter data while load-more appends; e.g. a refresh of 7 items
     * replaces the list and ends load-more, while a later page of 10 appends and completes so
     * another page can be requested, and an empty later page adds nothing and ends with the footer
     * shown.
     */
    private void setData(boolean isRefresh, List data) {
        int size;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }

        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < 10) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 判断页面有无数据,设置是否显示无数据界面
     */
    private void checkNoDatas() {
        // Network callbacks can arrive after the fragment is detached; getString and the view
        // lookup need it still attached.
        if (getActivity()!=null&&isAdded()) {
            if (index == 0) {
                if (stubNoData != null) {
                    // A ViewStub can be inflated only once, so it is nulled right after and later
                    // calls only change the inflated view's visibility.
                    stubNoData.inflate();
                    inflated_nodata = view.findViewById(R.id.inflated_nodata);
                    if (view.findViewById(R.id.nodataText) != null) {
                        ((TextView) view.findViewById(R.id.nodataText)).setText(getString(R.string.noAttention));
                    }
                    stubNoData = null;
                } else {
                    if (inflated_nodata != null)
                        inflated_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                if (inflated_nodata != null)
                    inflated_nodata.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every playing video player when the fragment leaves the foreground.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        // Dismissing the dialog here keeps it from outliving the view it was shown for.
        if (postBlackFragmentDialog != null) {
            postBlackFragmentDialog.dismiss();
            postBlackFragmentDialog = null;
        }
        //销毁时
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onTopicClick(TopicData topic) {
        if (topic != null && getActivity() != null) {
            Intent topicIntent = new Intent(getActivity(), TopicDetailActivity.class);
            topicIntent.putExtra("topic", topic);
            startActivity(topicIntent);
        }
    }

    @Override
    public void onAtClick(AuthorData atData) {
        if (atData != null && getActivity() != null) {
            // Uses an implicit intent with the action "startmyinfo", so some activity must declare
            // that action or startActivity throws ActivityNotFoundException.
            Intent atIntent = new Intent("startmyinfo");
            atIntent.putExtra("id", atData.getId());
            startActivity(atIntent);
        }
    }

    @Override
    public void onFullTextClick(PostData postData) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            intent.putExtra("post", postData);
            // Started through the activity rather than the fragment, so no result comes back to
            // onActivityResult for this screen.
            getActivity().startActivity(intent);
        }
    }

    /**
     * Shows the progress dialog while posting the blacklist request and hides it in onFinish; on
     * result 100 the row is removed and index lowered so the next page offset and empty check stay
     * correct.
     */
    private void CreatePostBlacklist(String id, final int position) {
        CreatePostBlacklistRequest createPostBlacklistRequest = new CreatePostBlacklistRequest();
        createPostBlacklistRequest.setId(id);
        createPostBlacklistRequest.setShopId(((Constant.CommonStatus) getActivity()).getShopId());
        createPostBlacklistRequest.setUserId(((Constant.CommonStatus) getActivity()).getUserId_2());
        LmkjHttpUtil.post(createPostBlacklistRequest, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreatePostBlacklistResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, CreatePostBlacklistResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // position is an adapter position that counts header views, so the header
                        // count is subtracted; e.g. with one header, position 3 removes data item
                        // 2.
                        mAdapter.remove(position - mAdapter.getHeaderLayoutCount());
                        index--;
                        checkNoDatas();
                    } else {
                        // On any code other than 100 the server message is shown and the row
                        // stays.
                        Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    mProgDialog.cancel();
                }
            }
        });
    }

    /**
     * 接收activity返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "requestCode = " + requestCode);
        switch (requestCode) {
            case 12:
                LogUtils.e(TAG, "123456");
                // When the post detail returns result code 30, the row opened from mPosition is
                // removed as in a blacklist; exceptions from the removal, such as an out-of-range
                // index, are caught and printed.
                if (30 == resultCode) {
                    try {
                        LogUtils.e(TAG, "00000");
                        mAdapter.remove(mPosition - mAdapter.getHeaderLayoutCount());
                        index--;
                        checkNoDatas();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }
}
